package com.bravalix.paperracehd;

import static org.junit.Assert.assertTrue;

/** The steps the job tests share: from a new start to the main menu and to track 1's Track menu. */
final class Player {
	static final String MAIN_MENU = "Paper Race 3D [Play] [Leaderboard] [Help] [<Exit>]";
	static final String TRACK_MENU = "Track [Play] [Leaderboard] [<Quit Track>]";

	/** Runs frames until the screen shows text (at most ~25 s); returns all screens seen meanwhile. */
	static String until(Device d, String text) {
		String seen = "";
		for (int i = 0; i < 150 && !seen.contains(text); i++) {
			d.frames(10);
			seen += d.screen();
		}
		assertTrue(seen, seen.contains(text));
		return seen;
	}

	/**
	 * Start, then the main menu once the loading bar is gone: until then the start-up loader's
	 * poller still clicks whatever menu is current.
	 */
	static Device mainMenu() {
		Device d = new Device();
		until(d, "layout_menus: " + MAIN_MENU);
		return d;
	}

	static Device trackMenu() {
		return trackMenu(mainMenu());
	}

	/** From the main menu: Play, track 1, the tip box closed, then the loaded track's Track menu. */
	static Device trackMenu(Device d) {
		d.click("Play");
		d.click("1.");
		d.click("Ok");
		until(d, TRACK_MENU);
		return d;
	}
}
