/*
 * Robolectric tests that play through the menus around a race the way a player would and check the
 * outcome as text. A Device wraps the running game: clicks go to labelled buttons, back presses
 * the system key, frames advances the game loop, and screen returns the visible layouts, dialogs,
 * toasts and opened intents as lines. Helpers such as mainMenu, trackMenu and until and the screen
 * constants come from the statically imported Player. Besides the screen, the tests read Globals
 * and GlobalsMenu directly, and a test that changes global limits puts them back in finally.
 */
package com.bravalix.paperracehd;

import static com.bravalix.paperracehd.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.Engine;
import com.bravalix.paperracehd.menu.GlobalsLevels;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.HighscoreHandle;
import com.bravalix.paperracehd.menu.myAlertBox.MyAlertBoxSingleImage;
import com.bravalix.paperracehd.menu.myAlertBox.MyAlertBoxText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2-4, 10 and 16-21 of shared/jobs.md: the menus around a race, driven as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class MenuJobsTest {
	/**
	 * A dialog line as screen() prints it; tests append the newline when the dialog is all that is
	 * on screen.
	 */
	static final String QUIT_DIALOG = "dialog: Quit Track? [Main Menu] [Track Selection] [Cancel]";

	/** A first start: medals and unlocks that other tests won stay in the singleton, not in a file. */
	@Before
	public void firstStart() {
		// Clearing the private static makes the next get() build a fresh highscore handle, so
		// unlocks won by earlier tests do not change what this test sees.
		ReflectionHelpers.setStaticField(HighscoreHandle.class, "instance", null);
	}

	@Test
	public void playShowsTrackSelectionWithFirstThreeTracksOpenAndBackReturns() {
		Device d = mainMenu();
		d.click("Play");
		String s = d.screen();
		assertTrue(s, s.contains("layout_menus: Track Selection [<Back>]") && s.contains("toast: Select track"));
		// Nine tracks, each with no stars yet; only the first three are playable on a first start.
		for (int i = 0; i < 9; i++)
			assertTrue(s, s.contains("[" + (i + 1) + ". " + GlobalsLevels.levelNames[i] + " / ☆☆☆ / " + (i < 3 ? "play]" : "locked]")));
		d.click("<Back>");
		assertTrue(d.screen().contains(MAIN_MENU));
		d.click("Play");
		// The system back key also leaves, and the track grid must be gone afterwards.
		d.back();
		s = d.screen();
		assertTrue(s, s.contains(MAIN_MENU) && !s.contains("gridview"));
	}

	@Test
	public void lockedTrackIsRefusedAndPlayableTrackLoadsWithTipIntoTrackMenu() {
		Device d = mainMenu();
		d.click("Play");
		d.screen();
		d.click("4.");
		// A few frames let the refusal toast appear; no dialog may open for a locked track.
		d.frames(5);
		String s = d.screen();
		assertTrue(s, s.contains("toast: Get a minimum of 4 stars in track 1 to 3 to unlock... / Thus, be faster!")
				&& s.contains("Track Selection [<Back>]") && !s.contains("dialog"));
		assertTrue(Globals.showTips);
		d.click("1.");
		s = d.screen();
		// Tips are on, so loading first shows an ad; the pattern accepts any ad because the static
		// rotation depends on earlier tests.
		assertTrue(s, s.matches("dialog: \\[ad_\\w+\\] \\[Ok\\]\n"));
		d.click("Ok");
		// After OK the loading screen shows its progress from 0%.
		assertTrue(d.screen().contains("layout_menus: (0%)"));
		s = until(d, TRACK_MENU);
		assertTrue(s, s.contains("layout_levelInfo: [Track 1: / ") && s.contains(" / (Rounds: 2) / Times needed: / (★★★): 0:")
				&& s.contains("/ Personal Best: / PB (☆☆☆): --:--:--]"));
	}

	@Test
	public void levelInfoTapShowsTrackOverviewPicture() {
		Device d = trackMenu();
		d.click("Track 1:");
		// The overview picture for track 1 opens in a one-button image dialog.
		assertEquals("dialog: [level_overview_level_01] [Ok]\n", d.screen());
		d.click("Ok");
		assertTrue(d.screen().contains(TRACK_MENU));
	}

	/** Each dialog style shows its buttons, and they close it. */
	@Test
	public void dialogStylesShowButtonsThatClose() {
		Device d = new Device();
		// The title-and-text form without a style shows only OK.
		new MyAlertBoxText(d.game, "Title", "Text").show();
		assertEquals("dialog: Title Text [Ok]\n", d.screen());
		d.click("Ok");
		new MyAlertBoxSingleImage(d.game, MyAlertBoxSingleImage.STYLE_OK_AND_CANCEL).show();
		assertEquals("dialog: [Cancel] [Ok]\n", d.screen());
		d.click("Ok");
		assertFalse(d.screen().contains("dialog"));
	}

	@Test
	public void quitTrackCancelReturnsToTrackMenuThenMainMenuChoiceLeadsThere() {
		Device d = trackMenu();
		d.click("<Quit Track>");
		assertEquals(QUIT_DIALOG + "\n", d.screen());
		d.click("Cancel");
		String s = d.screen();
		assertTrue(s, s.contains(TRACK_MENU) && s.contains("layout_levelInfo: [Track 1:"));
		d.click("<Quit Track>");
		d.click("Main Menu");
		d.frames(5);
		s = d.screen();
		assertTrue(s, s.contains(MAIN_MENU) && !s.contains("levelInfo"));
		assertSame(PaperRace.menuTitleEngine, d.game.mRenderer.getEngine());
		// The loaded track's engine survives quitting to the main menu, so message 4 can switch
		// the renderer back to that same instance.
		Engine track = PaperRace.actualLevelEngine;
		d.game.mainHandler.sendEmptyMessage(4); // back to the loaded track's engine
		d.frames(1);
		assertSame(track, d.game.mRenderer.getEngine());
	}

	@Test
	public void backInTrackMenuQuitsToTrackSelection() {
		Device d = trackMenu();
		d.back();
		// Back in the track menu opens the same quit dialog as the button.
		assertEquals(QUIT_DIALOG + "\n", d.screen());
		d.click("Track Selection");
		d.frames(5);
		String s = d.screen();
		assertTrue(s, s.contains("Track Selection [<Back>]") && s.contains("[1. " + GlobalsLevels.levelNames[0]));
		assertSame(PaperRace.menuTitleEngine, d.game.mRenderer.getEngine());
	}

	@Test
	public void cancelQuitInPauseMenuReturnsToPauseMenu() {
		Device d = trackMenu();
		d.click("Play");
		d.click("f_easy");
		// Wait until the race runs and its pause button is on screen.
		until(d, "[II]");
		d.click("II");
		d.click("<Quit Track>");
		assertEquals(QUIT_DIALOG + "\n", d.screen());
		d.click("Cancel");
		assertTrue(d.screen().contains("Pause [Resume] [Restart] [<Quit Track>]"));
	}

	@Test
	public void setupChoicesChangeGameSettingsAndBackReturns() {
		Device d = mainMenu();
		d.click("Setup");
		// Each setup button shows the current value, and a click moves to the next value, so every
		// assertion checks the state after the label that was clicked.
		assertTrue(d.screen().contains("mainSetupMenuConfig: Configuration [Control / Accelerometer / Hi Response]"));
		d.click("Hi Response");
		assertEquals(GlobalsMenu.STAT_CONTROL_SCREEN, Globals.stat_control);
		d.click("Screen / Buttons");
		assertEquals(GlobalsMenu.STAT_CONTROL_GRAVITY_LO, Globals.stat_control);
		d.click("Lo Response");
		assertEquals(GlobalsMenu.STAT_CONTROL_GRAVITY_HI, Globals.stat_control);
		d.click("Size Medium");
		// The medium size is exactly this float, so the delta is 0.
		assertEquals(120.00001f, Globals.controlButtonActualClickSize, 0);
		d.click("Size Large");
		// After Large the size cycles to buttons off, and the next click back to the small size of
		// 80.
		assertEquals(GlobalsMenu.STAT_BUTTONS_OFF, GlobalsMenu.MenuEventButtons);
		d.click("Screen Buttons / Off");
		assertEquals(80f, Globals.controlButtonActualClickSize, 0);
		d.click("Size Small");
		assertEquals(100f, Globals.controlButtonActualClickSize, 0);
		d.click("Special FX / On");
		// Switching effects off also lowers the level quality to LO.
		assertFalse(Globals.stat_useSpecialEffects);
		assertEquals(GlobalsMenu.STAT_LEVEL_QUALITY_LO, GlobalsMenu.MenuEventLevelQuality);
		d.click("Special FX / Off");
		assertTrue(Globals.stat_useSpecialEffects);
		d.click("Vibration / On");
		assertFalse(Globals.stat_useVibration);
		d.click("Vibration / Off");
		assertTrue(Globals.stat_useVibration);
		d.click("Show Tips / On");
		assertFalse(Globals.showTips);
		d.click("Show Tips / Off");
		assertTrue(Globals.showTips);
		assertTrue(d.screen().contains("Configuration [Control / Accelerometer / Hi Response] [Screen Button / Size Medium]"
				+ " [Special FX / On] [Vibration / On] [Show Tips / On]"));
		d.click("Back");
		assertTrue(d.screen().contains(MAIN_MENU));
		d.click("Setup");
		d.back();
		String s = d.screen();
		assertTrue(s, s.contains(MAIN_MENU) && !s.contains("Configuration"));
	}

	@Test
	public void performanceCheckCountsFramesAndReportsThenSetup() {
		// Saved here and restored in finally so later tests see the normal limits.
		int minToPass = Globals.performanceFPSminToPass, noOfFrames = Globals.performanceNoOfFrames;
		Globals.performanceNoOfFrames = 50; // two 50-frame batches instead of six, to save time
		try {
			Device d = mainMenu();
			d.click("Setup");
			d.click("Perf. Check");
			assertTrue(d.screen().startsWith("dialog: Performance Test / This test validates"));
			d.click("Cancel");
			assertTrue(d.screen().contains("Setup [Perf. Check] [Back]"));
			d.click("Perf. Check");
			// frames come at most every 16 ms, so the counted rate lies between 1 and ~62 fps
			Globals.performanceFPSminToPass = 1;
			d.click("Ok");
			until(d, "dialog: Performance Test / PASSED");
			assertTrue(Globals.performanceSumUpCountedFrames > 0);
			// A minimum of 1000 fps cannot be reached, so the second run must report FAILED.
			Globals.performanceFPSminToPass = 1000;
			d.click("Ok");
			assertTrue(d.screen().contains("Setup [Perf. Check] [Back]"));
			d.click("Perf. Check");
			d.click("Ok");
			until(d, "dialog: Performance Test / FAILED");
			d.click("Ok");
			// After the failed result the configuration menu is shown.
			assertTrue(d.screen().contains("Configuration [Control"));
		} finally {
			Globals.performanceFPSminToPass = minToPass;
			Globals.performanceNoOfFrames = noOfFrames;
		}
	}

	@Test
	public void helpShowsControlPagesThenMainMenu() {
		Device d = mainMenu();
		d.click("Help");
		// Pages 1 and 2 offer Next; page 3 offers OK and returns to the main menu.
		for (int page = 1; page < 3; page++) {
			assertEquals("dialog: [help" + page + "] [Next]\n", d.screen());
			d.click("Next");
		}
		assertEquals("dialog: [help3] [Ok]\n", d.screen());
		d.click("Ok");
		assertTrue(d.screen().contains(MAIN_MENU));
	}

	@Test
	public void rateOpensStorePage() {
		Device d = mainMenu();
		d.click("Rate");
		assertTrue(d.screen().startsWith("dialog: Do you like this game?"));
		d.click("Ok");
		String s = d.screen();
		// OK opens the store page of the game's own package.
		assertTrue(s, s.contains("opens: android.intent.action.VIEW market://details?id=com.bravalix.paperracehd\n"));
	}

	@Test
	public void otherAppsOpensStoreSearch() {
		Device d = mainMenu();
		d.click("Apps by");
		String s = d.screen();
		// Opens a store search by publisher.
		assertTrue(s, s.contains("opens: android.intent.action.VIEW market://search?q=pub:"));
	}

	@Test
	public void exitAsksThenFinishes() {
		Device d = mainMenu();
		d.back();
		// The system back key on the main menu asks before leaving.
		assertEquals("dialog: Exit the game? [Cancel] [Ok]\n", d.screen());
		d.click("Cancel");
		// Cancel closes only the dialog; the activity keeps running.
		assertFalse(d.finished());
		d.click("<Exit>");
		d.click("Ok");
		assertTrue(d.finished());
	}

	// AllMenues drops a repeated click on the same id; a dialog that is cancelled must not eat the next tap
	@Test
	public void exitButtonWorksAgainAfterCancel() {
		Device d = mainMenu();
		d.click("<Exit>");
		d.click("Cancel");
		d.click("<Exit>");
		// The second click must open the dialog again instead of being dropped as a repeat.
		assertEquals("dialog: Exit the game? [Cancel] [Ok]\n", d.screen());
	}
}
