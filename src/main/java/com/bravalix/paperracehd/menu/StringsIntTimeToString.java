/*
 * Caches formatted time strings for times in steps of 7, 2000 entries in all. The cache is filled
 * when getInstance first runs. getTimeToString rounds a time down to its step and formats directly
 * once the time is past the cache. getInstance has to run first, because until then the entries
 * are null.
 */
package com.bravalix.paperracehd.menu;

public class StringsIntTimeToString {
	
	final static int maxPrecalculated = 2000;
	final static int discretization = 7;
	private static StringsIntTimeToString instance = null;

	static final String[] container = new String[maxPrecalculated];
	
	// singleton
	private StringsIntTimeToString() {
		for (int i = 0; i < maxPrecalculated; i++) {
			container[i] = new String(GlobalsMenu.timeInt2String(i*discretization));
		}
	}

	public static StringsIntTimeToString getInstance() {
		if (instance == null) {
			instance = new StringsIntTimeToString();
		}
		return instance;
	}
	
	protected static String getTimeToString(int timeint) {
		// Integer division rounds the time down to a step, so 20 gives index 2 and the string for
		// 14; from 14000 on the index reaches 2000 and the time is formatted directly. Division
		// truncates toward zero, so -5 maps to index 0, while -7 gives index -1 and throws.
		int arrayindex = timeint / discretization;
		if (arrayindex < maxPrecalculated) {
			return container[arrayindex];
		} else {
			return GlobalsMenu.timeInt2String(timeint);
		}		
	} 

}
