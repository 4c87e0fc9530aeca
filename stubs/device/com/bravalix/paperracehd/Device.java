package com.bravalix.paperracehd;

// Device stand-in for Robolectric (not part of the game). It plays the GL thread's part for
// PaperRace's GLSurfaceView: onSurfaceCreated, onSurfaceChanged with the screen size, then
// onDrawFrame frame after frame at the display's 60 Hz, with a GL that draws nothing. Between
// frames the main looper runs what other threads posted, and the windows are drawn (to a 1x1
// canvas) as a display would, so view animations run. It also stands in for the audio decoder,
// the speaker, the vibrator, the accelerometer, the touch screen and the Back key, and tells what a
// player would see and hear. An activity of this app that the game starts is shown on top, the game
// paused under it, until Back closes it; an intent for another app is only told ("opens: ...").
// StartGame and the tests drive the game through it.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Device {
	public static final String SCREEN = "w800dp-h480dp-land";
	static final long FRAME_MS = 16;

	/** What the speaker (see Music, Effects) and the vibrator did, and the intents for other apps, since the last screen. */
	static final List<String> heard = new ArrayList<String>();

	public final PaperRace game;
	public final List<String> toasts = new ArrayList<String>();
	final ActivityController<PaperRace> controller;
	/** The activities of this app started over the game, the top one last. */
	final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	final Vibrator vibrator;
	boolean vibrating;
	final View glView;
	final GL10 gl;
	final SensorManager sensors;
	final Canvas display = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
	long clock = System.nanoTime();
	int textureIds;
	int toastsSeen;

	public Device() {
		// audio decoder: a raw resource plays as long as its WAV header says
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(wavMillis(ReflectionHelpers.getField(ds, "dataSource")), 0));
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
		heard.clear();
		controller = Robolectric.buildActivity(PaperRace.class).setup();
		game = controller.get();
		glView = game.findViewById(R.id.surfaceviewid);
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] { GL10.class, GL11.class }, (p, m, a) -> {
			if (m.getName().equals("glGenTextures") && a[1] instanceof int[])
				for (int i = 0; i < (Integer) a[0]; i++)
					((int[]) a[1])[(Integer) a[2] + i] = ++textureIds;
			Class<?> r = m.getReturnType();
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
		game.mRenderer.onSurfaceCreated(gl, null);
		game.mRenderer.onSurfaceChanged(gl, glView.getWidth(), glView.getHeight());
		idle();
	}

	static int wavMillis(String source) {
		int id = Integer.parseInt(source.substring(source.lastIndexOf('/') + 1));
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
			byte[] h = new byte[44];
			new DataInputStream(in).readFully(h);
			return (int) (1000L * le(h, 40) / le(h, 28));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String name(int res) {
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
	}

	static long le(byte[] b, int o) {
		return (b[o] & 255) | (b[o + 1] & 255) << 8 | (b[o + 2] & 255) << 16 | (long) (b[o + 3] & 255) << 24;
	}

	/** Lets the main looper run what is due, its clock keeping step with real time. */
	void idle() {
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
		clock = now;
		for (View v : windows()) {
			ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			v.draw(display);
		}
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsSeen < shown.size(); toastsSeen++)
			toasts.add(text(shown.get(toastsSeen).getView()));
		if (shadowOf(vibrator).isVibrating() && !vibrating)
			heard.add("vibrate: " + shadowOf(vibrator).getMilliseconds() + " ms");
		vibrating = shadowOf(vibrator).isVibrating();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			open(i);
		if (!screens.isEmpty() && activity().isFinishing()) {
			screens.remove(screens.size() - 1).pause().stop().destroy();
			if (screens.isEmpty()) {
				controller.restart().resume();
				game.mRenderer.onSurfaceChanged(gl, glView.getWidth(), glView.getHeight());
			}
		}
	}

	/** Starts an activity of this app over the game as Android would; another app's is only told. */
	void open(Intent i) {
		if (i.getComponent() == null || !i.getComponent().getPackageName().equals(game.getPackageName())) {
			heard.add("opens: " + i.getAction() + " " + i.getDataString());
			return;
		}
		if (screens.isEmpty())
			controller.pause().stop();
		Class<?> c = ReflectionHelpers.loadClass(getClass().getClassLoader(), i.getComponent().getClassName());
		screens.add(Robolectric.buildActivity(c.asSubclass(Activity.class), i).setup());
	}

	/** The activity on top: the game, or one it started. */
	Activity activity() {
		return screens.isEmpty() ? game : screens.get(screens.size() - 1).get();
	}

	public boolean finished() {
		return game.isFinishing();
	}

	/** Runs n frames, each at least one display refresh long. */
	public void frames(int n) {
		for (int i = 0; i < n && !finished(); i++) {
			long start = System.nanoTime();
			if (screens.isEmpty()) // the game's surface is hidden while another activity is on top
				game.mRenderer.onDrawFrame(gl);
			idle();
			LockSupport.parkNanos(start + FRAME_MS * 1000000 - System.nanoTime());
		}
	}

	/** The top activity's window, then the game's open dialogs' windows from bottom to top. */
	List<View> windows() {
		List<View> w = new ArrayList<View>();
		w.add(activity().getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && screens.isEmpty())
				w.add(d.getWindow().getDecorView());
		return w;
	}

	View top() {
		List<View> w = windows();
		return w.get(w.size() - 1);
	}

	/** Taps the visible button, grid cell or image choice of the top window whose text or drawable name contains s. */
	public boolean click(String s) {
		List<View> all = new ArrayList<View>();
		views(top(), all);
		for (View v : all)
			if (v.hasOnClickListeners() && v.isShown() && label(v) != null && label(v).contains(s)) {
				v.performClick();
				idle();
				return true;
			}
		return false;
	}

	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		idle();
	}

	public void tilt(float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, (float) Math.sqrt(Math.max(0, 96.2f - x * x - y * y)) })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		idle();
	}

	public void back() {
		View v = top();
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Saves the screen, the activity with any open dialog drawn centred over it, as PNG. */
	public void shot(File file) throws Exception {
		View root = game.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (View d : windows()) {
			c.save();
			c.translate((root.getWidth() - d.getWidth()) / 2, (root.getHeight() - d.getHeight()) / 2);
			d.draw(c);
			c.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * What a player sees: the open dialog, else the visible menus and HUD or the other activity's
	 * texts; then the toasts, sounds, vibrations and other apps' intents since the last call.
	 */
	public String screen() {
		Map<String, String> lines = new LinkedHashMap<String, String>();
		View t = top();
		List<View> all = new ArrayList<View>();
		views(t, all);
		for (View v : all) {
			String l = label(v);
			if (!v.isShown() || l == null || l.isEmpty() && !(v instanceof Button))
				continue;
			String key = t != activity().getWindow().getDecorView() ? "dialog" : screens.isEmpty() ? section(v) : activity().getClass().getSimpleName();
			String item = v.hasOnClickListeners() || v instanceof Button ? "[" + l + "]" : v instanceof ProgressBar ? "(" + l + "%)" : l;
			lines.put(key, lines.containsKey(key) ? lines.get(key) + " " + item : item);
		}
		StringBuilder sb = new StringBuilder(lines.isEmpty() ? "(only the 3D view)\n" : "");
		for (Map.Entry<String, String> e : lines.entrySet())
			sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		for (String s : toasts)
			sb.append("toast: ").append(s).append('\n');
		for (String s : heard)
			sb.append(s).append('\n');
		toasts.clear();
		heard.clear();
		return sb.toString();
	}

	static void views(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), out);
	}

	static String text(View v) {
		return v instanceof TextView ? ((TextView) v).getText().toString().trim().replaceAll("\\s*\n\\s*", " / ") : null;
	}

	static String label(View v) {
		if (v instanceof ProgressBar)
			return "" + ((ProgressBar) v).getProgress();
		int res = v instanceof ImageView ? (Integer) ReflectionHelpers.getField(v, "mResource") : 0;
		return res != 0 ? v.getResources().getResourceEntryName(res) : text(v);
	}

	static String section(View v) {
		for (; v.getParent() instanceof View; v = (View) v.getParent())
			if (v.getId() > 0x7f000000 && v.getId() != R.id.surfaceviewid)
				return v.getResources().getResourceEntryName(v.getId());
		return "screen";
	}

	/** The speaker's music: each start, stop and release that the game asks of a MediaPlayer. */
	@Implements(MediaPlayer.class)
	public static class Music extends ShadowMediaPlayer {
		@Override
		@Implementation
		protected void start() {
			super.start();
			if (isPlaying())
				heard.add("music: " + name(getSourceResId()) + " started");
		}

		@Override
		@Implementation
		protected void _stop() {
			stopped();
			super._stop();
		}

		@Override
		@Implementation
		protected void _release() {
			stopped();
			super._release();
		}

		void stopped() {
			if (isPlaying())
				heard.add("music: " + name(getSourceResId()) + " stopped");
		}
	}

	/** The speaker's effects: each sound that the game plays from a SoundPool. */
	@Implements(SoundPool.class)
	public static class Effects extends ShadowSoundPool {
		final SparseIntArray resIds = new SparseIntArray();

		@Override
		@Implementation
		protected int load(Context context, int resId, int priority) {
			int id = super.load(context, resId, priority);
			resIds.put(id, resId);
			return id;
		}

		@Override
		@Implementation
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
			heard.add("sound: " + name(resIds.get(soundID)));
			return super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
		}
	}
}
