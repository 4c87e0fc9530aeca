/*
 * Keeps one 4x4 matrix in a heap FloatBuffer that piles up rotations, and multiplies it, or a
 * matrix built from three axis vectors, onto GL's current matrix. Each rotation goes through GL
 * itself: it pushes, loads identity, rotates, multiplies by the stored matrix, reads the modelview
 * matrix back, then pops. This leaves the caller's stack as it was. The last angle and axis are
 * remembered, so a later call can repeat that rotation with a damped angle. The readback takes the
 * modelview matrix, so these calls expect the modelview mode to be current.
 */
package com.bravalix.paperracehd.thirdperson;

import com.bravalix.paperracehd.math.Vector3;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class MatrixGl {
 
	GL11 gl;
	FloatBuffer matrixBuffer;

	/**
	 * Scratch array for coordinateTransformationMulToModelview, reused so no array is made per
	 * call.
	 */
	float[] fastArray = new float[16];

	Vector3 oldAxis;
	float oldAngle;

	public MatrixGl(GL11 gl) {
		this.gl = gl;
		matrixBuffer = FloatBuffer.allocate(16);
		init();
		oldAxis = new Vector3();
	}

	private void getGlMatrix() {
		gl.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, matrixBuffer);
	}

	/**
	 * With GL's post-multiplication the stored matrix becomes R times the old matrix, so each call
	 * piles a new rotation onto all earlier ones.
	 */
	private void rotateMatrix(float angle, Vector3 axis) {

		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glRotatef(angle, axis.vx, axis.vy, axis.vz);

		mulToModelview();
		getGlMatrix();
		gl.glPopMatrix();

	}

	private final void setGlMatrix() {
		gl.glLoadMatrixf(matrixBuffer.array(), 0);
	}

	/**
	 * GL matrices are column-major, so vx, vy and vz become the first three columns: local x, y
	 * and z map onto them, with no translation.
	 */
	public void coordinateTransformationMulToModelview(Vector3 vx, Vector3 vy, Vector3 vz) {
		// This function expects 3 normalized, mutually perpendicular vectors
		// to describe a coordinate system. They form a new
		// coordinate system and create a transformation matrix

		// (0,0) (0,1) (0,2) (0,3)
		// (1,0) (1,1) (1,2) (1,3)
		// (2,0) (2,1) (2,2) (2,3)
		// (3,0) (3,1) (3,2) (3,3)

		fastArray[0] = vx.vx;
		fastArray[1] = vx.vy;
		fastArray[2] = vx.vz;
		fastArray[3] = 0.0f;
		fastArray[4] = vy.vx;
		fastArray[5] = vy.vy;
		fastArray[6] = vy.vz;
		fastArray[7] = 0.0f;
		fastArray[8] = vz.vx;
		fastArray[9] = vz.vy;
		fastArray[10] = vz.vz;
		fastArray[11] = 0.0f;
		fastArray[12] = 0.0f;
		fastArray[13] = 0.0f;
		fastArray[14] = 0.0f;
		fastArray[15] = 1.0f;
		gl.glMultMatrixf(fastArray, 0);

	}

	/**
	 * Resets the stored matrix to identity by reading it back from GL, so earlier rotations are
	 * dropped.
	 */
	public void init() {

		gl.glPushMatrix();
		gl.glLoadIdentity();
		getGlMatrix();
		gl.glPopMatrix();
	}

	public void mulToModelview() {
		gl.glMultMatrixf(matrixBuffer.array(), 0);
	}

	public void popGlMatrix() {
		gl.glPopMatrix();
	}

	public void pushGlMatrix() {
		gl.glPushMatrix();
	}

	public void rotateMatrixAndMulToModelview(float angle, Vector3 axis) {
		oldAngle = angle;
		oldAxis.copy(axis);
		rotateMatrix(angle, axis);
		gl.glMultMatrixf(matrixBuffer.array(), 0);
	}

	/**
	 * Scales the remembered angle on every call, so repeated calls keep turning by shrinking
	 * steps: 10 degrees with damping 0.9 gives 9, then 8.1 and so on.
	 */
	public void useOldMatrixAndDamp_RotateMatrixAndMulToModelview(float damping) {
		oldAngle = oldAngle * damping;
		rotateMatrix(oldAngle, oldAxis);
		gl.glMultMatrixf(matrixBuffer.array(), 0);
	}

}
