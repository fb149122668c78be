/*
 * Lets an object report the command name it is known by.
 */
package com.ca.arcserve.edge.app.base.ui.client.common.command;

public interface HasCommandName {
    String getCommandName();
}
