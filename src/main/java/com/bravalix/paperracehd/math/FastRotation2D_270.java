/*
 * Quarter turn about the center of the unit square that takes (x, y) to (y, 1 - x); one lazily
 * created instance is reused.
 */
package com.bravalix.paperracehd.math;

public class FastRotation2D_270 extends FastRotation2D {
	private static FastRotation2D_270 instance = null;

	public static FastRotation2D_270 getInstance() {
		if (instance == null) {
			instance = new FastRotation2D_270();
		}
		return instance;
	}

	public void rotate(Vector2 v) {
		// The old x is kept because vx is overwritten before vy needs it; (0.2, 0.7) becomes (0.7,
		// 0.8).
		float tmp = v.vx;
		v.vx = v.vy;
		v.vy = 1.0f - tmp;

	}

	public void rotate(Vector2 v, float size) {
		float tmp = v.vx;
		v.vx = v.vy;
		v.vy = size - tmp;
	}
}
