/*
 * Rotates a Vector3 by a multiple of 90 degrees about one axis. The constructor picks a
 * FastRotation2D from the angle, and each rotate copies the two components off the axis into the
 * shared v2D, turns them and writes them back.
 */
package com.bravalix.paperracehd.math;

public class FastRotation3D {
	public static final int zAxis = 0;
	public static final int xAxis = 1;
	public static final int yAxis = 2;

	FastRotation2D rotate2D;
	int axis;
	static Vector2 v2D = new Vector2();
	boolean angleZero;

	public FastRotation3D(int axis, float angle) {
		rotate2D = FastRotation2D.getRotationFunction(angle);
		// Only an angle of exactly 0 skips the work; 360 still runs the identity rotation.
		if (angle == 0)
			angleZero = true;
		else
			angleZero = false;
		this.axis = axis;
	}

	public void rotate(Vector3 v) {
		if (!angleZero) {
			// An axis value other than the three constants leaves v unchanged.
			switch (axis) {
			case zAxis:
				v2D.vx = v.vx;
				v2D.vy = v.vy;
				rotate2D.rotate(v2D);
				v.vx = v2D.vx;
				v.vy = v2D.vy;
				break;
			case xAxis:
				v2D.vx = v.vy;
				v2D.vy = v.vz;
				rotate2D.rotate(v2D);
				v.vy = v2D.vx;
				v.vz = v2D.vy;
				break;
			case yAxis:
				v2D.vx = v.vx;
				v2D.vy = v.vz;
				rotate2D.rotate(v2D);
				v.vx = v2D.vx;
				v.vz = v2D.vy;
				break;
			}
		}
	}

	public void rotate(Vector3 v, float size) {
		if (!angleZero) {
			switch (axis) {
			case zAxis:
				v2D.set(v.vx, v.vy);
				rotate2D.rotate(v2D, size);
				v.vx = v2D.vx;
				v.vy = v2D.vy;
				break;
			case xAxis:
				v2D.set(v.vy, v.vz);
				rotate2D.rotate(v2D, size);
				v.vy = v2D.vx;
				v.vz = v2D.vy;
				break;
			case yAxis:
				v2D.set(v.vx, v.vz);
				rotate2D.rotate(v2D, size);
				v.vx = v2D.vx;
				v.vz = v2D.vy;
				break;
			}
		}
	}
}
