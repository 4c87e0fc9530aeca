package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.MyGL;

import java.util.Arrays;

/**
 * Cube with every face showing one atlas entry, in one colour with the given alpha. It shares the
 * corners of CubeWithCubeMap; the buffers are static, so each new CubeWithTexture replaces what
 * draw() renders.
 */
public class CubeWithTexture {

	private static FastFloatBuffer	mColorBuffer;
	private static FastFloatBuffer	mTextureBuffer;

	public CubeWithTexture(TextureAtlasPos texture, Color color, float alpha) {
		float colors[] = new float[24 * 4];
		for (int q = 0; q < 24; q++)
		{
			colors[q * 4 + 0] = color.r;
			colors[q * 4 + 1] = color.g;
			colors[q * 4 + 2] = color.b;
			colors[q * 4 + 3] = alpha;
		}
		TextureAtlasPos faces[] = new TextureAtlasPos[6];
		Arrays.fill(faces, texture);
		mColorBuffer = CubeWithCubeMap.buffer(colors);
		mTextureBuffer = CubeWithCubeMap.buffer(CubeWithCubeMap.texCoords(faces));
	}

	// the cube reaches from -scale to +scale on each axis
	public static void draw(float scale) {
		MyGL.gl.glPushMatrix();
		MyGL.gl.glScalef(scale, scale, scale);
		MyGL.render(CubeWithCubeMap.mVertexBuffer, mColorBuffer, mTextureBuffer, CubeWithCubeMap.mIndexBuffer);
		MyGL.gl.glPopMatrix();
	}
}
