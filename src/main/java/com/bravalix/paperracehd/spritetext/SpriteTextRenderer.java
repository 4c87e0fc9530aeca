/*
 * Draws the in-race overlay after the 3D scene. onSurfaceCreated paints the twelve drawable
 * characters in one row into a 512 by 64 bitmap, records where each one lies, and uploads it as a
 * texture; onSurfaceChanged stores the screen size; onDrawFrame sets up a pixel projection, draws
 * the control buttons from the level atlas and then the time and speed strings glyph by glyph.
 * Every rectangle goes through drawQuad, which refills the same small arrays and buffers and
 * renders them, one quad per call. onSurfaceCreated must run before a frame is drawn, and
 * onSurfaceChanged before the first frame, or width and height are still 0.
 */
package com.bravalix.paperracehd.spritetext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.engine.Helper;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.myAlertBox.TypefaceHandler;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws over the 3D scene in screen pixels: the race time and the speed at the top left from a
 * glyph texture, and with screen control the buttons left, brake, brake, right along the bottom
 * where ControlButtonsLeftRightBreaks takes the touches, the pressed ones opaque. GL state is left
 * as MyGL expects it: both matrices restored in modelview mode, depth test on, texturing and the
 * client arrays off.
 */
public class SpriteTextRenderer {

	/**
	 * drawText looks each character up here, so the time and speed strings may contain only
	 * digits, colon and dot.
	 */
	static final String GLYPHS = "0123456789:.";
	/**
	 * The glyph row has to fit into these pixels; u coordinates are pixel positions divided by
	 * TEX_WIDTH.
	 */
	static final int TEX_WIDTH = 512;
	static final int TEX_HEIGHT = 64;

	private final Paint paint = new Paint();
	/**
	 * Pixel start and padded width of each glyph in the texture, written in onSurfaceCreated and
	 * read in drawText.
	 */
	private final float glyphX[] = new float[GLYPHS.length()];
	private final float glyphWidth[] = new float[GLYPHS.length()];
	private int textureID;
	private int width;
	private int height;

	/**
	 * u and v of the top-left and bottom-right corner of each button in the atlas, filled once in
	 * the constructor.
	 */
	private final float buttonLeft[] = new float[4];
	private final float buttonRight[] = new float[4];
	private final float buttonBreak[] = new float[4];
	/**
	 * Scratch coordinates reused for every glyph.
	 */
	private final float glyphCoords[] = new float[4];
	/**
	 * Reused each frame to turn the speed into text.
	 */
	private final StringBuilder speed = new StringBuilder();

	// one quad at a time
	private final float quadVertices[] = new float[12];
	private final float quadTexCoords[] = new float[8];
	private final float quadColors[] = new float[16];
	private final FloatBuffer vertexBuffer = floatBuffer(12);
	private final FloatBuffer textureBuffer = floatBuffer(8);
	private final FloatBuffer colorBuffer = floatBuffer(16);
	private final ShortBuffer indexBuffer;

	public SpriteTextRenderer(Context context) {
		paint.setAntiAlias(true);
		paint.setTextSize(40);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 0, 0, Color.BLACK);
		paint.setTypeface(TypefaceHandler.get().getTypefaceLarge());

		Helper.fillFloatArrayWithTextureCoordsFromAtlas(buttonLeft, TextureAtlasPos.FINAL_BUTTON_LEFT);
		Helper.fillFloatArrayWithTextureCoordsFromAtlas(buttonRight, TextureAtlasPos.FINAL_BUTTON_RIGHT);
		Helper.fillFloatArrayWithTextureCoordsFromAtlas(buttonBreak, TextureAtlasPos.FINAL_BUTTON_BREAK);

		indexBuffer = ByteBuffer.allocateDirect(6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		// Triangles 0,1,2 and 0,2,3 cover the four corners in the order drawQuad writes them.
		indexBuffer.put(new short[] { 0, 1, 2, 0, 2, 3 });
		((Buffer) indexBuffer).position(0);
	}

	private static FloatBuffer floatBuffer(int size) {
		return ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	// the glyph texture is lost with the context, so it is made here
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Bitmap bitmap = Bitmap.createBitmap(TEX_WIDTH, TEX_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		float x = 0;
		for (int q = 0; q < GLYPHS.length(); q++)
		{
			glyphX[q] = x;
			// 4 pixels of padding, 2 on each side because the glyph is drawn at x + 2, so a 20
			// pixel digit takes 24 pixels and its neighbours cannot bleed in under linear
			// filtering.
			glyphWidth[q] = paint.measureText(GLYPHS, q, q + 1) + 4;
			// The baseline sits at minus the ascent, so the tallest glyph starts at the top row of
			// the bitmap.
			canvas.drawText(GLYPHS, q, q + 1, x + 2, -paint.ascent(), paint);
			x += glyphWidth[q];
		}

		int[] texture = new int[1];
		gl.glGenTextures(1, texture, 0);
		textureID = texture[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The pixels now live in the GL texture, so the bitmap's memory is released at once.
		bitmap.recycle();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void onDrawFrame(GL10 gl, int frames, int avatarSpeed, float moveLeftRight, boolean slowDown) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// pixels with y downwards, as the touch positions
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		// Without the depth test the overlay is never hidden behind scene geometry.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		if (Globals.stat_control == GlobalsMenu.STAT_CONTROL_SCREEN && GlobalsMenu.MenuEventButtons != GlobalsMenu.STAT_BUTTONS_OFF)
		{
			float size = Globals.controlButtonActualClickSize;
			// steering to the left is positive, in a reversed scene negative
			float left = Globals.statReverseScene ? -moveLeftRight : moveLeftRight;
			// Both brake buttons share one alpha because either of them slows down.
			float breakAlpha = slowDown ? 1.0f : 0.5f;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureAtlas.TextureID_Level);
			// Left at x 0 to size, brakes at size to 2·size and width − 2·size to width − size,
			// right at the far edge; with size 100 on an 800 pixel screen the buttons start at 0,
			// 100, 600 and 700.
			drawQuad(0, height - size, size, height, buttonLeft, left > 0 ? 1.0f : 0.5f);
			drawQuad(size, height - size, size * 2, height, buttonBreak, breakAlpha);
			drawQuad(width - size * 2, height - size, width - size, height, buttonBreak, breakAlpha);
			drawQuad(width - size, height - size, width, height, buttonRight, left < 0 ? 1.0f : 0.5f);
		}

		// Glyphs are drawn at half the texture scale times the dp factor, so with a factor of 2 a
		// text row is 64 pixels high and the margin 16 pixels.
		float scale = Globals.scaleFactorToConvertDPtoPixel * 0.5f;
		float margin = Globals.scaleFactorToConvertDPtoPixel * 8;
		speed.setLength(0);
		speed.append(avatarSpeed);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		drawText(GlobalsMenu.getTimeFrameCounter(), margin, margin, scale);
		// The speed line starts one scaled text row below the time.
		drawText(speed, margin, margin + TEX_HEIGHT * scale, scale);

		// The state is undone in reverse, ending in modelview mode as the renderer expects.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DEPTH_TEST);

		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	private void drawText(CharSequence text, float x, float y, float scale) {
		for (int q = 0; q < text.length(); q++)
		{
			int glyph = GLYPHS.indexOf(text.charAt(q));
			// u spans the glyph's padded pixel range; v covers the whole texture height.
			glyphCoords[0] = glyphX[glyph] / TEX_WIDTH;
			glyphCoords[1] = 0;
			glyphCoords[2] = (glyphX[glyph] + glyphWidth[glyph]) / TEX_WIDTH;
			glyphCoords[3] = 1;
			drawQuad(x, y, x + glyphWidth[glyph] * scale, y + TEX_HEIGHT * scale, glyphCoords, 1.0f);
			// The pen moves by the scaled glyph width, so characters sit side by side.
			x += glyphWidth[glyph] * scale;
		}
	}

	// texCoords holds u and v of the top left and the bottom right corner
	private void drawQuad(float x0, float y0, float x1, float y1, float texCoords[], float alpha) {
		// Corners go bottom-left, bottom-right, top-right, top-left in pixels; the z entries 2, 5,
		// 8 and 11 are never written and stay 0.
		quadVertices[0] = x0;	quadVertices[1] = y1;
		quadVertices[3] = x1;	quadVertices[4] = y1;
		quadVertices[6] = x1;	quadVertices[7] = y0;
		quadVertices[9] = x0;	quadVertices[10] = y0;
		// Because y grows downwards, the bottom corners take v from texCoords[3] and the top ones
		// from texCoords[1], so the image is not flipped.
		quadTexCoords[0] = texCoords[0];	quadTexCoords[1] = texCoords[3];
		quadTexCoords[2] = texCoords[2];	quadTexCoords[3] = texCoords[3];
		quadTexCoords[4] = texCoords[2];	quadTexCoords[5] = texCoords[1];
		quadTexCoords[6] = texCoords[0];	quadTexCoords[7] = texCoords[1];
		// Vertex colour is white, so only the alpha changes what the texture shows.
		for (int q = 0; q < 16; q++)
			quadColors[q] = (q % 4 == 3) ? alpha : 1.0f;

		// Each put starts at position 0 because the previous call rewound the buffers; rewinding
		// again afterwards lets render read from the start.
		vertexBuffer.put(quadVertices);
		textureBuffer.put(quadTexCoords);
		colorBuffer.put(quadColors);
		((Buffer) vertexBuffer).position(0);
		((Buffer) textureBuffer).position(0);
		((Buffer) colorBuffer).position(0);
		MyGL.render(vertexBuffer, colorBuffer, textureBuffer, indexBuffer);
	}
}
