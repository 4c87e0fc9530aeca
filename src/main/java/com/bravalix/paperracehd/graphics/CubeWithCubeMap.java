package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.math.Vector2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Sky box: a cube with four own corners per face, each face textured with its cube map entry of
 * the atlas and coloured from CM_BOTTOM (z = -1) and CM_TOP (z = +1). Seen from inside, RIGHT,
 * FRONT, LEFT and BACK follow each other round z as they lie side by side in the atlas. The
 * buffers are static, so each new CubeWithCubeMap replaces what draw() renders.
 */
public class CubeWithCubeMap {

	// per face the corners bottom right, bottom left, top left, top right as seen from inside
	static final float vertices[] = {
		 1,-1,-1,	 1, 1,-1,	 1, 1, 1,	 1,-1, 1,	// right  +x
		-1,-1,-1,	 1,-1,-1,	 1,-1, 1,	-1,-1, 1,	// front  -y
		-1, 1,-1,	-1,-1,-1,	-1,-1, 1,	-1, 1, 1,	// left   -x
		 1, 1,-1,	-1, 1,-1,	-1, 1, 1,	 1, 1, 1,	// back   +y
		-1,-1, 1,	 1,-1, 1,	 1, 1, 1,	-1, 1, 1,	// top    +z
		-1, 1,-1,	 1, 1,-1,	 1,-1,-1,	-1,-1,-1,	// bottom -z
	};

	static final FastFloatBuffer	mVertexBuffer = buffer(vertices);
	static final ShortBuffer		mIndexBuffer = indices();
	private static FastFloatBuffer	mColorBuffer;
	private static FastFloatBuffer	mTextureBuffer;

	public CubeWithCubeMap() {
		Color bottom = Colors.getColor(Colors.Presets.CM_BOTTOM);
		Color top = Colors.getColor(Colors.Presets.CM_TOP);
		float colors[] = new float[24 * 4];
		for (int q = 0; q < 24; q++)
		{
			Color c = vertices[q * 3 + 2] < 0 ? bottom : top;
			colors[q * 4 + 0] = c.r;
			colors[q * 4 + 1] = c.g;
			colors[q * 4 + 2] = c.b;
			colors[q * 4 + 3] = c.a;
		}
		mColorBuffer = buffer(colors);
		mTextureBuffer = buffer(texCoords(new TextureAtlasPos[] { TextureAtlasPos.CM_RIGHT, TextureAtlasPos.CM_FRONT,
				TextureAtlasPos.CM_LEFT, TextureAtlasPos.CM_BACK, TextureAtlasPos.CM_TOP, TextureAtlasPos.CM_BOTTOM }));
	}

	public static void draw() {
		// nothing to draw before the first CubeWithCubeMap is built
		if (mTextureBuffer != null)
			MyGL.render(mVertexBuffer, mColorBuffer, mTextureBuffer, mIndexBuffer);
	}

	// atlas coordinates of the unit corners (0,0) (1,0) (1,1) (0,1) of each face
	static float[] texCoords(TextureAtlasPos faces[]) {
		float coords[] = new float[faces.length * 8];
		Vector2 corner = new Vector2();
		Vector2 result = new Vector2();
		for (int q = 0; q < faces.length * 4; q++)
		{
			corner.set((q + 1) % 4 / 2, q % 4 / 2);
			TextureAtlas.getInstance().getTexCoord(faces[q / 4], corner, result);
			coords[q * 2 + 0] = result.vx;
			coords[q * 2 + 1] = result.vy;
		}
		return coords;
	}

	static FastFloatBuffer buffer(float values[]) {
		FastFloatBuffer buffer = new FastFloatBuffer(values.length);
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	// two triangles per face
	private static ShortBuffer indices() {
		ShortBuffer indexBuffer = ByteBuffer.allocateDirect(36 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int q = 0; q < 24; q += 4)
		{
			indexBuffer.put((short) q).put((short) (q + 1)).put((short) (q + 2));
			indexBuffer.put((short) q).put((short) (q + 2)).put((short) (q + 3));
		}
		((Buffer) indexBuffer).position(0);
		return indexBuffer;
	}
}
