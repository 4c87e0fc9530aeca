/*
 * Static helpers that pulse the vibrator for 100 ms when Globals.stat_useVibration is set,
 * optionally asking a registered Handler to play the collision sound.
 */
package com.bravalix.paperracehd.arch;

import android.os.Handler;
import android.os.Vibrator;

import com.bravalix.paperracehd.menu.GlobalsMenu;

//All vibrating related code.

public class MyVibrate {

	/**
	 * Must be assigned before vibrating while vibration is enabled.
	 */
	static Vibrator	vibrator;
	static Handler		globalHandler = null;
	
	public static void Vibrate()
	{
		doVibrate();
		if (globalHandler != null)
		globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayCollisionSound);
	}
	public static void VibrateWithoutSound()
	{
		doVibrate();
	}
	private static void doVibrate(){

		if (Globals.stat_useVibration)
		{
			vibrator.vibrate(100);
		}		
	}

	public static void inverseVibrateDebug(){
	}
	
	public static void setHandler(Handler handler)
	{
		globalHandler = handler;
	}
}
