/*
 * Starts the game on a new Device and runs 200 frames. It then checks that the renderer's engine
 * is the menu background engine held by PaperRace, and that the main menu is on screen.
 */
package com.bravalix.paperracehd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class StartTest {
	@Test
	public void startLoadsMenuLevelAndShowsMainMenu() {
		Device d = new Device();
		d.frames(200);
		// msg 8 has handed the loaded menu background level to PaperRace
		assertSame(d.game.mRenderer.getEngine(), PaperRace.menuTitleEngine);
		String s = d.screen();
		assertTrue(s, s.contains("Paper Race 3D [Play] [Leaderboard] [Help] [<Exit>]"));
	}
}
