/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravalix.paperracehd.level;

public class OpenGL20_ArrayBuffer {

}
