/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): app events are not logged anywhere.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

	public static void activateApp(Application application) {
	}
}
