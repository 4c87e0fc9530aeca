/*
 * Builds a flat, textured quad from two triangles in one MyDisplayListTexture and draws it with
 * OpenGL ES at a given position. The constructor fills the vertex buffer once, and setTexture or
 * setTextureRotate90 later overwrite its texture coordinates from an atlas entry. The
 * nine-argument render enables blending, the vertex and texture-coordinate arrays and 2D
 * texturing, applies alpha and transforms, draws, and then disables that state again. The shorter
 * overloads only supply defaults. The Fast methods change no GL state, so the caller must set that
 * state up first.
 */
package com.bravalix.paperracehd.graphics;

import javax.microedition.khronos.opengles.GL11;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.engine.Helper;
import com.bravalix.paperracehd.math.Vector3;

public class MyPlane {
	MyDisplayListTexture displayList;
	float alpha=1.0f; // full opaque
	/**
	 * Static, so it is shared by every plane; the seven-argument render passes it on, while the
	 * nine-argument render's parameter of the same name shadows it.
	 */
	static float yOffset=-0.2f;

	public MyPlane(Vector3 _size){createPlane(_size);}

	/**
	 * Six vertices form two triangles sharing the corners (-x,-z) and (+x,+z), all at height
	 * _size.vy, so a size of (1,0,2) gives a 2 by 4 quad.
	 */
	void createPlane(Vector3 _size){
		displayList = new MyDisplayListTexture();
		displayList.clean_buffer();

	  displayList.add_vertex(-_size.vx, _size.vy, -_size.vz,
	  		1.0f,1.0f,1.0f,1.0f,  
	  		1.0f,1.0f); 
	  displayList.add_vertex(_size.vx, _size.vy, -_size.vz,
				1.0f,1.0f,1.0f,1.0f,  
				1.0f,1.0f);
	  displayList.add_vertex(_size.vx, _size.vy, _size.vz,
				1.0f,1.0f,1.0f,1.0f,  
				0.0f,1.0f);

	  displayList.add_vertex(-_size.vx, _size.vy, -_size.vz,
				1.0f,1.0f,1.0f,1.0f,  
				0.0f,0.0f); 
	  displayList.add_vertex(_size.vx, _size.vy, _size.vz,
				1.0f,1.0f,1.0f,0.0f,  
				1.0f,1.0f);
	  displayList.add_vertex(-_size.vx, _size.vy, _size.vz,
				1.0f,1.0f,1.0f,1.0f,  
				0.0f,1.0f);

	  displayList.create_buffer();
	}
	
	public void render(Vector3 _pos){
		render(_pos,Vector3.Zero,0.0f, 0.0f, 1.0f,1.0f,1.0f );
	}

	void render(Vector3 _pos, float scale){
		render(_pos,Vector3.Zero,0.0f, 0.0f, scale,scale,scale );
	}

	void render(Vector3 _pos,Vector3 _scale,float _angleX, float _angleY, float scaleZ, float scaleX){
		render(_pos, _scale, _angleX,_angleY,scaleZ,scaleX,1.0f);
	}

	void render(Vector3 _pos,Vector3 _scale,float _angleX, float _angleY, float scaleZ, float scaleX, float scaleY){
		render(_pos, _scale, _angleX,_angleY,scaleZ,scaleX,scaleY, yOffset, 0.0f);
	}

	/**
	 * The modelview matrix becomes T*S*Rx*Rz*Ry, so each vertex is turned about Y, then Z, then X,
	 * then scaled and moved to _pos shifted down by yOffset.
	 */
	void render(Vector3 _pos,Vector3 _scale,float _angleX, float _angleY, float scaleZ, float scaleX, float scaleY, float yOffset, float _angleZ){
		MyGL.gl.glEnable(GL11.GL_BLEND);
		MyGL.gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		MyGL.gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		MyGL.gl.glEnable(GL11.GL_TEXTURE_2D);
		MyGL.gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);

		// The push/pop pair restores the caller's modelview matrix after drawing.
		MyGL.gl.glPushMatrix();
		MyGL.gl.glTranslatef(_pos.vx, _pos.vy+yOffset, _pos.vz);
		MyGL.gl.glScalef(scaleX,scaleY,scaleZ);
		MyGL.gl.glRotatef(_angleX, 1.0f, 0.0f, 0.0f);
		MyGL.gl.glRotatef(_angleZ, 0.0f, 0.0f, 1.0f);
		MyGL.gl.glRotatef(_angleY, 0.0f, 1.0f, 0.0f);

		displayList.render_buffer();

		MyGL.gl.glPopMatrix();

		MyGL.gl.glDisable(GL11.GL_BLEND);
		MyGL.gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		MyGL.gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		MyGL.gl.glDisable(GL11.GL_TEXTURE_2D);
	}

	public void renderAngleZ(Vector3 _pos, float angleZ){
		// Passes 1.0 as the yOffset argument, not the static default.
		render(_pos, Vector3.Zero, 0.0f, 0.0f, 1.0f,1.0f,1.0f,1.0f, angleZ);
	}
	public void renderAngleZAngleY(Vector3 _pos, float angleZ, float angleY){
		render(_pos, Vector3.Zero, 0.0f,angleY, 1.0f,1.0f,1.0f,1.0f, angleZ);
	}
	/**
	 * Unlike render, this applies no scale or yOffset and sets no blending, array or colour state;
	 * it relies on the caller, as ScreenSpaceObjectsManager.render does.
	 */
	public void renderAngleZAngleYFast(Vector3 _pos, float angleZ, float angleY){
		MyGL.gl.glPushMatrix();
		MyGL.gl.glTranslatef(_pos.vx, _pos.vy, _pos.vz);
		MyGL.gl.glRotatef(angleZ, 0.0f, 0.0f, 1.0f);
		MyGL.gl.glRotatef(angleY, 0.0f, 1.0f, 0.0f);

		displayList.render_buffer();

		MyGL.gl.glPopMatrix();
	}
	public void renderAngleZFast(Vector3 _pos, float angleZ){
		MyGL.gl.glPushMatrix();
		MyGL.gl.glTranslatef(_pos.vx, _pos.vy, _pos.vz);
		MyGL.gl.glRotatef(angleZ, 0.0f, 0.0f, 1.0f);

		displayList.render_buffer();

		MyGL.gl.glPopMatrix();
	}
	
	public void setAlpha(float aAlpha){
		alpha=aAlpha;
	}
	
	/**
	 * Rewrites all 12 texture floats in triangle-vertex order, so u runs along x and v along z:
	 * (-x,-z) gets (u0,v0), (+x,-z) (u1,v0), (+x,+z) (u1,v1), (-x,+z) (u0,v1).
	 */
	void setTexture(float u0,float v0,float u1,float v1){
		FastFloatBuffer floatBuffer=displayList.mTextureBuffer;
		floatBuffer.position(0);
		floatBuffer.put(u0);floatBuffer.put(v0);
		floatBuffer.put(u1);floatBuffer.put(v0);
		floatBuffer.put(u1);floatBuffer.put(v1);

		floatBuffer.put(u0);floatBuffer.put(v0);
		floatBuffer.put(u1);floatBuffer.put(v1);
		floatBuffer.put(u0);floatBuffer.put(v1);
	}
	public void setTexture(TextureAtlasPos _pos){
		// The atlas values arrive in the order u0, v0, u1, v1.
		float[] ret = new float[4];
		Helper.fillFloatArrayWithTextureCoordsFromAtlas(ret, _pos);
		setTexture(ret[0],ret[1],ret[2],ret[3]);
	}
	
	/**
	 * Same vertex order as setTexture but turned a quarter: (-x,-z) gets (u1,v0), (+x,-z) (u1,v1),
	 * (+x,+z) (u0,v1), (-x,+z) (u0,v0), so v now runs along x.
	 */
	void setTextureRotate90(float u0,float v0,float u1,float v1){
		FastFloatBuffer floatBuffer=displayList.mTextureBuffer;
		floatBuffer.position(0);
		floatBuffer.put(u1);floatBuffer.put(v0);
		floatBuffer.put(u1);floatBuffer.put(v1);
		floatBuffer.put(u0);floatBuffer.put(v1);

		floatBuffer.put(u1);floatBuffer.put(v0);
		floatBuffer.put(u0);floatBuffer.put(v1);
		floatBuffer.put(u0);floatBuffer.put(v0);
	}
	public void setTextureRotate90(TextureAtlasPos _pos){
		float[] ret = new float[4];
		Helper.fillFloatArrayWithTextureCoordsFromAtlas(ret, _pos);
		setTextureRotate90(ret[0],ret[1],ret[2],ret[3]);
	}

}
