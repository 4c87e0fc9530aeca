package com.bravalix.paperracehd;

// The start command (not part of the game): starts PaperRace under Robolectric on a landscape phone
// screen with the Device stand-in and plays the script given by -Dscript=FILE, one action a line:
// frames N | click TEXT | touch down|up X Y | tilt X Y | back | shot FILE.
// After each line it prints what the player sees and hears. The app's private files are kept in
// target/device-data between runs (deleting it gives a first start).
// Run: mvn -q test -Dtest=StartGame -Dscript=FILE

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	static final File KEPT = new File("target/device-data");

	static void copyFiles(File from, File to) throws IOException {
		File[] all = from.listFiles();
		to.mkdirs();
		for (File f : all == null ? new File[0] : all)
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void start() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		copyFiles(KEPT, files);
		Device d = new Device();
		System.out.print("> start\n" + d.screen());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] w = line.trim().split("\\s+", 2);
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			if (w[0].equals("frames"))
				d.frames(Integer.parseInt(a[0]));
			else if (w[0].equals("click") && !d.click(w[1]))
				System.out.println("(nothing to click: " + w[1] + ")");
			else if (w[0].equals("touch"))
				d.touch(a[0].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			else if (w[0].equals("tilt"))
				d.tilt(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
			else if (w[0].equals("back"))
				d.back();
			else if (w[0].equals("shot"))
				d.shot(new File(w[1]));
			else if (!w[0].equals("click"))
				System.out.println("(unknown action)");
			System.out.print(d.screen());
			if (d.finished()) {
				System.out.println("(activity finished)");
				break;
			}
		}
		copyFiles(files, KEPT);
	}
}
