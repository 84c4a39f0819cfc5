/*
 * Stand-in for TedPermission, which no registry serves: what the app is told after the check.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

	void onPermissionGranted();

	void onPermissionDenied(ArrayList<String> deniedPermissions);
}
