/*
 * Holds the two custom fonts the alert boxes use, in one lazily created shared instance. init must
 * run with a Context before any dialog is built, because until then both typeface getters return
 * null; both style getters return bold italic.
 */
package com.bravalix.paperracehd.menu.myAlertBox;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceHandler {
	private static TypefaceHandler instance = null;
	private TypefaceHandler() {
		// Exists only to defeat instantiation.
	}
	
	private Typeface typefaceSmall;
	private Typeface typefaceLarge;
	
	public static TypefaceHandler get() {
		if (instance == null) {
			instance = new TypefaceHandler();
		}
		return instance;
	}
	
	public int getStyleLarge() {
		return Typeface.BOLD_ITALIC;
	}

	public int getStyleSmall() {
		return Typeface.BOLD_ITALIC;
	}

	public Typeface getTypefaceLarge() {
		return typefaceLarge;
	}

	public Typeface getTypefaceSmall() {
		return typefaceSmall;
	}
	public void init(Context context) {
		typefaceSmall = Typeface.createFromAsset(context.getAssets(),"2dumb.ttf");
		typefaceLarge = Typeface.createFromAsset(context.getAssets(),"3dumb.ttf");
	}
}
