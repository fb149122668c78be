/*
 * An action that a caller checks with isEnabled on a context first, then runs with execute.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.command;

/**
 * An action on a context (e.g. the selected items) that says whether it can run on it.
 */
public interface IContextCommand<T> {
    boolean isEnabled(T context);

    void execute(T context);
}
