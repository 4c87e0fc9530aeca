/*
 * Declares no fields or methods, so the class offers nothing to call.
 */
package com.bravalix.paperracehd.math;

public class MyMath {
}
