/*
 * Shows a dialog with one tappable image above a row of left, middle and right buttons, in a
 * transparent window. Each constructor inflates the layout and styles the three buttons through
 * MyAlertBoxText.setButtonStyle, which leaves them GONE. The style constructor then shows the
 * slots its style needs and wires them to this object, whose onClick closes the dialog.
 * BUTTON_CANCEL and BUTTON_OK map the roles to slots, and later setters relabel, rewire or reveal
 * a slot by index.
 */
package com.bravalix.paperracehd.menu.myAlertBox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;

public class MyAlertBoxSingleImage implements OnClickListener {

	Dialog dialog;
	/**
	 * Indexed by BUTTON_LEFT, BUTTON_MIDDLE and BUTTON_RIGHT (0, 1, 2); every button parameter in
	 * this class must be one of those, or the access throws ArrayIndexOutOfBoundsException.
	 */
	Button[] buttons = new Button[3];
	// // BUTTONS (3) /////
	public static final int BUTTON_RIGHT = 2;
	public static final int BUTTON_MIDDLE = 1;
	public static final int BUTTON_LEFT = 0;

	
	public static final int STYLE_ONLY_OK = 1;
	public static final int STYLE_OK_AND_CANCEL = 2;
	// / NEGTAIVE POS (0) /////
	private int BUTTON_CANCEL = BUTTON_LEFT;
	// / POSTIVE NEG (1) /////
	private int BUTTON_OK = BUTTON_MIDDLE;

	/**
	 * Holds a single id, so index 0 is the only slot the image methods use.
	 */
	int[] imgViewIds = {R.id.imageViewSingleImage1};
	
	public MyAlertBoxSingleImage(Context context) {
		init(context);
	}

	public MyAlertBoxSingleImage(Context context,int style) {
		initWithStyle(context,style);
	}

	

	private void hideButton(int button) {
		// INVISIBLE rather than GONE keeps the button's space in the row, so the visible buttons
		// stay where they are.
		buttons[button].setVisibility(View.INVISIBLE);
	}


	private void init(Context context) {
		dialog = new Dialog(context, R.style.Style_SingleImage);
		dialog.setContentView(R.layout.my_alert_box_one_image);

		dialog.setCancelable(true);
	
		

		buttons[BUTTON_LEFT] = (Button) dialog.findViewById(R.id.buttonSingleImageLeft);
		MyAlertBoxText.setButtonStyle(buttons[BUTTON_LEFT]);
		buttons[BUTTON_MIDDLE] = (Button) dialog.findViewById(R.id.buttonSingleImageMiddle2);
		MyAlertBoxText.setButtonStyle(buttons[BUTTON_MIDDLE]);
		buttons[BUTTON_RIGHT] = (Button) dialog.findViewById(R.id.buttonSingleImageRight);
		MyAlertBoxText.setButtonStyle(buttons[BUTTON_RIGHT]);

		// Replaces the window's default background with a transparent one, so only the layout's
		// own drawables show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT))	;
	}
	private void initWithStyle(Context context, int style) {
		// Any style other than STYLE_OK_AND_CANCEL, such as 0, falls to the default branch and
		// builds the single-OK layout.
		switch (style) {
		case STYLE_OK_AND_CANCEL:
			init(context);
			// Cancel and OK take the left and right slots; the hidden middle keeps its space.
			BUTTON_OK = BUTTON_RIGHT;
			hideButton(BUTTON_MIDDLE);
			setOnClickListener(BUTTON_CANCEL, this);
			setOnClickListener(BUTTON_OK, this);
			buttons[BUTTON_CANCEL].setText(Globals.alertBoxCancel);
			buttons[BUTTON_OK].setText(Globals.alertBoxOk);
			showButton(BUTTON_CANCEL);
			showButton(BUTTON_OK);
			break;
		case STYLE_ONLY_OK:
		default:
			init(context);
			// Left and right become INVISIBLE and keep their space, so the middle OK stays
			// centered.
			hideButton(BUTTON_RIGHT);
			hideButton(BUTTON_LEFT);
			BUTTON_OK = BUTTON_MIDDLE;
			buttons[BUTTON_OK].setText(Globals.alertBoxOk);
			setOnClickListener(BUTTON_OK, this);
			showButton(BUTTON_MIDDLE);
			break;
		
		}
	}
	
	
	private void setButton(int button, String text,
			OnClickListener listener) {
		setButtonText(button, text);
		setOnClickListener(button, listener);
		showButton(button);
	}

	private void setButtonId(int button, int id) {
		buttons[button].setId(id);
	}

	private void setButtonText(int button, String text) {
		buttons[button].setText(text);
	}
	private void showButton(int button) {
		buttons[button].setVisibility(View.VISIBLE);
	}



	public void dismiss() {
		dialog.cancel();
	}

	/* View.OnClickListener */
	public void onClick(View v) {
		dismiss();
	}

	public void setCancelable(boolean b) {
		dialog.setCancelable(b);
	}

	
	public void setDisabled(int button){
		buttons[button].setClickable(false);
		buttons[button].setEnabled(false);
	}
	public void setEnabled(int button){
		buttons[button].setClickable(true);
		buttons[button].setEnabled(true);
	}

	public void setImageOnTop(Context context, int resId) {
		ImageView view = (ImageView) dialog.findViewById(imgViewIds[0]);
		if(view != null){
			view.setImageResource(resId);
			view.setVisibility(View.VISIBLE);
			// By default, tapping the image closes the dialog. Call setImageOnTopOnClickListener
			// after this method, because a listener set before it is overwritten here.
			view.setOnClickListener(this);
		}
	}

	public void setImageOnTopOnClickListener(OnClickListener listener) {
		ImageView view = (ImageView) dialog.findViewById(imgViewIds[0]);
		view.setOnClickListener(listener);
	}




	public void setMiddleButtonInvisible() {
		buttons[BUTTON_MIDDLE].setVisibility(View.INVISIBLE);
	}
	
	public void setNegativeButton(String text) {
		setButton(BUTTON_CANCEL, text, this);
	}



	public void setNegativeButton(String text, OnClickListener listener) {
		setButton(BUTTON_CANCEL, text, listener);
	}



	public void setNegativeButtonId(int id) {
		buttons[BUTTON_CANCEL].setId(id);
	}

	


	public void setNeutralButton(String text) {
		setButton(BUTTON_MIDDLE, text, this);
	}



	public void setNeutralButton(String text, OnClickListener listener) {
		setButton(BUTTON_MIDDLE, text, listener);
	}



	public void setOnClickListener(int button, OnClickListener listener) {
		buttons[button].setOnClickListener(listener);
	}

	public void setOnClickListener(int button, OnClickListener listener,
			int id) {
		setOnClickListener(button, listener);
		// The new id lets one shared listener tell the buttons apart by v.getId(). The buttons
		// array keeps the reference, so the other methods still reach the button.
		setButtonId(button, id);
	}

	public void setPositiveButton(String text) {
		// Always targets the right slot, independent of BUTTON_OK, so under STYLE_ONLY_OK it
		// reveals a second button beside the middle OK.
		setButton(BUTTON_RIGHT, text, this);
	}



	public void setPositiveButton(String text, OnClickListener listener) {
		setButton(BUTTON_RIGHT, text, listener);
	}


	public void setPositiveButtonId(int id) {
		buttons[BUTTON_RIGHT].setId(id);
	}



	public void show() {
		dialog.show();
	}

	

}
