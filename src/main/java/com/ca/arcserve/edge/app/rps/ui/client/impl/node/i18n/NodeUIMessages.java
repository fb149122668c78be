/*
 * Declares the GWT Messages interface for node UI strings that take arguments. Each argument is
 * inserted into the matching numbered placeholder of the translated pattern.
 */
package com.ca.arcserve.edge.app.rps.ui.client.impl.node.i18n;

import com.google.gwt.i18n.client.Messages;

public interface NodeUIMessages extends Messages
{
  String nodeButtonGroupDeleteConfirm(String nodeName);
  
  String nodeButtonGroupDeleteConfirmWithPlan(String nodeName);
  
  String forceDeleteIt();
  
  /**
   * The two int arguments fill placeholders {0} and {1}, in that order.
   */
  String renderingNodeIndicator(int count, int node);
  
  String DeleteDedupConfirm();
  
  String locahostIsInput(String hostName);

  String cantReachNode();

  String addUnmanagedNode();
  
  String lowMemory();
  
  String lowDisk(String diskName);
  
  String migrationSelectionError(String errorMessage);
}
