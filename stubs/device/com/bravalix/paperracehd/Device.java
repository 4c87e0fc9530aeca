package com.bravalix.paperracehd;

// Device stand-in for Robolectric (not part of the game). It plays the GL thread's part for
// PaperRace's GLSurfaceView: onSurfaceCreated, onSurfaceChanged with the screen size, then
// onDrawFrame frame after frame at the display's 60 Hz, with a GL that draws nothing. Between
// frames the main looper runs what other threads posted, and the windows are drawn (to a 1x1
// canvas) as a display would, so view animations run. It also stands in for the audio decoder,
// the accelerometer, the touch screen and the Back key, and tells what a player would see.
// StartGame and the tests drive the game through it.

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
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

	public final PaperRace game;
	public final List<String> toasts = new ArrayList<String>();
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
		game = Robolectric.buildActivity(PaperRace.class).setup().get();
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
	}

	public boolean finished() {
		return game.isFinishing();
	}

	/** Runs n frames, each at least one display refresh long. */
	public void frames(int n) {
		for (int i = 0; i < n && !finished(); i++) {
			long start = System.nanoTime();
			game.mRenderer.onDrawFrame(gl);
			idle();
			LockSupport.parkNanos(start + FRAME_MS * 1000000 - System.nanoTime());
		}
	}

	/** The activity's window, then the open dialogs' windows from bottom to top. */
	List<View> windows() {
		List<View> w = new ArrayList<View>();
		w.add(game.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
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

	/** What a player sees: the open dialog, else the visible menus and HUD, then the toasts since the last call. */
	public String screen() {
		Map<String, String> lines = new LinkedHashMap<String, String>();
		View t = top();
		List<View> all = new ArrayList<View>();
		views(t, all);
		for (View v : all) {
			String l = label(v);
			if (!v.isShown() || l == null || l.isEmpty() && !(v instanceof Button))
				continue;
			String key = t == game.getWindow().getDecorView() ? section(v) : "dialog";
			String item = v.hasOnClickListeners() || v instanceof Button ? "[" + l + "]" : v instanceof ProgressBar ? "(" + l + "%)" : l;
			lines.put(key, lines.containsKey(key) ? lines.get(key) + " " + item : item);
		}
		StringBuilder sb = new StringBuilder(lines.isEmpty() ? "(only the 3D view)\n" : "");
		for (Map.Entry<String, String> e : lines.entrySet())
			sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		for (String s : toasts)
			sb.append("toast: ").append(s).append('\n');
		toasts.clear();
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
}
