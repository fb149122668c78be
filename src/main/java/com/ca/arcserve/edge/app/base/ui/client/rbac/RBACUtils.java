package com.ca.arcserve.edge.app.base.ui.client.rbac;

import java.util.EnumSet;
import java.util.Set;

import com.arcserve.edge.rbac.model.PermissionIdentity;

/**
 * Answers permission checks from the permission set of the signed-in user. Sign-in is not part of
 * this program: the user is the administrator, who holds every permission.
 */
public class RBACUtils {

	private static final Set<PermissionIdentity> userPermissions = EnumSet.allOf(PermissionIdentity.class);

	public static boolean hasPermission(PermissionIdentity permission) {
		return userPermissions.contains(permission);
	}
}
