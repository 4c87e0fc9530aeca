/*
 * Builds a full-screen, cancelable dialog with a styled title and five image slots that the caller
 * fills one at a time. The constructor inflates the layout, styles the title with the large font
 * from TypefaceHandler and hides every slot. setImageOnTop then puts a picture in a slot and shows
 * it, setImageOnTopOnClickListener gives that slot its handler, and show displays the dialog.
 */
package com.bravalix.paperracehd.menu.myAlertBox;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.MyButton;

public class MyAlertBoxGrapicsSelection implements OnClickListener {

	Dialog dialog;
	/**
	 * A selection index picks a slot by its position in this array, so valid values are 0 to 4;
	 * selection 2, for example, addresses R.id.imageView3.
	 */
	int[] imgViewIds = {R.id.imageView1,R.id.imageView2,R.id.imageView3,R.id.imageView4,R.id.imageView5};

	public MyAlertBoxGrapicsSelection(Context context,String title) {
		init(context, title);
	}

	private void init(Context context, String title) {
		dialog = new Dialog(context, R.style.full_screen_dialog);
		dialog.setContentView(R.layout.my_alertbox_graphics_selection);
		dialog.setCancelable(true);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.TextView_grahics_selection_Title);
		tvTitle.setText(title);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Globals.textSizeLarge);
		tvTitle.setTypeface(TypefaceHandler.get().getTypefaceLarge(),TypefaceHandler.get().getStyleLarge());
		MyButton.setShadow(tvTitle);
		tvTitle.setBackgroundResource(R.drawable.button_dark);
		// all selectable images start hidden until setImageOnTop fills them
		for(int i=0;i<imgViewIds.length;i++){
			ImageView view = (ImageView) dialog.findViewById(imgViewIds[i]);
			view.setVisibility(View.GONE);
		}
	}

	public void dismiss() {
		dialog.cancel();
	}

	/* View.OnClickListener */
	public void onClick(View v) {
	}

	public void setCancelable(boolean b) {
		dialog.setCancelable(b);
	}


	public void setImageOnTop(Context context, int resId,int selection ) {
		// An index outside 0 to 4 throws ArrayIndexOutOfBoundsException here, before the null
		// check runs.
		ImageView view = (ImageView) dialog.findViewById(imgViewIds[selection]);
		if(view != null){
			view.setImageResource(resId);
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setImageOnTopOnClickListener(OnClickListener listener,int selection) {
		ImageView view = (ImageView) dialog.findViewById(imgViewIds[selection]);
		view.setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

}
