/*
 * Fire explosion that shows one of 38 pre-built textured planes per doStep and fades its alpha in,
 * then out, while drawing the current frame.
 */
package com.bravalix.paperracehd.graphics.SpecialEffects;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.graphics.MyPlane;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.Vector3;

public class SpecialEffect_Explosion extends SpecialEffect {

	final int noOfAnimations = 38;
	final int animationOffset = 25;
	MyPlane[] firePlane = new MyPlane[noOfAnimations];
	int fireAnimationCounter;

	public SpecialEffect_Explosion()
	{
		fireAnimationCounter = 0;

		for (int i = 0; i < noOfAnimations; i++) {
			firePlane[i] = new MyPlane(new Vector3(0.5f, 0, 0.5f));

			// Frame i uses atlas number FIRE00 + 25 + i, so frames 0 to 37 take the numbers 25 to
			// 62 past FIRE00.
			int textureNumber = TextureAtlas
					.getTextureNumberFromTextureAtlas(TextureAtlasPos.FIRE00)
					+ i;
			textureNumber = textureNumber + animationOffset;
			firePlane[i].setTextureRotate90(TextureAtlas
					.getTextureAtlasTextureFromNumber(textureNumber));
		}
	}

	@Override
	public boolean doStep()
	{
		fireAnimationCounter++;
		// Resetting to 0 before returning false readies this pooled instance for its next
		// startEffect, which does not touch the counter.
		if (fireAnimationCounter >= noOfAnimations) {
			fireAnimationCounter = 0;
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void render(float angle)
	{
		int index = fireAnimationCounter % noOfAnimations;
		firePlane[index].renderAngleZ(pos, angle);
	}

	@Override
	public void renderFast(float angle)
	{
		int index = fireAnimationCounter % noOfAnimations;
		// p falls from 1 toward 0 over the run; while p is above 0.8 alpha ramps up from 0, e.g.
		// counter 0 gives 0 and counter 7 gives about 0.74, and after that alpha equals p.
		float p = 1.0f - (float) fireAnimationCounter / (float) noOfAnimations;
		float a = p;
		if(p > 0.8f) {
			a=(1.0f-p)/0.19999999f;
			a*=0.8f;
		}
		MyGL.gl.glColor4f(1.0f,1.0f,1.0f, a);
		firePlane[index].renderAngleZFast(pos, angle);
	}
}
