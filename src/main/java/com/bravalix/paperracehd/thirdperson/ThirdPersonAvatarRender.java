/*
 * Draws the third-person avatar and its screen-space markers through one lazily created singleton
 * that shares static GL handles and lighting buffers. The constructor takes GL from MyGL and
 * builds two circle display lists: a fading halo and a black shadow.
 * renderCircle2DinUnprojectCoordinates projects a world point to window pixels and draws both
 * circles in a temporary orthographic projection. It keeps a shadow scale that grows or shrinks
 * from frame to frame with floor contact. renderTransparentCube stacks a squash, a translation,
 * three rotations and an offset, then renders the aircraft and disables lighting. The remaining
 * methods set LIGHT0 and the front-and-back material colors.
 */
package com.bravalix.paperracehd.thirdperson;

import android.opengl.GLU;
import android.util.FloatMath;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.graphics.Color;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.CubeWithTexture;
import com.bravalix.paperracehd.graphics.EnemyAircraft;
import com.bravalix.paperracehd.graphics.MyDisplayList;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

public class ThirdPersonAvatarRender {

	private static ThirdPersonAvatarRender instance;
	private static EnemyAircraft aircraft = new EnemyAircraft();

	private static CubeWithTexture cubeTexture;

	private static GL11 gl;
	public static GLU glu;

	/**
	 * The fourth component is 1, so LIGHT0 is a positional light. GL transforms it by whatever
	 * modelview matrix is current when setLIGHTSLOWSLOWSLOW runs.
	 */
	private static float[] lightPosition = { 30, 30, 43.0f, 1 };
	private static float[] lightAmbient = { 0, 0, 0, 1 };
	private static float[] lightDiffuse = { 1, 1, 1, 1 };
	// Those values need to match the lights!
	static final float ambientFactor = 1f;
	static final float diffuseFactor = 1f;

	private static FloatBuffer lightAmbientBuffer;
	private static FloatBuffer lightDiffuseBuffer;
	private static FloatBuffer lightPositionBuffer;

	/**
	 * With both factors at 1, the low and hi material arrays hold the same values: the street
	 * color's rgb with alpha 1.
	 */
	static final Color streetColor = Colors.getColor(Colors.Presets.STREET);
	// OpenGL 1.1 is strange about setting your material colors.
	// It's under GL because materials only work with GL.
	// Some materials colors you set here...
	static final float[] mat_ambient_low_transparency = { streetColor.r * ambientFactor,
			streetColor.g * ambientFactor, streetColor.b * ambientFactor, 1.0f };
	static final float[] mat_diffuse_low_transparency = { streetColor.r * diffuseFactor,
			streetColor.g * diffuseFactor, streetColor.b * diffuseFactor, 1.0f };
	static final float[] mat_ambient_hi_transparency = { streetColor.r * ambientFactor, streetColor.g * ambientFactor,
			streetColor.b * ambientFactor, 1.0f };
	static final float[] mat_diffuse_hi_transparency = { streetColor.r * diffuseFactor, streetColor.g * diffuseFactor,
			streetColor.b * diffuseFactor, 1.0f };

	ByteBuffer colorAtCubePos = ByteBuffer.allocate(4);
	int getColorFromCubePixelsCounter = 0;

	float lastColorIntensityAtCubePos = 1.0f;
	float intensityAtCubePosInterpolatet = 1.0f;
	float intensityAtCubePos = 1.0f;

	/**
	 * Carried across frames and clamped to 0..1. It fades the shadow in or out as floor contact
	 * changes.
	 */
	float shadowFloorContactAnimationScale = 1.0f;

	/**
	 * Reused scratch buffers that receive the caller's modelview, projection and viewport for
	 * gluProject on every frame.
	 */
	FloatBuffer model = FloatBuffer.allocate(16);
	FloatBuffer proj = FloatBuffer.allocate(16);
	IntBuffer view = IntBuffer.allocate(4);
	float[] winPos = new float[3];

	Vector3 dummy = new Vector3();
	MyDisplayList haloCircleDisplayList;
	MyDisplayList shadowCircleDisplayList;

	/**
	 * Assigns the static gl from MyGL.gl, so the first getInstance call must come after MyGL holds
	 * a live context.
	 */
	private ThirdPersonAvatarRender() {

		gl = (GL11) MyGL.gl;
		glu = MyGL.glu;

		cubeTexture = new CubeWithTexture(TextureAtlasPos.STD_STREET, Colors.getColor(Colors.Presets.RED), 1.0f);

		// Big halo circle
		int circleNumberOfTriangles = Globals.tp_haloAndShadowDiscretization;
		// The halo fades from tp_haloInnerAlpha at its centre to 0 at the rim. The shadow below
		// fades from opaque black to transparent.
		haloCircleDisplayList = createCircleDL(circleNumberOfTriangles, 1.0f, Colors.getColor(Colors.Presets.STREET),
				Globals.tp_haloInnerAlpha, 0.0f);

		shadowCircleDisplayList = createCircleDL(circleNumberOfTriangles, 1f, Colors.getColor(Colors.Presets.BLACK),
				1f, 0.0f);
	}

	/**
	 * Builds a disc from separate triangles. Each slice has a centre vertex at middleAlpha and two
	 * rim points at outsideAlpha. Because x is sin and y is cos, with 4 slices the first runs from
	 * (0,1) to (1,0). A count of 0 gives an empty list.
	 */
	private final MyDisplayList createCircleDL(int circleNumberOfTriangles, float circleSize, Color color,
			float middleAlpha, float outsideAlpha) {

		MyDisplayList dl = new MyDisplayList();
		dl.clean_buffer();
		for (int i = 0; i < circleNumberOfTriangles; i++) {

			dl.add_vertex(0, 0, 0.0f, color.r, color.g, color.b, middleAlpha);
			float x1 = (float) Math.sin(i / (float) circleNumberOfTriangles * 2.0f * (float) Math.PI) * circleSize;
			float y1 = (float) Math.cos(i / (float) circleNumberOfTriangles * 2.0f * (float) Math.PI) * circleSize;

			float x2 = (float) Math.sin((i + 1) / (float) circleNumberOfTriangles * 2.0f * (float) Math.PI)
					* circleSize;
			float y2 = (float) Math.cos((i + 1) / (float) circleNumberOfTriangles * 2.0f * (float) Math.PI)
					* circleSize;

			dl.add_vertex(x1, y1, 0.0f, color.r, color.g, color.b, outsideAlpha);
			dl.add_vertex(x2, y2, 0.0f, color.r, color.g, color.b, outsideAlpha);
		}
		dl.create_buffer();
		return dl;
	}

	public static ThirdPersonAvatarRender getInstance() {
		if (instance == null) {
			instance = new ThirdPersonAvatarRender();
		}
		return instance;
	}

	/**
	 * Reads the byte as unsigned and maps it to 0..1: -1 becomes 255/255 = 1.0, and 127 becomes
	 * about 0.498. A null Byte fails when it is unboxed.
	 */
	float byte2float(Byte b) {
		if (b < 0) {
			return (b + 256) / 255.0f;
		} else {
			return b / 255.0f;
		}
	}

	// This renders an 2D circle on a 3D coordinate position hence the name...
	public final void renderCircle2DinUnprojectCoordinates(Vector3 position, float size, Color color,
			boolean floorContact) {

		// Calculating Coordinates
		gl.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, model);
		gl.glGetFloatv(GL11.GL_PROJECTION_MATRIX, proj);
		gl.glGetIntegerv(GL11.GL_VIEWPORT, view);

		// Uses the caller's matrices, so the world point becomes window x and y in pixels plus a
		// depth in winPos[2].
		GLU.gluProject(position.vx, position.vy, position.vz, model.array(), 0, proj.array(), 0, view.array(), 0,
				winPos, 0);

		// Rendering 2D Circle
		gl.glPushMatrix();

		gl.glMatrixMode(GL11.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		// One ortho unit equals one pixel, with the origin at the bottom left, so the projected
		// winPos can serve directly as a translation.
		gl.glOrthof(0f, MyGL.Width, 0f, MyGL.Height, -1f, 1f);

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL11.GL_BLEND);
		// With depth testing off, the halo and then the shadow draw over the scene whatever their
		// depth, and the shadow covers the halo.
		gl.glDisable(GL11.GL_DEPTH_TEST);

		gl.glPushMatrix();
		gl.glTranslatef(winPos[0], winPos[1], winPos[2]);
		// The radius grows with the screen width: size 1 at Width 1000 gives 80 pixels.
		gl.glScalef(80f * size / 1000.0f * MyGL.Width, 80f * size / 1000.0f * MyGL.Width, 0.5f);

		// Clientside
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
		haloCircleDisplayList.render_buffer();

		// Returns to the identity modelview set above, so the shadow's translate and scale start
		// fresh.
		gl.glPopMatrix();

		// --------
		// Draw black dot under object
		// -------

		float shadowZOffset;
		// The sign of Globals.g picks whether the shadow's projected point sits 0.05 above or
		// below the object on z.
		if (Globals.g > 0.0f) {
			shadowZOffset = 0.05f;
		} else {
			shadowZOffset = -0.05f;
		}

		GLU.gluProject(position.vx, position.vy, position.vz + shadowZOffset, model.array(), 0, proj.array(), 0,
				view.array(), 0, winPos, 0);

		gl.glTranslatef(winPos[0], winPos[1], winPos[2]);

		if (floorContact) {
			// Moves the scale by a fixed step per frame. With a step of 0.25, the shadow reaches
			// full size four frames after contact starts.
			shadowFloorContactAnimationScale += Globals.tp_shadowOnOffAtJumpAnimationSpeed_addsub;
			if (shadowFloorContactAnimationScale > 1.0f) {
				shadowFloorContactAnimationScale = 1.0f;
			}
		} else {
			shadowFloorContactAnimationScale -= Globals.tp_shadowOnOffAtJumpAnimationSpeed_addsub;
			if (shadowFloorContactAnimationScale < 0.0f) {
				shadowFloorContactAnimationScale = 0.0f;
			}
		}

		gl.glScalef(80f * size / 1000.0f * MyGL.Width * Globals.tp_shadowSizeX * shadowFloorContactAnimationScale,
				80f * size / 1000.0f * MyGL.Width * Globals.tp_shadowSizeY * shadowFloorContactAnimationScale, 0.5f);

		shadowCircleDisplayList.render_buffer();

		// Cleanup
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
		gl.glEnable(GL11.GL_DEPTH_TEST);
		gl.glDisable(GL11.GL_BLEND);

		// Pops the projection first and then the modelview pushed at entry, which restores the
		// caller's matrices in both modes.
		gl.glMatrixMode(GL11.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	/**
	 * Draws the cube twice at the translated position, first in the given color and then in black.
	 * The push and pop keep the translation off the caller's matrix.
	 */
	public final void renderCube(Vector3 position, float scale, Color color) {

		gl.glPushMatrix();
		// Pos
		gl.glTranslatef(position.vx, position.vy, position.vz);
		gl.glColor4f(color.r, color.g, color.b, color.a);
		CubeWithTexture.draw(scale);
		// LINES
		gl.glColor4f(0, 0, 0, 1);
		CubeWithTexture.draw(scale);
		gl.glPopMatrix();
	}

	public final void renderTransparentCube(Vector3 position, float scale, Color color, float animationPos,
			Vector3 direction, float angleZ, float angleY, float angleX) {

		gl.glPushMatrix();

		// --- Set overall Car juice
		// rubberband effect
		//
		if (animationPos > 0.0f) {
			// At animationPos 0 or below, no squash is applied.
			float rubberAmplitude = Globals.tp_jumpAnimationSizeVariation;
			float rubberband = FloatMath.sin(animationPos) * rubberAmplitude;
			// This scale is applied after the push above, so the pop at the end takes it off the
			// caller's modelview. For example, with sin at 1 it gives x 1.1 and y 0.9.
			gl.glScalef(1.0f + rubberband, 1.0f - rubberband, 1.0f);
		}

		//
		// Don't change the order here!!!
		//
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);

		// - corner #1 --------------------------------------------
		gl.glTranslatef(position.vx, position.vy, position.vz);
		gl.glColor4f(0, 0, 0, 1);

		// LINES
		gl.glLineWidth(Globals.tp_renderWireframeLineWidth);
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL11.GL_TEXTURE_2D);

		gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL11.GL_BLEND);

		// GL applies these calls to vertices in reverse order. The PosDZ offset comes first, then
		// the Y, X and Z rotations, then the translation to position.
		gl.glRotatef(angleZ, 0.0f, 0.0f, 1.0f);

		gl.glRotatef(angleX, 1.0f, 0.0f, 0.0f);

		gl.glRotatef(angleY, 0.0f, 1.0f, 0.0f);

		gl.glTranslatef(0, 0, Globals.PaperPlaneAvatarPosDZ);

		aircraft.render(position, direction, 1.0f, 3);

		gl.glDisable(GL11.GL_DEPTH_TEST);
		// END LINES
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);

		gl.glColor4f(color.r, color.g, color.b, Globals.tp_renderCubeSecondPathWithoutDepthTestALPHA);
		gl.glEnable(GL11.GL_BLEND);

		gl.glEnable(GL11.GL_DEPTH_TEST);
		gl.glDisable(GL11.GL_BLEND);

		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL11.GL_TEXTURE_2D);

		// Undoes the squash, translation and rotations. After this, client states, LIGHT0 and
		// lighting are switched off, so they don't carry over to later drawing.
		gl.glPopMatrix();
		// --------- Cleanup
		// Finished car JUICE
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_NORMAL_ARRAY);

		gl.glDisable(GL11.GL_LIGHT0);
		gl.glDisable(GL11.GL_LIGHTING);
	}

	/**
	 * Sets the material for both faces. setLowTransparency below does the same with the low
	 * arrays.
	 */
	public final void setHiTransparency() {
		gl.glMaterialfv(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT, mat_ambient_hi_transparency, 0);
		gl.glMaterialfv(GL11.GL_FRONT_AND_BACK, GL11.GL_DIFFUSE, mat_diffuse_hi_transparency, 0);
	}

	/**
	 * Creates new direct, native-order buffers on each call and rewinds each to position 0 so GL
	 * reads from the first element. ThirdPersonDo calls it once, on first use.
	 */
	public final void setLIGHTSLOWSLOWSLOW() {

		// Setup the Lights
		ByteBuffer lightA = ByteBuffer.allocateDirect(lightAmbient.length * 4);
		lightA.order(ByteOrder.nativeOrder());
		lightAmbientBuffer = lightA.asFloatBuffer();
		lightAmbientBuffer.put(lightAmbient);
		lightAmbientBuffer.position(0);

		ByteBuffer lightD = ByteBuffer.allocateDirect(lightDiffuse.length * 4);
		lightD.order(ByteOrder.nativeOrder());
		lightDiffuseBuffer = lightD.asFloatBuffer();
		lightDiffuseBuffer.put(lightDiffuse);
		lightDiffuseBuffer.position(0);

		ByteBuffer lightP = ByteBuffer.allocateDirect(lightPosition.length * 4);
		lightP.order(ByteOrder.nativeOrder());
		lightPositionBuffer = lightP.asFloatBuffer();
		lightPositionBuffer.put(lightPosition);
		lightPositionBuffer.position(0);

		// Attach the lights to LIGHT0
		gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_AMBIENT, lightAmbientBuffer);
		gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, lightDiffuseBuffer);
		gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_POSITION, lightPositionBuffer); // Light0 position

	}

	public final void setLowTransparency() {

		gl.glMaterialfv(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT, mat_ambient_low_transparency, 0);
		gl.glMaterialfv(GL11.GL_FRONT_AND_BACK, GL11.GL_DIFFUSE, mat_diffuse_low_transparency, 0);
	}

}
