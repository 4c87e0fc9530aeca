/*
 * Stores a single integer flag in the app-private file "moreLevels3" and copies it into
 * Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS. writeMoreLevelsFile writes
 * the value and sets the global. useMoreLevels reads the value back and sets the global the same
 * way. existsMoreLevelsFile only checks whether the file can be opened. Any stored value other
 * than DO_NOT_USE_MORE_LEVELS (0) counts as enabled.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.LoadSaveLevel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HighscoreHandleMoreLevels {

    private static final String FILENAME = "moreLevels3";

    public static final int USE_MORE_LEVELS = 1;
    public static final int DO_NOT_USE_MORE_LEVELS = 0;
	
	
	/**
	 * Opens and immediately closes the file. Returns true only if both steps succeed and false if
	 * the file is missing or the close fails.
	 */
	public static boolean existsMoreLevelsFile(Context context) {
        DataInputStream stdis;
        try {
            stdis = new DataInputStream(new BufferedInputStream(context.openFileInput(FILENAME)));
        } catch (FileNotFoundException e) {
            return false;
        }
		try {
			stdis.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * A missing file or a failed close sets the global to false and returns false, so the return
	 * value and the global always agree afterwards.
	 */
	public static boolean useMoreLevels(Context context) {
        DataInputStream stdis;
        try {
            stdis = new DataInputStream(new BufferedInputStream(context.openFileInput(FILENAME)));
        } catch (FileNotFoundException e) {
        	Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = false;
            return false;
        }
    	//more levels flag:	
        int noOfMoregetMoreLevels;
        noOfMoregetMoreLevels = LoadSaveLevel.readIntegerFromFile( stdis );
        try {
			stdis.close();
		} catch (IOException e) {
	    	Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = false;
		    return false;
		}
		// Only an exact 0 disables. A stored 1, or any other non-zero value, enables.
		if (noOfMoregetMoreLevels == DO_NOT_USE_MORE_LEVELS)
			Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = false;
		else
			Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = true;
		return Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS;
	}

	public static boolean writeMoreLevelsFile(Context context, int noOfMoreLevels) {
        DataOutputStream stdos;
        try {
            stdos = new DataOutputStream(new BufferedOutputStream(context.openFileOutput(FILENAME, Context.MODE_PRIVATE)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        	return false;
        }
    	
    	//more levels flag:	
    	LoadSaveLevel.writeIntegerToFile( stdos, noOfMoreLevels );

		// The global is set before the close, so it already holds the new state even when closing
		// fails and false is returned.
		if (noOfMoreLevels == DO_NOT_USE_MORE_LEVELS)
			Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = false;
		else
			Globals.TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = true;
    	
        // close the file
        try {
			stdos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
		
	}
	
}
