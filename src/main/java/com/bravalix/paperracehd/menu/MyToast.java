/*
 * Shows toasts whose view is one of two styled text views, toast style for long toasts and menu
 * style for short ones. Both views and a single Toast are created once in the constructor and
 * reused. Each call sets the text, the duration and the view on that same Toast, then shows it.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.text.Spanned;
import android.widget.Toast;

public class MyToast {

	Context context;

	Toast toastForShortMessageStrings;

	MyTextView textViewLongTost;
	MyTextView textViewShortTost;
	/**
	 * One Toast is shared by every call, so each call changes the same object's duration and view.
	 */
	Toast toast;


	public MyToast(Context context) {
		this.context = context;
		textViewLongTost = new MyTextView(context, "", MyTextView.styleToast);
		textViewShortTost = new MyTextView(context, "", MyTextView.styleMenu);
		toast = new Toast(context);
	}

	public void makeLongToast(Spanned s) {
		textViewLongTost.textView.setText(s);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(textViewLongTost.textView);
		toast.show();
	}

	public void makeLongToast(String s) {
		textViewLongTost.textView.setText(s);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(textViewLongTost.textView);
		toast.show();
	}

	public void makeShortToast(Spanned s) {

		textViewShortTost.textView.setText(s);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(textViewShortTost.textView);
		toast.show();
	}

	public void makeShortToast(String s) {

		textViewShortTost.textView.setText(s);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(textViewShortTost.textView);
		toast.show();
	}

}
