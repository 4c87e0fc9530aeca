/*
 * Animates fire billboards from 64 consecutive texture atlas frames starting at FIRE00.
 * doAnimationStep advances a shared counter once per step. render gives each call within a step a
 * different frame by adding 13 to an offset, while renderFast derives the offset from the caller's
 * index.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.math.Vector3;

public class Fire {

	final int noOfAnimations=8*8;
	int modulateFrameOffset=0;

	MyPlane firePlane[];
	
	int fireAnimationCounter=0;
	
	{
		firePlane = new MyPlane[noOfAnimations];
	}
	
	public Fire()
	{
		for (int q=0;q<noOfAnimations;q++)
		{
			firePlane[q] = new MyPlane(new Vector3(.5f,0,.5f));
			int firePictureNo= TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.FIRE00)+q;
			firePlane[q].setTextureRotate90(TextureAtlas.getTextureAtlasTextureFromNumber(firePictureNo)); 
		}
	}
	
	public void doAnimationStep()
	{
		modulateFrameOffset=0;
		fireAnimationCounter++;
	}
	
	public void render(Vector3 from, float scale)
	{
		modulateFrameOffset+=13;
		// With counter 5, the first call in a step uses (13+5)%64 = 18 and the second 31; since 13
		// and 64 share no factor, 64 calls in one step cover every frame once.
		int animationToUse = (modulateFrameOffset+fireAnimationCounter)%(noOfAnimations);
		
		firePlane[animationToUse].renderAngleZ( from, scale); 
	}
	
	public void renderFast(Vector3 from, float scale,int index)
	{   
		// Index 3 with counter 5 gives (39+5)%64 = 44, independent of call order.
		modulateFrameOffset=index*13;
		int animationToUse = (modulateFrameOffset+fireAnimationCounter)%(noOfAnimations);
		
		firePlane[animationToUse].renderAngleZFast( from, scale); 
	}	
	
}
