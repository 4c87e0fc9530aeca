/*
 * Shows a blocking error dialog when the 3D mode can't run, and lets other code ask for that by
 * posting a message to a shared Handler. doKontollierterAbsturz only posts the message. Whatever
 * handles GlobalsMenu.messageKontrollierterAbsturz on globalHandler decides what happens next.
 */
package com.bravalix.paperracehd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.MyButton;

public class KontrollierterAbsturz {

	/**
	 * Has no initializer, so it stays null until some code assigns it.
	 */
	static Handler globalHandler;
	
	/**
	 * Posts messageKontrollierterAbsturz to globalHandler. globalHandler must be assigned before this is called, or
	 * a NullPointerException is thrown.
	 */
	public static void doKontollierterAbsturz() {
		globalHandler.sendEmptyMessage(GlobalsMenu.messageKontrollierterAbsturz);
	}
	
	/**
	 * c must be an Activity, because the Exit button casts it to one to finish it.
	 */
	public static void exit(Context c)
	{
		AlertDialog.Builder alertDialog_QuitIfException = new AlertDialog.Builder(c);

		MyButton done = new MyButton(c,"Compatibility Issues...\n\nPlease exit other running programs and try again in low quality mode.\nIf this message appears again, your system is not compatible to Smooth 3D. Sorry...", 10007,false, 0);

		// The dialog is not cancelable, so Back or a tap outside can't dismiss it. Exit is the
		// only way out, and it closes the activity.
		alertDialog_QuitIfException.setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				((Activity)c).finish();
			}
		});
		final AlertDialog alert_Quit = alertDialog_QuitIfException.create();

		// The message text is inside the MyButton's view, which becomes the dialog's content. The
		// dialog has no title or message of its own.
		alert_Quit.setView(done.button);
		alert_Quit.show();
	}

}
