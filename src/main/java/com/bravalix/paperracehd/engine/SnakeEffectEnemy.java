/*
 * Draws a translucent red or green ribbon trail that follows an enemy's recorded path and wobbles
 * around it. Each renderEffect call sets the frame and time scale. addQuad then interpolates the
 * enemy position from the EnemyPositionStore, smooths it and builds a direction, right and up
 * frame. createQuad writes one quad's edge points into the next slot of a 50-slot ring in
 * effectField, and refreshDisplayList copies only that quad into the vertex buffer built by the
 * constructor before the whole buffer is drawn. The raw interpolated positions also go into a
 * second 50-entry ring that getPositionOfAvatar reads back.
 */
package com.bravalix.paperracehd.engine;

import android.util.FloatMath;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.graphics.Color;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.FastFloatBuffer;
import com.bravalix.paperracehd.graphics.MyDisplayListTexture;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A snake
 */



public class SnakeEffectEnemy {
	/**
	 * Slot count shared by effectField, the raw position ring and the display list, which holds 6
	 * vertices per slot.
	 */
	static final int length = 50;
	/**
	 * Height of the SnakeTracks
	 */
	public static final float deltaHeight = 0.1f;
	/**
	 * Counts instances built so far; each new instance adds 111.1137 times this count to its
	 * offsetForEffect, so the first gets 111.1137 and the second 222.2274, giving them different
	 * wobble phases.
	 */
	static int howManyCalls = 0;
	/**
	 * All EffectPoints
	 */

	Vector3[][] effectField;
	MyDisplayListTexture displayList;
	static int effectEveryNFrames = 20;
	int effectFieldPos, frameCounter;
	Vector3 direction, upVector, dummy, result;
	Vector3 rightVector;
	TextureAtlas textureAtlas;
	Vector3 actualEffectPos;
	Vector3 centerPoint;
	/**
	 * frameCounter times timeScale; divided by the record step, its integer part picks a stored
	 * entry and its fraction blends toward the next one.
	 */
	private float positionInEnemyPositionStore;
	EnemyPositionStore enemyPositionStore;

	Vector3 positionOfEnemy;
	int positionOfEnemyWithoutSnakeEffectStoreLastPositionMAX;
	/**
	 * Index of the next slot to write in the raw position ring; it wraps to 0 at the ring size.
	 */
	int positionOfEnemyWithoutSnakeEffectStoreCounter;
	Vector3[] positionOfEnemyWithoutSnakeEffectStore;
	Vector3 oldPositionOfEnemy;
	Vector3 actualPositionOfEnemy;

	Vector3 deltaPos;

	float offsetForEffect = 0.0f;
	/**
	 * Number of initial getPositionOfAvatar calls that return Vector3.Zero while the position ring
	 * fills; it starts at the ring size of 50.
	 */
	int snakeEinpendelnCounter;
	int whichColor0Red1Green;
	int oldPosInPositionStore;
	private float timeScale;

	Vector3 leftEdgePoint, rightEdgePoint;

	public SnakeEffectEnemy(int whichColor0Red1Green) {
		displayList = new MyDisplayListTexture();
		snakeEinpendelnCounter = 50;
		oldPosInPositionStore = 0;
		effectField = new Vector3[length][4];
		effectFieldPos = 0;
		result = new Vector3();
		textureAtlas = new TextureAtlas();

		effectAnimationCounter = 0.0f;
		actualEffectPos = new Vector3();
		centerPoint = new Vector3();
		direction = new Vector3();
		rightVector = new Vector3();
		upVector = new Vector3();
		dummy = new Vector3();
		positionOfEnemy = new Vector3();
		positionOfEnemyWithoutSnakeEffectStoreLastPositionMAX = length;
		positionOfEnemyWithoutSnakeEffectStoreCounter = 0;
		positionOfEnemyWithoutSnakeEffectStore = new Vector3[positionOfEnemyWithoutSnakeEffectStoreLastPositionMAX];
		oldPositionOfEnemy = new Vector3();
		actualPositionOfEnemy = new Vector3();

		deltaPos = new Vector3();
		leftEdgePoint = new Vector3();
		rightEdgePoint = new Vector3();
		this.whichColor0Red1Green = whichColor0Red1Green;
		positionOfEnemyWithoutSnakeEffectStoreCounter = 0;

		for (int i = 0; i < positionOfEnemyWithoutSnakeEffectStoreLastPositionMAX; i++) {
			positionOfEnemyWithoutSnakeEffectStore[i] = new Vector3();
		}

		displayList.clean_buffer();
		howManyCalls++;
		offsetForEffect += (111.1137f) * howManyCalls;
		Vector2 tmpTexCoordIn = new Vector2();
		Vector2 tmpTexCoordOut = new Vector2();

		// Builds length*2 triangles of three vertices each, giving 6 vertices per slot in the
		// order refreshDisplayList later fills; positions stay zero, so slots not yet written
		// collapse to one point.
		for (int i = 0; i < length * 2; i++) {
			float u0, v0, u1, v1;

			tmpTexCoordIn.set(0.5f, 0.0f);
			textureAtlas.getTexCoord(TextureAtlasPos.AVATAR2, tmpTexCoordIn,
					tmpTexCoordOut);
			u0 = tmpTexCoordOut.vx;
			v0 = tmpTexCoordOut.vy;
			tmpTexCoordIn.set(0.5f, 1.0f);
			textureAtlas.getTexCoord(TextureAtlasPos.AVATAR2, tmpTexCoordIn,
					tmpTexCoordOut);
			u1 = tmpTexCoordOut.vx;
			v1 = tmpTexCoordOut.vy;

			Color color;
			if(whichColor0Red1Green==0){
				color = Colors.getColor(Colors.Presets.RED);
			}else{
				color = Colors.getColor(Colors.Presets.GREEN);
			}


			// Only the texture v coordinate differs between the two triangles of a quad; colour
			// and the 0.6 alpha are the same for every vertex.
			switch (i % 2) {
			case 0:
				displayList.add_vertex(0, 0, 0, color.r,color.g,
						color.b, 0.6f, u1, v0);
				displayList.add_vertex(0, 0, 0, color.r,color.g,
						color.b, 0.6f, u1, v1);
				displayList.add_vertex(0, 0, 0, color.r,color.g,
						color.b, 0.6f, u1, v0);
				break;
			case 1:
				displayList.add_vertex(0, 0, 0, color.r,color.g,
						color.b, 0.6f, u1, v1);
				displayList.add_vertex(0, 0, 0, color.r,color.g,
						color.b, 0.6f, u1, v1);
				displayList.add_vertex(0, 0, 0, color.r,color.g,
						color.b, 0.6f, u1, v0);
				break;
			}

		}
		displayList.create_buffer();

		for (int a = 0; a < length; a++) {
			for (int b = 0; b < 4; b++) {
				effectField[a][b] = new Vector3();

			}
		}

	}

	/**
	 * Two triangles per slot built from effectField corners: (left, right, previous left) and
	 * (right, previous right, previous left).
	 */
	static final int quadVertexIndices[] = { 0, 1, 2, 1, 3, 2 };
	/**
	 * Scratch space for 6 vertices of x, y and z; it is static, so all instances share it.
	 */
	static float temporaryFloatBuffer[] = new float[18];

	void addQuad(int index) {
		float modifiedtime = Globals.timeDiscretizationUsedForAvatarMovingSaving;

		// get requested position "between" record steps
		centerPoint.copy(enemyPositionStore.get((int) (positionInEnemyPositionStore/modifiedtime)));
		direction.copy(enemyPositionStore.get((int) (positionInEnemyPositionStore/modifiedtime)+1));
		
		float relAnteil = positionInEnemyPositionStore/modifiedtime-(int) (positionInEnemyPositionStore/modifiedtime);
		direction.sub(direction,centerPoint);
		direction.scale(relAnteil);
		centerPoint.add(centerPoint, direction);

		

		positionOfEnemy.copy(centerPoint);

		positionOfEnemyWithoutSnakeEffectStore[positionOfEnemyWithoutSnakeEffectStoreCounter]
				.copy(positionOfEnemy);
		positionOfEnemyWithoutSnakeEffectStoreCounter++;

		if (positionOfEnemyWithoutSnakeEffectStoreCounter >= positionOfEnemyWithoutSnakeEffectStoreLastPositionMAX) {
			positionOfEnemyWithoutSnakeEffectStoreCounter = 0;
		}

		// Heading is the last step of the smoothed position, running from the value before the
		// previous call's smoothing to the value after it.
		direction.sub(actualPositionOfEnemy, oldPositionOfEnemy);

		direction.normalize();

		upVector.set(0, 0, 1);
		float x;
		x = offsetForEffect + positionInEnemyPositionStore;
		// Tilts the up vector in x and y with two slow, unequal sine and cosine rates, so the
		// ribbon twists along the path.
		upVector.set(4 * FloatMath.sin(x * (0.063f)), (4 * FloatMath.cos(x
				* (0.072f))), 1);
		upVector.normalize();

		rightVector.cross(direction, upVector);
		rightVector.normalize();

		// Exponential smoothing: each call moves 20% of the remaining distance, so a gap of 10
		// shrinks to 8, then 6.4.
		oldPositionOfEnemy.copy(actualEffectPos);
		dummy.sub(positionOfEnemy, actualEffectPos);
		dummy.scale(0.2f);
		actualEffectPos.add(actualEffectPos, dummy);

		actualPositionOfEnemy.copy(actualEffectPos);

		if (Globals.THIRD_PERSON_VIEW) {
			// For the first N frames the ribbon is pushed diagonally to one side: green to +x+y
			// and red to -x-y. The push fades linearly, so at frame N/2 it is half the configured
			// distance.
			if (frameCounter < Globals.thirdPerson_AvatarEnemyForNFramesRenderToSides) {
				dummy.set(Globals.thirdPerson_AvatarEnemyForNFramesRenderToSidesDistance,Globals.thirdPerson_AvatarEnemyForNFramesRenderToSidesDistance,0f);
				float relAnteilAnzeigeZeit = (float) frameCounter/(float) Globals.thirdPerson_AvatarEnemyForNFramesRenderToSides;
				if(whichColor0Red1Green==1){
				dummy.scale(1f-relAnteilAnzeigeZeit);
				}else{
					dummy.scale(-(1f-relAnteilAnzeigeZeit));				
				}
				dummy.add(actualEffectPos, dummy);
				
			} else {
				dummy.copy(actualEffectPos);
			}

			createQuad(index,
					dummy, direction, rightVector, upVector);
		} else {
			createQuad(index,
					actualEffectPos, direction, rightVector, upVector);
		}

	}

	float effectAnimationCounter;

	/**
	 * The arguments are copied into the fields first, because addQuad may pass dummy as the centre
	 * and dummy is reused below. The copy also leaves the right and up fields holding the frame
	 * used for this quad.
	 */
	void createQuad(int index, Vector3 centerPoint, Vector3 directionVector,
			Vector3 rightVector, Vector3 upVector) {

		effectAnimationCounter = offsetForEffect
				+ positionInEnemyPositionStore;
		this.centerPoint.copy(centerPoint);
		this.direction.copy(directionVector);
		this.rightVector.copy(rightVector);
		this.upVector.copy(upVector);
		final float coef = 0.1f;
		float a;
		// a and b stay within ±0.1 and nudge the centre along up and right, giving a small extra
		// wobble.
		a = FloatMath.sin((offsetForEffect + positionInEnemyPositionStore)
				* 0.0353f)
				* coef;
		float b;
		b = FloatMath.cos((offsetForEffect + positionInEnemyPositionStore)
				* 0.0417f)
				* coef;

		dummy.copy(this.upVector);
		dummy.scale(a);
		this.centerPoint.add(this.centerPoint, dummy);

		dummy.copy(this.rightVector);
		dummy.scale(b);
		this.centerPoint.add(this.centerPoint, dummy);

		// Ribbon width is 0.15 along the up vector; the left edge is the centre minus 0.075·up and
		// the right edge is left plus 0.15·up, so both lie evenly about the centre.
		this.upVector.scale(0.15f);

		// calculate the edge points
		leftEdgePoint.copy(this.upVector);
		leftEdgePoint.scale(-0.5f);
		leftEdgePoint.add(leftEdgePoint, this.centerPoint);

		rightEdgePoint.add(leftEdgePoint, this.upVector);
		leftEdgePoint.vz += deltaHeight;
		rightEdgePoint.vz += deltaHeight;

		// set them for the actual quad
		effectField[index][0]
				.set(leftEdgePoint.vx, leftEdgePoint.vy, leftEdgePoint.vz);
		effectField[index][1].set(rightEdgePoint.vx, rightEdgePoint.vy,
				rightEdgePoint.vz);

		int previousIndex;

		// Slot 0 takes its previous edges from slot length-1, closing the ring.
		previousIndex = index - 1;
		if (previousIndex < 0) {
			previousIndex = length - 1;
		}

		Vector3 leftRecentPoint = effectField[previousIndex][0];
		Vector3 rightRecentPoint = effectField[previousIndex][1];

		effectField[index][2].set(leftRecentPoint.vx, leftRecentPoint.vy,
				leftRecentPoint.vz);
		effectField[index][3].set(rightRecentPoint.vx, rightRecentPoint.vy,
				rightRecentPoint.vz);

	}

	/**
	 * Returns a raw interpolated position backwardSteps calls old. A value of 1 gives the newest
	 * entry, because the counter points at the next slot to write. Each call during the warm-up
	 * count only counts down.
	 */
	public Vector3 getPositionOfAvatar(int backwardSteps) {
		Vector3 result;
		int back;

		if (snakeEinpendelnCounter > 0) {
			snakeEinpendelnCounter--;
			result = Vector3.Zero;

		} else {
			// Example: counter 3 and backwardSteps 5 give -2, which wraps to 48; values from 0 to
			// 50 keep the index inside the ring.
			back = positionOfEnemyWithoutSnakeEffectStoreCounter
					- backwardSteps;
			if (back < 0) {
				back = back + positionOfEnemyWithoutSnakeEffectStoreLastPositionMAX;
			}
			// The ring entry itself is returned, and addQuad overwrites it once the ring wraps.
			result = positionOfEnemyWithoutSnakeEffectStore[back];
		}

		return result;
	}

	void refreshDisplayList() {
		int pos;

		FastFloatBuffer mVertexBuffer = displayList.mVertexBuffer;
		// renderEffect has already advanced effectFieldPos, so the slot before it is the one just
		// written.
		pos = effectFieldPos - 1;
		if (pos < 0) {
			pos = length - 1;
		}

		// update display list with the latest quad
		for (int i = 0; i < quadVertexIndices.length; i++) {
			temporaryFloatBuffer[i * 3 + 0] = effectField[pos][quadVertexIndices[i]].vx;
			temporaryFloatBuffer[i * 3 + 1] = effectField[pos][quadVertexIndices[i]].vy;
			temporaryFloatBuffer[i * 3 + 2] = effectField[pos][quadVertexIndices[i]].vz;
		}
		// Each slot takes 6 vertices of 3 floats, so slot 5 starts at float 90.
		int index = pos * 3 * 6;
		index += 0;
		mVertexBuffer.position(index + 0);
		mVertexBuffer.put(temporaryFloatBuffer);
	}

	public void renderEffect(EnemyPositionStore enemyPositionStore, int frameCounter, float timeScale) {
		// Stored before the adjustment below, so the third-person fade in addQuad uses the
		// unadjusted value.
		this.frameCounter = frameCounter;
		this.enemyPositionStore = enemyPositionStore;
		this.timeScale = timeScale;
		
		// shift the effect when the frame counter stalls or steps back by one
		if(oldPosInPositionStore==frameCounter){
			offsetForEffect+=10.0f;
			frameCounter++;
		} 
		if(oldPosInPositionStore==frameCounter+1){
			offsetForEffect+=10.0f;
			frameCounter--;
		}	
		
		oldPosInPositionStore = frameCounter;
		
		GL11 gl = (GL11) MyGL.gl;
		
		// Everything below uses the adjusted local frameCounter.
		positionInEnemyPositionStore = frameCounter * this.timeScale;
		// The quad must be written before the slot index advances, because refreshDisplayList
		// reads the slot just before effectFieldPos.
		addQuad(effectFieldPos);
		effectFieldPos++;
		effectFieldPos %= length;
		refreshDisplayList();
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
		gl.glEnable(GL11.GL_TEXTURE_2D);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_DST_ALPHA);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		// Depth writes are off while the translucent ribbon draws and are turned back on
		// afterwards.
		gl.glDepthMask(false);
		displayList.render_buffer();
		gl.glDepthMask(true);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glDisable(GL10.GL_FOG);
		gl.glEnable(GL10.GL_DEPTH_TEST);

		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
	}



}
