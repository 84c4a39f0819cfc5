/*
 * Checks signing up from SignUp_Fragment. The country list is filled once the countries arrive,
 * and the chosen entry's key is stored with the new user, who can then sign in through WS.login.
 * Empty fields raise alerts in a fixed order, and a taken email or an unreachable server keeps the
 * screen open with the button usable. Leaving the page while the request runs still completes the
 * sign-up.
 */
package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.SignUp_Fragment;
import com.telsadex.dots.ws.WS;
import com.telsadex.dots.ws.WSResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

	/** Opens the country list once the countries came, and picks the one at that position. */
	private static void elegirPais(View pantalla, int posicion) throws InterruptedException {
		// A one-slot array, because the lambda below may only capture effectively final locals.
		AlertDialog[] lista = new AlertDialog[1];
		// Each try opens the list and keeps it if it has rows; otherwise it dismisses it, so the
		// next try opens a fresh one once the countries have arrived.
		esperar(() -> {
			pulsar(pantalla, R.id.lyTbPais);
			lista[0] = (AlertDialog) ShadowDialog.getLatestDialog();
			if (lista[0].getListView().getCount() > 0) return true;
			lista[0].dismiss();
			return false;
		});
		// Checks the row at posicion and confirms with the positive button; idling the looper lets
		// the chosen name reach tbPais.
		lista[0].getListView().setItemChecked(posicion, true);
		lista[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNewUserSignsUpAndCanThenSignIn() throws Exception {
		Login_Activity login = abrirLogin(4);
		View pantalla = pagina(login, SignUp_Fragment.class).getView();
		// Position 3 in the country list is "España", whose key "ES" must be what the server
		// stores as country.
		elegirPais(pantalla, 3);
		assertEquals("España", ((EditText) pantalla.findViewById(R.id.tbPais)).getText().toString());
		escribir(pantalla, R.id.tbNombre, "Luis");
		escribir(pantalla, R.id.tbApellidos, "García");
		escribir(pantalla, R.id.tbEmail, "nuevo@dots.test");
		escribir(pantalla, R.id.tbPass, "secreta");
		pulsar(pantalla, R.id.btRegistro);
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("ES", api.users.get("nuevo@dots.test").get("country"));

		// Signs in with the new account directly; a successful login gives TRUE as data.
		WSResponse[] entrada = new WSResponse[1];
		WS.login(login, "nuevo@dots.test", "secreta", r -> entrada[0] = r);
		esperar(() -> entrada[0] != null);
		assertEquals(Boolean.TRUE, entrada[0].getData());
	}

	@Test
	public void emptyFieldsAlertInOrderATakenEmailOrNoResponseShowWhy() throws Exception {
		registrar("tomado@dots.test", "secreta");
		Login_Activity login = abrirLogin(4);
		View pantalla = pagina(login, SignUp_Fragment.class).getView();
		// With every field empty, the name alert comes first.
		pulsar(pantalla, R.id.btRegistro);
		assertEquals(login.getString(R.string.alert_nombreVacio), alerta());
		escribir(pantalla, R.id.tbNombre, "Luis");
		escribir(pantalla, R.id.tbApellidos, "García");
		escribir(pantalla, R.id.tbEmail, "tomado@dots.test");
		escribir(pantalla, R.id.tbPass, "secreta");
		// All text fields are filled but no country is chosen, so the country alert is the one
		// left.
		pulsar(pantalla, R.id.btRegistro);
		assertEquals(login.getString(R.string.alert_paisVacio), alerta());

		// Position 0 is a valid country, so only the taken email can fail, and the reason comes
		// back as a toast.
		elegirPais(pantalla, 0);
		pulsar(pantalla, R.id.btRegistro);
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("El email ya está registrado", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertTrue(pantalla.findViewById(R.id.btRegistro).isClickable());

		escribir(pantalla, R.id.tbEmail, "libre@dots.test");
		// The sign-up error text has a colon, "Error: 0", unlike the "Error 0" of sign-in and
		// reset.
		assertEquals("Error: 0", sinServidor(() -> pulsar(pantalla, R.id.btRegistro)));
		assertFalse(login.isFinishing());
		assertTrue(pantalla.findViewById(R.id.btRegistro).isClickable());
	}

	@Test
	public void leavingThePageWhileSigningUpStillSignsUp() throws Exception {
		Login_Activity login = abrirLogin(4);
		SignUp_Fragment signUp = pagina(login, SignUp_Fragment.class);
		elegirPais(signUp.getView(), 0);
		escribir(signUp.getView(), R.id.tbNombre, "Eva");
		escribir(signUp.getView(), R.id.tbApellidos, "Ruiz");
		escribir(signUp.getView(), R.id.tbEmail, "sale-registro@dots.test");
		escribir(signUp.getView(), R.id.tbPass, "secreta");
		// Clicked before leaving the page; the fragment's view is gone afterwards, yet the sign-up
		// must still finish the activity with RESULT_OK.
		signUp.getView().findViewById(R.id.btRegistro).performClick();
		salirDePagina(login);
		assertNull(signUp.getView());
		esperar(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
