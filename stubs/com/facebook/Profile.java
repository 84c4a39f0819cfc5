/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): the signed-in user's profile.
 */
package com.facebook;

public final class Profile {

	private static Profile current;

	private final String firstName;

	public Profile(String firstName) {
		this.firstName = firstName;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	public String getFirstName() {
		return firstName;
	}
}
