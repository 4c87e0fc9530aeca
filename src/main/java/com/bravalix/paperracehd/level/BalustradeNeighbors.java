/*
 * Growing list of Vector3Int entries, each packing an x, y and offset; only code in the level
 * package can construct it or add entries.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.math.Vector3Int;

import java.util.ArrayList;

public class BalustradeNeighbors {
	public ArrayList balustradeNeighbors = new ArrayList();

	BalustradeNeighbors() {

	}

	void addBalustradeNeighbor(int x, int y, int offset) {
		Vector3Int neighbor = new Vector3Int(x, y, offset);
		balustradeNeighbors.add(neighbor);
	}

}
