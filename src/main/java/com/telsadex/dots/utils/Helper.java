/*
 * Static helpers with no shared state of their own. The two startup downloads put their requests
 * on the Volley queue held by Application and store the results back in Application when they
 * arrive, so readers may find them still empty. Failures in downloads and in file saving are
 * logged and never thrown. The remaining helpers cover fonts from assets, the cursor colour, email
 * checks, hiding the keyboard, connectivity and JPEG files in the app's pictures folder.
 */
package com.telsadex.dots.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.orhanobut.logger.Logger;
import com.telsadex.dots.Application;
import com.telsadex.dots.R;
import com.telsadex.dots.models.Step;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

/**
 * Utilidades comunes: descargas del inicio, fuentes, teclado, conexión y ficheros.
 */
public class Helper {
	
	/**
	 * Descarga la imagen del splash y la guarda en {@link Application#setImagenSplash(Bitmap)}.
	 */
	public static void downloadSplashImage(Context context) {
		// The URL is url_base plus "splash". On failure descargarImagen only logs, so
		// getImagenSplash stays null and Main_Activity keeps the layout's own background.
		descargarImagen(context.getResources().getString(R.string.url_base) + "splash", new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				Application.getInstance().setImagenSplash(bitmap);
			}
		});
	}
	
	/**
	 * Descarga la lista de imágenes del walkthrough y añade un {@link Step} por cada imagen a
	 * {@link Application#getWalkthroughsSteps()}.
	 */
	public static void downloadWalkthroughsImages(Context context) {
		String url = context.getResources().getString(R.string.url_base) + "walkthroughs";
		// The response is a JSON array of image URLs, and each one is fetched by a separate
		// request.
		Application.getInstance().getRequest().add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray imagenes) {
				for (int i = 0; i < imagenes.length(); i++) {
					// Steps are added in the order the downloads finish, which may not match the
					// array order. A failed image adds no Step, so the list can end up shorter
					// than the array.
					descargarImagen(imagenes.optString(i), new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap bitmap) {
							Application.getInstance().getWalkthroughsSteps().add(new Step(bitmap));
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.d("Sin walkthroughs: " + error);
			}
		}));
	}
	
	private static void descargarImagen(final String url, Response.Listener<Bitmap> listener) {
		// A max width and height of 0 make Volley decode the image at full size, and ARGB_8888
		// keeps the alpha channel.
		Application.getInstance().getRequest().add(new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.d("No se pudo descargar " + url + ": " + error);
			}
		}));
	}
	
	public static Typeface loadFont(Context context, String path) {
		return Typeface.createFromAsset(context.getAssets(), path);
	}
	
	/**
	 * Pone un cursor de 2dp del color dado (el cursor solo se puede cambiar desde Android 10).
	 */
	public static void setCursorColor(EditText editText, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			GradientDrawable cursor = new GradientDrawable();
			cursor.setColor(color);
			// The width is in pixels, 2dp times the density; for example, density 3.0 gives 6px.
			// The height is 0 because the editor sets the cursor's height itself.
			cursor.setSize((int) (2 * editText.getResources().getDisplayMetrics().density), 0);
			editText.setTextCursorDrawable(cursor);
		}
	}
	
	public static boolean isValidEmail(CharSequence email) {
		// matches requires the whole text to fit the pattern, so an address with leading or
		// trailing spaces fails.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	public static boolean isInternetDisponible(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null value means there is no active network; a network that exists but is still
		// connecting also counts as unavailable.
		return info != null && info.isConnected();
	}
	
	/**
	 * Guarda el bitmap como JPEG con la calidad dada en el fichero que da {@link #loadFile}.
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, int quality, String fileName) {
		// Try-with-resources closes the stream even if compress fails. If the file cannot be
		// opened, the IOException is logged and nothing is written.
		try (FileOutputStream out = new FileOutputStream(loadFile(context, fileName))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (IOException e) {
			Logger.d("No se pudo guardar " + fileName + ": " + e);
		}
	}
	
	/**
	 * @return El fichero de ese nombre en la carpeta de imágenes de la app.
	 */
	public static File loadFile(Context context, String fileName) {
		// Saving and later reading use this same path, so callers must pass the same fileName to
		// both.
		return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
	}
}
