/*
 * Checks signing in from SignIn_Fragment, where success shows as Login_Activity finishing with
 * RESULT_OK. A registered user signs in even with spaces around the password, and even when the
 * page is left while the request runs. Empty fields, a wrong password, an unreachable server and
 * no active network each keep the login screen open.
 */
package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.SignIn_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

	@Test
	public void aRegisteredUserSignsIn() throws Exception {
		registrar("entra@dots.test", "secreta");
		Login_Activity login = abrirLogin(3);
		View pantalla = pagina(login, SignIn_Fragment.class).getView();
		escribir(pantalla, R.id.tbEmail, "entra@dots.test");
		// The stored password is "secreta", so the surrounding spaces must be dropped before it is
		// sent.
		escribir(pantalla, R.id.tbPass, " secreta ");
		pulsar(pantalla, R.id.btLogin);
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void leavingThePageWhileSigningInStillSignsIn() throws Exception {
		registrar("sale@dots.test", "secreta");
		Login_Activity login = abrirLogin(3);
		SignIn_Fragment signIn = pagina(login, SignIn_Fragment.class);
		escribir(signIn.getView(), R.id.tbEmail, "sale@dots.test");
		escribir(signIn.getView(), R.id.tbPass, "secreta");
		// Clicked before leaving the page; after salirDePagina the fragment has no view, yet the
		// sign-in must still finish the activity.
		signIn.getView().findViewById(R.id.btLogin).performClick();
		salirDePagina(login);
		assertNull(signIn.getView());
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void emptyFieldsWrongPasswordNoResponseAndNoNetworkDoNotSignIn() throws Exception {
		registrar("mal@dots.test", "secreta");
		Login_Activity login = abrirLogin(3);
		View pantalla = pagina(login, SignIn_Fragment.class).getView();
		// An email of only spaces counts as empty, and its alert comes before the password is
		// looked at.
		escribir(pantalla, R.id.tbEmail, "  ");
		pulsar(pantalla, R.id.btLogin);
		assertEquals(login.getString(R.string.alert_emailVacio), alerta());

		escribir(pantalla, R.id.tbEmail, "mal@dots.test");
		pulsar(pantalla, R.id.btLogin);
		assertEquals(login.getString(R.string.alert_contrasenaVacio), alerta());

		escribir(pantalla, R.id.tbPass, "otra");
		pulsar(pantalla, R.id.btLogin);
		// The wrong password is refused only after the request, so the toast is awaited.
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(login.getString(R.string.alert_usuarioContrasenaIncorrecto), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		escribir(pantalla, R.id.tbPass, "secreta");
		assertEquals("Error 0", sinServidor(() -> pulsar(pantalla, R.id.btLogin)));
		// After a failed request the button must be usable again.
		assertTrue(pantalla.findViewById(R.id.btLogin).isClickable());
		assertFalse(login.isFinishing());

		// Clears the recorded toasts so that the final assertNull shows the offline attempt raised
		// none.
		ShadowToast.reset();
		// With no active network, the tap must neither finish the screen nor show a toast.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		escribir(pantalla, R.id.tbPass, "secreta");
		pulsar(pantalla, R.id.btLogin);
		// Gives the attempt time to finish; the next assertion requires that it never did.
		esperar(login::isFinishing);
		assertFalse(login.isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
