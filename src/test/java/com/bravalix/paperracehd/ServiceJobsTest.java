/*
 * Drives a started game through Device for the leaderboard, music and effects, licence check,
 * banner and controlled crash, and checks the conversions between frame counts and leaderboard
 * scores. Most tests begin at the main menu from Player, and the board tests first pass the terms
 * in acceptLeaderboard. firstStart runs before and after each test and clears the three pieces of
 * shared static state: the highscores in memory, the leaderboard flag and the music setting.
 * Without it, a later test would see an earlier test's highscores. boardScreen reads the board
 * activity shown over the game and closes it with Back, which puts the game back on top.
 */
package com.bravalix.paperracehd;

import static com.bravalix.paperracehd.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.LinearLayout;

import com.bravalix.paperracehd.Scoreloop.DownloadScoreOrRankingObserver;
import com.bravalix.paperracehd.Scoreloop.DownloadSingleLevelAllFacts;
import com.bravalix.paperracehd.Scoreloop.HighscoreScoreloop;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyAdmob;
import com.bravalix.paperracehd.arch.MyLicensing;
import com.bravalix.paperracehd.engine.CheckpointTimeStore;
import com.bravalix.paperracehd.menu.AllMenues;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.HighscoreHandle;
import com.bravalix.paperracehd.menu.SoundManager;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14, 15, 22, 23, 24 (leaderboard, sound, licence, ads, controlled crash) and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class ServiceJobsTest {
	/**
	 * One shared object from get(). firstStart resets its flag by reflection, so later tests see
	 * the same instance in its first-start state.
	 */
	final HighscoreScoreloop hs = HighscoreScoreloop.get();

	/** Each test is a first start of a new process: no highscores in memory, leaderboard and music off. */
	@Before
	@After
	public void firstStart() {
		// Dropping the static instance clears the highscores in memory. Only a written highscores
		// file carries over, as noPersonalBestSentinelIsWrittenAndReadBackUnchanged relies on.
		ReflectionHelpers.setStaticField(HighscoreHandle.class, "instance", null);
		// The leaderboard stays off until a test accepts the terms.
		ReflectionHelpers.setField(hs, "isScoreloopActive_", false);
		GlobalsMenu.MenuEventMusic = GlobalsMenu.STAT_MUSIC_OFF;
	}

	/** The leaderboard screen, opened over the game, shows the board of the mode; Back returns to the game. */
	static String boardScreen(Device d, int mode) {
		String s = d.screen();
		// The mode in the title tells which board is open: 0 when opened from the main menu, 1
		// from track 1's Track menu.
		assertTrue(s, s.startsWith("LeaderboardsScreenActivity: Leaderboard - Mode " + mode + " "));
		d.back();
		return s;
	}

	/** Main menu Leaderboard: terms of service, Accept opens the board of the whole game. */
	static void acceptLeaderboard(Device d) {
		d.click("Leaderboard");
		assertTrue(d.screen().contains("[Accept]"));
		d.click("Accept");
		// Accept goes straight to the whole-game board. After Back, the main menu must be on top
		// again.
		boardScreen(d, 0);
		assertTrue(d.screen().contains(MAIN_MENU));
	}

	@Test
	public void leaderboardAfterTermsShowsBoardsRanksAndTakesTimes() {
		Device d = mainMenu();
		acceptLeaderboard(d);
		trackMenu(d);
		d.click("Leaderboard");
		boardScreen(d, 1);
		d.click("Play");
		d.click("f_hard");
		// until returns every screen it collected, so the submit toast is found even if it was
		// gone by the time the result appeared.
		assertTrue(until(d, "Result-Time").contains("toast: Time Submitted!"));
		d.click("Ok");
		d.frames(5);
		assertTrue(d.screen().contains("layout_textfield_highscore: [Your Rank (Track 1): 1. (Players: 1)"));
		d.click("Leaderboard");
		// The expected row is built from the stored personal best: its frame time is turned into
		// the leaderboard's double and formatted with two decimals.
		double time = hs.timeInt2DoubleCodedForScoreloop(HighscoreHandle.getInstance().getPBofLevelNo(Globals.levelsEasyStart));
		assertTrue(boardScreen(d, 1).contains(" 1.  Player  " + String.format("%.2f", time) + " "));
		d.click("Your Rank");
		assertTrue(d.screen().contains("Your / Global Ranking"));
		d.click("Ok");
		d.click("<Quit Track>");
		d.click("Track Selection");
		String s = d.screen();
		// Only the played track has a rank. Unplayed Parking shows dashes and no stars.
		assertTrue(s, s.contains("play / Rank: 1./1]") && s.contains("Parking / ☆☆☆ / play / Rank: --/--]"));
	}

	@Test
	public void musicLoopsAndEffectsPlayUntilSwitchedOff() {
		Device d = mainMenu();
		d.click("Music & Sound / Off");
		// This is the pool from before the leaderboard screen. Pausing releases it, which is why
		// the effects below are read from a freshly fetched pool.
		SoundPool paused = ReflectionHelpers.getField(PaperRace.soundEffectManager, "soundPool");
		acceptLeaderboard(d); // the leaderboard screen pauses the game, Back resumes it
		assertEquals(0, (int) ReflectionHelpers.getField(paused, "mState")); // released
		MediaPlayer music = ReflectionHelpers.getStaticField(SoundManager.class, "mediaPlayer");
		// trackMenu runs longer than the tune, so isPlaying shows the music has started again.
		trackMenu(d); // longer than the tune (2 s): it has started again
		assertTrue(music.isPlaying());
		d.click("Play");
		d.click("f_hard");
		SoundPool effects = ReflectionHelpers.getField(PaperRace.soundEffectManager, "soundPool");
		assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.snd_starting_race));
		until(d, "[II]");
		assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.snd_ping2_delay));
		d.click("II");
		d.click("<Quit Track>");
		d.click("Main Menu");
		d.click("Music & Sound / On");
		// Switching sound on from this state ends the earlier MediaPlayer and shows the crash
		// warning toast.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(d.screen().contains("toast: If game crashes, try without music!"));
	}

	@Test
	public void licenceServerRefusesSoExitOrBuy() {
		Device d = mainMenu();
		new MyLicensing(d.game, d.game.mainHandler);
		new MyLicensing(d.game, d.game.mainHandler);
		d.frames(1);
		String s = d.screen();
		assertTrue(s, s.contains("Application not licensed") && s.contains("[Buy app]"));
		d.click("Exit");
		// Exit finishes the game. The Buy app button on the same dialog still clicks, and its
		// intent targets another app, so Device only reports it as "opens".
		assertTrue(d.finished());
		d.click("Buy app");
		assertTrue(d.screen().contains("opens: android.intent.action.VIEW http://market.android.com/details?id=com.bravalix.paperracehd\n"));
	}

	@Test
	public void bannerShowsInAdsContainerAsCalled() {
		Device d = mainMenu();
		MyAdmob.init(d.game, AllMenues.layoutSurfaceViewOverlay);
		LinearLayout ads = d.game.findViewById(R.id.adsViewLoadingProgrammatically);
		// init puts exactly one banner into the container. inVisible and Visible then hide and
		// show it, and onDestroy removes it.
		assertEquals(1, ads.getChildCount());
		assertTrue(d.screen().contains("adsViewLoadingProgrammatically: Ad"));
		MyAdmob.inVisible();
		assertFalse(d.screen().contains("adsViewLoadingProgrammatically"));
		MyAdmob.Visible();
		assertTrue(d.screen().contains("adsViewLoadingProgrammatically: Ad"));
		MyAdmob.onDestroy();
		assertFalse(d.screen().contains("adsViewLoadingProgrammatically"));
	}

	@Test
	public void controlledCrashTellsAndExits() {
		Device d = mainMenu();
		KontrollierterAbsturz.doKontollierterAbsturz();
		// The call returns, and the dialog shows after one frame.
		d.frames(1);
		String s = d.screen();
		assertTrue(s, s.contains("Compatibility Issues...") && s.contains("[Exit]"));
		d.click("Exit");
		assertTrue(d.finished());
	}

	/** A leaderboard time comes back within 2 frames: only a better one replaces a PB; the whole game sums frames. */
	@Test
	public void leaderboardTimesRoundTripWithinTwoFramesAndTotalSumsFrames() {
		Device d = mainMenu();
		int worst = hs.getWorstScorePossibleFrametimeInt();
		// Steps of 4999 frames from 58 up to nine times the worst value; each time must survive
		// the conversion to the leaderboard double and back within 2 frames.
		for (int t = 58; t < 9 * worst; t += 4999)
			assertEquals(t, hs.timeDouble2IntFrametimeCodedFromScoreloop(hs.timeInt2DoubleCodedForScoreloop(t)), 2);
		HighscoreHandle.getInstance().fillPBCheckpointsOfLevelNoWithCheckpoint(Globals.levelsEasyStart, run(400, 813));
		// The whole-game score sums every track's best. With worst = 205200, that is track 1's 813
		// plus 8 × 205200, which gives 1642413.
		assertEquals(813 + 8 * worst, hs.timeDouble2IntFrametimeCodedFromScoreloop(
				d.game.allMenues.determineScoreOfAllLevelsTogetherForScoreloopAsScoreloopDouble()), 2);
		// the own time of track 1 and a time for unplayed track 2 come from the leaderboard
		hs.getContainerAllScores().setScoreAsDouble(1, hs.timeInt2DoubleCodedForScoreloop(813));
		hs.getContainerAllScores().setScoreAsDouble(2, hs.timeInt2DoubleCodedForScoreloop(813));
		// Message 13011 takes downloaded times into the personal bests. Track 1's equal 813 keeps
		// its own checkpoints (400 stays), while unplayed track 2 takes 813.
		d.game.mainHandler.sendEmptyMessage(13011);
		d.frames(1);
		CheckpointTimeStore pb = new CheckpointTimeStore();
		HighscoreHandle.getInstance().fillCheckpointsWithPBCheckpointsOfLevelNo(pb, Globals.levelsEasyStart);
		assertEquals(400, pb.getCheckpointTime(0));
		assertEquals(813, HighscoreHandle.getInstance().getPBofLevelNo(Globals.levelsEasyStart + 1), 2);
	}

	/**
	 * Times are added in order, and the last one is the final time: run(400, 813) finishes at 813.
	 */
	static CheckpointTimeStore run(int... times) {
		CheckpointTimeStore run = new CheckpointTimeStore();
		for (int t : times)
			run.add(t);
		return run;
	}

	static List<Double> board(int mode) {
		List<Double> results = new ArrayList<Double>();
		for (Score s : SearchList.getGlobalScoreSearchList().getScores(mode))
			results.add(s.getResult());
		return results;
	}

	/** A download asked for while one runs waits for it, another caller's is refused; tutorial tracks are never submitted. */
	@Test
	public void busyDownloadWaitsAndTutorialTimesAreNotSubmitted() {
		Device d = mainMenu();
		acceptLeaderboard(d);
		for (int mode = 1; mode <= 2; mode++)
			SearchList.submit(mode, Session.getCurrentSession().getUser(), 20.0 * mode);
		hs.downloadSingleLevelFacts(1);
		int[] refused = new int[1]; // a second caller while a track's facts load
		// A second caller asking while track 1's facts are loading is refused at once with
		// RESULT_NOT_RECEIVED. The full download waits for track 1's load instead.
		DownloadSingleLevelAllFacts.get().getAllLevelFacts(2, hs.getContainerAllScores(), result -> refused[0] = result);
		hs.downloadAllLevelFacts();
		d.frames(1);
		assertEquals(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED, refused[0]);
		assertEquals(1, hs.getContainerAllScores().getRanking(1));
		assertEquals(1, hs.getContainerAllScores().getRanking(2));
		List<Double> wholeGame = board(0);
		// Neither level 0 nor -4 may reach the whole-game board or raise a toast.
		hs.submitHighscore(0, 10.0, 10.0);
		hs.submitHighscore(-4, 10.0, 10.0);
		d.frames(1);
		assertEquals(wholeGame, board(0));
		assertFalse(d.screen().contains("toast"));
	}

	/** "No personal best" is the one-hour value written for unplayed tracks and read back as such. */
	@Test
	public void noPersonalBestSentinelIsWrittenAndReadBackUnchanged() {
		Device d = mainMenu();
		HighscoreHandle.getInstance().fillPBCheckpointsOfLevelNoWithCheckpoint(Globals.levelsEasyStart, run(400, 813));
		HighscoreHandle.getInstance().writeHighscoreFile(d.game);
		// A new start reads the file just written, and nothing else.
		firstStart(); // restart: only the file is left
		mainMenu();
		assertEquals(205200, hs.getWorstScorePossibleFrametimeInt());
		assertEquals(813, HighscoreHandle.getInstance().getPBofLevelNo(Globals.levelsEasyStart));
		// Each unplayed track reads back exactly the worst value.
		for (int track = 1; track < Globals.paperRaceNoOfLevels; track++)
			assertEquals(205200, HighscoreHandle.getInstance().getPBofLevelNo(Globals.levelsEasyStart + track));
	}
}
