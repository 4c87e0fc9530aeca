package com.bravalix.paperracehd.graphics;

/**
 * Mutable RGBA colour with channels in 0..1. Instances are shared (Colors hands out its table
 * entries) and changed in place.
 */
public class Color {
	public float r;
	public float g;
	public float b;
	public float a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public void set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	/** Copies src's channels into this colour. */
	public void copy(Color src) {
		set(src.r, src.g, src.b, src.a);
	}

	public void zero() {
		set(0, 0, 0, 0);
	}

	public void clamp() {
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		a = Math.max(0, Math.min(1, a));
	}
}
