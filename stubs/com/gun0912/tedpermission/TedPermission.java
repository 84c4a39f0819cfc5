/*
 * Stand-in for TedPermission, which no registry serves: check() looks at the permissions the app
 * holds and tells the listener that all are granted, or which are denied. It shows no dialog.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TedPermission {

	private final Context context;
	private PermissionListener listener;
	private String[] permissions = new String[0];

	public TedPermission(Context context) {
		this.context = context;
	}

	public TedPermission setPermissionListener(PermissionListener listener) {
		this.listener = listener;
		return this;
	}

	public TedPermission setDeniedMessage(String deniedMessage) {
		return this;
	}

	public TedPermission setPermissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public void check() {
		ArrayList<String> denied = new ArrayList<>();
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
		}
		if (denied.isEmpty()) listener.onPermissionGranted();
		else listener.onPermissionDenied(denied);
	}
}
