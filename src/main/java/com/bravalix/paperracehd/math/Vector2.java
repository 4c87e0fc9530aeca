/*
 * Mutable 2D point whose methods change it in place.
 */
package com.bravalix.paperracehd.math;

public class Vector2 {
	public float vx;
	public float vy;

	public Vector2() {

	}

	public Vector2(float x, float y) {
		vx = x;
		vy = y;
	}

	public void copy(final Vector2 source) {
		vx = source.vx;
		vy = source.vy;
	}

	public void rotate(float degrees, float ofsX, float ofsY) {
		vx -= ofsX;
		vy -= ofsY;
		// Rotates about (ofsX, ofsY) by degrees converted to radians; nvx holds the new x because
		// vy still needs the old one. Turning (1, 0) by 90 about the origin gives about (0, 1).
		float nvx = (float) (vx * Math.cos(degrees / 180.0f * Math.PI) - vy
				* Math.sin(degrees / 180.0f * Math.PI));
		vy = (float) (vx * Math.sin(degrees / 180.0f * Math.PI) + vy
				* Math.cos(degrees / 180.0f * Math.PI));
		vx = nvx;
		vx += ofsX;
		vy += ofsY;
	}

	public void set(float x, float y) {
		vx = x;
		vy = y;
	}

	public float x() {
		return vx;
	}

	public float y() {
		return vy;
	}
}
