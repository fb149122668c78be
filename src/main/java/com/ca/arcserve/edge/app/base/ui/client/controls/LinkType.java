/*
 * Each constant carries a CSS colour string that Link.setType applies to the link text.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls;

/**
 * Look of a Link: Data is an in-page action on the shown data.
 */
public enum LinkType {
    Data("#0066CC");

    private final String color;

    private LinkType(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
