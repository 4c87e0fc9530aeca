package com.bravalix.paperracehd.math;

public class FastRotation2D_90 extends FastRotation2D {
	private static FastRotation2D_90 p = null;

	public static FastRotation2D_90 getInstance() {
		if (p == null) {
			p = new FastRotation2D_90();
		}
		return p;
	}

	/**
	 * In the unit square, (0.2, 0.3) becomes (0.7, 0.2). tmp holds x before it is overwritten.
	 */
	public void rotate(Vector2 v) {
		float tmp = v.vx;
		v.vx = 1.0f - v.vy;
		v.vy = tmp;
	}

	public void rotate(Vector2 v, float op1) {
		float tmp = v.vx;
		v.vx = op1 - v.vy;
		v.vy = tmp;
	}
}
