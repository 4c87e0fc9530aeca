/*
 * Integer 3D vector whose equals and hashCode both depend on x, y and z only.
 */
package com.bravalix.paperracehd.math;

import com.bravalix.paperracehd.arch.Globals;

public class Vector3Int {
	static Vector3Int dummy = new Vector3Int();
	public int x;

	public int y;

	public int z;

	public Vector3Int() {
	}

	public Vector3Int(final int x, final int y, final int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void add(final Vector3Int vi) {
		x += vi.x;
		y += vi.y;
		z += vi.z;
	}

	public void copy(final Vector3Int v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}

	/**
	 * False for null and any other type. It also overwrites the shared dummy.
	 */
	public boolean equals(final Object v2) {
		if (!(v2 instanceof Vector3Int))
			return false;
		dummy = (Vector3Int) v2;
		return (x == dummy.x && y == dummy.y && z == dummy.z);
	}

	public int hashCode() {
		// (1, 2, 3) hashes to (31 + 2) * 31 + 3 = 1026; int overflow wraps without error.
		return (x * 31 + y) * 31 + z;
	}

	public void output() {
		Globals.debug("Vector3Int : " + x + "/" + y + "/" + z);
	}

	public void toFloat(Vector3 v) {
		// Each int widens to float, which is exact only up to 2 to the 24th in magnitude.
		v.vx = x;
		v.vy = y;
		v.vz = z;
	}
}
