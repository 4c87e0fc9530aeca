/*
 * Draws one enemy craft whose shown position, heading and up vector lag behind the per-frame
 * targets passed to render, easing toward them by the Globals animation speeds. The heading is
 * taken from the movement between successive calls. A roll angle is eased from how far the heading
 * turned since the last call. All of this state is per instance and the scratch vectors are
 * reused, so one instance should track one craft across frames; the geometry itself comes from the
 * shared EnemyAircraftDisplayList.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.thirdperson.MatrixGl;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EnemyAircraft {

	Vector3 oldPos ;
	Vector3 actualDirection;
	Vector3 actualDirectionOld;
	Vector3 actualDirectionUp;
	float actualAngle;
	Vector3 actualPos;
	Vector3 dummy;
	Vector3 dummy2;
	Vector3 direction;
	Vector3 directionUp;
	Vector3 directionRight;

	
	/**
	 * Squared-length threshold (a length of 0.01) below which vectors are left unnormalized, such
	 * as a zero heading when pos did not move.
	 */
	static final float eps = 0.0001f;
	/**
	 * Created on the first render, once MyGL.gl is available.
	 */
	MatrixGl matrixGl;

	public 	EnemyAircraft()
	{
		oldPos = new Vector3(); 
		actualDirection = new Vector3(0,1,0); 
		actualDirectionOld = new Vector3(0,1,0); 
		actualDirectionUp = new Vector3(0,0,1); 
		actualPos = new Vector3(); 
		actualAngle = 0; 

		dummy = new Vector3();
		dummy2 = new Vector3();
		direction = new Vector3();
		directionUp = new Vector3();
		directionRight = new Vector3();
	}
	
	public Vector3 getActualDirection()
	{
		return actualDirection;
	}
	
	public Vector3 getActualPosition()
	{
		return actualPos;
	}
	
	/**
	 * pos is overwritten with the eased position before drawing; type selects the color variant,
	 * and type 0 also turns off depth writes during the draw.
	 */
	public void render(Vector3 pos,Vector3 direction_Up_i,float scale, int type) {

		GL11 gl = (GL11) MyGL.gl; //for vertex array

		if(matrixGl==null)
		{
			matrixGl = new MatrixGl((GL11) MyGL.gl);	
		}

		directionUp.copy(direction_Up_i);
		if (directionUp.length_sqr()>eps) directionUp.normalize();

		// The heading is the step since the previous call; the first call measures from the
		// origin.
		direction.sub(pos,oldPos);
		if (direction.length_sqr()>eps) direction.normalize();
		oldPos.copy(pos);

		// slightly delay the updating towards the target position and orientation
		dummy.sub(pos,actualPos);
		// Exponential easing: with a speed of 0.1, actualPos 0 and pos 10, actualPos becomes 1,
		// then 1.9 on the next call with the same target.
		dummy.scale(Globals.spaceShip_positionAnimationSpeed);
		actualPos.add(actualPos,dummy);

		dummy.sub(direction,actualDirection);
		dummy.scale(Globals.spaceShip_directionAnimationSpeed);
		actualDirection.add(actualDirection,dummy);
		if (actualDirection.length_sqr()>eps) actualDirection.normalize();

		dummy.sub(directionUp,actualDirectionUp);
		dummy.scale(Globals.spaceShip_upVectorAnimationSpeed);
		actualDirectionUp.add(actualDirectionUp,dummy);
		if (actualDirectionUp.length_sqr()>eps) actualDirectionUp.normalize();

		pos.copy(actualPos);
		direction.copy(actualDirection);
		directionUp.copy(actualDirectionUp);
		// Builds an orthogonal frame: right is heading x up, then up is recomputed as heading x
		// right so it is perpendicular to the heading.
		directionRight.cross(direction,directionUp);
		if (directionRight.length_sqr()>eps) directionRight.normalize();
		directionUp.cross(direction,directionRight);

		// calculate the aircraft's roll
		float dot = actualDirectionOld.dot(direction);

		// Projects the previous heading onto the plane of heading and right, dropping its up
		// component; the angle between that projection and the heading measures the turn, and the
		// sign comes from which side of right it fell on.
		dummy2.copy(direction);
		dummy2.scale(dot);
		float dot2 = actualDirectionOld.dot(directionRight);
		dummy.copy(directionRight);
		dummy.scale(dot2);
		dummy.add(dummy,dummy2);	
		dummy.normalize();

		dot = dummy.dot(direction);
		// Clamped because rounding can push the dot product slightly past 1, where acos returns
		// NaN.
		if (dot>1) dot=1;
		if (dot<-1) dot=-1;
		float angle = (float)Math.acos(dot);
		if (dot2<0) angle*=-1;
		// The roll eases toward the new angle the same way position does.
		actualAngle += (angle-actualAngle)*Globals.spaceShip_kippenAnimationSpeed;
		actualDirectionOld.copy(actualDirection);

		gl.glPushMatrix();
		gl.glLineWidth(5);
		gl.glTranslatef(pos.vx,pos.vy,pos.vz);
		gl.glTranslatef(directionUp.vx*-.2f,directionUp.vy*-.2f,directionUp.vz*-.2f); //correct for model

		matrixGl.coordinateTransformationMulToModelview(directionRight,direction,directionUp);

		// Converts radians to degrees using 3.141 for pi, scaled by the roll intensity; the two
		// fixed rotations after it orient the model.
		gl.glRotatef( actualAngle/ 3.141f * 180.0f * Globals.spaceShip_kippenAnimationIntensity ,0,1,0);
		gl.glRotatef( 170,1,0,0);
		gl.glRotatef( 180,0,0,1);

		// For example, scale 2 with spaceShipScale 1 gives 0.03.
		float scale_real = 0.015f*scale*Globals.spaceShipScale;

		MyGL.gl.glScalef( scale_real*Globals.spaceShip_scaleX, scale_real*1f, scale_real*1f );

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		
		if (type==0)
		{
			// Only type 0 disables depth writes; they are switched back on after the draw for
			// every type.
			gl.glDepthMask(false); 
		}

		if (Globals.statReverseScene==true)
		{
			// Mirrors along z when the scene is drawn reversed.
			gl.glScalef(1,1,-1);
		}
		
		EnemyAircraftDisplayList.getInstance().render(type);
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glDepthMask(true); 
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY); 
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glPopMatrix();

	}
}
