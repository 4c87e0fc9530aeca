/*
 * Identity rotation: both rotate methods leave the vector as it is, and getInstance creates one
 * shared object lazily and reuses it.
 */
package com.bravalix.paperracehd.math;

public class FastRotation2D_0 extends FastRotation2D {
	private static FastRotation2D_0 instance = null;

	public static FastRotation2D_0 getInstance() {
		if (instance == null) {
			instance = new FastRotation2D_0();
		}
		return instance;
	}

	public void rotate(Vector2 v) {
	}

	public void rotate(Vector2 v, float size) {
	}
}
