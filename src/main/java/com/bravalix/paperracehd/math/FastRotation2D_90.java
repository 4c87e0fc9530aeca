/*
 * Quarter turn the other way about the unit square's center that takes (x, y) to (1 - y, x); one
 * lazily created instance is reused.
 */
package com.bravalix.paperracehd.math;

public class FastRotation2D_90 extends FastRotation2D {
	private static FastRotation2D_90 instance = null;

	public static FastRotation2D_90 getInstance() {
		if (instance == null) {
			instance = new FastRotation2D_90();
		}
		return instance;
	}

	public void rotate(Vector2 v) {
		// Example: (0.2, 0.7) becomes (0.3, 0.2); tmp keeps the old x for vy.
		float tmp = v.vx;
		v.vx = 1.0f - v.vy;
		v.vy = tmp;
	}

	public void rotate(Vector2 v, float size) {
		float tmp = v.vx;
		v.vx = size - v.vy;
		v.vy = tmp;
	}
}
