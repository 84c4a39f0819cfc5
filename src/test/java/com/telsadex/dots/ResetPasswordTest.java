/*
 * Drives the password-reset flow against api. abrirEnlace registers a user with password "vieja"
 * and asks for a reset. It then takes the link stored in api.correo, checks that Main_Activity
 * handles it and opens the app with it. The first test follows the link to ResetPassword_Activity,
 * sets a new password, confirms the dialog and checks the stored password and the login result.
 * The second checks that mismatched passwords, an email the link was not made for, and an
 * unreachable server each leave the password and the screen as they were.
 */
package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.Main_Activity;
import com.telsadex.dots.controllers.ResetPassword_Activity;
import com.telsadex.dots.ws.WS;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AppTest {

	/** Opens the app with the reset link that the server mailed to that email. */
	private static Login_Activity abrirEnlace(String email) throws InterruptedException {
		registrar(email, "vieja");
		// The callback is ignored; the test instead waits until the link shows up in api.correo
		// for that email.
		WS.recuperarPass(Application.getInstance(), email, r -> { });
		esperar(() -> api.correo.containsKey(email));
		Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse(api.correo.get(email)));
		// Fails unless the manifest routes this VIEW link to Main_Activity, which is what lets the
		// mailed link open the app.
		assertEquals(Main_Activity.class.getName(), Application.getInstance().getPackageManager().resolveActivity(enlace, 0).activityInfo.name);
		return siguiente(abrirApp(api.correo.get(email)));
	}

	@Test
	public void theLinkLeadsToANewPasswordAndSignsInWithIt() throws Exception {
		Login_Activity login = abrirEnlace("reset@dots.test");
		assertTrue(login.getResetPass());
		// Idling the main looper lets the login screen start the reset screen; peek leaves that
		// intent queued so siguiente can still open it, and keeps it for answering the result
		// later.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent abierta = shadowOf(login).peekNextStartedActivity();
		ResetPassword_Activity reset = siguiente(login);
		// The token taken from the link must be passed on unchanged in the "token" extra.
		assertEquals(login.getToken(), reset.getIntent().getStringExtra("token"));
		View pantalla = reset.findViewById(android.R.id.content);
		escribir(pantalla, R.id.tbEmail, "reset@dots.test");
		escribir(pantalla, R.id.tbPass, "nueva");
		escribir(pantalla, R.id.tbPass2, "nueva");
		pulsar(pantalla, R.id.btHecho);
		// The confirmation dialog appears only after the reply, so the test waits for it; the
		// dialog's own btHecho must finish the reset screen.
		esperar(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btHecho).performClick();
		assertTrue(reset.isFinishing());
		assertEquals("nueva", api.users.get("reset@dots.test").get("password"));

		// Robolectric does not deliver results between activities by itself, so the reset screen's
		// result code and intent are handed to the login screen here; login must then finish with
		// RESULT_OK.
		shadowOf(login).receiveResult(abierta, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void differentPasswordsAnotherEmailOrNoResponseChangeNothing() throws Exception {
		Login_Activity login = abrirEnlace("otro@dots.test");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ResetPassword_Activity reset = siguiente(login);
		View pantalla = reset.findViewById(android.R.id.content);
		escribir(pantalla, R.id.tbEmail, "otro@dots.test");
		escribir(pantalla, R.id.tbPass, "nueva");
		// tbPass2 differs by one letter; the mismatch toast is read at once, without waiting, so
		// it is shown before any request.
		escribir(pantalla, R.id.tbPass2, "nuevo");
		pulsar(pantalla, R.id.btHecho);
		assertEquals(reset.getString(R.string.alert_passNoCoinciden), ShadowToast.getTextOfLatestToast());

		escribir(pantalla, R.id.tbEmail, "reset@dots.test");
		escribir(pantalla, R.id.tbPass2, "nueva");
		pulsar(pantalla, R.id.btHecho);
		// Waits for a toast other than the mismatch one, which is the answer to this request.
		esperar(() -> !reset.getString(R.string.alert_passNoCoinciden).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("El enlace no es válido para ese email", ShadowToast.getTextOfLatestToast());
		assertEquals("vieja", api.users.get("otro@dots.test").get("password"));
		assertFalse(reset.isFinishing());

		escribir(pantalla, R.id.tbEmail, "otro@dots.test");
		// With no server, the value sinServidor gives must be "Error 0", and the reset screen must
		// stay open.
		assertEquals("Error 0", sinServidor(() -> pulsar(pantalla, R.id.btHecho)));
		assertFalse(reset.isFinishing());
	}
}
