package com.bravalix.paperracehd.math;

public class FastRotation2D_180 extends FastRotation2D {
	private static FastRotation2D_180 p = null;

	public static FastRotation2D_180 getInstance() {
		if (p == null) {
			p = new FastRotation2D_180();
		}
		return p;
	}

	/**
	 * Turns half a turn about the centre of the unit square: (0.2, 0.3) becomes (0.8, 0.7).
	 */
	public void rotate(Vector2 v) {
		v.vx = 1.0f - v.vx;
		v.vy = 1.0f - v.vy;
	}

	/**
	 * Same turn, done within a square of side op1.
	 */
	public void rotate(Vector2 v, float op1) {
		v.vx = op1 - v.vx;
		v.vy = op1 - v.vy;
	}
}
