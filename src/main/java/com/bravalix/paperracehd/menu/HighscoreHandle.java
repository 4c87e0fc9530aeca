package com.bravalix.paperracehd.menu;

import android.content.Context;

import com.bravalix.paperracehd.Scoreloop.HighscoreScoreloop;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.CheckpointTimeStore;
import com.bravalix.paperracehd.engine.LoadSaveLevel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Singleton holding, per level, the level type, the personal-best frame time and the PB checkpoint
 * times. The lists are static but are only built by the constructor, so static users such as
 * output() need getInstance() to have run first.
 */
public class HighscoreHandle {
	private static HighscoreHandle instance = null;
	
	private static final String FILENAME = "highscores";
	
	// list with the type of every level (values 0 to 7)
    private static ArrayList levelType;
    /**
     * One entry per level. PBMaximum means no personal best has been set yet.
     */
    private static ArrayList levelPB;
    /**
     * Each element is an ArrayList<Integer> of checkpoint times. An empty list means the level has
     * no PB checkpoints.
     */
    private static ArrayList levelPBCheckpointTimes;
    
	/**
	 * Read once at class load. It is the worst score the Scoreloop side accepts, and is used here
	 * as the "no PB" value.
	 */
	public static final int PBMaximum = HighscoreScoreloop.get().getWorstScorePossibleFrametimeInt(); 
    
    private HighscoreHandle() {
    	resetHighscoresToFirstStartState();
	}

	
    /**
     * Scores the two levels startLevel and startLevel+1: type 0 gives 1 point, 4 gives 2, 5 gives
     * 3. At 3 points or more, a type-7 level at startLevel+2 becomes type 3. Example: types 4 and
     * 0 give 3 points, which is enough. Returns true only when it set a type.
     */
    private boolean checkLevel3(int startLevel) {
    	
    	int valueToLevel3 = 0;
    	for (int i = 0; i<=1; i++) {
    		if (((Integer)levelType.get(startLevel + i)).intValue() == 0)
    			valueToLevel3 += 1;
    		if (((Integer)levelType.get(startLevel + i)).intValue() == 4)
    			valueToLevel3 += 2;
    		if (((Integer)levelType.get(startLevel + i)).intValue() == 5)
    			valueToLevel3 += 3;
    	}
    	boolean changedLevels = false;
    	if ( (valueToLevel3 >= 3) ) {
    			if ( ((Integer)levelType.get(startLevel + 2)).intValue() == GlobalsLevels.levelTypeLockedLevel3) {
    				levelType.set(startLevel + 2, 3 );
    				changedLevels = true;
    			}
    	}
    	return changedLevels;
    }
    
    /**
     * Levels of type 1 in [start+3, end) become type 3 once the three-level group before them
     * scores at least 4 points, using the same point table as checkLevel3.
     */
    private boolean checkLevelsStartToEnd(int startfromLevelNoEasy, int endtoLevelNoHard) {
    	
    	boolean changedSomethingAboutLevels = false;
    	
    	for ( int i = startfromLevelNoEasy+3; i < endtoLevelNoHard; i++) {
    		//skip levels of type 2
    		if ( ((Integer)levelType.get(i)).intValue() == 2)
    			continue;
    		//only levels of type 1 can change
    		if ( ((Integer)levelType.get(i)).intValue() != GlobalsLevels.levelTypeLocked )
    			continue;
    		// the 3 levels of the previous group must give at least 4 points
    		int valueToLevel3 = 0;
    		for (int a = 0; a<3; a++) {
					// Groups are aligned to multiples of 3 counted from level 0, not from the
					// range start. Example: i = 10 gives (10/3)*3-3 = 6, so levels 6, 7 and 8 are
					// scored.
					int point = ((( i / 3) * 3) -3) + a;
    				if ( ((Integer)levelType.get(point)).intValue() == 0)
    					valueToLevel3 += 1;
    				if ( ((Integer)levelType.get(point)).intValue() == 4)
    					valueToLevel3 += 2;
    				if ( ((Integer)levelType.get(point)).intValue() == 5)
    					valueToLevel3 += 3;
    				// Points only grow, so testing inside the loop gives the same outcome as
    				// testing after all three levels.
    				if (valueToLevel3 >= 4) {
    					levelType.set( i, 3 );
    					changedSomethingAboutLevels = true;
    				}
    		}
    	}	
    	return changedSomethingAboutLevels;
	}

	/**
     * Erzeugt bzw. liefert die eindeutige Instanz dieser Singleton-Klasse zurck.
     * @return Die eindeutige Instanz dieser Klasse
     */
    public static HighscoreHandle getInstance() {
      // The first call builds the first-start state only. Saved data is loaded only through
      // tryToReadHighscoreFile.
      if (instance == null){
        instance = new HighscoreHandle();
      }
      return instance;
    }
    
    public static void output() {
    	Globals.debug("OUTPUT: Number of Levels: " + GlobalsLevels.getNoOfLevels());
    	outputIntegerList("LEVEL TYPE:", levelType);
    }
    
    private static void outputIntegerList(String listName, ArrayList listForOutput) {
    	Globals.debug(listName);
    	for (int i = 0; i < listForOutput.size(); i++) {
    		Globals.debug(i + ":" + listForOutput.get(i));
    	}
    }
    
    /**
     * levelType is filled by appending, so a list index equals a level number only if the tutorial
     * count equals levelsEasyStart and the easy range ends where the hard range starts.
     */
    private void resetHighscoresToFirstStartState() {
    	levelType = new ArrayList();
    	levelPB = new ArrayList();
    	levelPBCheckpointTimes = new ArrayList();
    	
    	//get the amout of levels contained in GlobalsLevels.java
    	int noOfLevels = GlobalsLevels.getNoOfLevels();

    	//fill levelType ArrayList of the Tutorial levels
    	for (int i = 0; i<Globals.levelsTutorial; i++) {
    		levelType.add(Integer.valueOf(3)); 

    	}
    	

		setLevelTypesToFirstStartState(levelType, Globals.levelsEasyStart, Globals.levelsHardStart, Globals.TRIAL_VERSION_no_of_levels_EASY, Globals.TRIAL_VERSION_no_of_preview_levels_EASY);
    	
    	
		setLevelTypesToFirstStartState(levelType, Globals.levelsHardStart, Globals.levelsLast, Globals.TRIAL_VERSION_no_of_levels_HARD, Globals.TRIAL_VERSION_no_of_preview_levels_HARD);
    	

    	//fill the PB times of all levels with pbmaximum (worst possible scoreloop score)
    	for (int i = 0; i<noOfLevels; i++) {
    		levelPB.add(Integer.valueOf(PBMaximum));
    	}
    	
    	//fill the checkpoint list with empty lists
    	ArrayList<Integer> emptyCheckpointTimes;
    	for (int i = 0; i<noOfLevels; i++) {
    		emptyCheckpointTimes = new ArrayList<Integer>();
    		levelPBCheckpointTimes.add(emptyCheckpointTimes);
    	}
    }
    
	/**
	 * Appends one type per level in [levelsParamType, levelsParamTypeNext). The first three levels
	 * get type 3 and every later level gets type 1, whatever the trial counts are.
	 */
	private void setLevelTypesToFirstStartState(ArrayList levelType, int levelsParamType, int levelsParamTypeNext, int TRIAL_VERSION_no_of_levels_X, int TRIAL_VERSION_no_of_preview_levels_X) {
		for (int i = levelsParamType; i<levelsParamTypeNext; i++) {
    		if ( i == levelsParamType + 0 )
    			levelType.add(Integer.valueOf(3));
    		else if ( i == levelsParamType + 1 )
    			levelType.add(Integer.valueOf(3));
    		else if ( i == levelsParamType + 2 )
    			levelType.add(Integer.valueOf(3)); 
    		else if ( i < levelsParamType + TRIAL_VERSION_no_of_levels_X )
    			levelType.add(Integer.valueOf(1));
    		else 
    			levelType.add(Integer.valueOf(1)); 
		}
	}
    
    /**
     * fills the Checkpoint object with the pb-checkpoint-times of the level specified by the level-no
     * resets the checkpoint store first
     * @param no_of_level
     * @param _checkpointTimeStore
     * @return boolean success: - true, when level-no not out of bounds and the level has pb-checkpoints - false otherwise
     */
    public boolean fillCheckpointsWithPBCheckpointsOfLevelNo(CheckpointTimeStore _checkpointTimeStore, int no_of_level) {
    	// Reset comes before the bounds check, so the store is empty whenever this returns false.
    	_checkpointTimeStore.reset();
    	// Only the upper bound is checked, so no_of_level must not be negative.
    	if ( no_of_level < GlobalsLevels.getNoOfLevels() ) {
    		ArrayList<Integer> checkPoints = (ArrayList<Integer>)(levelPBCheckpointTimes.get(no_of_level));
    		if ( checkPoints.size() != 0 ) {
    			for ( int i = 0; i < checkPoints.size(); i++ ) {
    				_checkpointTimeStore.add((checkPoints.get(i)).intValue());
	    		}
    			return true;
    		}
		}
    	return false ;
    }
    
    /**
     * sets the pb-checkpoint-times of the level specified by the no_of_level to the checkpoint times of the Checkpointobject
     * @param no_of_level
     * @param lastRunPlayerCheckpointTimeStore
     * @return boolean success: - true, when level-no not out of bounds and the store has checkpoints - false otherwise
     */
    public boolean fillPBCheckpointsOfLevelNoWithCheckpoint(int no_of_level, CheckpointTimeStore lastRunPlayerCheckpointTimeStore) {
    	if ( no_of_level < GlobalsLevels.getNoOfLevels() ) {
    		
    		// An empty store leaves both the PB and its checkpoints unchanged.
    		if ( lastRunPlayerCheckpointTimeStore.getNoOfCheckpoints() != 0) {
	    		ArrayList<Integer> checkPoints = (ArrayList<Integer>)(levelPBCheckpointTimes.get(no_of_level));
	    		checkPoints.clear();
	    		for ( int i = 0; i < lastRunPlayerCheckpointTimeStore.getNoOfCheckpoints(); i++ ) {
	    			checkPoints.add(Integer.valueOf(lastRunPlayerCheckpointTimeStore.getCheckpointTime(i)));
	    		}
	    		// Overwrites the PB without comparing it to the old value. The caller decides
	    		// whether the run beat it.
	    		levelPB.set(no_of_level, lastRunPlayerCheckpointTimeStore.getFinalTime());
    			return true;
    		}
    	}
    	return false;
    }
    
    /** returns the levelType associated with the no_of_level
     * @param no_of_level
     * @return type of level, 1 if the level-no is out of bounds
     */
    public int getLevelTypeofLevelNo(int no_of_level) {
    	if ( no_of_level >= GlobalsLevels.getNoOfLevels() )
    		return 1;
		return ((Integer)levelType.get(no_of_level)).intValue();
	}

    /**
     * returns the frame time corresponding to the PB time of the level associated with the no_of_level
     * @param no_of_level
     * @return Highscore (pb)
     */
    public int getPBofLevelNo(int no_of_level) {
    	if ( no_of_level >= GlobalsLevels.getNoOfLevels() )
    		return HighscoreHandle.PBMaximum;
    	return ((Integer)levelPB.get(no_of_level)).intValue();
	}

    /** set the level-type of level with
     * @param no_of_level to
     * @param type
     * @return true if one value has been changed
     */
    public boolean setLevelTypeOfLevelNo(int no_of_level, int type) {
    	boolean changedSomethingAboutLevels = false;
    	int lastLevelType = getLevelTypeofLevelNo(no_of_level);
    	//a level of type 3 takes any new type
    	if ( lastLevelType == 3 ) {
    		levelType.set(no_of_level, Integer.valueOf(type));
    	}
    	//a level of type 4 can only change to 5
    	if ( ( lastLevelType == 4 ) && ( type == 5 ) ) {
    		levelType.set(no_of_level, Integer.valueOf(type));
    	}
    	//a level of type 0 can change to 5 or 4
    	if ( lastLevelType == 0 ) {
    		if ( ( type == 5 ) ) {
        		levelType.set(no_of_level, Integer.valueOf(type));
    		}
    		if ( ( type == 4 ) ) {
    			levelType.set(no_of_level, Integer.valueOf(type));
    		}
    	}
    	
    	changedSomethingAboutLevels = checkIfLevelTypesHasChangedAndIfThenChangeThem();
    	
    	return changedSomethingAboutLevels;
	}


	/**
	 * Because of the short-circuit, further unlocks made possible by a change are applied only on
	 * a later call.
	 */
	private boolean checkIfLevelTypesHasChangedAndIfThenChangeThem() {
		
    	boolean changedSomethingAboutLevels = false;
    	
    	int noOfLevels = GlobalsLevels.getNoOfLevels();
    	
    	// the checks stop after the first one that changed something
    	// check if in the easy part a y* levels is now able to be changed to y3
    	changedSomethingAboutLevels  = changedSomethingAboutLevels || checkLevel3(Globals.levelsEasyStart);
    	// check if in the hard part a y* levels is now able to be changed to y3
    	changedSomethingAboutLevels  = changedSomethingAboutLevels || checkLevel3(Globals.levelsHardStart);
    	
    	//check the levels from easy start till hard start
    	changedSomethingAboutLevels = changedSomethingAboutLevels || checkLevelsStartToEnd(Globals.levelsEasyStart, Globals.levelsHardStart);

    	//check the levels from hard start till the last level
    	changedSomethingAboutLevels = changedSomethingAboutLevels || checkLevelsStartToEnd(Globals.levelsHardStart, Globals.levelsLast);

    	return changedSomethingAboutLevels;
	}

	/**
	 * Covers three levels, levelWhereSecondCountDownShows through +2. Levels of type 2 or 6 become
	 * type 7, then the unlock checks run and the file is rewritten.
	 */
	public void tapJoyBuyLevel2And3(Context context, int levelWhereSecondCountDownShows) {
		for ( int i = levelWhereSecondCountDownShows; i <= levelWhereSecondCountDownShows + 2; i++) {
			if ( ((getInstance()).getLevelTypeofLevelNo(i) == 2) || ((getInstance()).getLevelTypeofLevelNo(i) == 6) )
				levelType.set(i, Integer.valueOf(7));
		}
		checkIfLevelTypesHasChangedAndIfThenChangeThem();
		
		//save to file
		HighscoreHandle.getInstance().writeHighscoreFile(context);
	}

	/**
	 * Inclusive range. Levels of type 2 or 6 become type 1.
	 */
	public void tapJoyBuyLevelXToY(Context context, int levelxStart, int levelxEnd) {
		for ( int i = levelxStart; i <= levelxEnd; i++) {
			if ( ((getInstance()).getLevelTypeofLevelNo(i) == 2) || ((getInstance()).getLevelTypeofLevelNo(i) == 6) )
				levelType.set(i, Integer.valueOf(1));
		}
		checkIfLevelTypesHasChangedAndIfThenChangeThem();
		
		//save to file
		HighscoreHandle.getInstance().writeHighscoreFile(context);
	}
	
	/**
	 * writes current highscore data store to file
	 * @param context
	 * @return success
	 */
	public boolean writeHighscoreFile(Context context) {
        
        DataOutputStream stdos;
        try {
            // MODE_PRIVATE replaces any earlier file. The layout is: level count, type list, PB
            // list, then one checkpoint list per level. tryToReadHighscoreFile reads in this same
            // order.
            stdos = new DataOutputStream(new BufferedOutputStream(context.openFileOutput(FILENAME, Context.MODE_PRIVATE)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            
        	return false;
        }
    	
    	//no of levels:	
    	LoadSaveLevel.writeIntegerToFile( stdos, GlobalsLevels.getNoOfLevels() );
    	
    	// levels type:
    	LoadSaveLevel.writeIntegerListToFile( stdos, levelType);
    	
    	//levels PB:	
    	LoadSaveLevel.writeIntegerListToFile( stdos, levelPB);
    	
    	//levels checkpoints:  	
    	for ( int i = 0; i < GlobalsLevels.getNoOfLevels() ; i ++) {
    		LoadSaveLevel.writeIntegerListToFile( stdos, (ArrayList<Integer>)(levelPBCheckpointTimes.get(i)) );		
    	}
    	
        // close the file
        try {
			// Closing flushes the buffered stream. Without it, the written data may never reach
			// the file.
			stdos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	
	/**
	 * reads highscore data store from file only if file exists
	 * nothing is changed if the file is not found
	 * @param context
	 * @return true if the file was found
	 */
	public boolean tryToReadHighscoreFile(Context context) {
        DataInputStream stdis;
        try {
            // A missing file leaves the in-memory state untouched.
            stdis = new DataInputStream(new BufferedInputStream(context.openFileInput(FILENAME)));
        } catch (FileNotFoundException e) {
            return false;
        }
        
        ArrayList listFromFile = new ArrayList();
        
    	//no of levels:	
        int loadNoOfLevels;
        loadNoOfLevels = LoadSaveLevel.readIntegerFromFile( stdis );
    	
    	//level type:	
    	listFromFile.clear();
    	// Values are stored with set, so a file holding more levels than currently exist throws
    	// IndexOutOfBoundsException. A shorter file keeps the current values for the remaining
    	// levels.
    	LoadSaveLevel.readIntegerListFromFile(stdis, listFromFile);
    	for ( int a = 0; a < listFromFile.size(); a++) {
    		levelType.set( a, (Integer)listFromFile.get(a) );
    	}

    	//level PB:	
    	listFromFile.clear();
    	LoadSaveLevel.readIntegerListFromFile(stdis, listFromFile);
    	for ( int a = 0; a < listFromFile.size(); a++) {
    		levelPB.set( a, (Integer)listFromFile.get(a) );
    	}

    	//level checkpoints:
    	for ( int b = 0; b < loadNoOfLevels; b ++) {
    		listFromFile.clear();
    		LoadSaveLevel.readIntegerListFromFile(stdis, listFromFile);
    		((ArrayList<Integer>)levelPBCheckpointTimes.get(b)).clear();
    		for ( int a = 0; a < listFromFile.size(); a++) {
    			((ArrayList<Integer>)levelPBCheckpointTimes.get(b)).add( (Integer)listFromFile.get(a) );
    		}
    	}
        
        try {
			stdis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// Returns true even when closing fails.
    	return true;
	}
}
