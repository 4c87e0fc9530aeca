/*
 * Static level catalog and medal settings. It maps a level number to a level id, and holds raw
 * resource tables for track, avatar and colour data, overview pictures, and gold, silver and
 * bronze rival time scale tables. The private playForWhichMedal, set through setPlayForWhichMedal,
 * decides which scale table getRivalTimeScaleFactor reads and which labels the medal string
 * getters return. It must therefore be set before those calls. Playability comes from
 * HighscoreHandle's level type for a level number.
 */
package com.bravalix.paperracehd.menu;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;

public class GlobalsLevels {
	
	/**
	 * Type codes are not ordered by progress (bronze won is 0, locked is 1), so compare them by
	 * equality as isLevelPlayable does, not by numeric range.
	 */
	public static final int levelTypeLocked = 1;
	public static final int levelTypePlayNotCompletedNoMedal = 3;
	public static final int levelTypePreviewFreeVersion = 6;
	public static final int levelTypeFullVersion = 2;
	public static final int levelTypePlayWonBronze = 0;
	public static final int levelTypePlayWonBronzeSilver = 4;
	public static final int levelTypePlayWonBronzeSilverGold = 5;
	public static final int levelTypeLockedLevel3 = 7;

	
	/**
	 * Numbers at or past the table length map to id 0 instead of throwing, e.g. levelNo 6 gives
	 * levelIds[6] = 1 and levelNo 36 gives 0; a negative levelNo still throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getLevelIdFromLevelNo(int levelNo) {
		if (levelNo >= getNoOfLevels()) {
			return 0; 
		} else {
			return levelIds[levelNo]; 
		}
	}

	public static int getNoOfLevels() {
		return levelIds.length;
	}


	public static final int levelPlayForGold = 0;
	public static final int levelPlayForSilver = 1;
	public static final int levelPlayForBronze = 2;
	
	/**
	 * Defaults to gold; the setter accepts any int, and every getter below treats values other
	 * than silver or bronze as gold.
	 */
	private static int playForWhichMedal = levelPlayForGold;
	
	public static String stringToSilver = "to Silver";
	public static String stringToBronze = "to Bronze";
	public static String stringToGold = "to Gold";

	public static String stringBronze = " Bronze: ";
	public static String stringSilver = " Silver: ";
	public static String stringGold = " Gold: ";

	
	/**
	 * 36 entries: ids 1 to 6, then 1 to 15 twice, so several level numbers share one id;
	 * getNoOfLevels reports this length.
	 */
	public static int[] levelIds = new int[] {1, 2, 3, 4, 5, 6, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	
	/**
	 * Fifteen slots, the first six repeating one tutorial file; the avatar and both colour tables
	 * below use the same fifteen-slot layout, so a slot must refer to the same level in each.
	 */
	public static final int[] filenamesLevel = new int[] {
		R.raw.tutorial1neu_09, 
		R.raw.tutorial1neu_09, 
		R.raw.tutorial1neu_09, 
		R.raw.tutorial1neu_09, 
		R.raw.tutorial1neu_09, 
		R.raw.tutorial1neu_09,		
		R.raw.l01_skyline1,
		R.raw.l02_paperparkingnew39,
		R.raw.l03_paper_streetrace_1,
		R.raw.l04_l00_papercity,
		R.raw.l05_paper_streetrace_0,
		R.raw.l06_l02_papercity,
		R.raw.l07_papercastle,
		R.raw.l08_l01_papercity,
		R.raw.l09_skyline3,
	};
	
	public static final int[] filenamesAvatar = new int[] {
		R.raw.tutorial1_avatar,
		R.raw.tutorial1_avatar,
		R.raw.tutorial1_avatar,
		R.raw.tutorial1_avatar,
		R.raw.tutorial1_avatar,
		R.raw.tutorial1_avatar,		
		R.raw.l01_skyline1_avatar,
		R.raw.l02_paperparkingnew_avatar,
		R.raw.l03_paper_streetrace_1_avatar,
		R.raw.l04_l00_papercity_avatar,
		R.raw.l05_paper_streetrace_0_avatar,
		R.raw.l06_l02_papercity_avatar,
		R.raw.l07_papercastle_avatar,
		R.raw.l08_l01_papercity_avatar,
		R.raw.l09_skyline3_avatar,
	};

	public static final int[] filenamesLevelColorBright = new int[] {
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col,		
		R.raw.l01_col,
		R.raw.l02_col,
		R.raw.l03_col,
		R.raw.l04_col,
		R.raw.l05_col,
		R.raw.l06_col,
		R.raw.l07_col,
		R.raw.l08_col,
		R.raw.l09_col, 
	};
	public static final int[] filenamesLevelColor = new int[] {
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col, 
		R.raw.tutorial1neu_09_col,		
		R.raw.l01_skyline1_col,
		R.raw.l02_paperparkingnew39_col,
		R.raw.l03_paper_streetrace_1_col,
		R.raw.l04_l00_papercity_col,
		R.raw.l05_paper_streetrace_0_col,
		R.raw.l06_l02_papercity_col,
		R.raw.l07_papercastle_col,
		R.raw.l08_l01_papercity_col,
		R.raw.l09_skyline3_col,
	};
	
	public static final String[] levelNames = new String[] {
		"Paper Skyline 1",
		"Paper Parking",
		"Paper Streetrace 1",
		"Papercity 1",
		"Paper Streetrace 2",
		"Papercity 2",
		"Paper Castle",
		"Papercity 3",
		"Paper Skyline 2",
	};

	public static final int[] levelOverviewPicture = new int[] {
		R.drawable.level_overview_level_01,
		R.drawable.level_overview_level_02,
		R.drawable.level_overview_level_03,
		R.drawable.level_overview_level_04,
		R.drawable.level_overview_level_05,
		R.drawable.level_overview_level_06,
		R.drawable.level_overview_level_07,
		R.drawable.level_overview_level_08,
		R.drawable.level_overview_level_09
	};
	public static final int[] levelOverviewPictureSmall = new int[] {
		R.drawable.level_overview_level_01_small,
		R.drawable.level_overview_level_02_small,
		R.drawable.level_overview_level_03_small,
		R.drawable.level_overview_level_04_small,
		R.drawable.level_overview_level_05_small,
		R.drawable.level_overview_level_06_small,
		R.drawable.level_overview_level_07_small,
		R.drawable.level_overview_level_08_small,
		R.drawable.level_overview_level_09_small
	};

	/**
	 * Public mutable fields that default to 0; GlobalsMenu.getTimeForMedal formats them as frame
	 * counts through timeInt2String.
	 */
	public static int timeNeededForGold;
	
	public static int timeNeededForSilver;
	
	public static int timeNeededForBronze;
	
	
	
	/**
	 * Each of the three scale tables has 36 entries, so valid indices are 0 to 35 and anything
	 * else throws ArrayIndexOutOfBoundsException.
	 */
	private static float[] levelRivalTimeScaleGold = {1.030f, 1.010f, 1.050f, 1.030f, 1.050f, 1.030f, 1.025f, 0.990f, 1.000f, 
		1.010f, 1.010f, 0.995f, 1.018f, 1.015f, 1.015f,
		1.060f, 1.040f, 1.050f, 1.050f, 1.070f, 1.040f, 1.030f, 1.050f, 1.070f,
		1.070f, 1.070f, 1.070f, 1.200f, 1.070f, 1.070f , 1.060f, 1.080f, 1.050f, 1.070f, 1.120f, 1.070f}; 
	private static float[] levelRivalTimeScaleSilver = {1.080f, 1.080f, 1.080f, 1.080f, 1.080f, 1.080f, 1.095f, 1.040f, 1.070f,
		1.080f, 1.080f, 1.050f, 1.060f, 1.080f, 1.060f,
		1.140f, 1.120f, 1.100f, 1.100f, 1.120f, 1.090f, 1.080f, 1.100f, 1.120f,
		1.120f, 1.120f, 1.100f, 1.300f, 1.120f, 1.120f , 1.080f, 1.160f, 1.100f, 1.120f, 1.190f, 1.120f}; 
	private static float[] levelRivalTimeScaleBronze = {1.200f, 1.200f, 1.300f, 1.180f, 1.150f, 1.100f, 1.170f, 1.130f, 1.200f,
		1.160f, 1.180f, 1.120f, 1.140f, 1.150f, 1.170f,
		1.230f, 1.230f, 1.180f, 1.180f, 1.230f, 1.170f, 1.180f, 1.180f, 1.230f,
		1.230f, 1.230f, 1.300f, 1.400f, 1.230f, 1.190f , 1.230f, 1.250f, 1.230f, 1.230f, 1.300f, 1.230f}; 

	
	
	/**
	 * True only for the not-completed status and the three medal-won statuses; every other code,
	 * including locked, preview and full version, gives false.
	 */
	public static boolean isLevelPlayable(int levelNumber) {
		int status = HighscoreHandle.getInstance().getLevelTypeofLevelNo(levelNumber);
		if (status == levelTypePlayNotCompletedNoMedal || 
			status == levelTypePlayWonBronze || 
			status == levelTypePlayWonBronzeSilver ||
			status == levelTypePlayWonBronzeSilverGold) {
			return true;
		} else {
			return false;
		}
	}

	
	public static void setPlayForWhichMedal(int levelPlay) {
		playForWhichMedal = levelPlay;
	}
	public static int getPlayForWhichMedal() {
		return playForWhichMedal;
	}
	/**
	 * Reads the table picked by playForWhichMedal, e.g. with silver selected and levelId 0 the
	 * result is 1.080; the default branch covers gold and any unrecognised setting, so the 1.0f
	 * start value is always replaced.
	 */
	public static float getRivalTimeScaleFactor(int levelId) {
		float factor = 1.0f;
		switch (playForWhichMedal) {
		case levelPlayForSilver:
			factor = levelRivalTimeScaleSilver[levelId];
			break;

		case levelPlayForBronze:
			factor = levelRivalTimeScaleBronze[levelId];
			break;

		default:
			factor = levelRivalTimeScaleGold[levelId];
			break;
		}
		return factor;
	}
	
	public static float getRivalTimeScaleFactorGold(int levelId) {
		return levelRivalTimeScaleGold[levelId];
	}

	public static float getRivalTimeScaleFactorSilver(int levelId) {
		return levelRivalTimeScaleSilver[levelId];
	}

	public static float getRivalTimeScaleFactorBronze(int levelId) {
		return levelRivalTimeScaleBronze[levelId];
	}

	/**
	 * Gold is the start value and there is no default case, so any setting other than silver or
	 * bronze yields the gold label; getToMedalString follows the same rule.
	 */
	public static String getMedalString() {
		String string = stringGold;
		switch (playForWhichMedal) {
		case levelPlayForSilver: 
			string = stringSilver; 
			break;
		case levelPlayForBronze: 
			string = stringBronze; 
			break;
		}
		return string;
	}
	
	public static String getToMedalString() {
		String string = stringToGold;
		switch (playForWhichMedal) {
		case levelPlayForSilver: 
			string = stringToSilver; 
			break;
		case levelPlayForBronze: 
			string = stringToBronze; 
			break;
		}
		return string;
	}
	
	/**
	 * Converts the selected level number to a picture index by subtracting
	 * Globals.levelsEasyStart, e.g. levelsEasyStart + 2 gives level_overview_level_03. Indices
	 * outside 0 to 8 return -1, which callers must check before using the result as a resource id.
	 */
	public static int getLevelOverviewPictureID() {
		int currentLevel = GlobalsMenu.getActualLevelID()-Globals.levelsEasyStart;
		int id = -1;
		
		if (currentLevel >= 0 && currentLevel < levelOverviewPicture.length) {
			id = levelOverviewPicture[currentLevel];
		}
	
		return id;
	}
	
	/**
	 * Unlike getLevelOverviewPictureID, the argument is the index itself with no offset;
	 * out-of-range values give -1.
	 */
	public static int getLevelOverviewPictureSmallID(int level) {
		int id = -1;
		
		if (level >= 0 && level < levelOverviewPictureSmall.length) {
			id = levelOverviewPictureSmall[level];
		}
	
		return id;
	}
}
