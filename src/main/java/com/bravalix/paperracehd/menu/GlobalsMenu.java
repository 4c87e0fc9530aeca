/*
 * Static state and constants shared by menu and game: a loading progress counter with a float
 * mirror for fractional steps, setting states with their current values, fields naming the level a
 * menu event should load, in-game flags, integer message ids with display texts, and time
 * formatting. Every member is static, so all readers and writers share one copy. Race times are
 * frame counts turned into text through Globals.FIXED_FRAMERATE. Personal bests come from
 * HighscoreHandle for the level held in MenuEventLevelToLoadNumber.
 */
package com.bravalix.paperracehd.menu;

import com.bravalix.paperracehd.arch.Globals;

public class GlobalsMenu {

	final static int inGame_threadRefresh = 100;
	
	public static String levelName = "Need for Speed";
	public static boolean doNothingInOnDrawFrameDueToLoading = true;
	
	/**
	 * Adds a fixed step, 12 when Globals.useShadows is set and 24 otherwise, then copies the
	 * result into the float mirror so later fractional steps start from it; any fraction gathered
	 * before is dropped here.
	 */
	public static void increaseLoadingCounter() {
		if (Globals.useShadows) {
			loadingCounter += loadingCounterIncreaseDx_hiQuality;
		} else {
			loadingCounter += loadingCounterIncreaseDx_lowQuality;
		}
		loadingCounterFloatForShadow = loadingCounter;
	}
	
	public static void increaseLoadingCounterShadowAPercentageOfDx(float dx) {
		// Adds dx times the high-quality step to the float mirror and truncates into
		// loadingCounter, so small steps still add up: from 12 with dx 0.05 the float goes 12.6,
		// 13.2, 13.8 and the counter 12, 13, 13, whereas truncating each 0.6 step alone would
		// leave it at 12.
		loadingCounter = (int) (loadingCounterFloatForShadow += loadingCounterIncreaseDx_hiQuality*dx);
	}
	
	public static int loadingCounter = 0;
	public static float loadingCounterFloatForShadow = 0.0f;
	private static int loadingCounterIncreaseDx_hiQuality = 12;
	private static int loadingCounterIncreaseDx_lowQuality = 24;

	final static int colorSchemeID = 997;
	final static int perspectiveID = 998;
	final static int pauseID = 999;
	public static boolean roundsRefresh = false;
	public static int roundsActual = 0;
	public static int roundsMax = 3;

	/**
	 * Each setting group pairs its state constants with a current-value field set to one of them,
	 * e.g. MenuEventControl starts at STAT_CONTROL_GRAVITY_HI (3); these constants are public and
	 * not final.
	 */
	public static int STAT_LEVEL_QUALITY_HI = 1;
	public static int STAT_LEVEL_QUALITY_LO = 2;
	public static int MenuEventLevelQuality = STAT_LEVEL_QUALITY_HI;
	
	public static int STAT_CONTROL_SCREEN = 1;
	public static int STAT_CONTROL_GRAVITY_LO = 2;
	public static int STAT_CONTROL_GRAVITY_HI = 3;
	public static int MenuEventControl = STAT_CONTROL_GRAVITY_HI;
	
	public static int STAT_MUSIC_ON = 1;
	public static int STAT_MUSIC_OFF = 2;
	public static int MenuEventMusic = STAT_MUSIC_OFF;
	
	public static int STAT_BUTTONS_ON_SMALL = 1;
	public static int STAT_BUTTONS_OFF = 2;
	public static int STAT_BUTTONS_ON_MEDIUM = 3;
	public static int STAT_BUTTONS_ON_LARGE = 4;
	public static int MenuEventButtons = STAT_BUTTONS_ON_MEDIUM;
	
	public static int STAT_VIBRATION_ON = 1;
	public static int STAT_VIBRATION_OFF = 2;
	public static int MenuEventVibrationOnOff = STAT_VIBRATION_ON;
	
	public static int EVENT_MenuEventLevelLoad = 1;

	
	public static boolean MenuEventHappened = false;
	
	public static int MenuEvent = -1;
	public static int MenuEventLevelToLoadRawID = -1;
	
	public static int MenuEventAvatarToLoadRawID = -1;
	
	public static int MenuEventLevelColorToLoadRawID = -1;
	public static int MenuEventLevelColorToLoadRawID2 = -1;
	
	/**
	 * Also read by getActualLevelID and both personal-best getters, and through getActualLevelID
	 * by GlobalsLevels.getLevelOverviewPictureID.
	 */
	public static int MenuEventLevelToLoadNumber = 0;  

	public static int inGame_velocity = 0;
	public static boolean inGamePause = true;
	public static boolean inGameStartSequenceHenceNoIntegration = false;
	public static boolean levelEngineFlyThroughLevel = false;

	static int gameStartAnimationSleepTime = 1000;
	static int gameStartAnimationSleepTimeBeforeLights = 3500;

	/**
	 * All message ids in this class are distinct; a new one must avoid the used values 0, 1, 3 to
	 * 36 and 39 to 45.
	 */
	public static final int messageGameSpeedUp = 20;
	public static final int messageGameSpeedDown = 21;
	public static final int messageGameBeamed = 22;
	public static final int messageGameControlInverse = 23;
	public static final int messageGameControlNormal = 24;
	/**
	 * The ten texts follow the order of ids 15 to 24 (fog, four gravity messages, speed up, speed
	 * down, beamed, two control messages), so id 18 lines up with the fourth entry, "Hi Gravity".
	 */
	public static String [] stringMessageGameActionEvent = new String[] {
		"Poor Visibility...",
		"Reversed Gravity...",
		"Normal Gravity...",
		"Hi Gravity",
		"Low Gravity",
		"Speed Up...",
		"Speed Down...",
		"Beamed...",
		"Inverse Control...",
		"Normal Control..."};

	public static final int messageLevelLoaded = 8;
	public static final int messageGameCheckpointReached = 9;
	public static final int messageGameStartPosReached = 10;
	public static final int messageGameFinishReached = 11;
	public static final int messageGameDied = 12;

	public static final int messageShowMainMenu = 34;
	public static final int messageMenuBackgroundEngineReactOnKey = 7;
	public static final int messageSetLevelOrMenuEngine2DummyEngine = 6;
	public static final int messageShowMenuBackgroundEngine = 5;

	public static final int messageSwitchMusicOnOff = 13;

	public static final int messageShowMusicDialogue = 14;
	public static final int messageGameFogOn = 15;
	public static final int messageGameGravityInverse = 16;
	public static final int messageGameGravityNormal = 17;
	public static final int messageGameGravityHi = 18;
	public static final int messageGameGravityLow = 19;
	public static final int messageHideActionFeedbackInfo = 29;

	public static final int messageResetToStartPosition = 0;
	public static final int messageResetToLastCheckpoint = 1;
	public static final int messageLoadLevel = 3;
	public static final int messageShowLevelEngine = 4;
	public static final int messageLevelEngineFlyThroughLevelOn = 25;
	public static final int messageLevelEngineFlyThroughLevelOff = 26;

	public static final int messagePausePressed = 28;
	public static final int messageGameResume = 27;

	public static final int messageExitGame = 44;
	public static final int messageKontrollierterAbsturz = 30;
	
	public static final int messageStartSynchronize = 45;
	
	public static final int messagePlayRaceStartsSound = 39;
	public static final int messagePlayJumpSound = 35;
	public static final int messagePlayLandung = 36;
	public static final int messagePlayCollisionSound = 40;
	public static final int messagePlayAvatarOnFireSound = 41;
	
	public static final int messagePlayPopSound = 42;

	
	public static final int messagePlayPingSound1 = 31;
	public static final int messagePlayPingSound2 = 32;
	public static final int messagePerformanceTestFinished = 33;
	
	public static final int messageShowSetup = 43;
	
	
	
	static final String webadressWebpage = "http://developer.example/index.html";
	static final String webadressDocumentation = "http://developer.example/documentation_smooth.html";
	static final String webadressAndroidMarketFull = "market://details?id=com.bravalix.paperracehd";
	static final String webadressAndroidMarketFree = "market://details?id=com.bravalix.paperracehd";
	static final String webadressMusic = "http://creativecommons.org/licenses/by/3.0/";
	
	public static final String LinkMoreAppsByBravalix = "market://search?q=pub:ExampleStudio";
	
	public static int getTimePersonalBestInt() {
		return HighscoreHandle.getInstance().getPBofLevelNo(MenuEventLevelToLoadNumber);
	}
	
	public static String getTimePersonalBestString() {
		int playerLevelPB = HighscoreHandle.getInstance().getPBofLevelNo(MenuEventLevelToLoadNumber);
		// A stored best equal to HighscoreHandle.PBMaximum is shown as "--:--:--" rather than
		// formatted; any other value goes through timeInt2String.
		if (playerLevelPB == HighscoreHandle.PBMaximum) {
			return emptyTimeString;
		} else {
			return timeInt2String(playerLevelPB);
		}
	}
	
	public static String getTimeForMedal(int medal) {
		String timeString;
		// Any medal value other than bronze or silver returns the gold time.
		if (medal == GlobalsLevels.levelPlayForBronze) {
			timeString = timeInt2String(GlobalsLevels.timeNeededForBronze);
		} else if (medal == GlobalsLevels.levelPlayForSilver) {
			timeString = timeInt2String(GlobalsLevels.timeNeededForSilver);
		} else {
			timeString = timeInt2String(GlobalsLevels.timeNeededForGold);
		}
		return timeString;
	}
	
	public static int getActualLevelID() {
		return MenuEventLevelToLoadNumber;
	}
	static String secondsString = new String();
	static String hundredthsString = new String();
	static String emptyTimeString = new String("--:--:--");

	// Formats a frame count as minutes:seconds.hundredths
	public static String timeInt2String(int time) {
		// If FIXED_FRAMERATE were 50, time 3075 gives minutes 3075/3000 = 1 and seconds 75/50 = 1.
		// The leftover 25 frames are scaled by 100/50 to 50, so the result is "1:01.50"; the int
		// cast truncates hundredths.
		int minutes = (time)/(Globals.FIXED_FRAMERATE*60);
		int second = (time-minutes*Globals.FIXED_FRAMERATE*60)/(Globals.FIXED_FRAMERATE);
		int hundretstel = (int)(100f/Globals.FIXED_FRAMERATE*((time-minutes*Globals.FIXED_FRAMERATE*60-second*Globals.FIXED_FRAMERATE)%Globals.FIXED_FRAMERATE));
		// Seconds and hundredths are zero-padded to two digits but minutes are not, so a 65-second
		// time prints as "1:05.00"; both parts are written into static fields shared by every
		// call.
		if (second>=10) {secondsString = String.valueOf(second);} else {secondsString = "0" + String.valueOf(second);}
		if (hundretstel>=10) {hundredthsString = String.valueOf(hundretstel);} else {hundredthsString = "0" + String.valueOf(hundretstel);}
		return new String(new StringBuilder(String.valueOf(minutes)).append(":").append(secondsString).append(".").append(hundredthsString).toString());
	}
	
	public static String getTimeFrameCounter() {
		// Formats the current Globals.frameTimeCounter through the StringsIntTimeToString
		// singleton instead of timeInt2String.
		return StringsIntTimeToString.getInstance().getTimeToString(Globals.frameTimeCounter);
	}
	
}
