/*
 * Half turn about the center of the unit square that maps (x, y) to (1 - x, 1 - y); one lazily
 * created instance is reused.
 */
package com.bravalix.paperracehd.math;

public class FastRotation2D_180 extends FastRotation2D {
	private static FastRotation2D_180 instance = null;

	public static FastRotation2D_180 getInstance() {
		if (instance == null) {
			instance = new FastRotation2D_180();
		}
		return instance;
	}

	public void rotate(Vector2 v) {
		// Example: (0.2, 0.7) becomes (0.8, 0.3).
		v.vx = 1.0f - v.vx;
		v.vy = 1.0f - v.vy;
	}

	/**
	 * Same turn, done within a square of side size.
	 */
	public void rotate(Vector2 v, float size) {
		v.vx = size - v.vx;
		v.vy = size - v.vy;
	}
}
