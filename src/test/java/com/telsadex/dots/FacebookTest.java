package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.AccessToken;
import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.SignIn_Fragment;

import java.util.Collections;

import org.junit.Test;

public class FacebookTest extends AppTest {

	@Test
	public void facebookLoginRegistersItsTokenThenTheTokenIsReused() throws Exception {
		// Clearing the current token makes the first tap start with no cached token.
		AccessToken.setCurrentAccessToken(null);
		Login_Activity login = abrirLogin(3);
		pulsar(pagina(login, SignIn_Fragment.class).getView(), R.id.containerBtFacebook);
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		AccessToken token = AccessToken.getCurrentAccessToken();
		assertTrue(api.users.containsKey("facebook:" + token.getToken()));

		// Removing the entry shows that the second tap registers the kept token again, rather than
		// passing on the earlier entry.
		api.users.remove("facebook:" + token.getToken());
		login = abrirLogin(3);
		pulsar(pagina(login, SignIn_Fragment.class).getView(), R.id.containerBtFacebook);
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The token is the same as before, so the second tap reused it and did not obtain a new
		// one.
		assertEquals(token, AccessToken.getCurrentAccessToken());
		assertTrue(api.users.containsKey("facebook:" + token.getToken()));
	}

	@Test
	public void noResponseAfterLeavingThePageShowsTheError() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("sin-respuesta", "7", Collections.singleton("email")));
		Login_Activity login = abrirLogin(3);
		SignIn_Fragment signIn = pagina(login, SignIn_Fragment.class);
		// With the server stopped no HTTP response arrives, so WS reports code 0, and the toast
		// reads "Error 0".
		assertEquals("Error 0", sinServidor(() -> {
			signIn.getView().findViewById(R.id.containerBtFacebook).performClick();
			// The test leaves the page before the error arrives, so the error is handled after the
			// fragment's view is destroyed.
			salirDePagina(login);
		}));
		assertNull(signIn.getView());
		assertFalse(login.isFinishing());
	}
}
