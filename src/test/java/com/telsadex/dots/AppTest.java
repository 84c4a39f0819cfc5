package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.Main_Activity;
import com.telsadex.dots.ws.WS;
import com.telsadex.dots.ws.WSResponse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * Base of the tests: the API server stand-in runs on the port of the url_base setting before the
 * Application starts, and the app is opened as Android opens it, with real bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	protected static ApiServer api;
	private static int puerto;

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		if (api == null) {
			String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
			Matcher port = Pattern.compile("\"url_base\">[^<]*:(\\d+)/").matcher(strings);
			port.find();
			puerto = Integer.parseInt(port.group(1));
			api = ApiServer.start(puerto);
		}
	}

	/**
	 * Runs the step with the API server stopped, so that no response comes, until a toast shows;
	 * then starts the server anew and gives the toast's text.
	 */
	protected static String sinServidor(Paso paso) throws Exception {
		ShadowToast.reset();
		api.stop();
		try {
			paso.run();
			esperar(() -> ShadowToast.getTextOfLatestToast() != null);
			return ShadowToast.getTextOfLatestToast();
		} finally {
			api = ApiServer.start(puerto);
		}
	}

	protected interface Paso {
		void run() throws Exception;
	}

	/** Runs the main looper, where Volley answers, until the condition holds (10 s at most). */
	protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
		for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Starts the launcher activity, with the link it was opened with, if any. */
	protected static Main_Activity abrirApp(String enlace) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (enlace != null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlace));
		return Robolectric.buildActivity(Main_Activity.class, intent).setup().get();
	}

	/** Starts the activity that this one started last, as Android does. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T siguiente(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the app and, from it, Login_Activity on the given page. */
	protected static Login_Activity abrirLogin(int pagina) {
		Login_Activity login = siguiente(abrirApp(null));
		((ViewPager) login.findViewById(R.id.viewPager)).setCurrentItem(pagina);
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	/** Goes back to the first page, which destroys the views of the sign-in and sign-up pages. */
	protected static void salirDePagina(Login_Activity login) {
		((ViewPager) login.findViewById(R.id.viewPager)).setCurrentItem(0, false);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T pagina(Login_Activity login, Class<T> tipo) {
		for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
			if (fragment.getClass() == tipo) return (T) fragment;
		}
		return null;
	}

	/** Registers a user through the app's WS, as the sign-up page does. */
	protected static void registrar(String email, String pass) throws InterruptedException {
		WSResponse[] respuesta = new WSResponse[1];
		WS.registro(Application.getInstance(), "Ana", "Pérez", email, pass, "ES", r -> respuesta[0] = r);
		esperar(() -> respuesta[0] != null);
		assertEquals(Boolean.TRUE, respuesta[0].getData());
	}

	protected static void escribir(View pantalla, int id, String texto) {
		((EditText) pantalla.findViewById(id)).setText(texto);
	}

	protected static void pulsar(View pantalla, int id) {
		pantalla.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the alert dialog on screen. */
	protected static String alerta() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
	}
}
