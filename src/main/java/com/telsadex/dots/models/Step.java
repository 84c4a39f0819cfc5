package com.telsadex.dots.models;

import android.graphics.Bitmap;

/**
 * Paso del walkthrough: su imagen descargada.
 */
public class Step {
	
	private final Bitmap image;
	
	public Step(Bitmap image) {
		this.image = image;
	}
	
	public Bitmap getImage() {
		return image;
	}
}
