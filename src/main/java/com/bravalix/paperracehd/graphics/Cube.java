/*
 * Builds vertex, color and index buffers for an axis-aligned cube spanning -1 to 1, and draw
 * passes them to MyGL.render. The buffers are static, so constructing a Cube replaces what every
 * draw call uses, and a Cube has to be constructed before draw is called. Vertex colors are read
 * from the CM_BOTTOM and CM_TOP presets at construction, so later preset edits show only after a
 * new Cube is built.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.MyGL;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Cube  {

	private static FloatBuffer   mVertexBuffer;
	private static FloatBuffer   mColorBuffer;
	private static ShortBuffer   mIndexBuffer;

	public Cube() {

		

		// Corners 0 to 3 lie at z = -1 and corners 4 to 7 at z = 1.
		float vertices[] = {
				-1.0f, -1.0f, -1.0f,    
				 1.0f, -1.0f, -1.0f,
				 1.0f,  1.0f, -1.0f,
				-1.0f,  1.0f, -1.0f,
				-1.0f, -1.0f,  1.0f,
				 1.0f, -1.0f,  1.0f,
				 1.0f,  1.0f,  1.0f,
				-1.0f,  1.0f,  1.0f,
		};

		// All of these literal colors are overwritten by the two loops below.
		float colors[] = {
			0f,0f,0f,1.0f, //black
			1.0f,0f,0f,1.0f, //red
			1.0f,1.0f,0f,1.0f, //yellow
			0f,1.0f,0f,1.0f, //green
			0f,0f,1.0f,1.0f, //blue
			1.0f,0f,1.0f,1.0f, //magenta
			1.0f,1.0f,1.0f,1.0f, //white
			0f,1.0f,1.0f,1.0f, //cyan
		};


		// 36 indices describe twelve triangles, two per face.
		short indices[] = new short[36];
		
		int startColor = 0;
		int endColor = 4;
		
		indices[0] = 0;
		indices[1] = 4;
		indices[2] = 5;
		indices[4] = 5;
		indices[5] = 1;
		indices[6] = 1;
		indices[7] = 5;
		indices[8] = 6;
		indices[9] = 1;
		indices[10] = 6;
		indices[11] = 2;
		indices[12] = 2;
		indices[13] = 6;
		indices[14] = 7;
		indices[15] = 2;
		indices[16] = 7;
		indices[17] = 3;
		indices[18] = 3;
		indices[19] = 7;
		indices[20] = 4;
		indices[21] = 3;
		indices[22] = 4;
		indices[24] = 4;
		indices[25] = 7;
		indices[26] = 6;
		indices[27] = 4;
		indices[28] = 6;
		indices[29] = 5;
		indices[30] = 3;
		indices[32] = 1;
		indices[33] = 3;
		indices[34] = 1;
		indices[35] = 2;
		
		// bottom
		for (int q=startColor;q<endColor;q++)
		{
			// Corners 0 to 3 (z = -1) take CM_BOTTOM; each vertex occupies four floats, so corner
			// q fills colors[q*4] to colors[q*4+3].
			colors[q*4+0]=Colors.getColor(Colors.Presets.CM_BOTTOM).r;
			colors[q*4+1]=Colors.getColor(Colors.Presets.CM_BOTTOM).g;
			colors[q*4+2]=Colors.getColor(Colors.Presets.CM_BOTTOM).b;
			colors[q*4+3]=Colors.getColor(Colors.Presets.CM_BOTTOM).a;
		}

		startColor=4;
		endColor=8;
		
		// top
		for (int q=startColor;q<endColor;q++)
		{
			// Corners 4 to 7 (z = 1) take CM_TOP.
			colors[q*4+0]=Colors.getColor(Colors.Presets.CM_TOP).r;
			colors[q*4+1]=Colors.getColor(Colors.Presets.CM_TOP).g;
			colors[q*4+2]=Colors.getColor(Colors.Presets.CM_TOP).b;
			colors[q*4+3]=Colors.getColor(Colors.Presets.CM_TOP).a;
		}
		
		
		//
		// Initialize the buffers.
		//
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		// Direct buffers in native byte order, four bytes per float, feed the GL array calls;
		// after each put the position is reset to 0 so reading starts at the first element.
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asFloatBuffer();
		mVertexBuffer.put(vertices);
		((Buffer) mVertexBuffer).position(0);

		ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		mColorBuffer = cbb.asFloatBuffer();
		mColorBuffer.put(colors);
		((Buffer) mColorBuffer).position(0);

		// Two bytes per short index.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		mIndexBuffer = ibb.asShortBuffer();
		mIndexBuffer.put(indices);
		((Buffer) mIndexBuffer).position(0);
	}


	public static void draw() {
		MyGL.render(mVertexBuffer, mColorBuffer, mIndexBuffer);
	}
}
