/*
 * Mutable 3D vector whose methods mostly write their result into this object or into a passed-in
 * vector rather than allocating. Static helpers combine vectors into a result argument. The rotate
 * methods and reflect borrow the static scratch vectors v2 and dummy, which every instance shares
 * and which hold values only for the length of one call.
 */
package com.bravalix.paperracehd.math;

import android.util.FloatMath;

import com.bravalix.paperracehd.arch.Globals;

public class Vector3 {
	public static Vector3 Zero = new Vector3(0.0f, 0.0f, 0.0f);
	public static Vector3 One = new Vector3(1.0f, 1.0f, 1.0f);

	public static Vector3 OneX = new Vector3(1.0f, 0.0f, 0.0f);
	public static Vector3 OneY = new Vector3(0.0f, 1.0f, 0.0f);
	public static Vector3 OneZ = new Vector3(0.0f, 0.0f, 1.0f);
	public static Vector3 MinusOneX = new Vector3(-1.0f, 0.0f, 0.0f);
	public static Vector3 MinusOneY = new Vector3(0.0f, -1.0f, 0.0f);
	public static Vector3 MinusOneZ = new Vector3(0.0f, 0.0f, -1.0f);

	/**
	 * Scratch for reflect, holding the scaled normal.
	 */
	static Vector3 dummy = new Vector3();

	/**
	 * Scratch for the rotate methods, holding the two components being turned.
	 */
	static Vector2 v2 = new Vector2();
	public float vx;
	public float vy;
	public float vz;

	public Vector3() {

	}

	public static void addScaled(Vector3 result, float c, final Vector3 v3) {
		// Adds c times v3 to result; (1, 1, 1) with c = 2 and v3 = (0, 1, 3) becomes (1, 3, 7).
		result.vx += v3.vx * c;
		result.vy += v3.vy * c;
		result.vz += v3.vz * c;
	}

	public static void addScaledDifference(Vector3 result, float c,
			final Vector3 v1, final Vector3 v2) {
		result.vx += (v1.vx - v2.vx) * c;
		result.vy += (v1.vy - v2.vy) * c;
		result.vz += (v1.vz - v2.vz) * c;
	}

	public static void makeSureEachComponentOfV1IsLessThanV2(Vector3 v1,
			Vector3 v2) {
		// Swaps each pair that is out of order, so v1 ends with the minima and v2 with the maxima:
		// (3, 1, 5) and (2, 4, 0) become (2, 1, 0) and (3, 4, 5).
		if (v1.vx > v2.vx) {
			float h = v1.vx;
			v1.vx = v2.vx;
			v2.vx = h;
		}
		if (v1.vy > v2.vy) {
			float h = v1.vy;
			v1.vy = v2.vy;
			v2.vy = h;
		}
		if (v1.vz > v2.vz) {
			float h = v1.vz;
			v1.vz = v2.vz;
			v2.vz = h;
		}
	}

	public Vector3(float x, float y, float z) {
		vx = x;
		vy = y;
		vz = z;
	}

	public void add(final float op1, final float op2, final float op3) {
		vx += op1;
		vy += op2;
		vz += op3;
	}

	public void add(final Vector3 op1, final Vector3 op2) {
		// This may be one of the operands, since each component reads only its own pair.
		vx = op1.vx + op2.vx;
		vy = op1.vy + op2.vy;
		vz = op1.vz + op2.vz;
	}

	public void clamp01() {
		if (vx < 0)
			vx = 0;
		if (vy < 0)
			vy = 0;
		if (vz < 0)
			vz = 0;
		if (vx > 1)
			vx = 1;
		if (vy > 1)
			vy = 1;
		if (vz > 1)
			vz = 1;
	}

	public void clampMinMax(float min, float max) {
		if (vx < min)
			vx = min;
		if (vy < min)
			vy = min;
		if (vz < min)
			vz = min;
		// The max checks run last, so if min exceeds max every component ends at max.
		if (vx > max)
			vx = max;
		if (vy > max)
			vy = max;
		if (vz > max)
			vz = max;
	}

	public void clampMinMax(final Vector3 min, final Vector3 max) {
		if (vx < min.vx)
			vx = min.vx;
		if (vy < min.vy)
			vy = min.vy;
		if (vz < min.vz)
			vz = min.vz;
		if (vx > max.vx)
			vx = max.vx;
		if (vy > max.vy)
			vy = max.vy;
		if (vz > max.vz)
			vz = max.vz;
	}

	public void copy(final Vector3 source) {
		vx = source.vx;
		vy = source.vy;
		vz = source.vz;
	}

	public void cross(final Vector3 op1, final Vector3 op2) {
		// This must not be op1 or op2, because vx is overwritten before vy and vz read the
		// operands' x.
		vx = op1.vy * op2.vz - op1.vz * op2.vy;
		vy = op1.vz * op2.vx - op1.vx * op2.vz;
		vz = op1.vx * op2.vy - op1.vy * op2.vx;
	}

	public float dot(final Vector3 op1) {
		return vx * op1.vx + vy * op1.vy + vz * op1.vz;
	}

	public float getDistanceTo(final Vector3 op1) {
		final float dx = op1.vx - vx;
		final float dy = op1.vy - vy;
		final float dz = op1.vz - vz;
		return FloatMath.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public void leaveSmallestAbsComponentNotZero() {
		// Zeroes the two components with the largest squares and keeps the smallest; (3, -1, 2)
		// has squares 9, 1 and 4 and becomes (0, -1, 0).
		float xSqr = vx * vx;
		float ySqr = vy * vy;
		float zSqr = vz * vz;
		if (xSqr == 0) { // X = 0
			// The zSqr != 0 test keeps a lone nonzero Y when Z is zero too.
			if (ySqr > zSqr && zSqr != 0) { // Y>Z
				vy = 0;
			} else { // Z>Y
				vz = 0;
			}
		} else if (ySqr == 0) { // Y=0

			if (zSqr > xSqr && xSqr != 0) {
				vz = 0;
			} else {
				vx = 0;
			}
		} else if (zSqr == 0) {
			if (xSqr > ySqr && ySqr != 0) {
				vx = 0;
			} else {
				vy = 0;
			}
		} else {
			// On ties the first tested component is zeroed: (1, 1, 1) becomes (0, 1, 0).
			if (xSqr >= ySqr) { // X >= Y
				vx = 0;
				if (ySqr > zSqr) {
					vy = 0;
				} else {
					vz = 0;
				}
			} else if (ySqr >= zSqr) { // Y >= Z
				vy = 0;
				if (zSqr > xSqr) {
					vz = 0;
				} else {
					vx = 0;
				}
			} else if (zSqr >= xSqr) { // Z >= X
				vz = 0;
				if (xSqr > ySqr) {
					vx = 0;
				} else {
					vy = 0;
				}
			}
		}
	}

	public float length() {
		return android.util.FloatMath.sqrt(vx * vx + vy * vy + vz * vz);
	}

	public float length_sqr() {
		return vx * vx + vy * vy + vz * vz;
	}

	public void mul(final Vector3 op1) {
		vx *= op1.vx;
		vy *= op1.vy;
		vz *= op1.vz;
	}

	public void normalize() {
		// For a zero vector invLength is infinite and every component becomes NaN.
		final float invLength = 1.0f / android.util.FloatMath.sqrt(vx * vx + vy * vy + vz
				* vz);
		vx *= invLength;
		vy *= invLength;
		vz *= invLength;
	}

	public void output() {
	}

	public void output(final String text) {
		// Passes the components, joined with colons, to Globals.debug.
		Globals.debug("Vector3-" + text + " = (" + vx + ":" + vy + ":" + vz);
	}

	public void reflect(Vector3 v1, Vector3 v2) {
		// Writes v1 - 2 (v2 · v1) v2 into v1 and leaves this unchanged; the result mirrors v1 only
		// when v2 has length 1. (1, -1, 0) against (0, 1, 0) becomes (1, 1, 0).
		final float projection = v2.dot(v1);
		dummy.copy(v2);
		dummy.scale(2.0f * projection);
		v1.sub(v1, dummy);
	}

	public void rotatex(float degrees) {
		rotatex(degrees, 0, 0);
	}

	public void rotatex(float degrees, float ofsX, float ofsY) {
		// The 2D x is vz and the 2D y is vy, so ofsX offsets z and ofsY offsets y.
		v2.set(vz, vy);
		v2.rotate(degrees, ofsX, ofsY);
		vz = v2.vx;
		vy = v2.vy;
	}

	public void rotatey(float degrees) {
		rotatey(degrees, 0, 0);
	}

	public void rotatey(float degrees, float ofsX, float ofsY) {
		// Here ofsX offsets x and ofsY offsets z.
		v2.set(vx, vz);
		v2.rotate(degrees, ofsX, ofsY);
		vx = v2.vx;
		vz = v2.vy;
	}

	public void rotatez(float degrees) {
		rotatez(degrees, 0, 0);
	}

	public void rotatez(float degrees, float ofsX, float ofsY) {
		v2.set(vx, vy);
		v2.rotate(degrees, ofsX, ofsY);
		vx = v2.vx;
		vy = v2.vy;
	}

	public void scale(float factor) {
		vx *= factor;
		vy *= factor;
		vz *= factor;
	}

	public void set(float x, float y, float z) {
		vx = x;
		vy = y;
		vz = z;
	}

	public void sub(final Vector3 op1, final Vector3 op2) {
		vx = op1.vx - op2.vx;
		vy = op1.vy - op2.vy;
		vz = op1.vz - op2.vz;
	}

	public float x() {
		return vx;
	}

	public float y() {
		return vy;
	}

	public float z() {
		return vz;
	}

	public void zero() {
		vx = 0.0f;
		vy = 0.0f;
		vz = 0.0f;
	}
}
