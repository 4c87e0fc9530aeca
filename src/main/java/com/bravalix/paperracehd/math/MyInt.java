package com.bravalix.paperracehd.math;

/** A mutable int, passed by reference as a running offset through the render-list builders. */
public class MyInt {
	public int i;

	public MyInt(int i) {
		this.i = i;
	}

	public int get() {
		return i;
	}

	public void set(int i) {
		this.i = i;
	}
}
