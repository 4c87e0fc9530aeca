/*
 * Builds every menu overlay drawn over the game's surface view and routes all menu, setup and
 * level-grid actions through one click listener that switches on view ids. The constructor
 * inflates the overlay and creates each menu column, hiding it once its buttons are added. It also
 * creates "invisible" buttons that sit in no layout, so dialogs, runnables and other code can
 * click them to enter the same listener. The listener picks the next actualMenu, and its tail
 * fades out the previous column and fades in the new one. The loading screen and the three-light
 * race start run background threads that post their view updates back through mHandler. The
 * current menu, the views and many flags are static and shared with the Globals classes.
 */
package com.bravalix.paperracehd.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.Scoreloop.HighscoreScoreloop;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.ActionElement;
import com.bravalix.paperracehd.menu.myAlertBox.MyAlertBoxGrapicsSelection;

public class AllMenues
{
	/**
	 * View ids of the level-info label and the highscore field, then the ids of the invisible
	 * buttons. Each one is also a case label in myOnClickListener, so it must differ from every
	 * other id dispatched there and stay below 1000, which belongs to level-grid buttons. The
	 * resume id equals the Resume button's id 50, so clicking either runs the same case.
	 */
	final int linearLayoutLevelInfoPressedId = 776;
	final int linearLayoutHighscoreFieldId = 775;
	final int localInvisibleButtonShowMainMenuID = 777;
	final int localInvisibleButtonShowSetupID = 778;
	final int localInvisibleButtonShowPauseID = 999;
	final int localInvisibleButtonResumeGameID = 50;
	final int localInvisibleButtonShowLevelSelectionMenuID = 888;
	final int localInvisibleButtonShowPlayMenuID = 666;
	final int localInvisibleButtonShowFinishedMenuID = 555;
	final int localInvisibleButtonShowMusicDialogueID = 444;
	final int localInvisibleButtonLoadNextLevelID = 333;

	/**
	 * Left-hand menu columns, all created inside layoutLeftMenues by the constructor and hidden
	 * there; the listener's tail shows only the one held in actualMenu.
	 */
	public static MenuLinearLayout menu00_mainMenu;
	public static MenuLinearLayout menu10_help;
	public static MenuLinearLayout menu20_about;
	public static MenuLinearLayout menu30_music;
	public static MenuLinearLayout menu40_levelSelection;
	public static MenuLinearLayout menu50_gamePause;
	public static MenuLinearLayout menu60_HiLoQuality;
	public static MenuLinearLayout menu90_enemyVisualization;
	public static MenuLinearLayout menu100_tapJoy;
	public static MenuLinearLayout menu110_levelPackageTutorialEasyHard;
	public static MenuLinearLayout menu150_setup_leftSide;

	/**
	 * The column currently shown, or null while the loading screen, a dialog or gameplay has the
	 * screen. The listener compares it before and after dispatch to decide what to fade. It is
	 * static so refreshHighscoreField and showMainMenu can read and set it.
	 */
	public static MenuLinearLayout actualMenu;

	/**
	 * Parts of the inflated overlay, looked up once in the constructor; the show and hide helpers
	 * below only toggle their visibility.
	 */
	static LinearLayout layoutLeftMenues;
	static GridView layoutGridviewLevelChoose;
	static LinearLayout linearLayoutLevelInfo;
	static LinearLayout layoutInGameStatus;
	static LinearLayout layoutInGamePauseButton;
	static LinearLayout layoutInGameActionFeedback;
	public static LinearLayout layoutSurfaceViewOverlay;
	static LinearLayout layoutHiScore;

	/**
	 * Status field shown during a race; it wraps the in-game, pause-button and feedback layouts
	 * and shares the menu listener.
	 */
	public static InGameStatusfield layoutInGameStatusfieldComplete; 
	
	/**
	 * Buttons that are never placed in a layout; calling performClick on them drives
	 * myOnClickListener from code, for example from MyAlertBox dialogs or from the end of the
	 * loading screen.
	 */
	public static Button localInvisibleButtonShowMainMenu;
	public static MyButton localInvisibleButtonQuitLevelMenu;
	public static Button localInvisibleButtonQuitLevelSelection;
	public static Button localInvisibleButtonShowPause;
	public static Button localInvisibleButtonResumeGame;
	public static Button localInvisibleButtonShowSetup;
	public static Button localInvisibleButtonShowLevelSelectionMenu;
	public static Button localInvisibleButtonShowFinishedMenu;
	public static Button localInvisibleButtonShowPlayMenu;
	public static Button localInvisibleButtonShowTapJoyMenue;
	public static Button localInvisibleButtonShowMusicDialogueButton;

	// clicked once the loading screen has finished
	public static Button localInvisibleButtonThreadButton;
	/**
	 * Clicking it reloads the level whose number is already stored in
	 * GlobalsMenu.MenuEventLevelToLoadNumber.
	 */
	public static Button localInvisibleButtonLoadNextLevel;

	int debugMedalCounter;

	Context	context;
	Handler	globalHandler;
	int			ScreenWidth;
	int			ScreenHeight;

	/**
	 * Static so the static showMainMenu can use it; each constructor run replaces it with a
	 * freshly loaded animation.
	 */
	static Animation	animationToVisible;
	final Animation	animationToInvisible;

	/**
	 * Created when the class is loaded and bound to that thread's looper; the loading and
	 * start-light threads post all their view changes through it, so it must belong to the UI
	 * thread.
	 */
	public static Handler mHandler = new Handler();

	/**
	 * Horizontal bar inside the loading column; myRunnableLoading copies the loading counter into
	 * it.
	 */
	ProgressBar progressBarLoading;

	static MenuLinearLayout menu_loading;

	static MenuLinearLayout menu_startAnimation3Lights;
	
	/**
	 * Adapter of the level grid; each createLevelSelection call replaces it with a new one.
	 */
	MyGridViewAdapter mgva;

	MyToast myToast;

	/**
	 * Clickable highscore text field; static so refreshHighscoreField and setTextHighscoreField
	 * can reach it. It stays null until the first constructor run.
	 */
	static MyButton hiScore;

	/**
	 * screenWidth is in pixels, and a third of it is the width given to every menu button. Views
	 * are built in a fixed order: the overlay first, then the highscore field and the status
	 * field, the invisible buttons, the loading column, the grid, the setup panels and last the
	 * menu columns.
	 */
	public AllMenues(Context c, Handler h, int screenWidth, int screenHeight)
	{
		context = c;
		globalHandler = h;
		ScreenWidth = screenWidth;
		ScreenHeight = screenHeight;

		// Both animations are reset so they start from their first frame on first use.
		animationToVisible = AnimationUtils.loadAnimation(c, R.anim.to_visible);
		animationToVisible.reset();

		animationToInvisible = AnimationUtils.loadAnimation(c, R.anim.to_alpha);
		animationToInvisible.reset();

		// inflate the layout lying over the surfaceview
		layoutSurfaceViewOverlay = (LinearLayout) View.inflate(c, R.layout.surface_view_overlay, null);

		// Get HighscoreTextfieldLayout to embody HighscoreTextfieldButton
		layoutHiScore = (LinearLayout) layoutSurfaceViewOverlay.findViewById(R.id.layout_textfield_highscore);
		// The temporary id 999123 is replaced by linearLayoutHighscoreFieldId before the listener
		// is set. Taps therefore reach the highscore case and not the level branch that handles
		// ids of 1000 and up.
		hiScore = new MyButton(context, Html.fromHtml("<html></html>"), 999123, true, 140);
        hiScore.button.setTextColor(Color.rgb(140, 140, 140));
		hiScore.button.setId(linearLayoutHighscoreFieldId);
		hiScore.button.setOnClickListener(myOnClickListener);
		// Starts empty; loadLevel and refreshHighscoreField write into it later.
		this.setTextHighscoreField("");
		layoutHiScore.addView(hiScore.button);
		layoutHiScore.setVisibility(LinearLayout.GONE);

		// Get Container for all Menues
		layoutLeftMenues = (LinearLayout) layoutSurfaceViewOverlay.findViewById(R.id.layout_menus);

		layoutGridviewLevelChoose = (GridView) layoutSurfaceViewOverlay.findViewById(R.id.gridview_levelchoose);

		linearLayoutLevelInfo = (LinearLayout) layoutSurfaceViewOverlay.findViewById(R.id.layout_levelInfo);

		layoutInGameStatus = (LinearLayout) layoutSurfaceViewOverlay.findViewById(R.id.layout_ingame_status);
		layoutInGamePauseButton = (LinearLayout) layoutSurfaceViewOverlay.findViewById(R.id.layout_ingame_pauseButton);
		layoutInGameActionFeedback = (LinearLayout) layoutSurfaceViewOverlay.findViewById(R.id.layout_ingame_actionFeedback);
		// The status field receives the shared listener, so its own controls dispatch through the
		// same id switch; it is hidden right away.
		layoutInGameStatusfieldComplete = new InGameStatusfield(context, layoutInGameStatus, layoutInGamePauseButton, layoutInGameActionFeedback, myOnClickListener);
		layoutInGameStatusfieldComplete.inVisible(animationToInvisible);
		
		// init Toasting
		myToast = new MyToast(context);

		
		
		// init vital invisible Buttons to trigger IMPORTANT actions
		localInvisibleButtonShowMainMenu = new Button(context);
		// Each invisible button gets only an id and the shared listener, and that id alone selects
		// its case in myOnClickListener.
		localInvisibleButtonShowMainMenu.setId(localInvisibleButtonShowMainMenuID);
		localInvisibleButtonShowMainMenu.setOnClickListener(myOnClickListener);

		localInvisibleButtonShowPause = new Button(context);
		localInvisibleButtonShowPause.setId(localInvisibleButtonShowPauseID);
		localInvisibleButtonShowPause.setOnClickListener(myOnClickListener);

		localInvisibleButtonResumeGame = new Button(context);
		localInvisibleButtonResumeGame.setId(localInvisibleButtonResumeGameID);
		localInvisibleButtonResumeGame.setOnClickListener(myOnClickListener);

		localInvisibleButtonShowSetup = new Button(context);
		localInvisibleButtonShowSetup.setId(localInvisibleButtonShowSetupID);
		localInvisibleButtonShowSetup.setOnClickListener(myOnClickListener);
		
		localInvisibleButtonShowLevelSelectionMenu = new Button(context);
		localInvisibleButtonShowLevelSelectionMenu.setId(localInvisibleButtonShowLevelSelectionMenuID);
		localInvisibleButtonShowLevelSelectionMenu.setOnClickListener(myOnClickListener);

		localInvisibleButtonShowFinishedMenu = new Button(context);
		localInvisibleButtonShowFinishedMenu.setId(localInvisibleButtonShowFinishedMenuID);
		localInvisibleButtonShowFinishedMenu.setOnClickListener(myOnClickListener);

		localInvisibleButtonShowPlayMenu = new Button(context);
		localInvisibleButtonShowPlayMenu.setId(localInvisibleButtonShowPlayMenuID);
		localInvisibleButtonShowPlayMenu.setOnClickListener(myOnClickListener);

		// The loading screen clicks this button when it finishes. Pointing it at the main-menu
		// button makes the first loading screen end in the main menu; loadLevel later points it at
		// the play-menu button.
		localInvisibleButtonThreadButton = localInvisibleButtonShowMainMenu;

		localInvisibleButtonLoadNextLevel = new Button(context);
		localInvisibleButtonLoadNextLevel.setId(localInvisibleButtonLoadNextLevelID);
		localInvisibleButtonLoadNextLevel.setOnClickListener(myOnClickListener);
		
		localInvisibleButtonShowMusicDialogueButton = new Button(context);
		localInvisibleButtonShowMusicDialogueButton.setId(localInvisibleButtonShowMusicDialogueID );
		// This button has its own listener, so it skips the repeat-click guard and the key sound
		// and opens the music dialog directly.
		localInvisibleButtonShowMusicDialogueButton.setOnClickListener(myOnClickListenerMusicDialogue);

		// ////////////////
		// loading
		// ////////////////
		menu_loading = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 
				R.drawable.logo1, "");
		// PROGRESSBAR Things
		progressBarLoading = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// FILL_PARENT width stretches the bar across the loading column.
		progressBarLoading.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setProgressBarColor(context, progressBarLoading);
		menu_loading.linearLayout.addView(progressBarLoading);

		// ////////////////
		// levels
		// ////////////////
		createLevelSelection();

		// ////////////////
		// Setup
		// ////////////////
		MenuSetup.init(context, layoutSurfaceViewOverlay, ScreenWidth / 3, myOnClickListener);
		// Both setup panels take the same width and listener as the menus, so their buttons are
		// dispatched by the switch in myOnClickListener.
		MenuMainMenuSetup.init(context, layoutSurfaceViewOverlay, ScreenWidth / 3, myOnClickListener);

		// ////////////////
		// mainMenu
		// ////////////////
		menu00_mainMenu = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Paper Race 3D");
		// Every id given to a MyButton here is a case label in myOnClickListener. The Play button
		// uses 111, the id of "Easy Levels", so it opens the easy-track grid directly.
		MyButton mb01 = new MyButton(context, "Play", 111, true, ScreenWidth / 3);
		menu00_mainMenu.addMyButton(mb01);
		MyButton mb02_highscore = new MyButton(context, "Leaderboard", 4, true, ScreenWidth / 3);
		menu00_mainMenu.addMyButton(mb02_highscore);
		MyButton mb03 = new MyButton(context, "Help", 2, true, ScreenWidth / 3);
		menu00_mainMenu.addMyButton(mb03);
		MyButton mb04_about = new MyButton(context, "About", 12, true, ScreenWidth / 3);
		MyButton mb05_exit = new MyButton(context, "<Exit>", 3, true, ScreenWidth / 3);
		menu00_mainMenu.addMyButton(mb05_exit);
		menu00_mainMenu.inVisible();

		// ///////////////
		// Help
		// ////////////////
		menu10_help = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Help");
		MyButton mb11 = new MyButton(context, "Documentation", 10, true, ScreenWidth / 3);
		menu10_help.addMyButton(mb11);
		MyButton mb12 = new MyButton(context, "Webpage", 11, true, ScreenWidth / 3);
		menu10_help.addMyButton(mb12);
		MyButton mb13_about = new MyButton(context, "About", 12, true, ScreenWidth / 3);
		menu10_help.addMyButton(mb13_about);
		MyButton mb15 = new MyButton(context, "<Back>", 13, true, ScreenWidth / 3);
		menu10_help.addMyButton(mb15);
		menu10_help.inVisible();

		// //////////////
		// about
		// //////////////
		menu20_about = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "About");
		MyButton mb21 = new MyButton(context, "Programming &\nGraphics:\nFoldwing", 20, true, ScreenWidth / 3);
		menu20_about.addMyButton(mb21);
		MyButton mb22 = new MyButton(context, "Music: \n by Loopsmith\n<more>", 21, true, ScreenWidth / 3);
		menu20_about.addMyButton(mb22);
		MyButton mb23_back = new MyButton(context, "<Back>", 22, true, ScreenWidth * 1 / 3);
		menu20_about.addMyButton(mb23_back);
		menu20_about.inVisible();

		// ///////////////
		// about - music
		// ////////////////
		menu30_music = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Music");
		MyButton mb31 = new MyButton(context, "Music:\nMoments in Space\nby loopsmith (feat. DJ Vantor)\nhttp://ccmixter.org/files/loopsmith/12093\nLicensed under\nCreative Commons Attribution\n<Webpage>", 30, true, ScreenWidth / 3);
		menu30_music.addMyButton(mb31);
		MyButton mb32 = new MyButton(context, "<Back>", 31, true, ScreenWidth * 1 / 3);
		menu30_music.addMyButton(mb32);
		menu30_music.inVisible();

		// ///////////////
		// Level Selection
		// ///////////////
		menu40_levelSelection = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Track Selection");
		MyButton mb41 = new MyButton(context, "<Back>", 40, true, ScreenWidth * 1 / 3);
		// Exposed so dialogs can click this Back button to leave the level grid for the main menu,
		// as freeOrFullInLevelSelection receives it.
		localInvisibleButtonQuitLevelSelection = mb41.button;
		menu40_levelSelection.addMyButton(mb41);
		menu40_levelSelection.inVisible();

		// //////////////////
		// in Game Pause Menu
		// ///////////////////
		menu50_gamePause = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Pause");
		// Resume shares id 50 with localInvisibleButtonResumeGame; Restart is 52, which shows the
		// difficulty dialog again.
		MyButton mb51 = new MyButton(context, "Resume", 50, true, ScreenWidth / 3);
		menu50_gamePause.addMyButton(mb51);
		MyButton mb52 = new MyButton(context, "Restart", 52, true, ScreenWidth / 3);
		menu50_gamePause.addMyButton(mb52);
		MyButton mb53 = new MyButton(context, "<Quit Track>", 53, true, ScreenWidth / 3);
		menu50_gamePause.addMyButton(mb53);
		menu50_gamePause.inVisible();
		
		// ///////////////
		// level main menu
		// ////////////////
		menu90_enemyVisualization = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Track");
		MyButton mb91_play = new MyButton(context, "Play", 90, true, ScreenWidth / 3);
		menu90_enemyVisualization.addMyButton(mb91_play);
		MyButton mb94_leaderboard = new MyButton(context, "Leaderboard", 95, true, ScreenWidth / 3);
		menu90_enemyVisualization.addMyButton(mb94_leaderboard);
		// Kept as a field so other code can reach the Quit Track button of the track menu.
		localInvisibleButtonQuitLevelMenu = new MyButton(context, "<Quit Track>", 93, true, ScreenWidth / 3);
		menu90_enemyVisualization.addMyButton(localInvisibleButtonQuitLevelMenu);
		menu90_enemyVisualization.inVisible();

		// //////////////////
		// activate levels for free
		// ///////////////////
		menu100_tapJoy = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Activate levels for free");
		MyButton mb101 = new MyButton(context, "How does it work?", 103, true, ScreenWidth / 3);
		menu100_tapJoy.addMyButton(mb101);
		MyButton mb102 = new MyButton(context, "Get free credits", 100, true, ScreenWidth / 3);
		menu100_tapJoy.addMyButton(mb102);
		MyButton mb103 = new MyButton(context, Html.fromHtml("<html>Activate next 3 levels  <font color=\"#9BDB00\">EASY" +
				". . . . 50cr </font></html>"), 101, true, ScreenWidth / 3);
		menu100_tapJoy.addMyButton(mb103);
		MyButton mb104 = new MyButton(context, Html.fromHtml("<html>Activate next 3 levels <font color=\"#9BDB00\">HARD" +
				" . . . 50cr </font></html>"), 102, true, ScreenWidth / 3);
		menu100_tapJoy.addMyButton(mb104);
		MyButton mb105 = new MyButton(context, "<Back>", 104, true, ScreenWidth / 3);
		menu100_tapJoy.addMyButton(mb105);
		menu100_tapJoy.inVisible();

		// ///////////////
		// level package select
		// ////////////////
		menu110_levelPackageTutorialEasyHard = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Level Package Selection");
		MyButton mb111 = new MyButton(context, "Tutorial", 110, true, ScreenWidth / 3);
		menu110_levelPackageTutorialEasyHard.addMyButton(mb111);
		MyButton mb112 = new MyButton(context, "Easy Levels", 111, true, ScreenWidth / 3);
		menu110_levelPackageTutorialEasyHard.addMyButton(mb112);
		MyButton mb113 = new MyButton(context, "Hard Levels", 112, true, ScreenWidth / 3);
		menu110_levelPackageTutorialEasyHard.addMyButton(mb113);
		MyButton mb114 = new MyButton(context, "<Quit Level>", 113, true, ScreenWidth / 3);
		menu110_levelPackageTutorialEasyHard.addMyButton(mb114);
		menu110_levelPackageTutorialEasyHard.inVisible();

		// //////////////////
		// setup
		// ////////////////
		menu150_setup_leftSide = new MenuLinearLayout(context, layoutLeftMenues, myOnClickListener, 0, "Setup");
		MyButton mb151x = new MyButton(context, "Perf. Check", 124, true, ScreenWidth / 3);
		menu150_setup_leftSide.addMyButton(mb151x);
		MyButton mb151y = new MyButton(context, "Synch. Times", 131, true, ScreenWidth / 3);
		MyButton mb152 = new MyButton(context, "Back", 152, true, ScreenWidth / 3);
		menu150_setup_leftSide.addMyButton(mb152);
		menu150_setup_leftSide.inVisible();

		// //////////////////
		// Start Animation of The Three Lights
		// ///////////////////
		menu_startAnimation3Lights = new MenuLinearLayout(context, layoutLeftMenues, null, 0, "");
		MyButton startLight1 = new MyButton(context, " ", 8888, 0);
		// The minimum size lets each light appear as a solid block even though its text is a
		// single space.
		startLight1.button.setMinHeight(60);
		startLight1.button.setMinWidth(150);
		startLight1.button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		menu_startAnimation3Lights.addMyButton(startLight1);
		MyButton startLight2 = new MyButton(context, " ", 8888, 0);
		startLight2.button.setMinHeight(60);
		startLight2.button.setMinWidth(150);
		startLight2.button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		menu_startAnimation3Lights.addMyButton(startLight2);
		MyButton startLight3 = new MyButton(context, " ", 8888, 1);
		startLight3.button.setMinHeight(60);
		startLight3.button.setMinWidth(150);
		startLight3.button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		menu_startAnimation3Lights.addMyButton(startLight3);
		menu_startAnimation3Lights.inVisible();
	}

	
	/**
	 * Hides the current column, shows the loading column with its progress bar, then starts a
	 * thread that polls GlobalsMenu.loadingCounter until it reaches 100. Callers must reset the
	 * counter first, as loadLevel does. If the counter is already 100 or more, the next screen
	 * follows after only the half-second pause; if it never reaches 100, the thread keeps polling.
	 */
	public void showLoadingScreen()
	{
		if (actualMenu != null)
		{
			actualMenu.startAnimation(animationToInvisible);
			actualMenu.inVisible();
		}
		actualMenu = null;

		// The background matches what comes next: the plain loading background before the main
		// menu, the logo-with-usage drawable before a track.
		if (localInvisibleButtonThreadButton == localInvisibleButtonShowMainMenu)
		{
			menu_loading.showBackground();
		} else
		{
			menu_loading.linearLayout.setBackgroundResource(R.drawable.logo1_mit_usage);
		}
		menu_loading.startAnimation(animationToVisible);
		menu_loading.visible();

		progressBarLoading.startAnimation(animationToVisible);
		progressBarLoading.setVisibility(ProgressBar.VISIBLE);

		showScoreloopHighscoreTextfield();
		
		// Views may only be changed on the UI thread, so every 100 ms the loop posts
		// myRunnableLoading to mHandler and does not touch the bar itself.
		new Thread(new Runnable()
		{
			public void run()
			{
				while (GlobalsMenu.loadingCounter < 100)
				{
					// Update the progress bar
					mHandler.post(myRunnableLoading);
					
					try
					{
						Thread.sleep(100);
					} catch (InterruptedException e)
					{
					}
				}
				
				// Once the counter reaches 100, a collection request and a 500 ms pause come
				// before the follow-up runnable, which hides the loading screen and clicks the
				// thread button.
				System.gc();
				try
				{
					Thread.sleep(500);
				} catch (InterruptedException e)
				{
				}
				
				mHandler.post(myRunnableShowFollowingMenue);

			}
		}).start();
	}
	
	public View.OnClickListener myOnClickListenerMusicDialogue = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			// Hands globalHandler to MyAlertBox.showMusicDialogue along with the context.
			MyAlertBox.showMusicDialogue(context, globalHandler);
		}
	};
	
	
	/**
	 * Id of the last accepted click, shared by all instances. Cases that must answer repeated taps
	 * on the same button, such as toggles, leaderboards and dialogs, reset it to -1.
	 */
	static int oldButtonID = -1; //if double clicked on same button, omit second click

	private void debugRoutine_changeActualLevelIfPlayNoMedalToMedal(int actualLevelID)
	{
		int levelType = 5;
		if (HighscoreHandle.getInstance().getLevelTypeofLevelNo(actualLevelID) == 3)
		{
			// add medal to levels that had not been played
			switch (debugMedalCounter % 3)
			{
				case 0:
				{
					levelType = 5;
					break;
				}
				case 1:
				{
					levelType = 4;
					break;
				}
				case 2:
				{
					levelType = 0;
					break;
				}
			}
			debugMedalCounter++;
			HighscoreHandle.getInstance().setLevelTypeOfLevelNo(actualLevelID, levelType);
			HighscoreHandle.getInstance().writeHighscoreFile(context);
		}
	}


	/**
	 * Central dispatcher for every menu button, grid cell, invisible button and the level-info and
	 * highscore fields. It drops repeats and plays the key sound, then handles grid ids of 1000
	 * and up by loading the level. It then switches on the id to change settings, message
	 * globalHandler or pick the next actualMenu, and the code after the switch performs the fade
	 * between columns.
	 */
	public View.OnClickListener myOnClickListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			// in case of double click on button skip second one
			int buttonId = view.getId();
			// Example: tapping Resume (50) stores 50. A second tap on 50 returns here and resets
			// the guard to -1, so a third tap is accepted again. Any tap on a different id in
			// between also lifts the block.
			if (oldButtonID == buttonId)
			{
				oldButtonID = -1;
				return;
			}
			oldButtonID = buttonId;

			// SOUND 
			globalHandler.sendEmptyMessage(GlobalsMenu.messageMenuBackgroundEngineReactOnKey);
			
			// Kept so the transition after the switch can tell whether the column changed.
			MenuLinearLayout oldMenu = actualMenu;
			// button selection of level to be started from levelselection or mainMenu highscore area
			if (buttonId >= 1000)
			{
				// Grid cells carry their level number plus 1000, so id 1007 selects level number
				// 7.
				int levelNo = buttonId - 1000;
				boolean exitMethod = false;
				// Cleared so that tapping a locked track again shows its hint again.
				oldButtonID = -1;
				// Types 0, 3, 4, 5 and 6 go on to loading. The two locked types show a hint, type
				// 2 opens the free-or-full dialog, and any other type simply returns.
				switch (HighscoreHandle.getInstance().getLevelTypeofLevelNo(levelNo))
				{
					// playable level types
					case 0:
					case 3:
					case 4:
					case 5:
					case 6:
						break;
					case GlobalsLevels.levelTypeLocked:
						// The hint depends on the offset from levelsEasyStart. Offsets 0 to 5 name
						// tracks 1 to 3, and offsets 6 to 8 name tracks 4 to 6. From 9 on no hint
						// appears, though the click is still dropped.
						if (levelNo - Globals.levelsEasyStart < 6)
						{
							myToast.makeLongToast("Get a minimum of 4 stars in track 1 to 3 to "+
									"unlock...\nThus, be faster!");
						}
						else
							if (levelNo - Globals.levelsEasyStart < 9)
							{
								myToast.makeLongToast("Get a minimum of 4 stars in track 4 to 6 to "+
										"unlock...\nThus, be faster!");
							}
						exitMethod = true;
						break;
					case 2:
						MyAlertBox.freeOrFullInLevelSelection(context, localInvisibleButtonQuitLevelSelection,
								localInvisibleButtonShowTapJoyMenue);
						exitMethod = true;
						break;
					case GlobalsLevels.levelTypeLockedLevel3:
						myToast.makeLongToast("Get 3 stars in track 1 & 2 to unlock...");
						exitMethod = true;
						break;
					default:
						exitMethod = true;
						break;
				}
				if (exitMethod)
					return;
				else
				{
					GlobalsMenu.MenuEventLevelToLoadNumber = levelNo;
					// The score service numbers levels from 1 after the tutorials. Level number L
					// is requested as L + 1 - levelsTutorial; with levelsTutorial 3, level 3 is
					// requested as 1.
					HighscoreScoreloop.get().downloadSingleLevelFacts(
							GlobalsMenu.MenuEventLevelToLoadNumber + 1 - Globals.levelsTutorial
					);
					loadLevel();
				}
			}

			// Cases that leave actualMenu untouched keep the current column on screen. Setting it
			// to null hides the current column without showing another.
			switch (buttonId)
			{

			// mainMenu
				case 0: // Single-Player
					actualMenu = menu110_levelPackageTutorialEasyHard;
					break;
					
				case 1: // store page of the game
		            showWebpage("market://details?id=com.bravalix.paperracehd");
					break;
					
				case 2: // HELP:
					// The controls dialog receives the main-menu button, which it can click to
					// come back; no column is shown meanwhile.
					MyAlertBox.showControl(context, 0, localInvisibleButtonShowMainMenu);
					actualMenu = null;
					break;
				case 3: // EXIT:
					MyAlertBox.exit(context, globalHandler);
					// Guard cleared so the exit dialog can be opened again with the same button
					// after it is dismissed.
					oldButtonID = -1;
					break;
				case 4: // HIGHSCORE:
					oldButtonID = -1;
					// Index 0 opens the overall leaderboard; case 95 passes a per-level index
					// instead.
					HighscoreScoreloop.get().showScoreloopGUI(0);
					break;

			// help
				case 10:// Documentation
					showWebpage("http://smooth3d.foldwing.example/documentation_smooth.html");
					break;
				case 11:// Webpage
					showWebpage("http://smooth3d.foldwing.example/index.html");
					break;
				case 12:// ABOUT
					actualMenu = menu20_about;
					break;
				case 13:// BACK to Main Menu
					actualMenu = menu00_mainMenu;
					break;
			// about
				case 21:// more music
					actualMenu = menu30_music;
				break;
				case 22:// BACK to Main Menu
					actualMenu = menu00_mainMenu;
					break;

			// Info here
				case 30:// Music Info
					showWebpage(GlobalsMenu.webadressMusic);
					break;
				case 31:// BACK to Main Menu
					actualMenu = menu00_mainMenu;
					break;

			// levelSelection
				case 40: // Back to main menu
					// The grid is a separate view from the left column, so it needs its own hide
					// call besides the column change.
					hideLevelSelection();
					actualMenu = menu00_mainMenu;
					break;

			// gamePause
				case 50:
					// Resume removes the menus and level info, brings back the in-game
					// pause-button layout, clears inGamePause and tells the engine to continue.
					hideLevelInfo();
					allMenuesInvisible();
					layoutInGameStatusfieldComplete.linearLayoutInGamePause.startAnimation(animationToVisible);
					layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(View.VISIBLE);
					
					GlobalsMenu.inGamePause = false;
					globalHandler.sendEmptyMessage(GlobalsMenu.messageGameResume);
					break;
				case 51:
					// Same visibility changes as resume, but the engine is sent back to the last
					// checkpoint.
					hideLevelInfo();
					allMenuesInvisible();
					layoutInGameStatusfieldComplete.linearLayoutInGamePause.startAnimation(
							animationToVisible);
					layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(
							View.VISIBLE);
			
					globalHandler.sendEmptyMessage(GlobalsMenu.messageResetToLastCheckpoint);
					break;
				case 52:// Replay Level
					// Restart sends no message itself. The difficulty dialog resets to the start
					// position and runs the start lights once a mode is picked.
					hideLevelInfo();
					layoutInGameStatusfieldComplete.linearLayoutInGamePause.startAnimation(
							animationToVisible);
					layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(
							View.VISIBLE);
					
					showDifficultySelection();
					actualMenu = null;
					break;
				case 53:// Quit Level to level selection
					hideLevelInfo();
					// Hides the whole status field, then lets MyAlertBox.quitLevel choose where to
					// go by clicking one of the main-menu, pause or level-selection buttons it
					// receives.
					layoutInGameStatusfieldComplete.inVisible(animationToInvisible);

					MyAlertBox.quitLevel(context, localInvisibleButtonShowMainMenu,
							InGameStatusfield.pauseButton, localInvisibleButtonShowLevelSelectionMenu); 

					actualMenu = null;
					break;
				case 54:// show controls, back to pause
					// After the controls dialog, clicking the given pause button reopens the pause
					// menu.
					MyAlertBox.showControl(context, 0, localInvisibleButtonShowPause);
					actualMenu = null;
					break;
					
				// PLAY
				case 90:// PLAY
					
					//start level // difficulty options // level selection
					if (HighscoreHandle.getInstance().getLevelTypeofLevelNo(
							GlobalsMenu.getActualLevelID() ) == 6)
						myToast.makeLongToast("\nPreview\n\nFly through level by holding middle of screen."
								+"\n\nTo play this level:\n- get free credits to unlock for free\n    or\n- purchase the full version.");
						
					else
					{
						// Type 6 marks a preview track, and for it the case only shows the toast
						// above. Otherwise Play aims for gold and lets the player pick a
						// difficulty, and that pick starts the lights.
						GlobalsLevels.setPlayForWhichMedal(GlobalsLevels.levelPlayForGold);
						hideLevelInfo();
						showDifficultySelection();
						actualMenu = null;
					}
					break;
				case 91:// Easy
					
					if (HighscoreHandle.getInstance().getLevelTypeofLevelNo(
							GlobalsMenu.getActualLevelID() ) == 6)
						myToast.makeLongToast("\nPreview\n\nFly through level by holding middle of screen."
								+ "\n\nTo play this level:\n- get free credits to unlock for free\n    or\n- purchase the full version.");
						
					else
					{
						// This case and the next skip the difficulty dialog. Each sets a silver or
						// bronze target, resets to the start position and starts the lights at
						// once.
						myToast.makeLongToast(MessageStrings.textEnemySelectionSilver);
						GlobalsLevels.setPlayForWhichMedal(GlobalsLevels.levelPlayForSilver);
						hideLevelInfo();
						
						globalHandler.sendEmptyMessage(GlobalsMenu.messageResetToStartPosition);
						startGameStartAnimation_3Lights();
						actualMenu = null;
					}
					break;
				case 92:// Be faster to unlock free levels
					
					if (HighscoreHandle.getInstance().getLevelTypeofLevelNo(
							GlobalsMenu.getActualLevelID() ) == 6)
						myToast.makeLongToast("\nPreview\n\nFly through level by holding middle of screen."
								+ "\n\nTo play this level:\n- get free credits to unlock for free\n    or\n- purchase the full version.");
						
					else
					{
						myToast.makeLongToast(MessageStrings.textEnemySelectionBronze);
						GlobalsLevels.setPlayForWhichMedal(GlobalsLevels.levelPlayForBronze);
						hideLevelInfo();
						
						globalHandler.sendEmptyMessage(GlobalsMenu.messageResetToStartPosition);
						startGameStartAnimation_3Lights();
						actualMenu = null;
					}
					break;
				case 93:// Quit Level to main menu
					// Where case 53 passes the pause button, this one passes the finished-menu
					// button as the dialog's second choice.
					MyAlertBox.quitLevel(context, 
							localInvisibleButtonShowMainMenu,
							localInvisibleButtonShowFinishedMenu,
							localInvisibleButtonShowLevelSelectionMenu); 
					hideLevelInfo();
					actualMenu = null;
					break;
				case 94:// show controls, back to play menu
					MyAlertBox.showControl(context, 0, localInvisibleButtonShowPlayMenu);
					actualMenu = null;
					break;
				case 95:// Leaderboard
					oldButtonID = -1;
					// Leaderboard index of the current level is actualLevelID - levelsEasyStart +
					// 1, so the first easy track gives 1. This matches the index
					// refreshHighscoreField uses.
					HighscoreScoreloop.get().showScoreloopGUI(
							GlobalsMenu.getActualLevelID() - Globals.levelsEasyStart + 1);
				break;
					
			// LevelPackageSelection
				case 110:// Tutorial
					// Each package sets the title, rebuilds the grid adapter for its level-number
					// range and shows it. Tutorial spans 0 to levelsTutorial, easy the next
					// levelsEasy numbers, and hard the rest up to levelIds.length.
					actualMenu = menu40_levelSelection;
					menu40_levelSelection.title.textView.setText("Tutorial");
					createLevelSelection(0, Globals.levelsTutorial);
					showLevelSelection();
					myToast.makeShortToast("Tutorial");
					break;
				case 111:// Easy
					actualMenu = menu40_levelSelection;
					
					menu40_levelSelection.title.textView.setText("Track Selection");
					createLevelSelection(0+Globals.levelsTutorial, 
							0+Globals.levelsTutorial + Globals.levelsEasy);
					showLevelSelection();
					myToast.makeShortToast("Select track ");
					break;
				case 112:// Hard
					actualMenu = menu40_levelSelection;
					
					menu40_levelSelection.title.textView.setText("Track Selection - Hard Levels");
					createLevelSelection(0+Globals.levelsTutorial + Globals.levelsEasy, 
							GlobalsLevels.levelIds.length);
					showLevelSelection();
					myToast.makeShortToast("Hard Levels");
					break;
				case 113:// Back
					actualMenu = menu00_mainMenu;
					break;
				
			// HIGHSCORE Textfield
				case linearLayoutHighscoreFieldId:
					// Shows all stored scores as HTML in a dialog; the guard is cleared so the
					// field can be tapped again right away.
					MyAlertBox.show(context, HighscoreScoreloop.get().getContainerAllScores().getSpannedHtml());
					oldButtonID = -1;
					break;
				case linearLayoutLevelInfoPressedId:
					MyAlertBox.showLevelOverview(context);
					oldButtonID = -1;
					break;
			// localInvisibleButtonShowMainMenu			
				case localInvisibleButtonShowMainMenuID:
					// Reached when loading ends with the default thread button, or from dialogs.
					// It restarts the menu background scene and fetches the overall facts with
					// index 0.
					actualMenu = menu00_mainMenu;
					globalHandler.sendEmptyMessage(GlobalsMenu.messageShowMenuBackgroundEngine);
					HighscoreScoreloop.get().downloadSingleLevelFacts(0);
					showScoreloopHighscoreTextfield();
				break;	
				case localInvisibleButtonShowSetupID:
					actualMenu = menu150_setup_leftSide;
					MenuSetup.visible();
				break;	
				
				case localInvisibleButtonShowFinishedMenuID:
					// Race finished: the game is marked paused, the level info is rebuilt with
					// current times and the track menu takes the place of the in-game controls.
					GlobalsMenu.inGamePause = true;
					
					createLevelInfo();
					actualMenu =  menu90_enemyVisualization;
					if (layoutInGameStatusfieldComplete.linearLayoutInGame.getVisibility() == View.GONE)
					{
						layoutInGameStatusfieldComplete.linearLayoutInGame.startAnimation(animationToVisible);
						layoutInGameStatusfieldComplete.linearLayoutInGame.setVisibility(View.VISIBLE);
					}
					layoutInGameStatusfieldComplete.inVisible(animationToInvisible);
					allMenuesVisible();
					
					showLevelInfo();

					if (layoutInGameStatusfieldComplete.linearLayoutInGamePause.getVisibility() != View.GONE)
					{
						layoutInGameStatusfieldComplete.linearLayoutInGamePause.startAnimation(animationToInvisible);
						layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(View.GONE);
					}
					break;
				
				case localInvisibleButtonShowLevelSelectionMenuID:
					// Return path from the quit dialogs; it always shows the easy-track range,
					// whichever package was open before.
					actualMenu = menu40_levelSelection;
					
					menu40_levelSelection.title.textView.setText("Track Selection");
					createLevelSelection(0+Globals.levelsTutorial, 
							0+Globals.levelsTutorial + Globals.levelsEasy);
					showLevelSelection();
					globalHandler.sendEmptyMessage(GlobalsMenu.messageShowMenuBackgroundEngine);
					HighscoreScoreloop.get().downloadSingleLevelFacts(0);

				break;	
				
				case localInvisibleButtonShowPlayMenuID:
					// Clicked by the loading screen after loadLevel; shows the level info and the
					// track menu for the level just loaded.
					createLevelInfo();
					showLevelInfo();
					actualMenu =  menu90_enemyVisualization;
					break;
					
				case localInvisibleButtonShowPauseID:
					// Pause also ends fly-through mode, shows the pause menu and level info, hides
					// both in-game layouts and tells the engine through messagePausePressed.
					GlobalsMenu.inGamePause = true;
					
					GlobalsMenu.levelEngineFlyThroughLevel = false;					
					if (layoutInGameStatusfieldComplete.linearLayoutInGame.getVisibility() == View.GONE)
					{
						layoutInGameStatusfieldComplete.linearLayoutInGame.startAnimation(animationToVisible);
						layoutInGameStatusfieldComplete.linearLayoutInGame.setVisibility(View.VISIBLE);
					}
					allMenuesVisible();
					
					showLevelInfo();
					actualMenu = menu50_gamePause;

					if (layoutInGameStatusfieldComplete.linearLayoutInGamePause.getVisibility() != View.GONE)
					{
						layoutInGameStatusfieldComplete.linearLayoutInGamePause.startAnimation(animationToInvisible);
						layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(View.GONE);
					}
					layoutInGameStatusfieldComplete.linearLayoutInGame.setVisibility(View.GONE);
					globalHandler.sendEmptyMessage(GlobalsMenu.messagePausePressed);
					break;	

			// COLORING & PERSPECTIVE
				case GlobalsMenu.colorSchemeID:
					// Only the value 1 switches to 0; any other value becomes 1.
					if (Globals.COLORSCHEME == 1)
					{
						Globals.COLORSCHEME = 0;
						myToast.makeShortToast("Colors: Ambient");
					}
					else
					{
						Globals.COLORSCHEME = 1;
						myToast.makeShortToast("Colors: Bright");
					}
					oldButtonID = -1;
					break;
				case GlobalsMenu.perspectiveID:
					if (Globals.THIRD_PERSON_VIEW)
					{
						Globals.THIRD_PERSON_VIEW = false;
						myToast.makeShortToast(" 1st Person Perspective ");						
					}
					else
					{
						Globals.THIRD_PERSON_VIEW = true;						
						myToast.makeShortToast(" 3rd Person Perspective ");
					}
					oldButtonID = -1;
					break;
					
			// MUSIC Setup 
				case 120: //set music on
					// Each setup change calls MenuSetup.refreshSetupMenu so the panel's labels
					// show the new state.
					GlobalsMenu.MenuEventMusic = GlobalsMenu.STAT_MUSIC_ON;
					MenuSetup.refreshSetupMenu();
					globalHandler.sendEmptyMessage(GlobalsMenu.messageSwitchMusicOnOff);
					break;
				case 121: // set music off
					GlobalsMenu.MenuEventMusic = GlobalsMenu.STAT_MUSIC_OFF;
					MenuSetup.refreshSetupMenu();
					globalHandler.sendEmptyMessage(GlobalsMenu.messageSwitchMusicOnOff);
					myToast.makeLongToast("If game crashes, try without music! ");					
					break;
			// Graphics Level Quality
				case 122: // set special effects on
					// Quality lives in two places, the menu state and
					// Globals.stat_useSpecialEffects, and the two cases change both together.
					GlobalsMenu.MenuEventLevelQuality = GlobalsMenu.STAT_LEVEL_QUALITY_HI;
					Globals.stat_useSpecialEffects = true;
					MenuSetup.refreshSetupMenu();
					break;
				case 123: // set special effects off
					Globals.stat_useSpecialEffects = false;
					GlobalsMenu.MenuEventLevelQuality = GlobalsMenu.STAT_LEVEL_QUALITY_LO;
					MenuSetup.refreshSetupMenu();
					break;
			// Peformance Test
				case 124: // set Performance Test on
					// The performance test hides the left column and the setup panel and then runs
					// from its dialog.
					actualMenu = null;
					MenuSetup.invisible();
					MyAlertBox.performanceTestStart(context, globalHandler);
					break;
			// Control Buttons 
				case 125:
				case 126:
				case 127:
				case 128: // cycle through the button sizes and off
					
					// Cycles small, medium, large, off and back to small; any unknown value
					// restarts at small.
					if(	GlobalsMenu.MenuEventButtons == GlobalsMenu.STAT_BUTTONS_ON_SMALL)
						GlobalsMenu.MenuEventButtons = GlobalsMenu.STAT_BUTTONS_ON_MEDIUM;
					else
						if(	GlobalsMenu.MenuEventButtons == GlobalsMenu.STAT_BUTTONS_ON_MEDIUM)
							GlobalsMenu.MenuEventButtons = GlobalsMenu.STAT_BUTTONS_ON_LARGE;
						else
							if(	GlobalsMenu.MenuEventButtons == GlobalsMenu.STAT_BUTTONS_ON_LARGE)
								GlobalsMenu.MenuEventButtons = GlobalsMenu.STAT_BUTTONS_OFF;
							else
								GlobalsMenu.MenuEventButtons = GlobalsMenu.STAT_BUTTONS_ON_SMALL;
					MenuSetup.refreshSetupMenu();
					break;
			// Vibration Change
				case 129: // set Vibration on
					// Vibration also lives in two places, the menu state and
					// Globals.stat_useVibration, and both change together.
					GlobalsMenu.MenuEventVibrationOnOff = GlobalsMenu.STAT_VIBRATION_ON;
					Globals.stat_useVibration = true;
					MenuSetup.refreshSetupMenu();
					break;
				case 130: // set Vibration off
					Globals.stat_useVibration = false;
					GlobalsMenu.MenuEventVibrationOnOff = GlobalsMenu.STAT_VIBRATION_OFF;
					MenuSetup.refreshSetupMenu();
					break;
			// Scoreloop synchstart
				case 131: // Synchronize
					// While the score service is inactive, a tap only asks for acceptance of its
					// terms; once active, the synchronisation dialog starts.
					if (!HighscoreScoreloop.get().getIsScoreloopActive())
					{
						HighscoreScoreloop.get().acceptTermsOfServiceAndDoNothing();
					}
					else
					{
						MyAlertBox.SynchronizeStart(context, globalHandler);
					}
					oldButtonID = -1;
					break;
			// Show Tips
				case 132: // set on/off
					// Both ids 132 and 133 flip Globals.showTips and refresh the panel.
					if (Globals.showTips)
						Globals.showTips = false;
					else
						Globals.showTips = true;
					MenuSetup.refreshSetupMenu();
					break;
				case 133:
					if (Globals.showTips)
						Globals.showTips = false;
					else
						Globals.showTips = true;
					MenuSetup.refreshSetupMenu();
					break;
				case 134:
					// Opens the full setup. The main-menu setup panel gives way to MenuSetup, and
					// the highscore field is hidden.
					MenuSetup.visible();
					MenuMainMenuSetup.invisible();
					actualMenu = menu150_setup_leftSide;
					hideScoreloopHighscoreTextfield();
					break;
			// Rate App
				case 135:
					MyAlertBox.showRateInGooglePlay(context);
					oldButtonID = -1;
					break;
			// Gravity Control Buttons 
				case 136: // cycle through the control modes
				case 137:
				case 138:
					// Cycles screen control, low gravity and high gravity, then back to screen;
					// any other value falls back to screen. Globals.stat_control and
					// GlobalsMenu.MenuEventControl always receive the same value.
					if( Globals.stat_control ==  GlobalsMenu.STAT_CONTROL_SCREEN)
					{
						Globals.stat_control = GlobalsMenu.STAT_CONTROL_GRAVITY_LO;
						GlobalsMenu.MenuEventControl = GlobalsMenu.STAT_CONTROL_GRAVITY_LO;
					}
					else
						if( Globals.stat_control ==  GlobalsMenu.STAT_CONTROL_GRAVITY_LO)
						{
							Globals.stat_control = GlobalsMenu.STAT_CONTROL_GRAVITY_HI;
							GlobalsMenu.MenuEventControl = GlobalsMenu.STAT_CONTROL_GRAVITY_HI;
						}
						else
							{
								Globals.stat_control = GlobalsMenu.STAT_CONTROL_SCREEN;
								GlobalsMenu.MenuEventControl = GlobalsMenu.STAT_CONTROL_SCREEN;
							}
					MenuSetup.refreshSetupMenu();
					break;
				// go to all games of the publisher
				case 139:
				{
		            showWebpage("market://search?q=pub:Foldwing");
		            oldButtonID = -1;
		            break;
				}
				case 152:
					// Back from setup swaps the two panels the other way and brings back the
					// highscore field.
					MenuMainMenuSetup.visible();
					MenuSetup.invisible();
					actualMenu = menu00_mainMenu;
					showScoreloopHighscoreTextfield();
					break;
					
					
				case localInvisibleButtonLoadNextLevelID:// load next level from menu
				{
					// Reloads using the level number already stored in MenuEventLevelToLoadNumber.
					loadLevel();
					break;
				}
				
			}
		
			// The fade runs only when the column actually changed, so a tap that keeps the current
			// column does not replay its animation.
			if (actualMenu != oldMenu)
			{
				if (oldMenu != null)
				{
					oldMenu.startAnimation(animationToInvisible);
					oldMenu.inVisible();
				}
				if (actualMenu != null)
				{
					actualMenu.startAnimation(animationToVisible);
					actualMenu.visible();
				}
			}
			// The main-menu setup panel goes with the main menu only and is hidden in every other
			// state, null included.
			if (actualMenu == menu00_mainMenu)
				MenuMainMenuSetup.visible();
			else
				MenuMainMenuSetup.invisible();
		}
	};

	/**
	 * Needs GlobalsMenu.MenuEventLevelToLoadNumber set first; with levelsEasyStart 3, level number
	 * 5 is labelled "Track: 3". The counter is zeroed before showLoadingScreen, so its polling
	 * thread cannot end at once on a leftover value. The thread button is switched so the play
	 * menu follows loading, and messageLoadLevel then asks the engine to load.
	 */
	final void loadLevel()
	{
		setTextHighscoreField("Track: "+(GlobalsMenu.MenuEventLevelToLoadNumber - Globals.levelsEasyStart + 1));

		layoutGridviewLevelChoose.startAnimation(animationToInvisible);
		layoutGridviewLevelChoose.setVisibility(View.GONE);
		
		localInvisibleButtonThreadButton = localInvisibleButtonShowPlayMenu;
		GlobalsMenu.loadingCounter = 0;
		showLoadingScreen();
		
		MyAlertBox.showOnlyAdForMyGamesOrTip(context);
		
		globalHandler.sendEmptyMessage(GlobalsMenu.messageLoadLevel);// load Level

	}

	/**
	 * Updates the progress bar of the loading menu
	 */
	Runnable myRunnableLoading = new Runnable()
	{
		public void run()
		{
			// Runs on the UI thread through mHandler and reads the counter when it runs, which may
			// be newer than when it was posted.
			progressBarLoading.setProgress(GlobalsMenu.loadingCounter);
		}
	};
	
	Runnable myRunnableShowFollowingMenue = new Runnable()
	{
		public void run()
		{
			menu_loading.hideBackground();
			progressBarLoading.setVisibility(ProgressBar.GONE);
			menu_loading.inVisible();
			
			// Clicking the thread button hands control back to myOnClickListener, which opens the
			// main menu or the track menu depending on which button it is.
			localInvisibleButtonThreadButton.performClick();
		}
	};	

	/**
	 * static method to change color and background of ProgressBar at creation
	 */
	public final static void setProgressBarColor(Context c, ProgressBar pb)
	{

		// Zero corner radii give a plain rectangle. Wrapped in a ClipDrawable that is anchored
		// left and clips horizontally, it fills a width in proportion to the bar's progress, drawn
		// in a partly transparent colour over a dark translucent system background.
		ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(new float[] { 0, 0,
                0, 0, 0, 0, 0, 0 }, null, null));

        mDrawable.getPaint().setColor(Color.parseColor("#AAAA0000"));

        ClipDrawable mProgress = new ClipDrawable(mDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        pb.setProgressDrawable(mProgress);
        pb.setBackgroundDrawable(c.getResources()
                .getDrawable(android.R.drawable.screen_background_dark_transparent));
	}

	/**
	 * Fades only the views that are visible now, then sets all three to GONE unconditionally and
	 * hides the highscore field; actualMenu is left unchanged.
	 */
	public void allMenuesInvisible()
	{
		if (layoutLeftMenues.getVisibility() == LinearLayout.VISIBLE)
			layoutLeftMenues.startAnimation(animationToInvisible);
		if (layoutGridviewLevelChoose.getVisibility() == GridView.VISIBLE)
			layoutGridviewLevelChoose.startAnimation(animationToInvisible);
		if (linearLayoutLevelInfo.getVisibility() == LinearLayout.VISIBLE)
			linearLayoutLevelInfo.startAnimation(animationToInvisible);
		
		layoutLeftMenues.setVisibility(LinearLayout.GONE);
		layoutGridviewLevelChoose.setVisibility(GridView.GONE);
		linearLayoutLevelInfo.setVisibility(LinearLayout.GONE);
		
		hideScoreloopHighscoreTextfield();
	}

	/**
	 * Shows only the left container; the grid and level info keep whatever visibility they had.
	 */
	public void allMenuesVisible()
	{
		layoutLeftMenues.startAnimation(animationToVisible);
		layoutLeftMenues.setVisibility(LinearLayout.VISIBLE);
		
		showScoreloopHighscoreTextfield();
	}

	/**
	 * Rebuilds the tappable summary for GlobalsMenu.getActualLevelID(). It lists the title and
	 * level name, the round count, the gold, silver and bronze target times, and the personal best
	 * with its stars. Old views are removed first, so repeated calls never stack labels.
	 */
	public void createLevelInfo()
	{
		// create info about level for level start
		linearLayoutLevelInfo.removeAllViews();
		Spanned labelTrimmed;

		String starString;
		
		// Type 0 fills one star, 4 fills two, 5 fills three, and any other type fills none. &#9733
		// is a filled star and &#9734 an empty one.
		switch (HighscoreHandle.getInstance().getLevelTypeofLevelNo(GlobalsMenu.getActualLevelID()))
		{
			case 0:
				starString = MessageStrings.starsBronze;
				break;
			case 4:
				starString = MessageStrings.starsSilver;
				break;
			case 5:
				starString = MessageStrings.starsGold;
				break;
			default:
				starString = MessageStrings.starsNoMedal;
				break;
		}

		// Create Info about this level
		String levelInfoHtml = new String("<html>");
		String trackTitle;
		// Prefix by range: below levelsEasyStart is a tutorial, below levelsHardStart an easy
		// track, otherwise a hard one. The number after it comes from
		// GlobalsLevels.getLevelIdFromLevelNo.
		if (GlobalsMenu.getActualLevelID() < Globals.levelsEasyStart)
			trackTitle = "Tutorial ";
		else 
			if(GlobalsMenu.getActualLevelID() < Globals.levelsHardStart)
				trackTitle = "Track ";
			else
				trackTitle = "Track Hard ";
		trackTitle = trackTitle + GlobalsLevels.getLevelIdFromLevelNo(GlobalsMenu.getActualLevelID());
		trackTitle = "<font color=\"#999999\">"+trackTitle + ": <br></font><font color=\"#FFFFFF\">"+GlobalsMenu.levelName + "</font>";
		levelInfoHtml = levelInfoHtml + trackTitle;
		levelInfoHtml = levelInfoHtml + "<font color=\"#999999\"> <br>(Rounds: " + ActionElement.noOfRounds + ") <br></font>";
		
		// Insert times needed for the medals
		String htmlPart = "<font color=\"#E50B00\"><br>Times needed: <br>";
		// Each target time follows its star string, in the order gold, silver, bronze.
		htmlPart = htmlPart + "</font><font color=\"#E50B00\">(</font>"+
				MessageStrings.starsGold+
				"<font color=\"#E50B00\">): "+
				GlobalsMenu.getTimeForMedal(GlobalsLevels.levelPlayForGold)+" <br>("+
				"</font>" + MessageStrings.starsSilver + "<font color=\"#E50B00\">): "
						+ GlobalsMenu.getTimeForMedal(GlobalsLevels.levelPlayForSilver) + " <br>("
						+ "</font>" + MessageStrings.starsBronze + "<font color=\"#E50B00\">): "
						+ GlobalsMenu.getTimeForMedal(GlobalsLevels.levelPlayForBronze) + " <br>"
				+ "</font> ";
		levelInfoHtml = levelInfoHtml+ htmlPart;
		
		htmlPart = new String("<br><font color=\"#9BDB00\">Personal Best: <br>PB (</font>" +
				starString + "<font color=\"#9BDB00\">)" +
				": " + GlobalsMenu.getTimePersonalBestString() + "</font>" );
		
		levelInfoHtml = levelInfoHtml + htmlPart;
		
		levelInfoHtml = levelInfoHtml + "</html>";
		
		// Insert Label with info about this level
		labelTrimmed = Html.fromHtml(levelInfoHtml);
		
		// The label is a MyButton whose id is set to linearLayoutLevelInfoPressedId, so a tap
		// opens the level overview dialog.
		MyButton mbInfo = new MyButton(context, labelTrimmed, 0, true, ScreenWidth / 3);
		mbInfo.button.setGravity(Gravity.RIGHT);
		mbInfo.button.setId(linearLayoutLevelInfoPressedId);
		mbInfo.button.setOnClickListener(myOnClickListener);
		
		linearLayoutLevelInfo.addView(mbInfo.button);
	}

	/**
	 * Fades only when the field is visible, so repeated calls do not replay the animation.
	 */
	final void hideScoreloopHighscoreTextfield()
	{
		// Hide Scoreloop Highscore Textfield
		if (layoutHiScore.getVisibility() == LinearLayout.VISIBLE)
		{
			layoutHiScore.startAnimation(animationToInvisible);
			layoutHiScore.setVisibility(LinearLayout.GONE);
		}
	}

	final void showScoreloopHighscoreTextfield()
	{
		// Shown only when it is currently gone and the score service is active; in any other case
		// nothing changes.
		if (layoutHiScore.getVisibility() == LinearLayout.GONE && HighscoreScoreloop.get().getIsScoreloopActive())
		{
			layoutHiScore.startAnimation(animationToVisible);
			layoutHiScore.setVisibility(LinearLayout.VISIBLE);
		}
	}
	
	public void hideLevelInfo()
	{
		if (linearLayoutLevelInfo.getVisibility() != LinearLayout.GONE)
		{
			linearLayoutLevelInfo.startAnimation(animationToInvisible);
			linearLayoutLevelInfo.setVisibility(LinearLayout.GONE);
		}
		hideScoreloopHighscoreTextfield();
	}

	public void showLevelInfo()
	{
		// Always replays the fade, even when the info is already visible.
		linearLayoutLevelInfo.startAnimation(animationToVisible);
		linearLayoutLevelInfo.setVisibility(LinearLayout.VISIBLE);

		showScoreloopHighscoreTextfield();
	}

	public void hideLevelSelection()
	{
		// The grid and the highscore field swap: hiding the grid brings the field back, and
		// showLevelSelection hides it again.
		layoutGridviewLevelChoose.startAnimation(animationToInvisible);
		layoutGridviewLevelChoose.setVisibility(GridView.GONE);

		showScoreloopHighscoreTextfield();

	}

	public void showLevelSelection()
	{
		layoutGridviewLevelChoose.startAnimation(animationToVisible);
		layoutGridviewLevelChoose.setVisibility(GridView.VISIBLE);

		hideScoreloopHighscoreTextfield();
	}

	public void showInGameStatusfield()
	{
		// Made visible without any animation.
		layoutInGameStatusfieldComplete.linearLayoutInGame.setVisibility(View.VISIBLE);
	}

	public void refreshInGameStatusField()
	{
		layoutInGameStatusfieldComplete.refreshStatusfieldToStart();
	}
	
	/**
	 * Returns null until the constructor has called createLevelSelection.
	 */
	public MyGridViewAdapter getLevelSelectionGridView()
	{
		return mgva;
	}

	public void createLevelSelection()
	{
		// A new adapter is built on each call, so the grid reads the current static range of
		// MyGridViewAdapter. The grid stays hidden until showLevelSelection.
		mgva = new MyGridViewAdapter(context);
		mgva.setOnClickListener(myOnClickListener);
		layoutGridviewLevelChoose.setAdapter(mgva);
		layoutGridviewLevelChoose.setGravity(Gravity.RIGHT);

		layoutGridviewLevelChoose.setVisibility(GridView.GONE);
	}
	
	public void createLevelSelection(int startNo, int stopNo)
	{
		// The range must be stored before createLevelSelection builds the new adapter. All level
		// facts are then fetched for the grid.
		MyGridViewAdapter.levelNoStart = startNo;
		MyGridViewAdapter.levelNoEnd = stopNo;
		createLevelSelection();
		HighscoreScoreloop.get().downloadAllLevelFacts();
	}

	public void performClick(int buttonID)
	{
		// A throwaway button lets code run any listener case by id. The repeat-click guard still
		// applies, so the call is ignored when buttonID equals the last accepted id.
		Button localPerformClickButton = new Button(context);
		localPerformClickButton.setId(buttonID);
		localPerformClickButton.setOnClickListener(myOnClickListener);
		localPerformClickButton.performClick();
	}

	final void showDifficultySelection()
	{

		final boolean hardcorePlayable;
		// Hardcore unlocks only for level type 5, the type createLevelInfo shows with the gold
		// stars.
		if (HighscoreHandle.getInstance().getLevelTypeofLevelNo(GlobalsMenu.getActualLevelID()
				) == 5
				)
		{
			hardcorePlayable = true;
		} else
		{
			hardcorePlayable = false;
		}

		// Opens a dialog with three mode images: easy, hard, and hardcore (locked unless the level
		// is type 5). Each choice sets the Globals mode flags, resets to the start position and
		// runs the start lights before closing the dialog.
		final MyAlertBoxGrapicsSelection mab = new MyAlertBoxGrapicsSelection(context, "Select Difficulty");
		mab.setCancelable(false);// this is for not going back out of the
									// SelectionBox
		mab.setImageOnTop(context, R.drawable.f_easy, 0);
		// Images and listeners are paired by index, 0 easy, 1 hard and 2 hardcore, and each
		// listener is registered right after its image.
		mab.setImageOnTopOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				
				// Easy limits speed and removes obstacles; the toast says at most two stars can be
				// won.
				Globals.actualGameMode = Globals.GAMEMODE_EASY;
				Globals.statUseSlowDownMaxVelocity = true;
				Globals.statReverseScene = false;
				Globals.statUseObstacles = false;
				globalHandler.sendEmptyMessage(GlobalsMenu.messageResetToStartPosition);
				
				startGameStartAnimation_3Lights();

				myToast.makeLongToast(" Easy Mode: Maximal 2 stars can be won! ");
				mab.dismiss();
			}
		}, 0);

		mab.setImageOnTop(context, R.drawable.f_hard, 1);
		mab.setImageOnTopOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{	
				// Hard drops the speed limit and turns obstacles on.
				Globals.actualGameMode = Globals.GAMEMODE_HARD;
				Globals.statUseSlowDownMaxVelocity = false;
				Globals.statReverseScene = false;
				Globals.statUseObstacles = true;

				globalHandler.sendEmptyMessage(GlobalsMenu.messageResetToStartPosition);
				startGameStartAnimation_3Lights();

				mab.dismiss();
			}
		}, 1);
		if (hardcorePlayable)
			mab.setImageOnTop(context, R.drawable.f_hardcore, 2);
		else
		{
			mab.setImageOnTop(context, R.drawable.f_hardcore_locked, 2);
		}
		mab.setImageOnTopOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// A locked hardcore tap keeps the dialog open and only shows the hint.
				if (hardcorePlayable)
				{
					myToast.makeLongToast(" Gravity Reverse! ");
					Globals.actualGameMode = Globals.GAMEMODE_HARDCORE;
					Globals.statUseSlowDownMaxVelocity = false;
					Globals.statReverseScene = true;
					Globals.statUseObstacles = true;
					globalHandler.sendEmptyMessage(GlobalsMenu.messageResetToStartPosition);
					startGameStartAnimation_3Lights();
					mab.dismiss();
				} else
				{
					myToast.makeLongToast(" Get 3 stars in 'Hard' to unlock! ");
				}
			}
		}, 2);

		mab.show();
	}

	/**
	 * Static and guarded against being called before the constructor has built the field. The main
	 * menu and the level grid show the overall entry 0. Otherwise the current level's entry is
	 * shown, actualLevelID + 1 - levelsEasyStart, so the first easy track reads entry 1.
	 */
	public static void refreshHighscoreField()
	{
		if (hiScore == null || hiScore.button == null)
			return;
		if (actualMenu == menu00_mainMenu || actualMenu == menu40_levelSelection)
		{
			// fill in general highscore message
			hiScore.button.setText(
					HighscoreScoreloop.get().getContainerAllScores().getStringOneLevel(
					0) );
		} else
		{
			// refresh highscore area with actual level highscore
			hiScore.button.setText(HighscoreScoreloop.get().getContainerAllScores().getStringOneLevel(
					GlobalsMenu.getActualLevelID() + 1 - Globals.levelsEasyStart));
		}
	}

	public static void setTextHighscoreField(String s)
	{
		// Needs the constructor to have created hiScore.
		hiScore.button.setText(s);
	}

	/**
	 * Does not hide the column that was shown before; callers must hide it first.
	 */
	public static void showMainMenu()
	{
		// showMainMenu
		actualMenu = menu00_mainMenu;
		actualMenu.startAnimation(animationToVisible);
		actualMenu.visible();
		MenuMainMenuSetup.visible();
	}

	final void showWebpage(String uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		try
		{
			context.startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			// no browser or store app available, ignore
		}
	}

	/**
	 * Adds up the personal bests of Globals.paperRaceNoOfLevels levels starting at
	 * levelsEasyStart. Any level without a valid best counts as the worst possible score. Logging
	 * appears only while Globals.debugScoreloop is set.
	 */
	public int determineScoreOfAllLevelsTogetherForScoreloopAsFrametimeInt()
	{
		if (Globals.debugScoreloop) Log.d("note", "determineScoreOfAllLevelsTogetherForScoreloopAsFrametimeInt");
		int summandPB = 0;
		for(int i=0; i<Globals.paperRaceNoOfLevels; i++)
		{
			 int levelPB=HighscoreHandle.getInstance().getPBofLevelNo(
					Globals.levelsEasyStart+i);
			 // A best is valid only when it lies strictly between FIXED_FRAMERATE and PBMaximum -
			 // FIXED_FRAMERATE. With three levels, valid bests of 900 and 1100 plus one unplayed
			 // level give 2000 plus the worst score.
			 if (levelPB < HighscoreHandle.PBMaximum - Globals.FIXED_FRAMERATE
					 && levelPB > Globals.FIXED_FRAMERATE)
			 {
				 summandPB+=levelPB;
				 if (Globals.debugScoreloop) Log.d("note", "level"+i+" score: "+ levelPB
						 + "float "+HighscoreScoreloop.get().timeInt2DoubleCodedForScoreloop(levelPB));
				 if (Globals.debugScoreloop) Log.d("note", "level"+i+"total  score: "+ summandPB
							 + "float "+HighscoreScoreloop.get().timeInt2DoubleCodedForScoreloop(summandPB));
				 if (Globals.debugScoreloop) Log.d("note", "level"+i+"total  score int2String my: "+ GlobalsMenu.timeInt2String(levelPB));
				 if (Globals.debugScoreloop) Log.d("note", "level"+i+"total  score float "
						 + HighscoreScoreloop.get().timeInt2DoubleCodedForScoreloop(levelPB));
			 }
			 else
			 {
				 // no valid personal best: count the worst possible score
				 summandPB+= HighscoreScoreloop.get().getWorstScorePossibleFrametimeInt();
				 
				 if (Globals.debugScoreloop) Log.d("note", "level"+i+" score: "+
						 HighscoreScoreloop.get().getWorstScorePossibleFrametimeInt());
			 }
		}
		if (Globals.debugScoreloop) Log.d("note", "determineScoreOfAllLevelsTogetherForScoreloopAsFrametimeInt: "+summandPB);
		if (Globals.debugScoreloop) Log.d("note", "determineScoreOfAllLevelsTogetherForScoreloopAsDouble: "+HighscoreScoreloop.get().timeInt2DoubleCodedForScoreloop(summandPB));
		return summandPB;
	}
	
	public double determineScoreOfAllLevelsTogetherForScoreloopAsScoreloopDouble()
	{
		// Converts the frame-time sum with the service's own coding, using
		// timeInt2DoubleCodedForScoreloop.
		return HighscoreScoreloop.get().timeInt2DoubleCodedForScoreloop(
				determineScoreOfAllLevelsTogetherForScoreloopAsFrametimeInt());
	}

	final void startGameStartAnimation_3Lights()
	{
		// Shows the status field without its pause-button layout and plays the start sound. The
		// thread then waits gameStartAnimationSleepTimeBeforeLights, shows the three lights with
		// gameStartAnimationSleepTime between them, and after one more such wait posts the
		// lights-off runnable.
		layoutInGameStatusfieldComplete.visible(animationToVisible);
		layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(View.GONE);
		
		globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayRaceStartsSound);
		
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					System.gc();

		    		Thread.sleep(GlobalsMenu.gameStartAnimationSleepTimeBeforeLights);
				} catch (InterruptedException e)
				{
				}
				mHandler.post(myRunnableLoadingGameStartAnimation_Light1);
				
				try
				{
					Thread.sleep(GlobalsMenu.gameStartAnimationSleepTime);
				} catch (InterruptedException e)
				{
				}
				mHandler.post(myRunnableLoadingGameStartAnimation_Light2);
				try
				{
					Thread.sleep(GlobalsMenu.gameStartAnimationSleepTime);
				} catch (InterruptedException e)
				{
				}
				mHandler.post(myRunnableLoadingGameStartAnimation_Light3);
				// Cleared from the worker thread right after the third light is posted, so it may
				// change before that light actually shows.
				GlobalsMenu.inGameStartSequenceHenceNoIntegration = false;
				
				try
				{
					Thread.sleep(GlobalsMenu.gameStartAnimationSleepTime);
				} catch (InterruptedException e)
				{
				}
				mHandler.post(myRunnableLoadingGameStartAnimation_LightsOff);
			}
		}).start();
	}
	
	Runnable myRunnableLoadingGameStartAnimation_Light1 = new Runnable()
	{
		// Assumes myButtons holds the three lights in the order the constructor added them, so
		// index 0 is the first light.
		public void run()
		{
			((MyButton)menu_startAnimation3Lights.myButtons.get(0)).button.setVisibility(View.VISIBLE);
			globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayPingSound1);
		}
	};
	
	Runnable myRunnableLoadingGameStartAnimation_Light2 = new Runnable()
	{
		public void run()
		{
			((MyButton)menu_startAnimation3Lights.myButtons.get(1)).button.setVisibility(View.VISIBLE);
			globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayPingSound1);
		}
	};
	
	Runnable myRunnableLoadingGameStartAnimation_Light3 = new Runnable()
	{
		public void run()
		{
			((MyButton)menu_startAnimation3Lights.myButtons.get(2)).button.setVisibility(View.VISIBLE);
			globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayPingSound2);
			// The third light also starts the status field's refresh.
			layoutInGameStatusfieldComplete.startRefresh();
		}
	};
	
	Runnable myRunnableLoadingGameStartAnimation_LightsOff = new Runnable()
	{
		public void run()
		{
			// Hides all menus, brings back the pause-button layout and fades out the three lights,
			// leaving the race on screen.
			allMenuesInvisible();
			
			layoutInGameStatusfieldComplete.linearLayoutInGamePause.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < 3; i++)
			{
				((MyButton)menu_startAnimation3Lights.myButtons.get(i)).button.startAnimation(animationToInvisible);
				((MyButton)menu_startAnimation3Lights.myButtons.get(i)).button.setVisibility(View.GONE);
			}
			
		}
	};
}
