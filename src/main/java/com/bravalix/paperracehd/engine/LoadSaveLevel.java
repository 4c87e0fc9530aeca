/*
 * Reads and writes a whole level as one binary stream built from ints, a UTF name and
 * size-prefixed float lists. saveLevelParts and loadLevelParts walk the same fixed sequence: a
 * leading int, the level name, two Globals lists, two Colors lists, the lights, the avatar's
 * action element and the counted collision objects. After these come segment records, each flagged
 * by a 1, and a closing 0. Each parameter owner turns itself into a float list with
 * getParameterList and is rebuilt from one with parameterCallback, so a change to what an owner
 * writes must be matched on the read side. Read and write errors are printed and the walk carries
 * on.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.level.CollisionObject;
import com.bravalix.paperracehd.level.SegmentToList;
import com.bravalix.paperracehd.level.Tile;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.heightfield.Heightfield;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LoadSaveLevel {
	public static void loadLevel(File file, Engine engine) {
		try {
			DataInputStream readInputStream = new DataInputStream(
					new BufferedInputStream(new FileInputStream(file)));
			loadLevelParts(readInputStream, engine);
			readInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void loadLevel(InputStream inputStream, Engine engine) {
		try {
			DataInputStream readInputStream = new DataInputStream(
					new BufferedInputStream(inputStream));
			loadLevelParts(readInputStream, engine);
			readInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void loadLevelParts(DataInputStream readInputStream,
			Engine engine) {

		// One scratch list is reused for every block and must be cleared after each, because
		// readFloatListFromFile appends to it.
		ArrayList<Float> p = new ArrayList<Float>();
		// leading integer is read and ignored
		readIntegerFromFile(readInputStream);
		
		try {
			engine.level.LevelName = new String(readInputStream.readUTF().toString());
			GlobalsMenu.levelName = new String(engine.level.LevelName.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The shared slider flag is forced false for the first Globals list and true for the
		// second, mirroring the save order, then restored to its earlier value.
		boolean dummyBooleanGlobal = Globals.CallBackSliderWhichHalfToShow;

		Globals gl = new Globals();

		Globals.CallBackSliderWhichHalfToShow = false;
		readFloatListFromFile(readInputStream, p);
		gl.parameterCallback(p);
		p.clear();
		Globals.CallBackSliderWhichHalfToShow = true;
		readFloatListFromFile(readInputStream, p);
		gl.parameterCallback(p);

		p.clear();
		Globals.CallBackSliderWhichHalfToShow = dummyBooleanGlobal;

		// The Tile is sized from Globals.LevelSizeX/Y/Z, so it can only be built after both
		// Globals lists have been applied.
		engine.level.tile = new Tile(Globals.LevelSizeX, Globals.LevelSizeY,
				Globals.LevelSizeZ, engine.avatar);
		
		Tile tile = engine.level.tile;

		engine.level.LevelName = new String(GlobalsMenu.levelName.toString());
		
		boolean dummyBooleanColors = Colors.CallBackSliderWhichHalfToShow;

		Colors cl = new Colors();
		Colors.CallBackSliderWhichHalfToShow = false;
		readFloatListFromFile(readInputStream, p);
		cl.parameterCallback(p);
		p.clear();
		Colors.CallBackSliderWhichHalfToShow = true;
		readFloatListFromFile(readInputStream, p);
		cl.parameterCallback(p);

		p.clear();
		Colors.CallBackSliderWhichHalfToShow = dummyBooleanColors;

		readFloatListFromFile(readInputStream, p);
		engine.level.tile.lights.parameterCallback(p);
		p.clear();
		readFloatListFromFile(readInputStream, p);
		// A fresh ActionElement replaces the avatar's old one before its parameters are applied.
		engine.avatar.actionElement = new ActionElement();
		engine.avatar.actionElement.parameterCallback(p);
		p.clear();
		
		int elementsSize = readIntegerFromFile(readInputStream);
		tile.collisionObjects.clear();
		CollisionObject newObject;
		for (int i = 0; i < elementsSize; i++) {
			readFloatListFromFile(readInputStream, p);

			// The object's concrete type is picked from its own float list before that list is
			// applied to it.
			newObject = CollisionObject.getObjectOfType(CollisionObject
					.getObjectTypeOfList(p));
			newObject.parameterCallback(p);
			newObject.setParameters();
			engine.level.tile.collisionObjects.add(newObject);
			p.clear();
		}
		boolean checkForSegments = true;

		// Each segment record starts with 1, and a 0 ends the level; readIntegerFromFile returns 0
		// when a read fails, so a truncated stream also stops the loop.
		while (checkForSegments) {
			checkForSegments = (readIntegerFromFile(readInputStream) == 1);
			if (checkForSegments) {
				int ax = readIntegerFromFile(readInputStream);
				int ay = readIntegerFromFile(readInputStream);
				int az = readIntegerFromFile(readInputStream);
				SegmentToList segParas = new SegmentToList();
				readFloatListFromFile(readInputStream, segParas.shape);
				readFloatListFromFile(readInputStream, segParas.contour);
				int heightFieldListSize = readIntegerFromFile(readInputStream);
				// All heightfield lists of one segment are appended one after another into the
				// single segParas.heightfield list.
				for (int i = 0; i < heightFieldListSize; i++) {
					readFloatListFromFile(readInputStream,
							segParas.heightfield);
				}
				Segment newSegment = segParas.getNewSegmentFromList();
				newSegment.setPositionLevelSpace(ax, ay, az);
				tile.addSegment(newSegment);
			}
		}
		// Runs once, after every segment has been added to the tile.
		tile.createRenderingBuffer();
	}
	
	/**
	 * On a failed read the list keeps whatever values were added before the error.
	 */
	public static void readFloatListFromFile(DataInputStream stream, ArrayList<Float> list) {
		try {
			// read in list size
			int listSize = stream.readInt();
			// read in float values
			for (int i = 0; i < listSize; i++)
				list.add(stream.readFloat());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 if the read throws, including at end of stream.
	 */
	public static int readIntegerFromFile(DataInputStream stream) {
		int i = 0;
		try {
			i = stream.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public static void readIntegerListFromFile(DataInputStream stream, ArrayList<Integer> list) {
		try {
			// read in list size
			int listSize = stream.readInt();
			// read in int values
			for (int i = 0; i < listSize; i++)
				list.add(stream.readInt());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveLevel(File file, Engine engine) {
		// An existing file is first renamed to its absolute path plus _old, so the previous save
		// is kept one step back.
		if (file.exists())
			file.renameTo(new File(file.getAbsoluteFile() + "_old"));

		try {
			file.createNewFile();
			DataOutputStream writeOutputStream = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(file)));
			saveLevelParts(writeOutputStream, engine);
			writeOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	private static void saveLevelParts(DataOutputStream writeOutputStream,
			Engine engine) {

		ArrayList<Float> p = new ArrayList<Float>();
		ArrayList<String> n = new ArrayList<String>();
		// first element is an integer == 1
		writeIntegerToFile(writeOutputStream, 1);
		
		try {
			writeOutputStream.writeUTF(engine.level.LevelName);
		} catch (IOException e) {
			Globals.debug("Problems saving Level Name");
			e.printStackTrace();
		}
		
		boolean dummyBooleanGlobal = Globals.CallBackSliderWhichHalfToShow;

		Globals.CallBackSliderWhichHalfToShow = false;
		Globals.getParameterList(p, n);
		writeFloatListToFile(writeOutputStream, p);
		p.clear();
		Globals.CallBackSliderWhichHalfToShow = true;
		Globals.getParameterList(p, n);
		writeFloatListToFile(writeOutputStream, p);
		p.clear();

		Globals.CallBackSliderWhichHalfToShow = dummyBooleanGlobal;
		
		boolean dummyBooleanColors = Colors.CallBackSliderWhichHalfToShow;

		Colors.CallBackSliderWhichHalfToShow = false;
		Colors.getParameterList(p, n);
		writeFloatListToFile(writeOutputStream, p);
		p.clear();
		Colors.CallBackSliderWhichHalfToShow = true;
		Colors.getParameterList(p, n);
		writeFloatListToFile(writeOutputStream, p);
		p.clear();

		Colors.CallBackSliderWhichHalfToShow = dummyBooleanColors;
		
		engine.level.tile.lights.getParameterList(p, n);
		writeFloatListToFile(writeOutputStream, p);
		p.clear();
		engine.avatar.actionElement.getParameterList(p, n);
		writeFloatListToFile(writeOutputStream, p);
		p.clear();
		
		int elementsSize = engine.level.tile.collisionObjects.size();
		writeIntegerToFile(writeOutputStream, elementsSize);
		for (int i = 0; i < elementsSize; i++) {
			((CollisionObject) engine.level.tile.collisionObjects.get(i)).getParameterList(p, n);
			writeFloatListToFile(writeOutputStream, p);
			p.clear();
		}
		Segment segment;
		Tile tile = engine.level.tile;
		// Segments are found by scanning every grid cell in x, then y, then z order; empty cells
		// write nothing, and each saved segment carries its own ax, ay, az position.
		for (int x = 0; x < tile.ms_x; x++)
			for (int y = 0; y < tile.ms_y; y++)
				for (int z = 0; z < tile.ms_z; z++) {
					segment = tile.getSegment(x, y, z);
					if (segment != null) {
						writeIntegerToFile(writeOutputStream, 1);
						writeIntegerToFile(writeOutputStream, segment.ax);
						writeIntegerToFile(writeOutputStream, segment.ay);
						writeIntegerToFile(writeOutputStream, segment.az);
						segment.shape.getParameterList(p, n);
						writeFloatListToFile(writeOutputStream, p);
						p.clear();
						segment.contour.getParameterList(p, n);
						writeFloatListToFile(writeOutputStream, p);
						p.clear();

						ArrayList<Heightfield> hfl = segment.heightfield
								.getHeightfieldList();

						// The count is written first so the loader knows how many float lists
						// follow.
						int heightFieldListSize = hfl.size();
						writeIntegerToFile(writeOutputStream,
								heightFieldListSize);
						for (int i = 0; i < heightFieldListSize; i++) {
							hfl.get(i).getParameterList(p, n);
							writeFloatListToFile(writeOutputStream, p);
							p.clear();
						}
					}

				}
		// last element is an integer == 0
		writeIntegerToFile(writeOutputStream, 0);

	}
	
	/**
	 * Layout shared by every float block: an int count, then that many floats.
	 */
	public static void writeFloatListToFile(DataOutputStream stream, ArrayList<Float> list) {
		try {
			// write in list size
			int listSize = list.size();
			stream.writeInt(listSize);
			// write float values
			for (int i = 0; i < listSize; i++)
				stream.writeFloat(list.get(i));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes an int count followed by the ints, the layout that readIntegerListFromFile reads
	 * back.
	 */
	public static void writeIntegerListToFile(DataOutputStream stream, ArrayList<Integer> list) {
		try {
			// write in list size
			int listSize = list.size();
			stream.writeInt(listSize);
			// write int values
			for (int i = 0; i < listSize; i++)
				stream.writeInt(list.get(i));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used for the leading 1, the counts, the segment flags and positions, and the closing 0.
	 */
	public static void writeIntegerToFile(DataOutputStream stream, int p) {
		try {
			stream.writeInt(p);
		} catch (IOException e) {
			Globals.debug("Integer Write Problems!");
			e.printStackTrace();
		}
	}
}
