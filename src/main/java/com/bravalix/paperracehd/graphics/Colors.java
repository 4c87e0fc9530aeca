/*
 * Holds one shared, mutable Color per Presets entry in a static array indexed by the enum ordinal,
 * filled lazily on first use by initColorField. Readers get the stored instances through getColor
 * or getColorFromIndex, so in-place edits through setColorFromIndex or parameterCallback reach
 * everyone holding a reference. For slider editing, getParameterList flattens one half of the
 * presets into labelled r, g, b, a floats, and parameterCallback writes a list in that same layout
 * back. The static flag CallBackSliderWhichHalfToShow picks the half for both.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.level.ParameterListCallback;

import java.util.ArrayList;

public class Colors extends ParameterListCallback{
	
	public enum Presets {
	/***************************/
	/** Basic colors           */
	/***************************/
	 WHITE
	,BLACK

	/***************************/
	/** Background             */
	/***************************/
	,BACKGROUND

	/***************************/
	/** Debug and Misc         */
	/***************************/
	,ORANGE
	,RED
	,BLUE
	,LIGHT_BLUE
	,GREEN
	,YELLOW

	/***************************/
	/** User Paper Color       */
	/***************************/
	,MAIN_SHADOW
	,AMBIENT
	,USER
	,SHADOW_LIGHT
	,SHADOW_DARK


	/***************************/
	/** MISC Color             */
	/***************************/
	,CM_TOP
	,CM_BOTTOM
	,STREET
	,OBJECTS
	,BALUSTRADE
	,FOG
	,DIRTY_POINTS
	,ICE
	}
	
	/**
	 * Null until the first accessor calls initColorField; each slot is indexed by
	 * Presets.ordinal().
	 */
	static Color colorField[] = null;
	static int presetsSize = Presets.values().length;
	
	
	/**
	 * Split point between the two slider halves: with 22 presets, indices 0 to 13 (WHITE through
	 * SHADOW_DARK) form the first half and 14 to 21 (CM_TOP through ICE) form the second.
	 */
	static final int CallBackSliderWhichHalfToShow_HALF=14; 
	/**
	 * True selects the first half and false the second; getParameterList and parameterCallback
	 * must see the same value between a read and its write-back, or the values land on the wrong
	 * presets.
	 */
	static public boolean CallBackSliderWhichHalfToShow=true;
	
	static public	Color getColor(Presets preset){ 
		return getColorFromIndex(preset.ordinal());
	}
	
	static public Color getColorFromIndex(int id)
	{
		if(colorField == null) initColorField();
		// Out-of-range ids are clamped rather than rejected: -3 reads WHITE (0) and 40 reads ICE
		// (21).
		if (id<0) id=0;
		if (id>=presetsSize) id=presetsSize-1;
		// Returns the stored instance itself, so a caller holding it sees later in-place edits.
		return colorField[id];
	}

	public static int getColorIDfromPreset(Presets preset)
	{
		return preset.ordinal();
	}
	
	static public void getParameterList(ArrayList<Float> values, ArrayList<String> name)
	{
		int from=0;
		int to=Presets.values().length; 
		 
		
		// With the flag true, 14 presets give 56 values; with it false, the 8 remaining presets
		// give 32.
		if (CallBackSliderWhichHalfToShow==false)
		{
			from=CallBackSliderWhichHalfToShow_HALF; 
			to=Presets.values().length;	 
		}
		else 
		{
			from=0;
			to=CallBackSliderWhichHalfToShow_HALF;
		}
		
		if(colorField == null) initColorField();
		for (int q=from;q<to;q++)
		{
			String posName = Presets.values()[q].name();
			values.add(colorField[q].r);
			// Each label joins index, preset name and channel, for example "0WHITE R", so every
			// preset adds four names in the same order as its four values.
			name.add(new StringBuilder(String.valueOf(q)).append(posName).append(" R").toString());
			values.add(colorField[q].g);
			name.add(new StringBuilder(String.valueOf(q)).append(posName).append(" G").toString());
			values.add(colorField[q].b);
			name.add(new StringBuilder(String.valueOf(q)).append(posName).append(" B").toString());
			values.add(colorField[q].a);
			name.add(new StringBuilder(String.valueOf(q)).append(posName).append(" A").toString());
			
			
		}
	}

	
	
	static  void initColorField()
	{
		// The guard keeps repeated calls from replacing instances that callers may already hold.
		if (colorField==null)
		{
			// Every preset gets a slot below; a new Presets entry needs its own assignment here,
			// or the getters return null for it.
			colorField = new Color[Presets.values().length];
			
			/***************************/
			/** Background and MISC    */
			/***************************/
			colorField[Presets.BACKGROUND.ordinal()]		= new Color(0.8f,0.8f,0.8f,1);
			
			/***************************/
			/** Basic Colors           */
			/***************************/
			colorField[Presets.WHITE.ordinal()]				= new Color(1f,1f,1f,1);
			colorField[Presets.BLACK.ordinal()]				= new Color(0f,0f,0f,1);
			colorField[Presets.ORANGE.ordinal()]			= new Color(1f,0.70f,0,1);
			colorField[Presets.RED.ordinal()]				= new Color(1f,0,0,1);
			colorField[Presets.BLUE.ordinal()]				= new Color(0f,0,1,1);
			colorField[Presets.LIGHT_BLUE.ordinal()]		= new Color(0.5f,0.5f,1,1);
			colorField[Presets.GREEN.ordinal()]				= new Color(0f,1f,0,1);
			colorField[Presets.YELLOW.ordinal()]			= new Color(1f,1f,0,1);
			
			/***************************/
			/** User Paper Color       */
			/***************************/
			colorField[Presets.MAIN_SHADOW.ordinal()]		= new Color(0.2f,0.2f,0.5f,1);
			colorField[Presets.AMBIENT.ordinal()]			= new Color(0.13f,0.13f,0.3f,1);
			colorField[Presets.USER.ordinal()]				= new Color(1f,0.0f,1,1);  //Pink Paper here...
			colorField[Presets.SHADOW_LIGHT.ordinal()]		= new Color(0.4f,0.4f,0.7f,1);
			colorField[Presets.SHADOW_DARK.ordinal()]		= new Color(0.2f,0.2f,0.5f,1);
			
			/***************************/
			/** Misc               */
			/***************************/
			colorField[Presets.CM_TOP.ordinal()]			= new Color(1f,1f,1f,1);
			colorField[Presets.CM_BOTTOM.ordinal()]			= new Color(1f,1f,1f,1);
			colorField[Presets.STREET.ordinal()]			= new Color(1f,1f,1f,1);
			colorField[Presets.OBJECTS.ordinal()]			= new Color(1f,1f,1f,1);
			colorField[Presets.BALUSTRADE.ordinal()]		= new Color(0.2f,0.2f,0.5f,1);
			colorField[Presets.FOG.ordinal()]				= new Color(0.2f,0.2f,0.5f,1);
			colorField[Presets.DIRTY_POINTS.ordinal()]		= new Color(0.2f,0.2f,0.5f,1);
			colorField[Presets.ICE.ordinal()]				= new Color(0.7f,0.7f,0.7f,0.5f);
			
		}
		
	}
	
	static void setColorFromIndex( int id, Color aColor)
	{
		if(colorField == null) initColorField();
		if (id<0) id=0;
		// Clamped the same way as getColorFromIndex; the channels are copied into the existing
		// Color, so references held elsewhere pick up the change.
		if (id>=presetsSize) id=presetsSize-1;
		
		colorField[id].r=aColor.r;
		colorField[id].g=aColor.g;
		colorField[id].b=aColor.b;
		colorField[id].a=aColor.a;
	}

	@Override
	public void parameterCallback(ArrayList list) {
		int begin=0;
		int to=Presets.values().length; 
		
		if(colorField == null) initColorField();
		

		// list must hold four floats per preset in getParameterList's order: entries a*4 to a*4+3
		// are r, g, b, a of preset begin+a.
		if (CallBackSliderWhichHalfToShow==true)
		{
			to=CallBackSliderWhichHalfToShow_HALF; 
			begin=0;
		}
		else 
		{
			begin=CallBackSliderWhichHalfToShow_HALF;
			// Here this is the count of second-half presets, 22 - 14 = 8, so the loop writes
			// indices 14 to 21.
			to=Presets.values().length-CallBackSliderWhichHalfToShow_HALF;	 
		}

		
		for  (int a=0;a<to;a++)
		{
			colorField[a+begin].r=(Float) list.get(a*4+0);
			colorField[a+begin].g=(Float) list.get(a*4+1);
			colorField[a+begin].b=(Float) list.get(a*4+2);
			colorField[a+begin].a=(Float) list.get(a*4+3);
		}
		
	}
}
