/*
 * Every constructor runs init, which inflates the layout and styles the title, text, image and
 * buttons with sizes from Globals and fonts from TypefaceHandler. The constructors that take a
 * style or a title then pass through initWithStyle, which decides which slots show and which slots
 * BUTTON_OK and BUTTON_CANCEL name. Callers fill the title, text, image and buttons through the
 * setters before calling show, and an empty string hides the title or text rather than leaving a
 * blank area. The constructor that takes only a Context skips the style step, so no button shows
 * until a setter reveals it.
 */
package com.bravalix.paperracehd.menu.myAlertBox;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.MyButton;

/**
 * Text dialog with an optional title, an image on top and up to three buttons. Title, image, text
 * and every button start hidden; each setter reveals what it fills, and a style its buttons.
 */
public class MyAlertBoxText implements OnClickListener {

	Dialog dialog;
	Button[] buttons = new Button[3];
	// // BUTTONS (3) /////
	public static final int BUTTON_RIGHT = 2;
	public static final int BUTTON_MIDDLE = 1;
	public static final int BUTTON_LEFT = 0;

	TextView text;
	TextView title;
	public static final int STYLE_ONLY_OK = 1;
	public static final int STYLE_OK_AND_CANCEL = 2;
	// / NEGTAIVE POS (0) /////
	private int BUTTON_CANCEL = BUTTON_LEFT;
	/**
	 * OK starts on the right slot; STYLE_ONLY_OK moves it to the middle, which redirects
	 * setPositiveButton and setPositiveButtonId.
	 */
	private int BUTTON_OK = BUTTON_RIGHT;

	
	public MyAlertBoxText(Context context) {
		init(context);
	}

	public MyAlertBoxText(Context context,int style) {
		initWithStyle(context,style);
	}

	/**
	 * A title alone gives the single-OK layout, as does the title-and-text constructor.
	 */
	public MyAlertBoxText(Context context,String titel) {
		initWithStyle(context,STYLE_ONLY_OK);
		setTitle(titel);
	}
	
	public MyAlertBoxText(Context context,String titel,int style) {
		initWithStyle(context,style);
		setTitle(titel);
	}
	
	public MyAlertBoxText(Context context,String titel,String text) {
		initWithStyle(context,STYLE_ONLY_OK);
		setTitle(titel);
		setText(text);
	}
	
	
	
	private void hideButton(int button) {
		buttons[button].setVisibility(View.INVISIBLE);
	}

	private void hideText() {
		text.setVisibility(View.GONE);
	}

	private void hideTitle(){
		title.setVisibility(View.GONE);
	}

	private void init(Context context) {
		dialog = new Dialog(context, R.style.full_screen_dialog_with_title);
		dialog.setContentView(R.layout.my_alert_box_text);

		dialog.setCancelable(true);
	
		title = (TextView) dialog.findViewById(R.id.title);
		// This placeholder never shows: hideTitle follows, and only setTitle with a non-empty
		// string reveals the title.
		title.setText("title");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Globals.textSizeLarge);
		title.setTypeface(TypefaceHandler.get().getTypefaceLarge(),TypefaceHandler.get().getStyleLarge());
		title.setBackgroundResource(R.drawable.button_dark);
		MyButton.setShadow(title);
		hideTitle();
		
		ImageView imageOnTop = (ImageView) dialog.findViewById(R.id.image_on_top);
		imageOnTop.setBackgroundResource(R.drawable.button_dark);
		imageOnTop.setVisibility(View.GONE);
		text = (TextView) dialog.findViewById(R.id.text);
		text.setBackgroundResource(R.drawable.button_dark);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Globals.textSizeSmall);
		text.setTypeface(TypefaceHandler.get().getTypefaceSmall(),TypefaceHandler.get().getStyleSmall());
		text.setTextColor(Color.WHITE);
		// The empty string takes the hiding branch of setText, so the text view starts GONE.
		setText("");
		
		buttons[BUTTON_LEFT] = (Button) dialog.findViewById(R.id.button_left);
		// setButtonStyle leaves each button GONE. A button only appears through showButton, which
		// the styles call for their buttons.
		setButtonStyle(buttons[BUTTON_LEFT]);
		buttons[BUTTON_MIDDLE] = (Button) dialog.findViewById(R.id.button_middle);
		setButtonStyle(buttons[BUTTON_MIDDLE]);
		buttons[BUTTON_RIGHT] = (Button) dialog.findViewById(R.id.button_right);
		setButtonStyle(buttons[BUTTON_RIGHT]);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT))	;
	}
	
	/**
	 * Any style other than STYLE_OK_AND_CANCEL, such as 0, falls to the default branch and builds
	 * the single-OK layout.
	 */
	private void initWithStyle(Context context, int style) {
		switch (style) {
		case STYLE_OK_AND_CANCEL:
			init(context);
			// The middle button comes out of init GONE; making it INVISIBLE keeps its space, so
			// cancel and OK stay at the two edges.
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
			// Left and right turn INVISIBLE and keep their space, so the middle OK stays centered.
			hideButton(BUTTON_RIGHT);
			hideButton(BUTTON_LEFT);
			BUTTON_OK = BUTTON_MIDDLE;
			buttons[BUTTON_OK].setText(Globals.alertBoxOk);
			setOnClickListener(BUTTON_OK, this);
			showButton(BUTTON_OK);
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
	
	
	/**
	 * Also styles the buttons of MyAlertBoxSingleImage, so a change here alters both dialogs.
	 */
	public static void setButtonStyle(Button button) {
		button.setBackgroundResource(R.drawable.button_dark);
		button.setTextColor(Color.WHITE);
		button.setTypeface(TypefaceHandler.get().getTypefaceLarge(),TypefaceHandler.get().getStyleLarge());
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Globals.textSizeMedium);
		MyButton.setShadow(button);
		button.setVisibility(View.GONE);
	}

	private void setButtonText(int button, String text) {
		buttons[button].setText(text);
	}
	private void showButton(int button) {
		buttons[button].setVisibility(View.VISIBLE);
	}

	private void showText() {
		text.setVisibility(View.VISIBLE);
	}
	
	private void showTitle(){
		title.setVisibility(View.VISIBLE);
	}



	public void dismiss() {
		dialog.cancel();
	}

	/* View.OnClickListener */
	public void onClick(View v) {
		// the buttons of a style, and any other wired to this object, close the dialog
		dismiss();
	}

	public void setCancelable(boolean b) {
		dialog.setCancelable(b);
	}

	
	/**
	 * Clears both flags, so the button neither takes clicks nor counts as enabled; setEnabled sets
	 * both back.
	 */
	public void setDisabled(int button){
		buttons[button].setClickable(false);
		buttons[button].setEnabled(false);
	}
	public void setEnabled(int button){
		buttons[button].setClickable(true);
		buttons[button].setEnabled(true);
	}

	/**
	 * Unlike the image in MyAlertBoxSingleImage, this one gets no click listener here; taps reach
	 * code only through setImageOnTopOnClickListener.
	 */
	public void setImageOnTop(Context context, int resId) {
		ImageView view = (ImageView) dialog.findViewById(R.id.image_on_top);
		view.setImageResource(resId);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the button_dark background set in init.
	 */
	public void setImageOnTopBackground(int resId) {
		ImageView view = (ImageView) dialog.findViewById(R.id.image_on_top);
		view.setBackgroundResource(resId);
	}
	
	public void setImageOnTopOnClickListener(OnClickListener listener) {
		ImageView view = (ImageView) dialog.findViewById(R.id.image_on_top);
		view.setOnClickListener(listener);
	}


	/**
	 * Delegates to setText, so an empty message hides the text area.
	 */
	public void setMessage(Spanned spanned) {
		setText(spanned);
		
	}

	
	public void setMessage(String string) {
		setText(string);
		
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



	/**
	 * button must be 0, 1 or 2, or the access throws ArrayIndexOutOfBoundsException.
	 */
	public void setOnClickListener(int button, OnClickListener listener) {
		buttons[button].setOnClickListener(listener);
	}

	/**
	 * The new id lets one listener tell the buttons apart by v.getId(). The array keeps the
	 * reference, so this object still reaches the button.
	 */
	public void setOnClickListener(int button, OnClickListener listener,
			int id) {
		setOnClickListener(button, listener);
		setButtonId(button, id);
	}

	/**
	 * Acts on BUTTON_OK: the right slot, or the middle slot after STYLE_ONLY_OK, where it relabels
	 * the existing OK button.
	 */
	public void setPositiveButton(String text) {
		setButton(BUTTON_OK, text, this);
	}



	public void setPositiveButton(String text, OnClickListener listener) {
		setButton(BUTTON_OK, text, listener);
	}


	public void setPositiveButtonId(int id) {
		buttons[BUTTON_OK].setId(id);
	}

	/**
	 * Always the right slot, whatever the style; under STYLE_ONLY_OK it adds a second button
	 * beside the middle OK.
	 */
	public void setRightButton(String text, OnClickListener listener) {
		setButton(BUTTON_RIGHT, text, listener);
	}
	
	public void setText(Spanned string){
		
		// Length 0 hides the view, and any other length shows it with the new text; a null
		// argument throws NullPointerException.
		if(string.length() != 0){
			showText();
			text.setText(string);
		}else{
			hideText();
		}
		
	}

	public void setText(String string){
		// equals("") sends an empty string to the hiding branch; a null argument throws
		// NullPointerException here.
		if(!string.equals("")){
			showText();
			text.setText(string);
		}else{
			hideText();
		}
		
	}

	public void setTextOnClickListener(OnClickListener listener){
		text.setOnClickListener(listener);
	}

	/**
	 * Same rule as setText: a non-empty string shows the title with that text, and an empty one
	 * hides it.
	 */
	public void setTitle(String string){
		if(!string.equals("")){
			title.setText(string);
			showTitle();
		}else{
			title.setVisibility(View.GONE);
		}
	}

	public void show() {
		dialog.show();
	}

	

}
