/*
 * Two read calls: list every plan id, then load one plan by id, so walking all plans means pairing
 * the two. Failures surface as EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.base.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.List;

/**
 * The plans (made in another part of the console) as far as the servers' pages read them.
 */
public interface IPolicyManagementService
{
    List<Integer> getPlanIds() throws EdgeServiceFault;

    UnifiedPolicy loadUnifiedPolicyById(int id) throws EdgeServiceFault;
}
