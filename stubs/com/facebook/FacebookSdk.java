/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): it has nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}

	public static void setApplicationId(String id) {
	}
}
