/*
 * Speed-up ring that lasts 25 doStep calls; the single plane never changes, and only its alpha
 * tint fades in and then out.
 */
package com.bravalix.paperracehd.graphics.SpecialEffects;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.graphics.MyPlane;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.Vector3;

public class SpecialEffect_SpeedUpRing extends SpecialEffect {
	MyPlane ringPlane;

	final int noOfAnimations = 25;
	int ringAnimationCounter;
	
	public SpecialEffect_SpeedUpRing() {
		ringAnimationCounter=0;
		ringPlane = new MyPlane(new Vector3(0.25f, 0, 0.25f));
		int textureNumber = TextureAtlas
		.getTextureNumberFromTextureAtlas(TextureAtlasPos.SPEEDUP_RING);
		ringPlane.setTextureRotate90(TextureAtlas
				.getTextureAtlasTextureFromNumber(textureNumber));
	}
	
	@Override
	public boolean doStep()
	{
		ringAnimationCounter++;
		// Resetting to 0 when the ring ends lets the manager reuse this instance, since
		// startEffect does not reset the counter.
		if (ringAnimationCounter>=noOfAnimations) {
			ringAnimationCounter=0;
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void render(float angle)
	{
		ringPlane.renderAngleZ(pos, angle);
	}
	
	@Override
	public void renderFast(float angle) {
		// Same fade as the explosion with a further 0.8 factor: counter 0 gives alpha 0, counter 4
		// about 0.51, counter 5 peaks at 0.64, then alpha drops linearly.
		float p = 1.0f - (float) ringAnimationCounter / (float) noOfAnimations;
		float a = p;
		if(p > 0.8f) {
			a = (1.0f-p)/0.19999999f;
			a*=0.8f;
		}
		MyGL.gl.glColor4f(1.0f,1.0f,1.0f,a*0.8f);
		ringPlane.renderAngleZFast(pos, angle);
	}
}
