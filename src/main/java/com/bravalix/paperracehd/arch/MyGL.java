/*
 * Wraps one shared GL10 handle in static helpers that set up the viewport, projection, fog and sky
 * cube and draw indexed triangle or line data. setGL must run before anything else, and glViewport
 * must run before any projection change, since the aspect ratio comes from the last viewport. On
 * each frame renderLevel does any pending reset and eases the view angle with the car's speed. It
 * then places the camera, draws the sky cube without depth test and then draws the level under
 * fog. The render overloads draw whatever client arrays the caller has enabled.
 */
package com.bravalix.paperracehd.arch;

import android.opengl.GLU;

import com.bravalix.paperracehd.engine.ActionElement;
import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.graphics.Color;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.Cube;
import com.bravalix.paperracehd.graphics.CubeWithCubeMap;
import com.bravalix.paperracehd.graphics.FastFloatBuffer;
import com.bravalix.paperracehd.level.Level;
import com.bravalix.paperracehd.math.Vector3;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class MyGL 
{
    public static GL10 gl;
    public static GLU glu = new GLU();
	public static int GL_LINES=1;
	public static float Width;
	public static float Height;
    private static float WidthDivHeight;
	/**
	 * Indexed by Globals.FogMode: 0 exponential, 1 squared exponential, 2 linear.
	 */
	static final int[] fogMode = 
		{
			GL10.GL_EXP, GL10.GL_EXP2,  GL10.GL_LINEAR
		};

	/**
	 * Starts at 1 so the first renderLevel call performs a reset; renderLevel counts it down once
	 * per reset.
	 */
	public static int	doResetOnNextFrame=1;
	/**
	 * The angle currently applied to the projection; it eases toward the speed-based target
	 * instead of jumping to it.
	 */
	static    float	actualPerspectiveAngle=Globals.cameraPerspectiveAngle;
	/**
	 * Scratch vector reused on every frame for the camera up direction, so no vector is allocated
	 * per frame.
	 */
	static    Vector3	dummy = new Vector3();
	static    float[] fogColor;
	/**
	 * Scheme seen on the last frame; a mismatch makes renderLevel rebuild the sky cube.
	 */
	static    int oldColorScheme=Globals.COLORSCHEME;

	public static Cube 			cube;
	public static CubeWithCubeMap		cubeMap;

	private static void checkTextureEditor()
	{
	}

	public static void glViewport(int x, int y, int width, int height)
	{
		Width  = width;
		Height = height;
		// Cached for setPerspective; for example, 1280 by 720 gives about 1.78.
		WidthDivHeight = Width / Height;
		gl.glViewport(x, y, width, height);
	}

	// widens the view angle towards 90 degrees while driving faster than velocityMax
	static void handleSpeedPerspective(float velocity)
	{
		float newPerspective;

		// With velocityMax 10 and velocitySpeedUp 20, a speed of 15 gives 0.5. With a base angle
		// of 45 and a maximum of 75 the target is then 60, and an animation speed of 0.1 moves a
		// current 45 to 46.5 this frame.
		float newPerspectiveValue =	(velocity-Globals.velocityMax)/(ActionElement.velocitySpeedUp-Globals.velocityMax);
		if (newPerspectiveValue>1)
			newPerspectiveValue = 1;
		if(newPerspectiveValue<0)
			newPerspectiveValue = 0;
		newPerspective = Globals.cameraPerspectiveAngle + (Globals.speedUpPerspectiveAngleMax- Globals.cameraPerspectiveAngle) * newPerspectiveValue;

		// Each call moves a fixed fraction of the remaining gap, so the angle approaches the
		// target gradually rather than linearly.
		actualPerspectiveAngle = actualPerspectiveAngle + Globals.speedUpPerspectiveAngleAnimationSpeed * (newPerspective-actualPerspectiveAngle);
		refreshPerspective(actualPerspectiveAngle);
	}

	public static void onSurfaceCreated() 
	{
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glClearColor( 0, 0, 0, 0.0f);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Clockwise winding counts as front-facing; this matters only if face culling is enabled.
		gl.glFrontFace(GL10.GL_CW);


	}

	private static void refreshPerspective(float newPerspectiveValue)
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity() ;
		setPerspective(newPerspectiveValue);
		// Returns to MODELVIEW so later matrix calls affect the model view and not the projection.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public static void render(	FastFloatBuffer 	vertexBuffer, 
			FastFloatBuffer 	colorBuffer,
			FastFloatBuffer 	texCoords,
			ShortBuffer 		indexBuffer) 
	{
		// Draws every index up to the index buffer's capacity, so that buffer must hold exactly
		// this mesh's indices. The texture pointer takes effect only while the texture coordinate
		// array is enabled.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.slice());
		gl.glColorPointer( 4, GL10.GL_FLOAT, 0, colorBuffer.slice());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords.slice());
		gl.glDrawElements( GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	public static void render(	FastFloatBuffer 	vertexBuffer, 
			FastFloatBuffer 	colorBuffer,
			ShortBuffer 		indexBuffer) 
	{
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer.slice());
		gl.glColorPointer( 4, GL10.GL_FLOAT, 0, colorBuffer.slice());
		gl.glDrawElements( GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	public static void render(	FloatBuffer 	vertexBuffer, 
			FloatBuffer 	colorBuffer,
			FloatBuffer 	textureBuffer,
			ShortBuffer 	indexBuffer)
	{
		int noOfIndexBufferElements=indexBuffer.capacity();
		// An empty index buffer skips the draw and leaves the array pointers unchanged.
		if (noOfIndexBufferElements>0)
		{
			gl.glVertexPointer(  3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glColorPointer(   4, GL10.GL_FLOAT, 0, colorBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements( GL10.GL_TRIANGLES, noOfIndexBufferElements, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		}
	}

	public static void render(	FloatBuffer 	vertexBuffer, 
			FloatBuffer 	colorBuffer,
			FloatBuffer 	textureBuffer,
			ShortBuffer 	indexBuffer,
			FloatBuffer		normalBuffer)
	{
		int noOfIndexBufferElements=indexBuffer.capacity();
		if (noOfIndexBufferElements>0)
		{
			gl.glVertexPointer(  3, GL10.GL_FLOAT, 0, vertexBuffer);
			// Normals are used only while lighting is on and the caller has enabled the normal
			// array.
			gl.glNormalPointer(     GL10.GL_FLOAT, 0, normalBuffer);
			gl.glColorPointer(   4, GL10.GL_FLOAT, 0, colorBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements(  GL10.GL_TRIANGLES, noOfIndexBufferElements, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		}
	}
	public static void render(	FloatBuffer 	vertexBuffer, 
			FloatBuffer 	colorBuffer,
			ShortBuffer 	indexBuffer)
	{
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColorPointer( 4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glDrawElements( GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	public static void renderAsLines(	FloatBuffer 	vertexBuffer,
			FloatBuffer 	colorBuffer,
			ShortBuffer 	indexBuffer)
	{
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColorPointer( 4, GL10.GL_FLOAT, 0, colorBuffer);
		// LINE_STRIP joins each index to the next, so the index list draws one connected line.
		gl.glDrawElements( GL10.GL_LINE_STRIP, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
	}

	public static void renderCube(Vector3 p, float size)
	{
		// Push and pop keep the translate and scale local to this cube.
		gl.glPushMatrix();
		gl.glTranslatef(p.vx, p.vy, p.vz);
		gl.glScalef(size, size, size);
		CubeWithCubeMap.draw();
		gl.glPopMatrix();
	}

	public static final void renderCube(Vector3 position, float size, Color color)
	{
	}

	static public void renderLevel(Vector3 position, Vector3 myPosition, Vector3 up, float roll, Level level, Avatar player)
	{
		// Rebuilds the sky cube when Globals.COLORSCHEME has changed since the previous frame.
		if (oldColorScheme != Globals.COLORSCHEME)
		{
			cubeMap = new CubeWithCubeMap();
		}
		oldColorScheme = Globals.COLORSCHEME;

		if (doResetOnNextFrame>0)
		{
			MyGL.reset();
			doResetOnNextFrame--;
		}

		float carSpeed = player.v.length();
		// Runs while the car is faster than velocityMax. It keeps running after the car slows
		// until the angle is back within one degree of the base, so the view eases back instead of
		// snapping.
		if ((actualPerspectiveAngle>Globals.cameraPerspectiveAngle+1)  || (carSpeed>Globals.velocityMax))
			handleSpeedPerspective(carSpeed);

		// Only the depth buffer is cleared each frame; the colour buffer is cleared only in reset.
		gl.glClear( GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// The up vector is copied into dummy before use, so reversing z leaves the
		// caller's vector intact.
		dummy.copy(up);
		if (Globals.statReverseScene)
			dummy.vz = -dummy.vz;

		if (Globals.THIRD_PERSON_VIEW)
		{
			setCamera(position, myPosition, dummy);
		}
		else
		{
			// In first-person view the eye is raised by 0.1 in z only for the camera setup and
			// then restored, because position belongs to the caller.
			position.vz = position.vz + 0.1f;
			setCamera(position, myPosition, dummy);
			position.vz = position.vz - 0.1f;
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY); 

		// sky cube around the camera, drawn without depth test
		gl.glPushMatrix(); 
		// Centring the sky cube on the eye keeps it fixed relative to the camera as the car moves.
		// With depth test off it never hides level geometry.
		gl.glTranslatef(position.vx, position.vy, position.vz);
		gl.glScalef(20.0f, 20.0f, 20.0f); 

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
		gl.glEnable(GL10.GL_TEXTURE_2D); 

		gl.glDisable(GL10.GL_DEPTH_TEST); 
		gl.glRotatef(Globals.CubemapAngleZ, 0, 0, 1);
		gl.glRotatef(Globals.CubemapAngleX, 0, 1, 0);
		gl.glScalef(1.0f, 1.0f, 0.8f);
		gl.glDisable(GL10.GL_BLEND);
		CubeWithCubeMap.draw();
		// Depth test and blending are restored before the level is drawn.
		gl.glEnable(GL10.GL_DEPTH_TEST); 
		gl.glEnable(GL10.GL_BLEND);
		// While alpha test is enabled, a fragment needs an alpha of at least 40/255, about 0.16,
		// to be drawn.
		gl.glAlphaFunc(GL10.GL_GEQUAL, (float)40/(float)255);	
		gl.glPopMatrix(); 

		gl.glPushMatrix(); 

		// Translating, rotating and translating back rolls the scene around myPosition, about the
		// car's velocity direction.
		gl.glTranslatef(myPosition.vx, myPosition.vy, myPosition.vz);
		gl.glRotatef(roll, player.v.vx, player.v.vy, player.v.vz);
		gl.glTranslatef(-myPosition.vx, -myPosition.vy, -myPosition.vz);


		// Fog applies only to the level geometry; the sky cube is drawn without it.
		gl.glEnable(GL10.GL_FOG);
		level.render();
		gl.glDisable(GL10.GL_FOG);

		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
		gl.glDisable(GL10.GL_TEXTURE_2D); 

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY); 
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY); 
		gl.glPopMatrix(); 

	}

	public static void renderUntil(	FloatBuffer 	vertexBuffer, 
			FloatBuffer 	colorBuffer,
			FloatBuffer 	textureBuffer,
			ShortBuffer 	indexBuffer,
			int				noOfIdicesForBufferWindow)
	{
		int maxNoOfIndicesInFullBuffer=indexBuffer.capacity();

		// Clamps the window to the buffer. For example, a request of 900 indices with a capacity
		// of 600 draws 600, and a count of 0 or below draws nothing.
		if (noOfIdicesForBufferWindow>maxNoOfIndicesInFullBuffer)
			noOfIdicesForBufferWindow=maxNoOfIndicesInFullBuffer;

		if (noOfIdicesForBufferWindow>0)
		{
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

			// Texturing is turned off here and left off, so the caller must enable GL_TEXTURE_2D
			// again for later textured drawing.
			gl.glDisable(GL10.GL_TEXTURE_2D);	

			gl.glVertexPointer(  3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glColorPointer(   4, GL10.GL_FLOAT, 0, colorBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements( GL10.GL_TRIANGLES, noOfIdicesForBufferWindow, GL10.GL_UNSIGNED_SHORT, indexBuffer);

			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
	}

	public static void reset()		
	{
		// Does nothing until setGL has supplied a context.
		if (gl!=null)
		{
			// Restores the base view angle both in the projection and in the eased value, so speed
			// widening starts over.
			refreshPerspective(Globals.cameraPerspectiveAngle); 
			actualPerspectiveAngle=Globals.cameraPerspectiveAngle;
			gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);	
			setFog(true);

			// Both cube objects are created anew on every reset.
			cubeMap	= new CubeWithCubeMap();
			cube	= new Cube();
		}
	}

	private static void setCamera(Vector3 pos, Vector3 target, Vector3 up)
	{		
		GLU.gluLookAt( gl,
				pos.vx, 	pos.vy, 	pos.vz,
				target.vx,	target.vy,	target.vz,
				up.vx, 		up.vy, 		up.vz
				);
	}

	public static void setFog(boolean onOff)
	{
		// With false, the fog colour from the last setFogColor call is reused.
		if (onOff)
			setFogColor();
		gl.glFogx( GL10.GL_FOG_MODE, fogMode[Globals.FogMode]);
		gl.glFogfv(GL10.GL_FOG_COLOR, fogColor, 0);
		// GL uses the density only in the exponential modes and start and end only in linear mode,
		// so all three are set whatever the mode.
		gl.glFogf(GL10.GL_FOG_DENSITY, Globals.FogDensity);
		gl.glHint(GL10.GL_FOG_HINT, GL10.GL_DONT_CARE);
		gl.glFogf(GL10.GL_FOG_START, Globals.FogStart);
		gl.glFogf(GL10.GL_FOG_END, Globals.FogEnd);
	}

	static void setFogColor()
	{
		Color color = Colors.getColor(Colors.Presets.FOG);
		// The array is allocated once and refilled on later calls.
		if (fogColor == null)
			fogColor = new float[4];
		fogColor[0] = color.r;
		fogColor[1] = color.g;
		fogColor[2] = color.b;
		fogColor[3] = color.a;
	}

	public static void setGL(GL gl) 
	{
		// Must run before the other methods here, since most of them use this handle without a
		// null check.
		MyGL.gl = (GL10) gl;
	}

	private static void setPerspective(float angleY)
	{
		// Near and far clip distances come from Globals; the aspect ratio is the one cached by the
		// last glViewport call.
		GLU.gluPerspective( MyGL.gl, angleY, WidthDivHeight, Globals.cameraPerspectiveStart, Globals.cameraPerspectiveEnd);

	}
}
