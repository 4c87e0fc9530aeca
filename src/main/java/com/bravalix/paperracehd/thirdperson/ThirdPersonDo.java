/*
 * Runs one frame of the third-person view. It eases the camera's up vector and position toward
 * targets, renders the level, optionally draws the halo and shadow, then draws the avatar with
 * eased yaw and pitch. All the state is static and carried across frames. That includes the
 * camera, the eased up vector, the two angles and the last position. On the first call it also
 * creates the MatrixGl and sets up LIGHT0.
 */
package com.bravalix.paperracehd.thirdperson;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.level.Level;
import com.bravalix.paperracehd.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

public class ThirdPersonDo {

	static MatrixGl matrixGl;

	static Vector3 camera = new Vector3();
	static Vector3 oldObjectPosition = new Vector3();
	static Vector3 upVectorAnimation = new Vector3();
	static Vector3 dummy = new Vector3();
	static Vector3 dummy2 = new Vector3();

	static float realAngleX = 0;
	static float realAngleZ = 0;

	static public void doThirdPerson(Vector3 objectPosition, Avatar avatarObject, Vector3 lookAt, float tiltVal,
			Level Main_Level, float animationPos, boolean doTransparency) {

		if (matrixGl == null) {
			matrixGl = new MatrixGl((GL11) MyGL.gl);
			ThirdPersonAvatarRender.getInstance().setLIGHTSLOWSLOWSLOW();
		}

		// Change up vector
		dummy2.sub(avatarObject.up, upVectorAnimation);
		dummy2.scale(Globals.tp_upVectorCameraAnimationSpeed);
		upVectorAnimation.add(upVectorAnimation, dummy2);

		// ---
		dummy2.copy(upVectorAnimation);
		dummy2.scale(0.3f);

		dummy2.add(dummy2, objectPosition);

		// When we go really fast we need the camera to go backwards... a bit
		dummy.copy(avatarObject.v);
		dummy.normalize();
		dummy.scale(Globals.tp_behindVectorCamera);

		// The share of maximum speed is scaled by 0.9 and clamped to 0.15..0.9. At half the
		// maximum speed it gives 0.45 of tp_behindVectorCamera along the velocity.
		float percentageSpeed = avatarObject.v.length() / Globals.velocityMax;
		percentageSpeed = percentageSpeed * 0.9f;
		percentageSpeed = (percentageSpeed < 0.15f) ? 0.15f : percentageSpeed;
		percentageSpeed = (percentageSpeed > 0.9f) ? 0.9f : percentageSpeed;
		dummy.scale(percentageSpeed);

		dummy2.add(dummy2, dummy);

		// The camera covers tp_cameraAnimationSpeed of its distance to the target each frame.
		dummy.sub(dummy2, camera);
		dummy.scale(Globals.tp_cameraAnimationSpeed);
		camera.add(camera, dummy);

		MyGL.renderLevel(camera, lookAt, upVectorAnimation, 0.0f * (tiltVal * 0.3f), Main_Level, avatarObject);

		if (Globals.stat_useSpecialEffects == true) {
			{ // MAIN CHASE DOT

				// this is the calculation where the circle gets it's size from... how far you
				// are away from it
				// Set the baseline high enough with the first number

				dummy.sub(objectPosition, camera);
				// The marker shrinks as the camera gets farther away. For example, max 3, speed
				// 0.1 and distance 10 give 2, floored at tp_haloAndShadowAnimationMinSize.
				float distanceScale = Globals.tp_haloAndShadowAnimationMaxSize - dummy.length() * Globals.tp_haloAndShadowAnimationSpeed;
				// minimum Size
				distanceScale = distanceScale < Globals.tp_haloAndShadowAnimationMinSize ? Globals.tp_haloAndShadowAnimationMinSize : distanceScale;
				ThirdPersonAvatarRender.getInstance().renderCircle2DinUnprojectCoordinates(objectPosition, distanceScale,
						Colors.getColor(Colors.Presets.ORANGE), avatarObject.floor_contact);

			}
		}
		// ---------------- Draw Car-----------
		matrixGl.pushGlMatrix();
		// Now back to the main object
		MyGL.gl.glTranslatef(objectPosition.vx, objectPosition.vy, objectPosition.vz);

		dummy.sub(objectPosition, oldObjectPosition);
		dummy.length();

		// ------------------------------------------------------------------
		// ------- Render Cube
		// ------------------------------------------------------------------
		{
			dummy.copy(avatarObject.FWithoutDamping);

			dummy.copy(avatarObject.up);
			dummy.normalize();
			dummy2.set(avatarObject.v.vx, avatarObject.v.vy, 0.0f);
			dummy2.normalize();
			// Yaw in degrees from the horizontal velocity direction, with 3.141 used for pi. It is
			// made negative when vx > 0 so it spans -180..180. v = (1,0) gives acos(0) = 90, and
			// then -90.
			float targetAngleZ = (float) Math.acos(dummy2.vy);
			targetAngleZ = (targetAngleZ / 3.141f) * 180.0f;

			if (dummy2.vx > 0.0f)
				targetAngleZ = -1 * targetAngleZ;

			// ---- Keep the interpolated angle on the same side of the +-180 degree wrap
			if (realAngleZ > 100.0f && targetAngleZ < -100.0f) {
				realAngleZ -= 360.0f;
			}

			if (realAngleZ < -100.0f && targetAngleZ > 100.0f) {
				realAngleZ += 360.0f;
			}

			realAngleZ += (targetAngleZ - realAngleZ) * Globals.PaperPlaneAvatarAngleZAnimationSpeed;

			dummy2.copy(avatarObject.up);
			dummy2.normalize();
			// Pitch from the tilt of the up vector against +z: up (0,0,1) gives 0. The sign
			// follows the vertical velocity, and then a fixed extra angle is added.
			float targetAngleX = (float) Math.acos(dummy2.vz);
			targetAngleX = (targetAngleX / 3.141f) * 180.0f;

			if (avatarObject.v.vz < 0.0f)
				targetAngleX = -1 * targetAngleX;
			targetAngleX += Globals.PaperPlaneAvatarAngleXAdditionalAngle;

			realAngleX += (targetAngleX - realAngleX) * Globals.PaperPlaneAvatarAngleXAnimationSpeed;

			// Now render the car
			ThirdPersonAvatarRender.getInstance().renderTransparentCube(Vector3.Zero, Globals.tp_cubeSize,
					Colors.getColor(Colors.Presets.STREET), animationPos, dummy, realAngleZ, -tiltVal * 0.3f * 20.0f,
					realAngleX);
		}

		// -------------- Finished Car ----------
		matrixGl.popGlMatrix();

		// Saves this frame's position for the next call.
		oldObjectPosition.copy(objectPosition);
	}
}
