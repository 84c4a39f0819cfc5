package com.telsadex.dots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsadex.dots.controllers.Main_Activity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not one of the tests): with the API server stand-in running, Android
 * creates the Application and opens the launcher, Main_Activity, then the activity it starts. Each
 * one's texts are printed and its screen is saved as target/NAME.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTest {

	@Test
	public void start() throws Exception {
		esperar(() -> Application.getInstance().getImagenSplash() != null);
		Activity activity = abrirApp(null);
		while (activity != null) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			System.out.println("Showing: " + activity.getClass().getSimpleName());
			imprimir(screen);
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			activity = shadowOf(activity).peekNextStartedActivity() == null ? null : siguiente(activity);
		}
	}

	private static void imprimir(View view) {
		if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) imprimir(((ViewGroup) view).getChildAt(i));
		}
	}
}
