/*
 * Records a path of 3D positions sampled at a fixed frame interval and plays it back as a ghost
 * trajectory. add appends samples during a run. loadFromFile and writeToFile move the samples,
 * together with a CheckpointTimeStore's checkpoint times, through one binary layout.
 * getFrametimePosition turns a continuous frame time into a point interpolated linearly between
 * two neighbouring samples, and playback wraps so that times past the end start again at the first
 * sample. The static scratch vectors are shared by every instance.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.math.Vector3;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EnemyPositionStore {
	
	// static vectors, shared by all enemies
	static Vector3 trashVector = new Vector3();
	static Vector3 interpolatedPos = new Vector3();
	static Vector3 interpolatedDelta = new Vector3();
	static Vector3 interpolatedUpPos = new Vector3();
	static Vector3 interpolatedUpDelta = new Vector3();
	
	/**
	 * Returned by get while the store is empty, so playback of an empty store sits at the origin.
	 */
	Vector3 startPos = new Vector3(0,0,0);

	/**
	 * Hard capacity: add silently drops samples once it is reached.
	 */
	final int maxElements = 10000;
	/**
	 * Count of valid samples; array slots at or above it hold stale vectors and are ignored.
	 */
	public int highestElement = 0;
	Vector3 enemyPositions[];
	
	public EnemyPositionStore() {		
		enemyPositions = new Vector3[maxElements];		
		reset();
	}
	
	public void add(Vector3 vector){	
		if (highestElement < maxElements) {			
			
			// A fresh copy is stored so that later changes to the caller's vector, such as the
			// moving avatar position, leave the recording unchanged.
			enemyPositions[highestElement] = new Vector3();
			enemyPositions[highestElement].copy(vector);
			
			highestElement++;
		}
	}
	
	public Vector3 get(int modelViewCounter) {
		return get(modelViewCounter, trashVector);
	}
	
	public Vector3 get(int frameTime, Vector3 upPosition) {
		int index;
		
		if (highestElement <= 0)
			return startPos;
		
		// Wraps the time into the recorded range, so with 50 samples time 123 reads sample 23;
		// Java's % keeps the sign, so a negative time is clamped to 0 below.
		index = frameTime % highestElement;
		if (index >= enemyPositions.length) index = enemyPositions.length - 1;
		if (index < 0) index = 0;
		
		// The up vector is reported as zero on every call.
		upPosition.copy(Vector3.Zero);
		
		return enemyPositions[index];
	}

	// takes frame time, writes the interpolated position and up position
	public void getFrametimePosition(float frameTimePara, Vector3 position, Vector3 upPosition) {
		float interpolationFactor = 0;
		
		float timeDiscretization = Globals.timeDiscretizationUsedForAvatarMovingSaving;

		// The sample index is the frame time divided by the recording interval and truncated; the
		// following sample, wrapped by get, is the interpolation target.
		interpolatedPos.copy( get((int)(frameTimePara/timeDiscretization), interpolatedUpPos ));
		interpolatedDelta.copy( get((int)(frameTimePara/timeDiscretization)+1, interpolatedUpDelta ));
				
		// Fractional part of the sample index: with interval 4 and time 10 the samples are 2 and 3
		// and the factor is 0.5, so the result lies halfway between them.
		interpolationFactor = frameTimePara / timeDiscretization - (int)(frameTimePara/timeDiscretization);
		
		// Result is pos + (next - pos) * factor. The up vectors go through the same steps, but get
		// zeroes both of them, so upPosition comes out zero.
		interpolatedDelta.sub(interpolatedDelta,interpolatedPos);
		interpolatedDelta.scale(interpolationFactor);
		interpolatedPos.add(interpolatedPos,interpolatedDelta);
		position.copy(interpolatedPos);

		interpolatedUpDelta.sub(interpolatedUpDelta,interpolatedUpPos);
		interpolatedUpDelta.scale(interpolationFactor);
		interpolatedUpPos.add(interpolatedUpPos,interpolatedUpDelta);
		upPosition.copy(interpolatedUpPos);

	}
	
	/**
	 * Reads the layout that writeToFile produces: an int total time (ignored), an int checkpoint
	 * count, that many int checkpoint times, then a float list of x,y,z triples. Both stores are
	 * cleared first.
	 */
	public void loadFromFile(DataInputStream input, CheckpointTimeStore checkPointStore, float enemyTimeFactor) {
		checkPointStore.reset();
		reset();		
		int noOfElements; 
		
		ArrayList<Float> floatList = new ArrayList<Float>();
		
		// skip total frame time
		LoadSaveLevel.readIntegerFromFile(input);
		
		// read and restore checkpoint time
		noOfElements = LoadSaveLevel.readIntegerFromFile(input);				
		for (int i = 0; i < noOfElements; i++) {
			// Checkpoint times are scaled and truncated, so 300 with factor 0.9 becomes 270.
			checkPointStore.checkpointTimeFrame.add((int) (LoadSaveLevel.readIntegerFromFile(input) * enemyTimeFactor));
		}				
		
		// read and restore position data (moved into a float list)
		LoadSaveLevel.readFloatListFromFile(input, floatList);
		
		// Trailing floats that do not make up a full triple are dropped.
		highestElement = floatList.size() / 3;
		
		// restore position data into vector3 list
		for (int i = 0; i < floatList.size()/3; i++) {
			enemyPositions[i] = new Vector3();
			enemyPositions[i].vx = floatList.get(i * 3 + 0);
			enemyPositions[i].vy = floatList.get(i * 3 + 1);
			enemyPositions[i].vz = floatList.get(i * 3 + 2);
		}				
	}

	/**
	 * An IOException is printed and swallowed, leaving whatever was read so far in both stores.
	 */
	public void loadFromFile(File file, CheckpointTimeStore checkPointStore, float enemyTimeFactor) {
		try {
			DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			loadFromFile(dis, checkPointStore, enemyTimeFactor);
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Only the count is cleared; old vectors stay in the array until they are overwritten.
	 */
	public void reset() {
		highestElement = 0;		
	}
	
	/**
	 * Writes only the first highestElement samples, after the final time and the checkpoint times.
	 */
	public void writeToFile(DataOutputStream output, CheckpointTimeStore checkPointStore) {
		int noOfCheckpoints = checkPointStore.checkpointTimeFrame.size();
		
		// write total frame time first
		LoadSaveLevel.writeIntegerToFile(output, checkPointStore.getFinalTime());
		
		// save checkpoint times		
		LoadSaveLevel.writeIntegerToFile(output, noOfCheckpoints);
		for (int i = 0; i < noOfCheckpoints; i++) {
			LoadSaveLevel.writeIntegerToFile(output, (Integer) checkPointStore.checkpointTimeFrame.get(i));
		}
		
		// now the position array
		ArrayList<Float> floatList = new ArrayList<Float>();
		for (int i = 0; i < highestElement; i++) {
			floatList.add(enemyPositions[i].vx);
			floatList.add(enemyPositions[i].vy);
			floatList.add(enemyPositions[i].vz);
		}
		LoadSaveLevel.writeFloatListToFile(output, floatList);		
	}

	public void writeToFile(File file, CheckpointTimeStore checkPointStore) {
		if (file.exists()) {
			// An existing file is moved aside to the same path with _old appended before the new
			// file is written.
			file.renameTo(new File(file.getAbsoluteFile() + "_old"));
		}
		
		try {
			file.createNewFile();
			
			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			writeToFile(dos, checkPointStore);
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
