/*
 * Converts color arrays between floats in the range 0 to 1 and a compact file holding an int count
 * followed by one signed byte per value. A source must be chosen before reading: the InputStream
 * overloads of setColorFile switch readColors to stream mode, and the String overload switches it
 * to a file path. setColorFile2 parks a second stream that activateColorFile2 later makes the
 * active one. readColors fills the caller's array in place, writeColors writes to a named path,
 * and a separate static slot holds one shared array reference for later callers.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadSaveColors {

	// for p2g
	private static String filenameWindows = null;
	
	// for Android
	private static InputStream fileInputStreamAndroid = null;
	private static InputStream fileInputStreamAndroid2 = null;
	/**
	 * True selects the stream in fileInputStreamAndroid; false selects filenameWindows, and
	 * nothing is read when that path is null.
	 */
	private static boolean _ANDROID_ = false;

	
	private static float[] colorPointerStore = null;

	public static void activateColorFile2() {
		fileInputStreamAndroid = fileInputStreamAndroid2;
		_ANDROID_ = true;
	}
	/**
	 * Maps a signed byte onto 0..1: -128 gives 0 and 127 gives (127+128)/255 = 1.
	 */
	private static float byte2float(byte whichByte) {
		return (float) (whichByte + 128) / 255.0f;
	}

	/**
	 * Inverse of byte2float after clamping to 0..1; truncation loses a little, e.g. 0.5 gives
	 * (int)127.5 - 128 = -1, which reads back as 127/255, about 0.498.
	 */
	private static int float2byte(float whichFloat) {
		if (whichFloat < 0.0f)
			whichFloat = 0.0f;
		if (whichFloat > 1.0f)
			whichFloat = 1.0f;

		return (int) (whichFloat * 255) - 128;
	}

	public static float[] getColorPointer() {
		return colorPointerStore;
	}

	private static void readColorArrayFromFile(DataInputStream readInputStream,
			float[] colorArray) {
		try {
			// A count larger than the array is cut to the array length, and the extra bytes are
			// left unread in the stream.
			int listSize = readInputStream.readInt();
			if (colorArray.length < listSize)
				listSize = colorArray.length;
			byte value;
			for (int i = 0; i < listSize; i++) {
				value = readInputStream.readByte();
				colorArray[i] = byte2float(value);
				// grayscale the color from its red, green and blue parts once its alpha is read
				if (Globals.makeBW && i % 4 == 3) {
					colorArray[i - 3] = (colorArray[i - 3] + colorArray[i - 2] + colorArray[i - 1]) / 3.f;
					colorArray[i - 2] = colorArray[i - 3];
					colorArray[i - 1] = colorArray[i - 3];
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	public static void readColors(float[] colorArray) {
		if (_ANDROID_) {
			try {
				DataInputStream readInputStream = new DataInputStream(
						new BufferedInputStream(fileInputStreamAndroid));
				readColorArrayFromFile(readInputStream, colorArray);
				readInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (filenameWindows != null) {
			File file = new File(filenameWindows);
			try {
				DataInputStream readInputStream = new DataInputStream(
						new BufferedInputStream(new FileInputStream(file)));
				readColorArrayFromFile(readInputStream, colorArray);
				readInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setColorFile(InputStream inputAndroid) {
		fileInputStreamAndroid = inputAndroid;
		_ANDROID_ = true;
	}

	public static void setColorFile(String filename) {
		filenameWindows = filename;
		_ANDROID_ = false;
	}

	public static void setColorFile2(InputStream inputAndroid) {
		fileInputStreamAndroid2 = inputAndroid;
		_ANDROID_ = true;
	}

	public static void storeColorPointer(float[] CP) {
		colorPointerStore = CP;
	}

	private static void writeColorArrayToFile(
			DataOutputStream writeOutputStream, float[] colorArray) {
		try {
			int listSize = colorArray.length;

			writeOutputStream.writeInt(listSize);

			for (int i = 0; i < listSize; i++) {
				writeOutputStream.writeByte(float2byte(colorArray[i]));
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeColors(String filename, float[] colorArray) {
		File file = new File(filename);
		// An existing file is moved aside to its absolute path plus _old before a fresh one is
		// created.
		if (file.exists())
			file.renameTo(new File(file.getAbsoluteFile() + "_old"));
		try {
			file.createNewFile();
			DataOutputStream writeOutputStream = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(file)));
			writeColorArrayToFile(writeOutputStream, colorArray);
			writeOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
