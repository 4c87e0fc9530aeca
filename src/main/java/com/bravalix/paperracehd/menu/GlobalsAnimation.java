/*
 * Static tuning values for menu camera motion: a rotation speed, easing speeds for the camera
 * position and its look-at point, faster fly-through variants, and a title-prefixed set of
 * medians, radii and heights for both the position and the look-at target.
 */
package com.bravalix.paperracehd.menu;

public class GlobalsAnimation {

	public static final float rotationSpeed = 0.003f;
	public static final float cameraBehindAnimationSpeed = 0.02f;
	public static final float cameraLookAtAnimationSpeed = 0.02f;

	public static final float fly_cameraBehindAnimationSpeed = 0.028f;
	public static final float fly_cameraLookAtAnimationSpeed = 0.12f;

	/**
	 * The only field here that is not final, so its value can be changed at runtime; unlike the
	 * speeds it is an int.
	 */
	public static int animationReactOnButtonPressedAdditionToRotation = 800;

	
	public static final float title_rotationSpeed = 0.003f;
	public static final float title_cameraBehindAnimationSpeed = 0.02f;
	public static final float title_cameraLookAtAnimationSpeed = 0.02f;
	public static final float title_medianX = 1.5f;
	public static final float title_medianY = 15.0f;
	public static final float title_radiusx = 1.5f;
	public static final float title_radiusy = 8.0f;
	public static final float title_heightZ = 1.7f;
	public static final float title_radiusHeightZ = 1.7f;
	public static final float title_lookAt_medianX = 5.5f;
	public static final float title_lookAt_medianY = 15.0f;
	public static final float title_lookAt_radiusx = 0.0f;
	public static final float title_lookAt_radiusy = 4.0f;
	public static final float title_lookAt_heightZ = 1.0f;
	public static final float title_lookAt_radiusHeightZ = 1.0f;
	public static final int title_speedUpAtScreenPressed = 10;
	
}
