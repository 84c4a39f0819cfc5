package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.telsadex.dots.controllers.ForgotPassword_Activity;
import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.SignIn_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {

	/**
	 * Opens the login on page 3, taps the label, and then starts the activity that this launched,
	 * as Android would.
	 */
	private static ForgotPassword_Activity abrir() {
		Login_Activity login = abrirLogin(3);
		pulsar(pagina(login, SignIn_Fragment.class).getView(), R.id.lblOlvidePass);
		return siguiente(login);
	}

	@Test
	public void aKnownEmailGetsAResetLinkAndTheDialog() throws Exception {
		// Registering first makes the email known to the server; otherwise it would be answered
		// like the unknown email in the next test.
		registrar("olvido@dots.test", "secreta");
		ForgotPassword_Activity forgot = abrir();
		View pantalla = forgot.findViewById(android.R.id.content);
		escribir(pantalla, R.id.tbEmail, "olvido@dots.test");
		pulsar(pantalla, R.id.btEnviar);
		esperar(() -> ShadowDialog.getLatestDialog() != null);
		// The link carries a token query parameter, the same parameter Login_Activity reads when
		// it is opened with a link.
		assertTrue(api.correo.get("olvido@dots.test").matches("http://localhost:\\d+/password/reset\\?token=[-0-9a-f]+"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btHecho).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void anInvalidOrUnknownEmailOrNoResponseShowsWhy() throws Exception {
		ForgotPassword_Activity forgot = abrir();
		View pantalla = forgot.findViewById(android.R.id.content);
		escribir(pantalla, R.id.tbEmail, "no-es-un-email");
		pulsar(pantalla, R.id.btEnviar);
		// No wait is needed: the invalid email is rejected before any request is made, so the
		// toast is already shown after the click.
		assertEquals(forgot.getString(R.string.alert_emailNoValido), ShadowToast.getTextOfLatestToast());

		escribir(pantalla, R.id.tbEmail, "nadie@dots.test");
		pulsar(pantalla, R.id.btEnviar);
		// Waits for the toast text to change, because the previous toast is still the latest one
		// until the server answers.
		esperar(() -> !forgot.getString(R.string.alert_emailNoValido).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("No hay ninguna cuenta con ese email", ShadowToast.getTextOfLatestToast());
		assertFalse(forgot.isFinishing());

		assertEquals("Error 0", sinServidor(() -> pulsar(pantalla, R.id.btEnviar)));
		assertFalse(forgot.isFinishing());
	}
}
