package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.level.ParameterListCallback;
import com.bravalix.paperracehd.math.Vector3;

import java.util.ArrayList;

/** Holds a reference to all Lights */
 public class Lights extends ParameterListCallback  {

	/////////////////////////////////////////////////////////////////
	//                       S t a t i c
	/////////////////////////////////////////////////////////////////
	static final int RenderLighting = 0;
	static final int RenderNormals = 1;
	static final int RenderVertexColor = 2;
	static final int RenderLightDirection = 3;
	static final int RenderLightDistance = 4;
	
	static final int maxLights = 5;

	
	/////////////////////////////////////////////////////////////////
	//                       M e m b e r s
	/////////////////////////////////////////////////////////////////
	
	private ArrayList light;
	public int renderType=RenderLighting;
	
	private static Vector3 lightDirection = new Vector3();
	private static Vector3 receivedColorFromLight = new Vector3();
	private static Color resultColor = new Color(0, 0, 0, 0);
	
	
	
	/////////////////////////////////////////////////////////////////
	//                       F u n c t i o n s
	/////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor
	 */
	public Lights() {
		// Index 0 is the main light. doLighting, getLight0Position and debug all treat the first
		// entry specially, so it must stay first.
		light = new ArrayList();
		
		
		// main light
		Light l = new Light();
		l.position.set(10, 10, 5.5f);
		l.activated = true;
		light.add(l);
		

		// further lights with limited radius, initially deactivated
		for (int i=1; i<Lights.maxLights; i++) {
			l = new Light();
			l.radius = 4.0f;
			light.add(l);
		}
		
	}
	
	/**
	 * DebugOutput
	 * @param where
	 */
	public void debug(String where) {
		Globals.debug("LIGHTS DEBUG");
		Globals.debug(where + ":" + ((Light)light.get(0)).position.vx);
	}
	
	/**
	 * doLighting
	 * 
	 * @param position The vertex position in world space
	 * @param normal The vertex normal
	 * @param color_out The originating vertex color influences the color result
	 * @param resultColorArray The vertex color array of the target mesh
	 * @param resultColorIndex The index of the vertex to be colorized
	 */
	public final void doLighting(Vector3 position, Vector3 normal, Color color_out, float[] resultColorArray, int resultColorIndex, boolean isBalustrade) {
		
		
		// These scratch values are static, so doLighting calls that overlap on any Lights instance
		// overwrite each other's intermediate results.
		resultColor.zero();
		
		// farbe von Mesh multipliziert 
		int size = light.size();
		
		Color ambientLightColor = Colors.getColor(Colors.Presets.AMBIENT);
		for (int i=0; i<size; i++) {
			Light l = (Light)light.get(i);
			if (l.activated == true) {
				lightDirection.sub(l.position, position);
				
				// attenuation
				float squaredDistanceToLight = lightDirection.length_sqr(); 
				float squaredRadius = l.radius * l.radius;
				// A negative radius passes this test at any distance. A radius of 0 never passes,
				// so that light contributes nothing.
				if (l.radius < 0 || squaredDistanceToLight < squaredRadius) {
					float dist = squaredRadius - squaredDistanceToLight;
					float lightIntensity2 = 1;
					// Falloff runs from 1 at the light to 0 at the radius. For example, radius 4
					// at distance 2 gives (16 - 4) / 16 = 0.75.
					dist /= squaredRadius;
					if (dist<0)	lightIntensity2 = 0;
					else if (dist > 1) lightIntensity2 = 1;
					else lightIntensity2 = dist;
					
					lightDirection.normalize();
					float lightIntensity = normal.dot(lightDirection);
					if (lightIntensity<0) {
						lightIntensity = 0;
					}
					else if (lightIntensity >1) lightIntensity = 1;
					// Only a positive radius applies the falloff. For a negative radius,
					// lightIntensity2 is computed but ignored.
					if (l.radius > 0)
						lightIntensity *= lightIntensity2;						
					
					receivedColorFromLight.set(l.color.r*lightIntensity, l.color.g * lightIntensity, l.color.b * lightIntensity);
					
					// Light 0 goes to resultColorArray at four floats per vertex, leaving the
					// alpha slot untouched. It is not added to resultColor, so color_out only
					// receives lights 1 and up plus ambient.
					if (i == 0) // first light writes directly into the color array instead of adding to the result
					{
						resultColorArray[resultColorIndex*4+0] = color_out.r * receivedColorFromLight.vx;
						resultColorArray[resultColorIndex*4+1] = color_out.g * receivedColorFromLight.vy;
						resultColorArray[resultColorIndex*4+2] = color_out.b * receivedColorFromLight.vz;
					}
					else {
						resultColor.r += color_out.r * receivedColorFromLight.vx;
						resultColor.g += color_out.g * receivedColorFromLight.vy;
						resultColor.b += color_out.b * receivedColorFromLight.vz;
					}
				}
			}
		}
		if (isBalustrade) {
			resultColor.r += color_out.r * Globals.balustradeAmbientIntensity;
			resultColor.g += color_out.g * Globals.balustradeAmbientIntensity;
			resultColor.b += color_out.b * Globals.balustradeAmbientIntensity;
		}
		else {
			resultColor.r += color_out.r * ambientLightColor.r;
			resultColor.g += color_out.g * ambientLightColor.g;
			resultColor.b += color_out.b * ambientLightColor.b;
		}
		resultColor.a = color_out.a;
		// color_out is read by every light above, so it is overwritten only after the loop and the
		// ambient term.
		color_out.copy(resultColor);
		color_out.clamp();
	}
	
	
	public Vector3 getLight0Position() {
		return ((Light)light.get(0)).position;
	}


	public void getParameterList(ArrayList value,
			ArrayList display) {
		value.add((float)renderType);
		display.add("RenderType");
		
		for (int i=0; i<light.size(); i++) {
			Light l = (Light)light.get(i);
			if (l.activated) {
				value.add(1.1f);
				display.add("Light " + i + ": On");
			}
			else {
				value.add(0.0f);
				display.add("Light " + i + ": Off");
			}

			value.add(l.position.vx);
			display.add("Pos X");
			
			value.add(l.position.vy);
			display.add("Pos Y");
			
			value.add(l.position.vz);
			display.add("Pos Z");
			
			value.add(l.radius);
			display.add("Radius");
			
			value.add(l.color.r);
			display.add("Color R");
			
			value.add(l.color.g);
			display.add("Color G");
			
			value.add(l.color.b);
			display.add("Color B");
		}
	}

	@Override
	public void parameterCallback(ArrayList value) {
		// The 0.1 offset stops a value like 0.9999 from truncating to 0.
		renderType = (int)((Float)value.get(0) + 0.1f);
		
		for (int i=0; i<light.size(); i++) {
			Light l = (Light)light.get(i);
			// Slot 0 holds renderType, then 8 floats per light in the order getParameterList
			// writes them. getParameterList stores "on" as 1.1, which reads back as true here.
			l.activated = (Float)value.get(i*8 +1 + 0) >= 1.0f;
			l.position.vx = (Float)value.get(i*8 +1 + 1); 
			l.position.vy = (Float)value.get(i*8 +1 + 2);
			l.position.vz = (Float)value.get(i*8 +1 + 3);
			l.radius = (Float)value.get(i*8 +1 + 4);
			l.color.r = (Float)value.get(i*8 +1 + 5);
			l.color.g = (Float)value.get(i*8 +1 + 6);
			l.color.b = (Float)value.get(i*8 +1 + 7);
			
			// a negative red value selects a preset color by index
			if (l.color.r < 0) {
				// For example, red = -3 selects preset color index 3.
				int index = (int)-l.color.r;
				l.color.copy(Colors.getColorFromIndex(index));
			}
		}
		
	}
	
	/** Renders a cube at the position of each activated light */
	public final void render() {
		for (int i=0; i<light.size(); i++) {
			Light l = (Light)light.get(i);
			if (l.activated == true)
				MyGL.renderCube(l.position, 0.5f, l.color);
		}
	}
}
