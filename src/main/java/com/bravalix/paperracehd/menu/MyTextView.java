/*
 * Wraps a TextView whose text colour, background and shadow are chosen from one of five style
 * constants, and applies a bold italic face to every style.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

public class MyTextView {

	public TextView textView;
	
	public static final int styleMenuTitle = 0; //default			 
	public static final int styleToast = 1;
	public static final int styleMenu = 2;
	public static final int styleMenuRed = 3;
	public static final int styleMenuGreen = 4;
	
	/**
	 * The menu styles use a black background with alpha 100, the toast style a darker black with
	 * alpha 200, and the title style has no background but a black one-pixel shadow.
	 */
	public MyTextView(Context context, String values, int style) {
		
		switch (style) {
		case styleMenu:
			textView = new TextView(context);
			textView.setText(values);
			textView.setTextColor(Color.rgb(200, 200, 200));
			textView.setBackgroundColor(Color.argb(100, 0,0, 0));
			break;
		case styleMenuRed:
			textView = new TextView(context);
			textView.setText(values);
			textView.setTextColor(Color.rgb(204, 10, 0));
			textView.setBackgroundColor(Color.argb(100, 0,0, 0));
			break;
		case styleMenuGreen:
			textView = new TextView(context);
			textView.setText(values);
			textView.setTextColor(Color.rgb(155,219, 0));
			textView.setBackgroundColor(Color.argb(100, 0,0, 0));
			break;
		case styleToast:
			textView = new TextView(context);
			textView.setText(values);
			textView.setTextColor(Color.rgb(200, 200, 200));
			textView.setBackgroundColor(Color.argb(200, 0,0, 0));
			break;
		// default sits next to styleMenuTitle, so any unknown style value gets the title look.
		default:
		case styleMenuTitle:
			textView = new TextView(context);
			textView.setText(values);
			textView.setTextColor(Color.rgb(204, 10, 0));
			textView.setShadowLayer(1, 1, 1, Color.rgb(0, 0, 0));
			break;
		}

		// Runs after the switch for every style; textView is set by every branch, including
		// default, so it is never null here.
		textView.setTypeface(null, Typeface.BOLD_ITALIC);
	}

}
