package com.bravalix.paperracehd.math;

public class FastRotation2D {

	// Returns the rotation for a multiple of 90 degrees; any other angle maps to no rotation
	public static FastRotation2D getRotationFunction(float angle) {
		// The cast truncates toward zero, so 90.7 picks 90, while -90 keeps its sign and picks no
		// rotation.
		int i = ((int) angle) % 360;
		return (i == 90 ? FastRotation2D_90.getInstance()
				: i == 180 ? FastRotation2D_180.getInstance()
						: i == 270 ? FastRotation2D_270.getInstance()
								: FastRotation2D_0.getInstance());
	}

	public void rotate(Vector2 v) {
	};

	public void rotate(Vector2 v, float size) {
	};
}
