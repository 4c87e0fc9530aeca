package com.bravalix.paperracehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.CheckpointTimeStore;
import com.bravalix.paperracehd.engine.Engine;
import com.bravalix.paperracehd.level.CollisionPlane;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsLevels;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.HighscoreHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

// Jobs 5-9 and 11-13 (shared/jobs.md): preview, start, race, toggles, pause, finish, fall off,
// personal bests; then the medal and unlock rules they rest on. Every track is the same straight.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class RaceJobsTest {
	static final int TRACK1 = 6, TRACK2 = 7, TRACK4 = 9;

	/** The highscores are a static singleton: a fresh process starts from the first-start state. */
	@Before
	@After
	public void firstStart() {
		ReflectionHelpers.setStaticField(HighscoreHandle.class, "instance", null);
	}

	static HighscoreHandle hs() {
		return HighscoreHandle.getInstance();
	}

	static void until(Device d, BooleanSupplier c, int max) {
		for (int i = 0; i < max && !c.getAsBoolean(); i++)
			d.frames(1);
		assertTrue(d.screen(), c.getAsBoolean());
	}

	static boolean shows(Device d, String s) {
		return d.screen().contains(s);
	}

	/** From a new start to the track selection. */
	static Device trackSelection() {
		Device d = Player.mainMenu();
		d.click("Play");
		return d;
	}

	/** Picks track 1 (all tracks are the same straight) and waits for its Track menu, the level loaded. */
	static Device open(Device d) {
		d.click("1. Paper");
		d.click("Ok");
		until(d, () -> shows(d, "Track [Play]"), 600);
		return d;
	}

	static Device track() {
		return open(trackSelection());
	}

	/** Play with the given difficulty; runs until the lights are off and the race runs. */
	static Engine race(Device d, String difficulty) {
		d.click("Play");
		d.click(difficulty);
		until(d, () -> shows(d, "[II]"), 900);
		return d.game.mRenderer.getEngine();
	}

	/** The goal of the last round reached (msg 11) with the given race time; returns the result shown. */
	static String finishAt(Device d, int time) {
		CheckpointTimeStore s = d.game.mRenderer.getEngine().checkpointTimeStoreActual;
		s.reset();
		s.add(time);
		d.game.mainHandler.sendEmptyMessage(11);
		d.frames(1);
		String r = d.screen();
		d.click("Ok");
		d.click("Ok");
		return r;
	}

	@Test
	public void holdingTheViewInTheTrackMenuFliesAlongTheRivalsPath() {
		Device d = track();
		Vector3 cam = ReflectionHelpers.getField(d.game.mRenderer, "pauseAnimationActualPos");
		Vector3 rival = d.game.mRenderer.getEngine().enemyAircraft[2].getActualPosition();
		d.touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertTrue(GlobalsMenu.levelEngineFlyThroughLevel);
		d.frames(150);
		assertEquals("(only the 3D view)\n", d.screen());
		// the camera has come down from its circle above the level to fly behind the rival
		assertEquals(rival.vx, cam.vx, 0.1f);
		assertEquals(rival.vz + 0.2f, cam.vz, 0.3f);
		d.touch(MotionEvent.ACTION_UP, 400, 240);
		assertFalse(GlobalsMenu.levelEngineFlyThroughLevel);
		assertTrue(shows(d, "Track [Play] [Leaderboard] [<Quit Track>]"));
	}

	@Test
	public void playAsksForTheDifficultyThenTheLightsStartTheRace() {
		Device d = track();
		d.click("Play");
		assertTrue(shows(d, "dialog: Select Difficulty [f_easy] [f_hard] [f_hardcore_locked]"));
		d.click("f_hardcore_locked");
		assertTrue(d.toasts.toString(), d.toasts.contains("Get 3 stars in 'Hard' to unlock!"));
		assertTrue(shows(d, "Select Difficulty"));
		d.click("f_easy");
		assertTrue(d.toasts.toString(), d.toasts.contains("Easy Mode: Maximal 2 stars can be won!"));
		until(d, () -> shows(d, "layout_menus: []"), 600);
		assertEquals(0, Globals.frameTimeCounter); // the first light is on, the clock waits
		until(d, () -> shows(d, "[Col] [Persp] [II]"), 600);
		Vector3 pos = d.game.mRenderer.getEngine().avatar.pos;
		float y = pos.vy;
		int t = Globals.frameTimeCounter;
		d.frames(10);
		assertTrue(Globals.frameTimeCounter > t);
		assertTrue(pos.vy < y);
	}

	@Test
	public void checkpointsReportAndTiltSteersAndTouchBrakes() {
		Device d = track();
		Engine e = race(d, "f_hard");
		until(d, () -> shows(d, "layout_ingame_actionFeedback: Time / "), 300);
		assertTrue(d.screen().matches("(?s).*Time / 0:0\\d\\.\\d\\d to ★[★☆]{2} [+-]0:00\\.\\d\\d\n.*"));
		until(d, () -> shows(d, "layout_ingame_actionFeedback: Round 2 of 2"), 300);
		assertTrue(shows(d, "layout_ingame_status: 2/2 PB: --:--:--"));
		d.touch(MotionEvent.ACTION_DOWN, 400, 240);
		float v = e.avatar.v.length();
		d.frames(10);
		assertTrue(e.avatar.v.length() < v);
		d.touch(MotionEvent.ACTION_UP, 400, 240);
		d.tilt(0, 9);
		d.frames(20);
		assertTrue("" + e.avatar.pos.vx, e.avatar.pos.vx < 1.4f); // the lane is x = 1.5
	}

	@Test
	public void colAndPerspToggleTheRenderer() {
		Device d = track();
		race(d, "f_hard");
		int colors = Globals.COLORSCHEME;
		boolean third = Globals.THIRD_PERSON_VIEW;
		for (int i = 0; i < 2; i++) {
			d.toasts.clear();
			d.click("Col");
			d.click("Persp");
			assertEquals(1 - colors, Globals.COLORSCHEME);
			assertEquals(!third, Globals.THIRD_PERSON_VIEW);
			assertEquals((colors == 1 ? "Colors: Ambient" : "Colors: Bright") + ","
					+ (third ? "1st Person Perspective" : "3rd Person Perspective"), String.join(",", d.toasts));
			colors = Globals.COLORSCHEME;
			third = Globals.THIRD_PERSON_VIEW;
		}
	}

	@Test
	public void pauseStopsTheClockAndResumeGoesOn() {
		Device d = track();
		race(d, "f_hard");
		d.click("II");
		assertTrue(shows(d, "layout_menus: Pause [Resume] [Restart] [<Quit Track>]"));
		int t = Globals.frameTimeCounter;
		d.frames(20);
		assertEquals(t, Globals.frameTimeCounter);
		d.back();
		d.frames(10);
		assertTrue(Globals.frameTimeCounter > t);
		d.back();
		assertTrue(shows(d, "Pause [Resume]"));
		t = Globals.frameTimeCounter;
		d.click("Resume");
		d.frames(10);
		assertTrue(Globals.frameTimeCounter > t);
		assertFalse(shows(d, "Pause"));
		d.back();
		d.click("Restart");
		assertTrue(shows(d, "dialog: Select Difficulty [f_easy] [f_hard] [f_hardcore_locked]"));
	}

	@Test
	public void finishingShowsTheResultStoresTheMedalAndUnlocksTracks() {
		Device d = track();
		hs().setLevelTypeOfLevelNo(TRACK2, GlobalsLevels.levelTypePlayWonBronze); // 1 star on track 2
		race(d, "f_hard");
		until(d, () -> shows(d, "Result-Time"), 600);
		String s = d.screen();
		String time = s.replaceAll("(?s).*Result-Time: (\\S+) .*", "$1");
		assertTrue(s, s.contains("Race Won! (★★★)") && s.contains("New Personal Best!"));
		d.click("Ok");
		assertTrue(shows(d, "New Tracks unlocked!"));
		d.click("Ok");
		assertTrue(shows(d, "Track [Play]") && shows(d, "PB (★★★): " + time + "]"));
		assertEquals(GlobalsLevels.levelTypePlayWonBronzeSilverGold, hs().getLevelTypeofLevelNo(TRACK1));
		assertEquals(GlobalsLevels.levelTypePlayNotCompletedNoMedal, hs().getLevelTypeofLevelNo(TRACK4));
		assertTrue(d.game.getFileStreamPath("highscores").exists());
	}

	@Test
	public void fallingBelowTheTrackEndsTheRace() {
		Device d = track();
		race(d, "f_hard");
		d.tilt(0, -9); // toward the side that has no railing between the start and the goal
		for (int i = 0; i < 300 && !GlobalsMenu.inGamePause; i++) // until() would take the toast off the screen
			d.frames(1);
		d.frames(1);
		String s = d.screen();
		assertTrue(s, s.contains("toast: Over the edge...") && s.contains("Track [Play]"));
		assertTrue(GlobalsMenu.inGamePause);
	}

	@Test
	public void personalBestSurvivesARestart() {
		Device d = track();
		int pb = GlobalsLevels.timeNeededForGold - 1;
		finishAt(d, pb);
		String shown = GlobalsMenu.timeInt2String(pb);
		assertTrue(shows(d, "PB (★★★): " + shown + "]"));
		firstStart(); // a new process: nothing but the highscores file is left
		Device again = trackSelection();
		assertTrue(shows(again, "[1. Paper Skyline 1 / ★★★ / play]"));
		open(again);
		assertTrue(shows(again, "PB (★★★): " + shown + "]"));
		assertEquals(pb, again.game.mRenderer.getEngine().checkpointTimeStorePB.getFinalTime()); // the green avatar
	}

	/** A tilted plane's corners lie in it; a tape's surface is its x/y plane turned by its angles. */
	@Test
	public void planesSpanTheirSurfaceAndPushAlongItsNormal() {
		Vector3 pos = new Vector3(5, 5, 5), n = new Vector3(1, 2, 3), corner = new Vector3();
		n.normalize();
		CollisionPlane tilted = new CollisionPlane(pos, new Vector3(2, 2, 0), n, 0);
		for (int i = 0; i < 2; i++) {
			tilted.getPosition(corner, i, 1 - i);
			corner.sub(corner, pos);
			assertEquals(0, corner.dot(n), 1e-5f);
		}
		n.copy(Vector3.OneZ);
		n.rotatex(30); // degrees
		float h = (Globals.collisionForceDist + Globals.collisionForceEps) / 2; // within the force's reach
		corner.copy(n);
		corner.scale(h);
		corner.add(corner, pos);
		Vector3 force = new CollisionPlane(pos, new Vector3(2, 2, 0), new Vector3(30, 0, 0), 149).getForce(corner);
		n.scale(Globals.collisionForceDist - h);
		force.sub(force, n);
		assertEquals(0, force.length(), 1e-5f);
	}

	@Test
	public void medalsNeedAStrictlyBetterTimeOnlyTheBestIsKeptAndUnlockNeedsATriple() {
		Device d = track();
		int bronze = GlobalsLevels.timeNeededForBronze, gold = GlobalsLevels.timeNeededForGold;
		assertTrue(finishAt(d, bronze).contains("Race lost!"));
		assertEquals(GlobalsLevels.levelTypePlayNotCompletedNoMedal, hs().getLevelTypeofLevelNo(TRACK1));
		assertTrue(finishAt(d, bronze - 1).contains("3rd Place!"));
		assertEquals(GlobalsLevels.levelTypePlayWonBronze, hs().getLevelTypeofLevelNo(TRACK1));
		assertTrue(finishAt(d, gold).contains("2nd Place!"));
		assertTrue(finishAt(d, gold - 1).contains("Race Won!"));
		assertEquals(GlobalsLevels.levelTypeLocked, hs().getLevelTypeofLevelNo(TRACK4)); // 3 of the 4 stars needed
		finishAt(d, bronze - 1);
		assertEquals(GlobalsLevels.levelTypePlayWonBronzeSilverGold, hs().getLevelTypeofLevelNo(TRACK1));
		d.click("Play");
		assertTrue(shows(d, "[f_easy] [f_hard] [f_hardcore]"));
	}
}
