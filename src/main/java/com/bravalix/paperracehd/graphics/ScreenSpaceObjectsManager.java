/*
 * Keeps fixed-size lists of fire positions and obstacle planes placed in the world. Each frame it
 * draws the ones near the avatar, turned to match the avatar's heading. render fades each item by
 * distance through validDistance and sets Globals flags when the avatar drives through a fire or
 * hits an obstacle. A hit obstacle flies off along the avatar's velocity for 60 frames and then
 * returns to its place. Items are only ever added, and adds past 20 of a kind are ignored.
 */
package com.bravalix.paperracehd.graphics;

import javax.microedition.khronos.opengles.GL11;

import android.util.FloatMath;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.arch.MyVibrate;
import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.MyToastMessages;

public class ScreenSpaceObjectsManager {
	
	int maxFires = 20;
	int actualNoOfFires=0;
	Fire fire;
	Vector3[] fireContainer;

	int maxObjects = 20;
	int actualNoOfObjects=0;
	MyPlane[] object;
	Vector3[] objectContainer;
	/**
	 * Zero means the obstacle is intact; a positive value counts frames of its hit animation.
	 */
	int[] objectContainerDeadForNFrames;
	/**
	 * Avatar velocity captured at the moment of the hit, which drives that obstacle's flight.
	 */
	Vector3[] objectContainerDeadForNFramesVelocity;
	int objectContainerDeadForNFramesMAX = 60;

	Vector3 dummy;	// reused to avoid object creations
	
	
	public ScreenSpaceObjectsManager(){
		fire = new Fire();
		fireContainer = new Vector3[maxFires];
		object = new MyPlane[maxObjects];
		objectContainer = new Vector3[maxObjects];
		objectContainerDeadForNFrames = new int[maxObjects];
		objectContainerDeadForNFramesVelocity = new Vector3[maxObjects];

		dummy = new Vector3();
		
		for (int i=0;i<maxFires;i++){
			fireContainer[i]=new Vector3();
			objectContainerDeadForNFrames[i] = 0;
			objectContainerDeadForNFramesVelocity[i] = new Vector3();
		}
	}
	
	/**
	 * Returns 1 when near, a linear fade across the last renderScreenSpaceObjectsAlphaForDist
	 * units before renderScreenSpaceObjectsAtDist, and -1 past the squared limit. For example,
	 * with a limit of 10 and a band of 2, a distance of 9 gives 1-(9-8)/2 = 0.5.
	 */
	private float validDistance (Vector3 avatarPos, Vector3 position) {
		// test position if the object is too far from avatar and should not be visible
		float alpha = 1.0f;
		dummy.sub(avatarPos, position);
		float distanceSqr = dummy.length_sqr();
		if (distanceSqr < Globals.renderScreenSpaceObjectsAtDistSqr) {
			float distance = FloatMath.sqrt(distanceSqr);
			if (distance <Globals.renderScreenSpaceObjectsAtDist-Globals.renderScreenSpaceObjectsAlphaForDist){
				alpha = 1.0f;
			}else{
				alpha = 
					  1.0f -
						( (distance-(Globals.renderScreenSpaceObjectsAtDist-Globals.renderScreenSpaceObjectsAlphaForDist))
								/ Globals.renderScreenSpaceObjectsAlphaForDist); // 1.0f is 100%
			}
		}else {
			alpha=-1.0f;
		}
		return alpha;
	}

	/**
	 * Copies into a preallocated slot, so the caller keeps ownership of position.
	 */
	public void addFire(Vector3 position){
		if (actualNoOfFires < maxFires){
			fireContainer[actualNoOfFires].copy(position);
			actualNoOfFires++;
		}
	}
	/**
	 * Each call allocates a new position and a new MyPlane; dx and dy become the half-extents
	 * along x and z.
	 */
	public void addScreenSpaceObject(Vector3 position, int textureId, float dx, float dy){
		if (actualNoOfObjects < maxObjects){
			objectContainer[actualNoOfObjects] = new Vector3();
			objectContainer[actualNoOfObjects].copy(position);
			object[actualNoOfObjects] = new MyPlane(new Vector3(dx,0,dy));

			object[actualNoOfObjects].setTexture(TextureAtlas.getTextureAtlasTextureFromNumber(textureId));
			
			actualNoOfObjects++;
		}
	}
	
// draw objects
	
	public void render(Avatar avatar) {
		// forward Fire Animation
		fire.doAnimationStep();
		
		// atan gives only -90..90 degrees, so headings with negative vx get 180 added. For
		// example, v=(1,0) gives 90 and v=(-1,0) gives 0+90+180 = 270.
		float angleZ=(float)(Math.atan(avatar.v.vy/avatar.v.vx))/3.141f*180.0f+90;
		if (avatar.v.vx<0) angleZ += 180.0f;
		
		MyGL.gl.glEnable(GL11.GL_BLEND);
		MyGL.gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		MyGL.gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		MyGL.gl.glEnable(GL11.GL_TEXTURE_2D);
		MyGL.gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		MyGL.gl.glEnable(GL11.GL_ALPHA_TEST); // alpha test for draw/no draw objects like fire_particles
		
		if (Globals.stat_useSpecialEffects) {
		for (int i=0;i<actualNoOfFires;i++){
			
			float alpha = validDistance (avatar.pos, fireContainer[i]);
			
			if (alpha > 0) {
				// distance OK - do render
				MyGL.gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
				fire.renderFast(fireContainer[i],angleZ,i);
				
				// Fire contact is tested only for fires inside render range and only while special
				// effects are on.
				float distanceToFire = avatar.pos.getDistanceTo(fireContainer[i]);
				if (distanceToFire < 0.5f){
					Globals.doDriveThroughFire = true;
				}
			}
		}
		}
		
		if (Globals.statUseObstacles){
		for (int i=0;i<actualNoOfObjects;i++){

			float alpha = validDistance (avatar.pos, objectContainer[i]);
			
			// A dying obstacle is drawn whatever its distance, because the second condition alone
			// admits it.
			if (alpha > 0 | objectContainerDeadForNFrames[i] > 0){

				if (objectContainerDeadForNFrames[i] > 0) {
					// Offset = (velocity + (0,0,1.5)) * 0.05 * frame. For example, velocity
					// (2,0,0) at frame 10 moves it by (1.0, 0, 0.75); its Y spin is the resulting
					// z times 100.
					dummy.copy(objectContainerDeadForNFramesVelocity[i]);
					dummy.vz += 1.5f;
					dummy.scale(0.05f);
					dummy.scale(objectContainerDeadForNFrames[i]);
					dummy.add(dummy, objectContainer[i]);
					
					MyGL.gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					object[i].renderAngleZAngleYFast(dummy,angleZ,dummy.vz*100);
					
					objectContainerDeadForNFrames[i]++;
					// The counter runs from 1 to 61 and then resets, so the obstacle reappears in
					// place and becomes hittable again, already in this same frame.
					if (objectContainerDeadForNFrames[i] > objectContainerDeadForNFramesMAX) objectContainerDeadForNFrames[i] = 0;
				}else {
					// normal object - not dying
				MyGL.gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
				object[i].renderAngleZFast(objectContainer[i],angleZ);
				}
				
				// collision
				if (objectContainerDeadForNFrames[i] == 0) {
					// not dying - check collison
					float dist = avatar.pos.getDistanceTo(objectContainer[i]);
					// A hit posts a sound message, vibrates, sets the explosion and slow-down
					// flags, and starts the animation at frame 1.
					if (dist < 0.4f){
						MyToastMessages.postMessage(GlobalsMenu.messagePlayAvatarOnFireSound);
						MyVibrate.VibrateWithoutSound();
						
						Globals.doExplosionAtAvatarPosition = true;
						Globals.doAvatarSlowDown = true;
						objectContainerDeadForNFrames[i] = 1;
						objectContainerDeadForNFramesVelocity[i].copy(avatar.v);
					}
				}
			}
		}
		}
		
		MyGL.gl.glDisable(GL11.GL_ALPHA_TEST);
		
		MyGL.gl.glDisable(GL11.GL_BLEND);
		MyGL.gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		MyGL.gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		MyGL.gl.glDisable(GL11.GL_TEXTURE_2D);
	}
	
}
