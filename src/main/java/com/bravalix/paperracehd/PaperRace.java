/*
 * Runs the game's single activity. It builds the menus and the OpenGL track view, turns touch and
 * accelerometer input into steering and braking values on the TrackRenderer, and reacts to game
 * events posted as messages to mainHandler. Level loading is split across threads:
 * loadLevelInTrackRendererThread only records raw resource IDs and flags in GlobalsMenu, and
 * TrackRenderer loads them. messageLevelLoaded then stores the finished engine either as the menu
 * background engine or as the current level engine. Finishing a race flows from
 * messageGameFinishReached into handleGameFinish, which derives medal times from the rival
 * checkpoint store and updates stars, unlocks, PB checkpoints, the highscore file and Scoreloop.
 * Much state is shared through static fields of GlobalsMenu, Globals, AllMenues and this class.
 */
package com.bravalix.paperracehd;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.bravalix.paperracehd.Scoreloop.HighscoreScoreloop;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.arch.MyLicensing;
import com.bravalix.paperracehd.arch.TrackRenderer;
import com.bravalix.paperracehd.control.ControlButtonsLeftRightBreaks;
import com.bravalix.paperracehd.engine.ActionElement;
import com.bravalix.paperracehd.engine.CheckpointTimeStore;
import com.bravalix.paperracehd.engine.EnemyPositionStore;
import com.bravalix.paperracehd.engine.Engine;
import com.bravalix.paperracehd.menu.AllMenues;
import com.bravalix.paperracehd.menu.GlobalsAnimation;
import com.bravalix.paperracehd.menu.GlobalsLevels;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.HighscoreHandle;
import com.bravalix.paperracehd.menu.InGameStatusfield;
import com.bravalix.paperracehd.menu.MessageStrings;
import com.bravalix.paperracehd.menu.MyAlertBox;
import com.bravalix.paperracehd.menu.MyToast;
import com.bravalix.paperracehd.menu.MyToastMessages;
import com.bravalix.paperracehd.menu.SoundEffectManager;
import com.bravalix.paperracehd.menu.SoundManager;
import com.bravalix.paperracehd.menu.myAlertBox.TypefaceHandler;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaperRace extends Activity implements SensorEventListener {

	/**
	 * Engine built from the menu background level. It is kept so messageShowMenuBackgroundEngine
	 * can switch the renderer back to it, and so other code can tell the menu scene from a race by
	 * comparing the renderer's engine against it.
	 */
	public static Engine menuTitleEngine;
	/**
	 * Engine of the most recently loaded race level. It is set in messageLevelLoaded for every
	 * load other than the menu background, and messageShowLevelEngine puts it back on the
	 * renderer.
	 */
	static Engine actualLevelEngine;
	/**
	 * Both managers are created together when the music setting is on, in onResume or
	 * messageSwitchMusicOnOff. The handler plays sound effects only while MenuEventMusic is
	 * STAT_MUSIC_ON.
	 */
	public static SoundManager musicManager;
	public static SoundEffectManager soundEffectManager;

	/**
	 * Padding put in front of each time in the checkpoint feedback strings built by
	 * buildCheckpointString.
	 */
	static String stringEmptyBeforeTimes = "     ";
	final boolean titleUseShadows;

	Context context;
	/**
	 * messageLevelLoaded compares the loaded raw ID against this value to decide whether the
	 * result is the menu title engine or a level engine.
	 */
	static int levelMenuBackgroundID = R.raw.level_menu_background;
	/**
	 * onCreate passes this one resource as both the color and the bright color of the menu
	 * background.
	 */
	private static int levelColorMenuBackgroundID = R.raw.level_menu_background_color_bright;
	
	private MyToastMessages myToastMessages;
	MyToast myToast;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	AllMenues allMenues;
	TrackRenderer mRenderer;
	ControlButtonsLeftRightBreaks controlButtonsLeftRight;

	/**
	 * Display rotation captured at each restart. onSensorChanged picks the accelerometer axis and
	 * sign from it, and it stays 0 until the first restart.
	 */
	int calibrationRotationIndex;
	/**
	 * True only between onCreate and the end of the first load, so the main menu appears once,
	 * after the background level is ready.
	 */
	boolean showMainMenueAfterLoading;
	MyLicensing myLicensing;
	
	/**
	 * Creates the touch button controller, so the touch listener and messageResetToStartPosition
	 * can use it once onCreate runs. onCreate later sets showMainMenueAfterLoading to true for the
	 * initial background load.
	 */
	public PaperRace() {
		controlButtonsLeftRight = new ControlButtonsLeftRightBreaks();
		titleUseShadows = false;

		// showing menue after loading Level
		showMainMenueAfterLoading = false;
	}

	// detect finish of level and show in Alert Box
	void handleGameFinish() {
		// locals
		int levelNo = GlobalsMenu.MenuEventLevelToLoadNumber;

		// get Times
		int timeGold = (int) (mRenderer
				.getEngine().checkpointTimeStoreToWin.getFinalTime() * GlobalsLevels
				.getRivalTimeScaleFactorGold(levelNo));
		// Each medal time is the rival's final time multiplied by a level-specific factor and
		// truncated to int. For example, a rival final time of 1000 with a factor of 1.15 gives
		// 1150.
		int timeSilver = (int) (mRenderer
				.getEngine().checkpointTimeStoreToWin.getFinalTime() * GlobalsLevels
				.getRivalTimeScaleFactorSilver(levelNo));
		int timeBronze = (int) (mRenderer
				.getEngine().checkpointTimeStoreToWin.getFinalTime() * GlobalsLevels
				.getRivalTimeScaleFactorBronze(levelNo));

		// pb & actual time
		int timePBBefore = HighscoreHandle.getInstance().getPBofLevelNo(
				GlobalsMenu.MenuEventLevelToLoadNumber);
		// The comparisons below are strict. A time equal to the old PB or to a medal time earns
		// neither the PB nor that medal.
		int actualTime = mRenderer
				.getEngine().checkpointTimeStoreActual.getFinalTime();
		boolean personalBest = false;
		if (actualTime < timePBBefore)
			personalBest = true;

		// levels unlocking
		if (checkIfNewLevelsAreUnlockedAndCorrectStarsIfNeccessary(levelNo,
				actualTime, timeGold, timeSilver, timeBronze))
			MyAlertBox
					.show(PaperRace.this,
							MessageStrings.messageString_newLevelsUnlocked);

		// show alert dialogue with info
		boolean wonGold = false;
		// A faster time passes every slower tier too, so winning gold also sets wonSilver and
		// wonBronze. showGameStatistics checks gold first and describes only the best tier.
		if (actualTime < timeGold)
			wonGold = true;
		boolean wonSilver = false;
		if (actualTime < timeSilver)
			wonSilver = true;
		boolean wonBronze = false;
		if (actualTime < timeBronze)
			wonBronze = true;
		// Called before the new PB checkpoints are stored below, so the statistics still read the
		// previous PB of this level.
		showGameStatistics(actualTime, wonBronze, wonSilver, wonGold,
				personalBest);

		// if new pb, write new pb checkpoints
		if (personalBest)
			HighscoreHandle.getInstance()
					.fillPBCheckpointsOfLevelNoWithCheckpoint(
							levelNo,
							mRenderer.getEngine().checkpointTimeStoreActual);

		// write highscore file only if a medal was won or a new pb was set
		if (wonGold || wonBronze || wonSilver || personalBest) {
			// The file is written first, then the Scoreloop scores are derived and the local PB
			// store is refreshed. The level is submitted as levelNo+1-levelsEasyStart, so the
			// first easy level is slot 1, matching startSynchronize, where slot 0 holds the
			// combined score. With no medal and no PB, nothing here runs.
			HighscoreHandle.getInstance().writeHighscoreFile(PaperRace.this);
			// score of this level for scoreloop
			double personalBestScoreloopDouble = HighscoreScoreloop.get()
					.timeInt2DoubleCodedForScoreloop(actualTime);

			// combined score of all levels for scoreloop
			double scoreFrameCounterForAllLevels = allMenues
					.determineScoreOfAllLevelsTogetherForScoreloopAsScoreloopDouble();

			// submit to scoreloop
			if (HighscoreScoreloop.get().getIsScoreloopActive())
				HighscoreScoreloop.get().submitHighscore(levelNo+1-Globals.levelsEasyStart,
						personalBestScoreloopDouble,
						scoreFrameCounterForAllLevels);

			// ... and also to local PB for correct visualisation in levelList
			// and in game
			HighscoreHandle.getInstance()
					.fillCheckpointsWithPBCheckpointsOfLevelNo(
							mRenderer.getEngine().checkpointTimeStorePB, GlobalsMenu.MenuEventLevelToLoadNumber);

			// refresh local highscore on level list...
			allMenues.createLevelSelection();
			// The level list, status field and level info are rebuilt so they show the new stars
			// and PB.
			allMenues.refreshInGameStatusField();
			allMenues.createLevelInfo();
		}
	}

	/**
	 * Stores only the best medal tier reached, checking gold, then silver, then bronze, and
	 * returns whatever setLevelTypeOfLevelNo reports. With no medal, nothing is stored and false
	 * is returned. Both handleGameFinish and the Scoreloop takeover call it, each passing its own
	 * times.
	 */
	private boolean checkIfNewLevelsAreUnlockedAndCorrectStarsIfNeccessary(
			int levelNo, int actualTime, int timeGold, int timeSilver,
			int timeBronze) {
		boolean levelsUnlocked = false;
		boolean won = false;
		boolean wonSilver = false;
		boolean wonBronze = false;

		if (actualTime < timeGold)
			won = true;
		if (actualTime < timeSilver)
			wonSilver = true;
		if (actualTime < timeBronze)
			wonBronze = true;

		// set the best reached level type; returns whether new levels got unlocked
		if (won) {
			levelsUnlocked = HighscoreHandle.getInstance()
					.setLevelTypeOfLevelNo(levelNo, GlobalsLevels.levelTypePlayWonBronzeSilverGold);
		}
		else {
			if (wonSilver) {
				levelsUnlocked = HighscoreHandle.getInstance()
						.setLevelTypeOfLevelNo(levelNo, GlobalsLevels.levelTypePlayWonBronzeSilver);
			} else {
				if (wonBronze) {
					levelsUnlocked = HighscoreHandle.getInstance()
							.setLevelTypeOfLevelNo(levelNo, GlobalsLevels.levelTypePlayWonBronze);
				}
			}
		}

		return levelsUnlocked;
	}

	/**
	 * Opens the main menu through the hidden button kept in AllMenues, first recording it as
	 * localInvisibleButtonThreadButton. When reached through mainHandler, the half-second sleep
	 * between hiding and showing all menus runs on the main looper thread.
	 */
	final void showMainMenue() {
		// pause while the menu is shown
		GlobalsMenu.inGamePause = true;

		// clear link to levelInfo
		allMenues.hideLevelInfo();
		allMenues.hideLevelSelection();

		// show main menu
		AllMenues.localInvisibleButtonThreadButton = AllMenues.localInvisibleButtonShowMainMenu;
		AllMenues.localInvisibleButtonShowMainMenu.performClick();
		allMenues.allMenuesInvisible();

		// wait for half a second
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// visible again
		allMenues.allMenuesVisible();
	}

	/**
	 * Uses the same hidden-button route as showMainMenue. It runs after the performance test
	 * results and on messageShowSetup.
	 */
	final void showSetup() {
		// show setup view
		AllMenues.localInvisibleButtonThreadButton = AllMenues.localInvisibleButtonShowSetup;
		AllMenues.localInvisibleButtonShowSetup.performClick();
	}

	/**
	 * Fills Scoreloop's score container before calling synch. Slot 0 holds the combined score and
	 * slot i+1 holds level levelsEasyStart+i, so with 10 levels the array has 11 entries, the same
	 * count passed to HighscoreScoreloop.init in onCreate.
	 */
	final void startSynchronize() {
		// combine score and set Container Scores for synchronize
		double[] scores = new double[Globals.paperRaceNoOfLevels + 1];
		for (int i = 0; i < Globals.paperRaceNoOfLevels; i++) {
			int pb = HighscoreHandle.getInstance().getPBofLevelNo(
					Globals.levelsEasyStart + i);
			if (Globals.debugScoreloop)
				Log.d("refresh", "level : " + i + "pb:" + pb);
			// Each local PB is converted to the double coding Scoreloop uses. The debug logs below
			// convert it back and forth to show whether the round trip gives the same value.
			scores[i + 1] = HighscoreScoreloop.get()
					.timeInt2DoubleCodedForScoreloop(pb);
			if (Globals.debugScoreloop) {
				Log.d("score", "scoreIntFramecounter" + pb);
				Log.d("score", "score" + (i) + ":" + (scores[i + 1]));
				Log.d("score", "score" + (i) + " as int:"
						+ HighscoreScoreloop.get()
								.timeDouble2IntFrametimeCodedFromScoreloop(scores[i + 1]));
				Log.d(
						"score",
						"score"
								+ (i)
								+ " as int to double :"
								+ HighscoreScoreloop.get()
										.timeInt2DoubleCodedForScoreloop(
												HighscoreScoreloop
														.get()
														.timeDouble2IntFrametimeCodedFromScoreloop(scores[i + 1])));
			}
		}

		// index 0 holds the combined score of all levels
		scores[0] = allMenues
				.determineScoreOfAllLevelsTogetherForScoreloopAsScoreloopDouble();

		// refresh scores
		for (int i = 0; i < Globals.paperRaceNoOfLevels + 1; i++) {
			// Every slot, including the combined score at index 0, is written before synch is
			// called.
			HighscoreScoreloop.get().getContainerAllScores()
					.setScoreAsDouble(i, scores[i]);
		}

		// synchronize and show toast
		HighscoreScoreloop.get().synch();
		// This toast only announces the start. The handler cases for the synchronization toasts
		// show the later outcome.
		myToast.makeLongToast("Synchronize Scores... ");

	}

	// builds the strings shown at a checkpoint
	void buildCheckpointString() {
		// won and pb become true when the player is at or ahead of the compared reference at this
		// checkpoint. showPB stays false while the level has no stored PB.
		boolean won = false;
		boolean pb = false;
		boolean showPB = false;

		Engine e = mRenderer.getEngine();
		int thisLevel = GlobalsMenu.getActualLevelID();
		// Index of the latest recorded checkpoint, used to read the matching reference times from
		// the rival and PB stores.
		int checkpoint = e.checkpointTimeStoreActual.getNoOfCheckpoints() - 1;
		// The current race time is read as the final time of checkpointTimeStoreActual.
		int time = e.checkpointTimeStoreActual.getFinalTime();
		String timeStr = new String("Time\n" + stringEmptyBeforeTimes
				+ GlobalsMenu.timeInt2String(time));

		// to win time
		String timeToWinStr = new String(stringEmptyBeforeTimes);
		String timePBStr = new String(stringEmptyBeforeTimes);
		String timeToWinStrBRIEF = new String(MessageStrings.starsBronzeWithoutColor);
		// Without a rival store, the to-win string stays padding only, the brief label stays
		// bronze and won stays false.
		if (e.checkpointTimeStoreToWin != null) {
			// Starts from the bronze target. A positive value means the player is that far ahead
			// of it, and only then is the next better medal checked.
			int timeToWin = (int) (e.checkpointTimeStoreToWin
					.getCheckpointTime(checkpoint) * GlobalsLevels
					.getRivalTimeScaleFactorBronze(thisLevel) - time);

			// ahead of bronze: compare with the next better medal
			if (timeToWin > 0) {
				// Worked trace with rival checkpoint 500, factors bronze 1.3, silver 1.2, gold 1.1
				// and time 580: the differences are 650-580=70, then 600-580=20, then 550-580=-30.
				// The brief label is therefore gold and the string shows + with 30, with won
				// false. The label always names the tier of the last difference computed.
				timeToWin = (int) (e.checkpointTimeStoreToWin
						.getCheckpointTime(checkpoint) * GlobalsLevels
						.getRivalTimeScaleFactorSilver(thisLevel) - time);
				timeToWinStrBRIEF = new String(MessageStrings.starsSilverWithoutColor);
				if (timeToWin > 0) {
					timeToWin = (int) (e.checkpointTimeStoreToWin
							.getCheckpointTime(checkpoint) * GlobalsLevels
							.getRivalTimeScaleFactorGold(thisLevel) - time);
					timeToWinStrBRIEF = new String(MessageStrings.starsGoldWithoutColor);
				}
			}

			// if negative time
			if (timeToWin >= 0) {
				// An exact tie counts as ahead and is shown with a minus sign.
				timeToWinStr += "-" + GlobalsMenu.timeInt2String(timeToWin);
				won = true;
			} else {
				timeToWinStr += "+" + GlobalsMenu.timeInt2String(-timeToWin);
			}
		}

		// pb time
		if (e.checkpointTimeStorePB != null) {
			// A PB equal to PBMaximum is treated here as no PB, so no PB comparison is shown.
			if (HighscoreHandle.getInstance().getPBofLevelNo(GlobalsMenu.MenuEventLevelToLoadNumber) != HighscoreHandle.PBMaximum) {
				showPB = true;
				// Positive means the PB run reached this checkpoint later than the player, so the
				// player is ahead and the minus form is used.
				int timePB = e.checkpointTimeStorePB
						.getCheckpointTime(checkpoint) - time;

				// if positive time
				if (timePB >= 0) {
					timePBStr += "-" + GlobalsMenu.timeInt2String(timePB);
					pb = true;
				} else
					timePBStr += "+" + GlobalsMenu.timeInt2String(-timePB);
			}
		}

		// String buildString
		AllMenues.layoutInGameStatusfieldComplete.showCheckpointActionFeedback(
				won, pb, timeStr, timeToWinStr, timePBStr,
				showPB, timeToWinStrBRIEF);
	}

	
	//****************************************************************************************
	//      Show Statistics after game finished
	//****************************************************************************************
	void showGameStatistics(int finalTime, boolean bronze, boolean silver,
			boolean gold, boolean newPB) {
		// info string for alert box
		Spanned infoText;

		// Builds an HTML string with the result, the medal gaps and the PB comparison, then shows
		// it through Html.fromHtml in an alert box. Only the highest medal won is described, with
		// the gap to the next better medal in red and the gap to the medal earned in green.
		int levelNo = GlobalsMenu.MenuEventLevelToLoadNumber;

		// levelinfo -> statistics
		String levelInfo = new String("Result-");

		// pb
		int lastBestTime = HighscoreHandle.getInstance().getPBofLevelNo(GlobalsMenu.MenuEventLevelToLoadNumber);

		// related times to win
		int times[] = new int[3];
		// times holds the bronze, silver and gold targets at indices 0, 1 and 2, computed the same
		// way as in handleGameFinish.
		times[2] = (int) (mRenderer.getEngine().checkpointTimeStoreToWin.getFinalTime() * GlobalsLevels
				.getRivalTimeScaleFactorGold(levelNo));
		times[1] = (int) (mRenderer.getEngine().checkpointTimeStoreToWin.getFinalTime() * GlobalsLevels
				.getRivalTimeScaleFactorSilver(levelNo));
		times[0] = (int) (mRenderer.getEngine().checkpointTimeStoreToWin.getFinalTime() * GlobalsLevels
				.getRivalTimeScaleFactorBronze(levelNo));

		//
		// Actual Time
		//
		levelInfo = levelInfo
				+ "Time: "
				+ GlobalsMenu.timeInt2String(finalTime);

		// GOLD
		if (gold) {
			levelInfo = levelInfo
					+ "<br><br>Race Won! (" + MessageStrings.starsGold + ")<br><br>";
			levelInfo = levelInfo
					+ "Time needed for (" + MessageStrings.starsGold + "): <br>"
					+ GlobalsMenu.timeInt2String(times[2]);
			// Green gap: with a gold target of 1100 and a final time of 1050, the box shows (-50)
			// as formatted by timeInt2String.
			levelInfo = levelInfo + "<font color=\"green\"> (-"
					+ GlobalsMenu.timeInt2String(times[2] - finalTime)
					+ ")</font>";
		} else {

			// SILVER
			if (silver) {
				levelInfo = levelInfo
						+ "<br><br>2nd Place! (" + MessageStrings.starsSilver + ")<br><br>";
				levelInfo = levelInfo
						+ "Time needed for (" + MessageStrings.starsGold + "): <br>"
						+ GlobalsMenu.timeInt2String(times[2]);
				levelInfo = levelInfo + " <font color=\"red\"> (+"
						+ GlobalsMenu.timeInt2String(finalTime - times[2])
						+ ")</font>";
				levelInfo = levelInfo
						+ "<br>Time needed for (" + MessageStrings.starsSilver + "): <br>"
						+ GlobalsMenu.timeInt2String(times[1]);
				levelInfo = levelInfo + " <font color=\"green\"> (-"
						+ GlobalsMenu.timeInt2String(times[1] - finalTime)
						+ ")</font>";
			} else {
				if (bronze) {
					levelInfo = levelInfo
							+ "<br><br>3rd Place! (" + MessageStrings.starsBronze + ")<br><br>";
					levelInfo = levelInfo
							+ "Time needed for (" + MessageStrings.starsSilver + "): <br>"
							+ GlobalsMenu.timeInt2String(times[1]);
					levelInfo = levelInfo + " <font color=\"red\"> (+"
							+ GlobalsMenu.timeInt2String(finalTime - times[1])
							+ ")</font>";
					levelInfo = levelInfo
							+ "<br>Time needed for (" + MessageStrings.starsBronze + "): <br>"
							+ GlobalsMenu.timeInt2String(times[0]);
					levelInfo = levelInfo + " <font color=\"green\"> (-"
							+ GlobalsMenu.timeInt2String(times[0] - finalTime)
							+ ")</font>";
				} else {
					// Lost means finalTime is not below times[0], so the bronze gap shown in red
					// is zero or more.
					levelInfo = levelInfo + "<br><br>Race lost!<br><br>";
					levelInfo = levelInfo
							+ "Time needed for (" + MessageStrings.starsBronze + "): <br>"
							+ GlobalsMenu.timeInt2String(times[0]);
					levelInfo = levelInfo + " <font color=\"red\">(+"
							+ GlobalsMenu.timeInt2String((finalTime - times[0]))
							+ ")</font>";
				}
			}
		}

		// pb
		if (newPB) {
			levelInfo = levelInfo
					+ "<br><br>New Personal Best!";
			// When the stored PB is PBMaximum there is no old time to compare, so the hint about
			// the green avatar is shown instead.
			if (lastBestTime != HighscoreHandle.PBMaximum) {
				levelInfo = levelInfo
						+ "<br>Old PB: "
						+ GlobalsMenu.timeInt2String(lastBestTime);
				levelInfo = levelInfo
						+ " <font color=\"green\">(-"
						+ GlobalsMenu.timeInt2String(lastBestTime - finalTime)
						+ ")</font>";
			} else
				levelInfo = levelInfo
						+ "<br>Your PB is visualized by the <font color=\"green\">green avatar</font>.";
		} else {
			// For a missed PB, the red gap is finalTime minus the old PB. When reached from
			// handleGameFinish this is zero or more, because newPB was false.
			levelInfo = levelInfo
					+ "<br><br> Missed your Personal Best!";
			levelInfo = levelInfo
					+ "<br>Old PB: "
					+ GlobalsMenu.timeInt2String(lastBestTime);
			levelInfo = levelInfo
					+ " <font color=\"red\">(+"
					+ GlobalsMenu.timeInt2String(- lastBestTime + finalTime)
					+ ")</font>";
		}

		infoText = Html.fromHtml(levelInfo);
		MyAlertBox.show(PaperRace.this, infoText, false);
	}

	// ****************************************************************************
	// ** Load Level ****
	// ****************************************************************************
	public void loadLevelInTrackRendererThread(int fileraw_id_level,
			int fileraw_id_enemies, int fileraw_id_level_color,
			int fileraw_id_level_color_bright) {
		// pause Drawing
		GlobalsMenu.inGamePause = true;

		// stop drawing frames while loading
		GlobalsMenu.doNothingInOnDrawFrameDueToLoading = true;

		// the level is loaded later in the OpenGL thread
		GlobalsMenu.loadingCounter = 0;

		// IDs
		GlobalsMenu.MenuEventLevelToLoadRawID = fileraw_id_level;
		// Nothing is loaded here. The raw IDs are stored for TrackRenderer, which loads on the
		// OpenGL thread. MenuEventHappened is set last so the IDs and event type are in place
		// before the flag is seen. messageLevelLoaded in mainHandler reports completion.
		GlobalsMenu.MenuEventAvatarToLoadRawID = fileraw_id_enemies;

		// set color id
		GlobalsMenu.MenuEventLevelColorToLoadRawID = fileraw_id_level_color;
		// The bright color ID is stored separately from the normal one. onCreate passes the same
		// resource for both.
		GlobalsMenu.MenuEventLevelColorToLoadRawID2 = fileraw_id_level_color_bright;

		// prepare TRACKRENDERER to load Level
		GlobalsMenu.MenuEvent = GlobalsMenu.EVENT_MenuEventLevelLoad;
		GlobalsMenu.MenuEventHappened = true;
	}

	// **************************************************************************
	// ===> OnCreate <====
	// **************************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SCREEN PIXEL DENSITY
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The density is stored globally so other code can convert dp sizes to pixels.
		Globals.scaleFactorToConvertDPtoPixel = metrics.density;

		// Scoreloop gets levels+1 score slots, matching the combined-plus-per-level layout used in
		// startSynchronize and refreshLocalHighscoresAccordingToScoreloopListAndSave.
		HighscoreScoreloop.get().init(this, mainHandler,
				Globals.paperRaceNoOfLevels + 1);
		TypefaceHandler.get().init(this);

		context = this;
		showMainMenueAfterLoading = true;

		// The handler is handed over so KontrollierterAbsturz can post to it. The
		// messageKontrollierterAbsturz case calls KontrollierterAbsturz.exit.
		KontrollierterAbsturz.globalHandler = mainHandler;

		// get canvas size
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// The full display size is passed to AllMenues for its layout.
		int canvasWidth = display.getWidth();
		int canvasHeight = display.getHeight();

		// Highscores are read before AllMenues and the level list are built.
		HighscoreHandle.getInstance().tryToReadHighscoreFile(context);
		allMenues = new AllMenues(this, mainHandler, canvasWidth, canvasHeight);

		// create level list
		allMenues.createLevelSelection();

		myToastMessages = new MyToastMessages(mainHandler);

		myToast = new MyToast(this);

		// The content view must be set before findViewById can find the GL surface inside it.
		setContentView(AllMenues.layoutSurfaceViewOverlay);

		GLSurfaceView view;
		view = (GLSurfaceView) findViewById(R.id.surfaceviewid);

		mRenderer = new TrackRenderer(this, mainHandler);
		// Setting the renderer starts the GLSurfaceView render thread. TrackRenderer also receives
		// mainHandler, so it can post to this handler.
		view.setRenderer(mRenderer);

		// EVENTLISTENERS

		// acceleration
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The sensor is only looked up here. The listener is registered in onResume, which follows
		// onCreate, and unregistered in onPause.
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Touch
		view.setOnTouchListener(new View.OnTouchListener() {
			// Returning true consumes every event. This keeps ACTION_UP and the later events of a
			// gesture coming to this listener after ACTION_DOWN.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pause: touching shows the level preview
				if (GlobalsMenu.inGamePause) {
					// While paused, holding a finger on the view flies through the level preview
					// and releasing it stops the preview.
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						mainHandler.sendEmptyMessage(GlobalsMenu.messageLevelEngineFlyThroughLevelOn);
					if (event.getAction() == MotionEvent.ACTION_UP)
						mainHandler.sendEmptyMessage(GlobalsMenu.messageLevelEngineFlyThroughLevelOff);
				} else {
					// gravity control: touching slows down
					if (Globals.stat_control != GlobalsMenu.STAT_CONTROL_SCREEN) {
						if (event.getAction() == MotionEvent.ACTION_DOWN)
							mRenderer.slowDown = true;
						if (event.getAction() == MotionEvent.ACTION_UP)
							mRenderer.slowDown = false;
					}
					// here screen as control
					else {
						// moves are ignored
						if (event.getAction() != MotionEvent.ACTION_MOVE) {
							// Only the pointer at the action index is evaluated, together with its
							// ID, so the button controller can match that pointer's later release.
							int pointerIndex = event.getActionIndex();
							int pointerID = event.getPointerId(pointerIndex);
							float posX = event.getX(pointerIndex);
							float posY = event.getY(pointerIndex);
							int actionKey = event.getAction();

							// handle breaks AND add new pointer iff down
							int actionPerformedOnButton = controlButtonsLeftRight
									.handleActionAtPos(actionKey, posX, posY,
											pointerID);

							// direction is inverted for a reversed scene
							float direction = 1.0f;
							if (Globals.statReverseScene)
								direction = -1.0f;

							// Switch if action performed
							if (actionPerformedOnButton > 0) {
								// Left and right steer with ±1.1, with the sign flipped for a reversed
								// scene. None releases steering; the slow-down codes press and release the brake.
								// Other codes are ignored.
								switch (actionPerformedOnButton) {
								// Worked values: in a normal scene LEFT gives 1.1 and RIGHT gives
								// -1.1, while a reversed scene gives -1.1 and 1.1.
								case ControlButtonsLeftRightBreaks.CONTROL_LEFT:
									mRenderer.moveLeftRight = direction * 1.1f;
									break;
								case ControlButtonsLeftRightBreaks.CONTROL_RIGHT:
									mRenderer.moveLeftRight = direction * -1.1f;
									break;
								case ControlButtonsLeftRightBreaks.CONTROL_NONE:
									mRenderer.moveLeftRight = 0.0f;
									break;
								case ControlButtonsLeftRightBreaks.CONTROL_SLOW_DOWN_PRESSED:
									mRenderer.slowDown = true;
									break;
								case ControlButtonsLeftRightBreaks.CONTROL_SLOW_DOWN_RELEASED:
									mRenderer.slowDown = false;
									break;
								}
							}
						}
					}
				}
				return true;
			}
		});

		// load background level, main menu is shown after loading
		GlobalsMenu.loadingCounter = 0;
		// The loading screen is shown before the load is requested, with loadingCounter already
		// reset to 0.
		allMenues.showLoadingScreen();
		// The menu background always loads without shadows or smooth colors. messageLoadLevel sets them from
		// the chosen quality for real levels.
		Globals.useShadows = false;
		Globals.smoothColors = false;
		// Because showMainMenueAfterLoading is true, the main menu appears when messageLevelLoaded reports
		// this load finished.
		loadLevelInTrackRendererThread(levelMenuBackgroundID, R.raw.enemies2,
				levelColorMenuBackgroundID, levelColorMenuBackgroundID);
	}

	@Override
	public void onDestroy() {
		// Scoreloop is shut down before the activity's own teardown.
		HighscoreScoreloop.get().destroy();
		super.onDestroy();
	}

	// handler for incoming messages
	Handler mainHandler = new Handler() {
		// The no-argument Handler binds to the looper of the thread creating the activity, the
		// main thread, so every case below runs there and may touch views directly.
		@Override
		public void handleMessage(Message msg) {
			// Evaluated per message. soundEffectManager exists only after music was switched on in
			// messageSwitchMusicOnOff or onResume.
			boolean soundsOn = GlobalsMenu.MenuEventMusic == GlobalsMenu.STAT_MUSIC_ON;
			
			switch (msg.what) {

			// restart race
			case GlobalsMenu.messageResetToStartPosition:
				WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				// The current rotation becomes the accelerometer calibration for the next race.
				calibrationRotationIndex = windowManager.getDefaultDisplay().getRotation();
				mRenderer.slowDown = false;
				mRenderer.moveLeftRight = 0;
				// Steering, brake and touch buttons are cleared so no input from the previous run
				// carries over into the restart.
				controlButtonsLeftRight.resetToNoButtonPressed();
				allMenues.refreshInGameStatusField();
				// originalPositions (e.g. from collision)
				mRenderer.getEngine().avatar.resetStartPosition();
				// The avatar and the engine are reset, then the action element's original
				// parameters are restored.
				mRenderer.getEngine().resetStart();
				mRenderer.getEngine().avatar.actionElement.restoreOriginalParameters();
				// While this flag is set, onBackPressed does not press the pause button, even
				// though the game is unpaused here.
				GlobalsMenu.inGameStartSequenceHenceNoIntegration = true;
				// Pause
				GlobalsMenu.inGamePause = false;
				// The frame time counter restarts from zero for the new run.
				Globals.frameTimeCounter = 0;
				break;

			// continue race from last checkpoint
			case GlobalsMenu.messageResetToLastCheckpoint:
				// Unlike a restart, this keeps the rotation calibration, steering state and start
				// sequence flag, and it shows the status field again.
				mRenderer.getEngine().avatar.resetLastCheckpointPosition();
				mRenderer.getEngine().avatar.actionElement.restoreOriginalParameters();
				GlobalsMenu.inGamePause = false;
				allMenues.showInGameStatusfield();
				break;

			// levels and avatars were selected and will be loaded...
			// parameters are saved in GlobalsMenu
			case GlobalsMenu.messageLoadLevel:
				// The quality setting is applied here, because the menu background was loaded with
				// both options off in onCreate.
				if (GlobalsMenu.MenuEventLevelQuality == GlobalsMenu.STAT_LEVEL_QUALITY_HI) {
					Globals.useShadows = true;
					Globals.smoothColors = true;
				} else {
					Globals.useShadows = false;
					Globals.smoothColors = false;
				}
				GlobalsMenu.doNothingInOnDrawFrameDueToLoading = true;

				// load level after launch 'trackRenderer' from openGl-context
				int fileraw_id_level = GlobalsLevels.filenamesLevel[GlobalsMenu.MenuEventLevelToLoadNumber];
				// All four resource IDs come from parallel arrays indexed by the chosen level
				// number.
				int fileraw_id_enemies = GlobalsLevels.filenamesAvatar[GlobalsMenu.MenuEventLevelToLoadNumber];

				// set color id
				int fileraw_id_level_color = GlobalsLevels.filenamesLevelColor[GlobalsMenu.MenuEventLevelToLoadNumber];
				int fileraw_id_level_color_bright = GlobalsLevels.filenamesLevelColorBright[GlobalsMenu.MenuEventLevelToLoadNumber];

				// pause is set in this method...
				loadLevelInTrackRendererThread(fileraw_id_level,
						fileraw_id_enemies, fileraw_id_level_color,
						fileraw_id_level_color_bright);

				break;

			// switch to the actual level engine
			case GlobalsMenu.messageShowLevelEngine:
				// The null checks keep the current engine when the requested one has not been
				// loaded yet.
				if (actualLevelEngine != null)
					mRenderer.setEngine(actualLevelEngine);
				GlobalsMenu.levelEngineFlyThroughLevel = false;
				break;

			// switch to the menu title engine
			case GlobalsMenu.messageShowMenuBackgroundEngine:
				if (menuTitleEngine != null)
					mRenderer.setEngine(menuTitleEngine);
				break;

			// react on button pressed in pause animation
			case GlobalsMenu.messageMenuBackgroundEngineReactOnKey:
				TrackRenderer.pauseAnimationCounter += GlobalsAnimation.animationReactOnButtonPressedAdditionToRotation;
				break;

			// level loaded
			case GlobalsMenu.messageLevelLoaded:
				// The loads are told apart by raw ID. The menu background load fills
				// menuTitleEngine, and every other load fills actualLevelEngine and refreshes that
				// level's status field and info.
				if (GlobalsMenu.MenuEventLevelToLoadRawID == levelMenuBackgroundID)
					menuTitleEngine = mRenderer.getEngine();
				else {
					actualLevelEngine = mRenderer.getEngine();
					allMenues.refreshInGameStatusField();
					allMenues.createLevelInfo();
				}
				// Drawing is switched back on before the main menu is shown and before the
				// one-second sleep.
				GlobalsMenu.doNothingInOnDrawFrameDueToLoading = false;
				// if load is finished
				if (showMainMenueAfterLoading) {
					// The flag is cleared first, so the main menu opens only after the initial
					// background load.
					showMainMenueAfterLoading = false;
					showMainMenue();
				}
				GlobalsMenu.levelEngineFlyThroughLevel = false;

				// wait a second after loading
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}

				GlobalsMenu.loadingCounter = 100;
				// show tutorial info for tutorial levels
				if (GlobalsMenu.getActualLevelID() < Globals.levelsTutorial)
					if (mRenderer.getEngine() != PaperRace.menuTitleEngine)
						MyAlertBox.showTutorialOfActualLevel(context);

				break;

			// new checkpoint reached
			case GlobalsMenu.messageGameCheckpointReached:
				// Sound effects play only when the music setting is on, the same setting under
				// which soundEffectManager is created.
				if (soundsOn)
					soundEffectManager.playPing2();
				// The feedback is built and shown first, then the renderer starts the counter that
				// hides it.
				buildCheckpointString();
				// hide after a short time...
				mRenderer.startActionFeedbackCheckpointCounterForHiding();
				break;

			// round reached
			case GlobalsMenu.messageGameStartPosReached:
				if (soundsOn)
					soundEffectManager.playPing2();

				// refresh round number from engine...
				AllMenues.layoutInGameStatusfieldComplete.refreshRoundsInStatusbar();

				String actionFeedback;
				// Worked example: with noOfRounds 3 and gameRoundsToGo 2, the text reads Round 2
				// of 3.
				actionFeedback = "Round "
						+ (ActionElement.noOfRounds
								+ 1 - ActionElement.gameRoundsToGo) + " of "
						+ ActionElement.noOfRounds;

				if (soundsOn) {
					// Only the last two rounds get a spoken announcement.
					if (ActionElement.gameRoundsToGo == 1)
						PaperRace.soundEffectManager.play1RoundsToGo();
					if (ActionElement.gameRoundsToGo == 2)
						PaperRace.soundEffectManager.play2RoundsToGo();
				}

				// show feedback
				AllMenues.layoutInGameStatusfieldComplete
						.refreshActionFeedbackWithNewText(actionFeedback);
				mRenderer.startActionFeedbackCounterForHiding();
				break;

			// finished
			case GlobalsMenu.messageGameFinishReached:
				if (soundsOn)
					soundEffectManager.playFinishedSound();
				// Tutorial levels get an extra dialog. The last tutorial level shows
				// tutorialFinished; earlier ones call
				// tutorialLessonFinishedLoadNextLevelOrPlayAgain with the hidden load-next-level
				// button.
				if (GlobalsMenu.getActualLevelID() < Globals.levelsTutorial) {
					if (GlobalsMenu.getActualLevelID() == Globals.levelsTutorial - 1) {
						// last tutorial level
						MyAlertBox
								.show(context,
										MessageStrings.tutorialFinished);
					} else
						MyAlertBox
								.tutorialLessonFinishedLoadNextLevelOrPlayAgain(
										context,
										AllMenues.localInvisibleButtonLoadNextLevel);
				}
				// Results are processed after any tutorial dialog was requested and before the
				// finished menu is opened.
				handleGameFinish();
				AllMenues.localInvisibleButtonShowFinishedMenu.performClick();
				GlobalsMenu.levelEngineFlyThroughLevel = false;
				break;

			// game over
			case GlobalsMenu.messageGameDied:
				myToast.makeLongToast("   Over the edge...   ");
				// Tutorial levels show their tutorial again after the avatar goes over the edge.
				if (GlobalsMenu.getActualLevelID() < Globals.levelsTutorial)
					MyAlertBox.showTutorialOfActualLevel(context);
				AllMenues.localInvisibleButtonShowFinishedMenu.performClick();
				GlobalsMenu.levelEngineFlyThroughLevel = false;
				break;

			// music switched
			case GlobalsMenu.messageSwitchMusicOnOff:
				// Switching on creates fresh managers. Switching off releases whichever of the two
				// exist.
				if (GlobalsMenu.MenuEventMusic == GlobalsMenu.STAT_MUSIC_ON) {
					musicManager = new SoundManager(PaperRace.this);
					soundEffectManager = new SoundEffectManager(PaperRace.this);
				} else {
					if (musicManager != null)
						musicManager.dispose();
					if (soundEffectManager != null)
						soundEffectManager.destroy();
				}
				break;

			// ask for music if no music manager exists
			case GlobalsMenu.messageShowMusicDialogue:
				// The music dialog is offered only while no music manager exists.
				if (musicManager == null)
					AllMenues.localInvisibleButtonShowMusicDialogueButton.performClick();
				break;

			// message sounds
			case GlobalsMenu.messageGameFogOn:
			// All these game-event messages share one call that passes the message code to the
			// sound effect manager.
			case GlobalsMenu.messageGameGravityInverse:
			case GlobalsMenu.messageGameGravityNormal:
			case GlobalsMenu.messageGameGravityHi:
			case GlobalsMenu.messageGameGravityLow:
			case GlobalsMenu.messageGameSpeedUp:
			case GlobalsMenu.messageGameSpeedDown:
			case GlobalsMenu.messageGameBeamed:
			case GlobalsMenu.messageGameControlInverse:
			case GlobalsMenu.messageGameControlNormal:
				if (soundsOn)
					soundEffectManager.playMessageSound(msg.what);
				break;

			// level preview start
			case GlobalsMenu.messageLevelEngineFlyThroughLevelOn:
				// The flag is set even on the menu background, but menus are hidden only while a
				// level engine is on the renderer.
				GlobalsMenu.levelEngineFlyThroughLevel = true;
				if (mRenderer.getEngine() != null) {
					if (mRenderer.getEngine() != PaperRace.menuTitleEngine) {
						allMenues.hideLevelInfo();
						allMenues.allMenuesInvisible();
					}
				}
				break;

			// level preview stop
			case GlobalsMenu.messageLevelEngineFlyThroughLevelOff:
				GlobalsMenu.levelEngineFlyThroughLevel = false;
				if (mRenderer.getEngine() != null) {
					if (mRenderer.getEngine() != PaperRace.menuTitleEngine) {
						allMenues.showLevelInfo();
						allMenues.allMenuesVisible();
					}
				}
				break;

			// start ingame sequence
			case GlobalsMenu.messageGameResume:
				allMenues.showInGameStatusfield();
				break;

			// hide action feedback
			case GlobalsMenu.messageHideActionFeedbackInfo:
				AllMenues.layoutInGameStatusfieldComplete.hideActionFeedback();
				break;

			// exit
			case GlobalsMenu.messageKontrollierterAbsturz:
				KontrollierterAbsturz.exit(context);
				break;

			case GlobalsMenu.messagePlayPingSound1:
				if (soundsOn)
					soundEffectManager.playPing1();
				break;

			case GlobalsMenu.messagePlayPingSound2:
				if (soundsOn)
					soundEffectManager.playPing2();
				break;

			// show performance test results
			case GlobalsMenu.messagePerformanceTestFinished:
				// After the results dialog, the setup menu is opened.
				MyAlertBox.performanceTestResults(context);
				showSetup();
				break;

			case GlobalsMenu.messageShowMainMenu:
				showMainMenue();
				break;

			case GlobalsMenu.messagePlayJumpSound:
				if (soundsOn)
					soundEffectManager.playJump();
				break;

			case GlobalsMenu.messagePlayLandung:
				if (soundsOn)
					soundEffectManager.playLandung();
				break;

			case GlobalsMenu.messagePlayRaceStartsSound:
				if (soundsOn)
					soundEffectManager.playStartingRace();
				break;

			case GlobalsMenu.messagePlayCollisionSound:
				if (soundsOn)
					soundEffectManager.playSoundCollision();
				break;

			case GlobalsMenu.messagePlayAvatarOnFireSound:
				if (soundsOn)
					soundEffectManager.playSoundAvatarOnFire();
				break;

			case GlobalsMenu.messagePlayPopSound:
				if (soundsOn)
					soundEffectManager.playSoundPop();
				break;

			case GlobalsMenu.messageShowSetup:
				showSetup();
				break;

			// finish activity
			case GlobalsMenu.messageExitGame:
				((Activity) context).finish();
				break;

			case GlobalsMenu.messageStartSynchronize:
				startSynchronize();
				break;

			// The numeric codes from here on only show toasts or refresh highscore views; code
			// 13011 also takes over Scoreloop times.
			case 13000:
				myToast.makeLongToast("No connection to server!\nCheck your internet connection & login to Scoreloop...");
				break;

			case 13002:
				myToast.makeShortToast("Time Submitted!");
				break;

			case 13003:
				myToast.makeLongToast("Error in Connection: Time not submitted!");
				break;

			// refresh highscore field
			case 13006:
				// The level grid may not exist yet, so it is refreshed only when present. The
				// static highscore field is refreshed either way.
				if (allMenues.getLevelSelectionGridView() != null)
					allMenues.getLevelSelectionGridView().refreshButtonsDueToNewHighscores();
				AllMenues.refreshHighscoreField();
				break;

			case 13010:
				myToast.makeLongToast("Error in Synchronization...  Canceled.");
				break;

			case 13011:
				myToast.makeLongToast("Leaderboard Synchronized Succesfully!");
				// take over the synchronized highscores locally
				refreshLocalHighscoresAccordingToScoreloopListAndSave();
				break;

			case 13012:
				myToast.makeLongToast("Synchronization: 50% done...  ...still running...");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Back does nothing while loading or during the start countdown. In a running race it acts as
	 * the pause button. When paused, it steps back according to AllMenues.actualMenu: the exit
	 * dialog on the main menu, a menu-specific click code for setup, level selection and enemy
	 * visualization, and resume on the pause menu. Other menus ignore it.
	 */
	@Override
	public void onBackPressed() {
		// no reaction while loading
		if (!GlobalsMenu.doNothingInOnDrawFrameDueToLoading) {
			// if running
			if (!GlobalsMenu.inGamePause) {
				// during countdown at start: no event possible...
				if (!GlobalsMenu.inGameStartSequenceHenceNoIntegration)
					InGameStatusfield.pauseButton.performClick();
			}
			// if pause
			else if (AllMenues.actualMenu == AllMenues.menu00_mainMenu)
				MyAlertBox.exit(context, mainHandler);
			else if (AllMenues.actualMenu == AllMenues.menu150_setup_leftSide)
				allMenues.performClick(152);
			else if (AllMenues.actualMenu == AllMenues.menu40_levelSelection)
				allMenues.performClick(40);
			else if (AllMenues.actualMenu == AllMenues.menu90_enemyVisualization)
				allMenues.performClick(93);
			// Back to game
			else if (AllMenues.actualMenu == AllMenues.menu50_gamePause)
				AllMenues.localInvisibleButtonResumeGame.performClick();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The accelerometer is unregistered while the activity is in the background, and onResume
		// registers it again.
		mSensorManager.unregisterListener(this);

		// music only if music selected; onResume creates both managers again
		if (GlobalsMenu.MenuEventMusic == GlobalsMenu.STAT_MUSIC_ON) {
			if (musicManager != null)
				musicManager.dispose();
			if (soundEffectManager != null)
				soundEffectManager.destroy();
		}

		// The game is paused on every pause, so the race does not keep running while the activity
		// is not in front.
		GlobalsMenu.inGamePause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SENSOR_DELAY_GAME is the delivery rate Android provides for game input.
		mSensorManager.registerListener(this, mAccelerometer,
				SensorManager.SENSOR_DELAY_GAME);

		// music only if music selected
		if (GlobalsMenu.MenuEventMusic == GlobalsMenu.STAT_MUSIC_ON) {
			musicManager = new SoundManager(PaperRace.this);
			soundEffectManager = new SoundEffectManager(PaperRace.this);
		}

		// request a reset of the OpenGL state on the next frames
		MyGL.doResetOnNextFrame = 50;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the gravity control modes steer by tilt. In screen control, every event is ignored.
		if (Globals.stat_control != GlobalsMenu.STAT_CONTROL_SCREEN) {
			float rotationFactor = 1;
			if (Globals.statReverseScene)
				rotationFactor = -1;

			// axis and sign depend on the display rotation
			float leftRightControl;
			// The axis and sign follow the rotation captured at the last restart. This starts at 0
			// until messageResetToStartPosition runs. ROTATION_90 falls to the default branch.
			switch (calibrationRotationIndex) {
			case Surface.ROTATION_0:
				// Worked example for rotation 0: values[0] of 2 with a GravityControlFactor of 0.5
				// gives -1.0, or 1.0 in a reversed scene.
				leftRightControl = rotationFactor
						* (-event.values[0] * Globals.GravityControlFactor);
				break;
			case Surface.ROTATION_180:
				leftRightControl = rotationFactor
						* (event.values[0] * Globals.GravityControlFactor);
				break;
			case Surface.ROTATION_270:
				leftRightControl = rotationFactor
						* (-event.values[1] * Globals.GravityControlFactor);
				break;
			default:
				leftRightControl = rotationFactor
						* (event.values[1] * Globals.GravityControlFactor);
				break;
			}

			// Low gravity sensitivity scales the result to 60 percent, so 2.0 becomes 1.2.
			if (Globals.stat_control == GlobalsMenu.STAT_CONTROL_GRAVITY_LO)
				mRenderer.moveLeftRight = 0.6f
						* leftRightControl;
			else
				mRenderer.moveLeftRight = leftRightControl;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// ****************************************************************************
	// **** Scoreloop part ****
	// ****************************************************************************

	// Refresh by writing to PB-checkpoints and then writing the highscore file
	final void refreshLocalHighscoresAccordingToScoreloopListAndSave() {
		if (Globals.debugScoreloop)
			Log.d("refresh",
					"##################### Local Highscores are set according Scoreloop");

		// This loop logs every level's local PB even when debug logging is off.
		for (int i = 0; i < Globals.paperRaceNoOfLevels; i++) {
			int pb = HighscoreHandle.getInstance().getPBofLevelNo(
					Globals.levelsEasyStart + i);
			Log.d("refresh", "level : " + i + "pb:" + pb);
		}

		// -1 marks levels that were not refreshed. The second pass below handles only entries
		// above zero.
		int[] finalTimeOfPBTimes = new int[Globals.paperRaceNoOfLevels];
		for (int i = 0; i < Globals.paperRaceNoOfLevels; i++)
			finalTimeOfPBTimes[i] = -1;

		for (int i = 0; i < Globals.paperRaceNoOfLevels; i++) {
			int pb = HighscoreHandle.getInstance().getPBofLevelNo(
					Globals.levelsEasyStart + i);
			// Scoreloop slot i+1 belongs to level levelsEasyStart+i, the same layout as in
			// startSynchronize.
			int scoreloop = HighscoreScoreloop.get()
					.getScoreFromListAsFramrateInt(i + 1);

			if (Globals.debugScoreloop) {
				Log.d("refresh", "level : " + i);
				Log.d("refresh", "localTime : " + pb);
				Log.d("refresh", "scoreloopTime : " + scoreloop);
				Log.d("refresh",
						"localTimeDBL : "
								+ HighscoreScoreloop.get()
										.timeInt2DoubleCodedForScoreloop(pb));
				Log.d("refresh",
						"scoreloopTimeDBL : "
								+ HighscoreScoreloop
										.get()
										.timeInt2DoubleCodedForScoreloop(
												scoreloop));
			}

			// take over the scoreloop time if it is better than the local PB;
			// the PB checkpoints are rebuilt from the avatar file scaled to that time
			if (scoreloop < pb - 2 && scoreloop > 1) {
				// read times
				CheckpointTimeStore checkpointTimeStore = new CheckpointTimeStore();

				// The condition above takes a Scoreloop time only if it beats the local PB by more
				// than 2 and is above 1. With a local PB of 1000, a time of 997 is taken and 998
				// is not.
				EnemyPositionStore enemyPositionStore = new EnemyPositionStore();
				int avatarFileResID = GlobalsLevels.filenamesAvatar[Globals.levelsEasyStart
						+ i];
				InputStream is = context.getResources().openRawResource(
						avatarFileResID);
				DataInputStream in = new DataInputStream(new BufferedInputStream(
						is));
				// The first read uses factor 1.0 to get the reference final time from the level's
				// avatar file.
				enemyPositionStore.loadFromFile(in, checkpointTimeStore, 1.0f);
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The reference final time is kept for the medal check in the second loop.
				finalTimeOfPBTimes[i] = checkpointTimeStore.getFinalTime();

				if (Globals.debugScoreloop) {
					Log.d("refresh", "FinalTime:"
							+ HighscoreScoreloop.get()
									.timeInt2DoubleCodedForScoreloop(
											checkpointTimeStore.getFinalTime()));
					Log.d("refresh",
							"level" + i + "no of checkpoints"
									+ checkpointTimeStore.getNoOfCheckpoints());
				}

				// scale with ratio from scoreloop and PB-FinalTime = scaling
				// ratio
				float factorTimeScale = scoreloop
						* (1.0f / checkpointTimeStore.getFinalTime());
				if (Globals.debugScoreloop)
					Log.d("refresh", "FinalTimeTimeScale:"
							+ HighscoreScoreloop.get()
									.timeInt2DoubleCodedForScoreloop(
											(int) (checkpointTimeStore
													.getFinalTime() * factorTimeScale)));
				is = context.getResources().openRawResource(avatarFileResID);
				in = new DataInputStream(new BufferedInputStream(is));
				// The file is read again with factor scoreloop divided by the reference final
				// time, for example 900/1000 = 0.9. The position store is reset and a new
				// checkpoint store is used, so this read starts from a reset position store and an
				// empty checkpoint store.
				enemyPositionStore.reset();
				checkpointTimeStore = new CheckpointTimeStore();
				enemyPositionStore.loadFromFile(in, checkpointTimeStore,
						factorTimeScale);
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (Globals.debugScoreloop)
					Log.d("refresh",
							"Scaled FinalTime:"
									+ HighscoreScoreloop
											.get()
											.timeInt2DoubleCodedForScoreloop(
													checkpointTimeStore
															.getFinalTime()));

				// write checkpoints to highscore
				HighscoreHandle.getInstance()
						.fillPBCheckpointsOfLevelNoWithCheckpoint(
								Globals.levelsEasyStart + i,
								checkpointTimeStore);

				if (Globals.debugScoreloop)
					Log.d("refresh",
							"level" + i + "no of checkpoints"
									+ checkpointTimeStore.getNoOfCheckpoints());
				if (Globals.debugScoreloop)
					Log.d("refresh", "level" + i + "   has been refreshed!");
			}
		}

		// setLevelType according to the reference times
		boolean levelsUnlocked = false;
		// Second pass: for each refreshed level, the PB read now is compared against medal targets
		// built from the reference final time times that level's factors.
		for (int i = 0; i < Globals.paperRaceNoOfLevels; i++) {
			if (finalTimeOfPBTimes[i] > 0) {
				int actualLevelPB = HighscoreHandle.getInstance().getPBofLevelNo(
						Globals.levelsEasyStart + i);
				int finalTime = finalTimeOfPBTimes[i];

				// level specific scale factors
				float gold = GlobalsLevels
						.getRivalTimeScaleFactorGold(Globals.levelsEasyStart + i);
				float silver = GlobalsLevels
						.getRivalTimeScaleFactorSilver(Globals.levelsEasyStart + i);
				float broze = GlobalsLevels
						.getRivalTimeScaleFactorBronze(Globals.levelsEasyStart + i);
				if (Globals.debugScoreloop)
					Log.d("---", "actuallevel" + actualLevelPB);
				if (Globals.debugScoreloop)
					Log.d("---", "referenceTime" + finalTime);
				if (Globals.debugScoreloop)
					Log.d("---", "gold" + gold);
				if (Globals.debugScoreloop)
					Log.d("---", "silver" + silver);
				if (Globals.debugScoreloop)
					Log.d("---", "broze" + broze);

				// check on unlocked levels & correct stars
				boolean newLevelsUnlocked = checkIfNewLevelsAreUnlockedAndCorrectStarsIfNeccessary(
						Globals.levelsEasyStart + i,
						actualLevelPB,
						(int) (gold * finalTime),
						(int) (silver * finalTime),
						(int) (finalTime * broze));
				if (Globals.debugScoreloop)
					Log.d("---", "new level" + newLevelsUnlocked);
				// The check is evaluated into its own variable before the OR, so stars are
				// corrected for every refreshed level even after an earlier level already unlocked
				// new ones.
				levelsUnlocked = levelsUnlocked || newLevelsUnlocked;
			}
		}

		// write levelsUnlocked
		if (levelsUnlocked)
			MyAlertBox
					.show(this,
							MessageStrings.messageString_newLevelsUnlocked);

		// writeAllToHighscores
		HighscoreHandle.getInstance().writeHighscoreFile(context);
		// The highscore file is written with all changes and then read back from storage.
		HighscoreHandle.getInstance().tryToReadHighscoreFile(context);
	}
}
