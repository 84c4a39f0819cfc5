package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.telsadex.dots.controllers.Main_Activity;

import org.junit.Test;

public class MainContentTest extends AppTest {

	@Test
	public void signingInShowsTheWebAppAndPullingReloadsIt() {
		Main_Activity main = abrirApp(null);
		// Takes the login Intent that onCreate started, to answer it directly instead of running
		// Login_Activity.
		Intent login = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(View.GONE, main.findViewById(R.id.lySplash).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.lyContent).getVisibility());
		WebView wb = main.findViewById(R.id.wb);
		assertEquals(main.getString(R.string.url_base), shadowOf(wb).getLastLoadedUrl());

		SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
		// Turns the spinner on first, so the assertion below shows that onRefresh turned it off.
		refresh.setRefreshing(true);
		main.onRefresh();
		assertFalse(refresh.isRefreshing());
		assertEquals(1, shadowOf(wb).getReloadInvocations());
	}

	@Test
	public void leavingTheLoginWithoutSigningInClosesTheApp() {
		Main_Activity main = abrirApp(null);
		// Before any login result arrives, the splash with its loading bar is still shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.pbLoading).getVisibility());
		// RESULT_CANCELED stands for leaving the login without signing in; any result other than
		// RESULT_OK finishes the activity.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertTrue(main.isFinishing());
	}
}
