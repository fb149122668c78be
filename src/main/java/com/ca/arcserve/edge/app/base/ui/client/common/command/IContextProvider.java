/*
 * Hands commands the context they act on whenever it is asked.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.command;

/**
 * Supplies the context that commands act on.
 */
public interface IContextProvider<T> {
    T getContext();
}
