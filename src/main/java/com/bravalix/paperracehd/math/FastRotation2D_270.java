package com.bravalix.paperracehd.math;

public class FastRotation2D_270 extends FastRotation2D {
	private static FastRotation2D_270 p = null;

	public static FastRotation2D_270 getInstance() {
		if (p == null) {
			p = new FastRotation2D_270();
		}
		return p;
	}

	/**
	 * Quarter turn about the centre of the unit square: (0.2, 0.3) becomes (0.3, 0.8). tmp keeps
	 * the old x.
	 */
	public void rotate(Vector2 v) {
		float tmp = v.vx;
		v.vx = v.vy;
		v.vy = 1.0f - tmp;

	}

	public void rotate(Vector2 v, float op1) {
		float tmp = v.vx;
		v.vx = v.vy;
		v.vy = op1 - tmp;
	}
}
