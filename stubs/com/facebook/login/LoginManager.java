/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): a login signs a user in at once, with a new
 * token and a profile, and answers the registered callback on the main thread.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Fragment fragment, final Collection<String> permissions) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AccessToken token = new AccessToken(UUID.randomUUID().toString(), String.valueOf(System.nanoTime()), new HashSet<>(permissions));
				AccessToken.setCurrentAccessToken(token);
				Profile.setCurrentProfile(new Profile("Usuario"));
				callback.onSuccess(new LoginResult(token));
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
