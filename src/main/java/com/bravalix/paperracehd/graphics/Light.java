package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.math.Vector3;

/**
 * Holds the information about a Light<br>
 *  a) Activated<br>
 *  b) Position<br>
 *  c) Radius<br>
 *  d) Color<br>
 * @see Lights
 */
public class Light {
	
	
	/** light activated */
	public boolean activated = false;
	
	/** color of the point light source */
	public Color color = new Color(1,1,1,1);
	
	/** position of the light source */
	public Vector3 position = new Vector3(5, 5, 3);
	
	/** radius of the light source, -1 = no attenuation */
	public float radius = -1;

}
