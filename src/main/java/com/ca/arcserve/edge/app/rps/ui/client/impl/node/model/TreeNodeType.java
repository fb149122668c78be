/*
 * Defines the tree node kinds, each with a fixed integer value. GROUP is the only kind, with value
 * 0.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.model;

public enum TreeNodeType
{
    GROUP(0);

    private final int value;

    TreeNodeType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

}
