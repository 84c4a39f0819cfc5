package com.telsadex.dots.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;
import com.telsadex.dots.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Elegir una foto de la galería o hacerla con la cámara.
 */
public class ImagePicker {
	
	/**
	 * @return Un selector con la galería y la cámara.
	 */
	public static Intent getPickImageIntent(Context context) {
		Intent galeria = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Intent chooser = Intent.createChooser(galeria, context.getResources().getString(R.string.elegir_foto));
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
		return chooser;
	}
	
	/**
	 * @return La imagen elegida en la galería (su Uri), o la miniatura de la cámara (el extra
	 * "data"); null si no hay.
	 */
	public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) return null;
		if (data.getData() == null) return (Bitmap) data.getParcelableExtra("data");
		try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Logger.d("No se pudo leer la imagen: " + e);
			return null;
		}
	}
}
