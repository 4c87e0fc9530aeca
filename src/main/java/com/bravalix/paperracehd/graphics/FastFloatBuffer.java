package com.bravalix.paperracehd.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct, native-order float storage that GL can read. slice() hands out a view of the same
 * memory, so later puts show up in buffers already handed to GL.
 */
public class FastFloatBuffer {
	private final FloatBuffer buffer;

	public FastFloatBuffer(int capacity) {
		buffer = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void position(int p) {
		buffer.position(p);
	}

	public void put(float f) {
		buffer.put(f);
	}

	public void put(float[] src) {
		buffer.put(src);
	}

	public FloatBuffer slice() {
		return buffer.slice();
	}
}
