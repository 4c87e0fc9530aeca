/*
 * Callback whose parameterCallback ignores the list; subclasses may override it.
 */
package com.bravalix.paperracehd.level;

import java.util.ArrayList;

public class ParameterListCallback {
	public void parameterCallback(ArrayList l){
		
	}
}
