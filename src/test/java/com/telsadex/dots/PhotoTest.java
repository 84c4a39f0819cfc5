/*
 * Checks the avatar picker on the sign-up page. With camera and storage permissions granted,
 * tapping the camera icon starts a chooser. A camera bitmap returned in the result's "data" extra
 * is then saved as a JPEG in the app's pictures folder and shown in imgAvatar, while imgPerfil is
 * hidden. With no permission granted, tapping the avatar starts nothing and leaves the picker
 * views clickable.
 */
package com.telsadex.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.telsadex.dots.controllers.Login_Activity;
import com.telsadex.dots.controllers.SignUp_Fragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PhotoTest extends AppTest {

	@Test
	public void aGrantedPickSavesThePhotoAndShowsItAsTheAvatar() throws Exception {
		// The grant comes before the tap; aDeniedPermissionStartsNothing leaves it out and expects
		// no activity to start.
		shadowOf(Application.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		Login_Activity login = abrirLogin(4);
		View pantalla = pagina(login, SignUp_Fragment.class).getView();
		ImageView avatar = pantalla.findViewById(R.id.imgAvatar);
		pulsar(pantalla, R.id.imgCamara);
		ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

		// A 40x30 bitmap filled with pure red (255, 0, 0) is handed back as the thumbnail,
		// answering the very intent that was started.
		Bitmap foto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		foto.eraseColor(Color.RED);
		shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", foto));
		File[] guardadas = login.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, guardadas.length);
		// The saved name must be eight digits, an underscore, six digits and ".jpg", and the file
		// must not be empty.
		assertTrue(guardadas[0].getName().matches("\\d{8}_\\d{6}\\.jpg") && guardadas[0].length() > 0);
		// The drawable may be set only after the result is handled, hence the wait before reading
		// it.
		esperar(() -> avatar.getDrawable() instanceof BitmapDrawable);
		assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
		Bitmap mostrada = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		// Only the centre pixel is sampled, with wide margins (red above 200, green and blue below
		// 60), so scaling or JPEG loss of the pure red still passes.
		int centro = mostrada.getPixel(mostrada.getWidth() / 2, mostrada.getHeight() / 2);
		assertTrue(Color.red(centro) > 200 && Color.green(centro) < 60 && Color.blue(centro) < 60);
		assertEquals(View.GONE, pantalla.findViewById(R.id.imgPerfil).getVisibility());
	}

	@Test
	public void aDeniedPermissionStartsNothing() {
		Login_Activity login = abrirLogin(4);
		View pantalla = pagina(login, SignUp_Fragment.class).getView();
		// The avatar itself is tapped here rather than imgCamara; with nothing granted, no intent
		// may be started.
		pulsar(pantalla, R.id.imgAvatar);
		assertNull(shadowOf(login).getNextStartedActivity());
		// All four picker views must still be clickable after the refusal.
		for (int id : new int[]{R.id.imgAvatar, R.id.imgPerfil, R.id.lyCamara, R.id.imgCamara}) {
			assertTrue(pantalla.findViewById(id).isClickable());
		}
	}
}
