/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): the login sets the profile before it answers,
 * so no change is ever tracked.
 */
package com.facebook;

public abstract class ProfileTracker {

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
	}
}
