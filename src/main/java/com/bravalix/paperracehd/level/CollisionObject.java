/*
 * Holds the shared state of every collision shape: position, size, three free parameters, texture,
 * colour and grid counts. The base versions of geometry, collision and force do nothing.
 * getParameterList flattens the state into parallel value and label lists, and parameterCallback
 * reads it back in the same order before calling setParameters so a subclass can rebuild its
 * derived data. getObjectOfType and copy create subclass instances from a type code, and they also
 * end with setParameters. The static force vectors are shared scratch for all shapes.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.math.Vector3Int;

import java.util.ArrayList;

//  0   1   2   3   4   5   6   7   8   9  10  11  12  13  14
// < type  pos-----> size----> param-> tex ct  dX  dY  dZ  
// gathered render data is the vertex data
public class CollisionObject extends ParameterListCallback
{
	/**
	 * Vertex range [start, end) that the last addToRenderList appended; subclasses set both.
	 */
	public int vertexStartOffs;
	public int vertexEndOffs;
	public static final int BOX = 1;
	public static final int CYLINDER = 2;
	public static final int PLANE = 3;
	
	/**
	 * Centre and extent of the bounding box; CollisionPlane.setParameters fills them.
	 */
	public Vector3 BBpos = new Vector3();
	public Vector3 BBsize = new Vector3();
	public Vector3 pos = new Vector3();
	public Vector3 size = new Vector3();
	public Vector3 param = new Vector3();
	public int texture;
	public int colorType = Colors.getColorIDfromPreset(Colors.Presets.OBJECTS);
	public int discretizationX = 3;
	public int discretizationY = 1;
	public int discretizationZ = 1;
	public int type;
	/**
	 * Returns an empty instance for a type code and null for any other code; its fields still need
	 * filling and setParameters.
	 */
	public static final CollisionObject getObjectOfType(int t)
	{
		switch(t)
		{
		case BOX:
			return new CollisionBox();
		case CYLINDER:
			return new CollisionCyllinder();
		case PLANE:
			return new CollisionPlane();
		default:
			return null;
		}
	}
	

	public CollisionObject(Vector3 pos, Vector3 size, Vector3 param, int t)
	{
		this.pos.copy(pos);
		this.size.copy(size);
		this.param.copy(param);
		this.texture = t;
	}
	
	public void getParameterList(ArrayList floatlist, ArrayList stringlist){
		// Integers are written as value + 0.1 so that truncating in parameterCallback restores
		// them despite float rounding: type 2 travels as 2.1 and comes back as 2.
		floatlist.add(new Float((float)type + 0.1f));
		stringlist.add(new String("Type"));
		floatlist.add(new Float(pos.vx));
		stringlist.add(new String("pos x"));
		floatlist.add(new Float(pos.vy));
		stringlist.add(new String("pos y"));
		floatlist.add(new Float(pos.vz));
		stringlist.add(new String("pos z"));
		floatlist.add(new Float(size.vx));
		stringlist.add(new String("size x"));
		floatlist.add(new Float(size.vy));
		stringlist.add(new String("size y"));
		floatlist.add(new Float(size.vz));
		stringlist.add(new String("size z"));
		floatlist.add(new Float(param.vx));
		stringlist.add(new String("param 1"));
		floatlist.add(new Float(param.vy));
		stringlist.add(new String("param 2"));
		floatlist.add(new Float(param.vz));
		stringlist.add(new String("param 3"));
		floatlist.add(new Float((float)texture + 0.1f));
		stringlist.add(new String("Texture"));
		floatlist.add(new Float((float)colorType + 0.1f));
		stringlist.add(new String("ColorType"));
		floatlist.add(new Float((float)discretizationX + 0.1f));
		stringlist.add(new String("Discretization X"));
		floatlist.add(new Float((float)discretizationY + 0.1f));
		stringlist.add(new String("Discretization Y"));
		floatlist.add(new Float((float)discretizationZ + 0.1f));
		stringlist.add(new String("Z-Discr(Cube only)"));
	}

	@Override
	public void parameterCallback(ArrayList floatlist){
		// Reads entries 0 to 14 in the order getParameterList writes them, so the list needs at
		// least fifteen Float entries. setParameters then rebuilds the derived geometry.
		type = (int)(((Float)floatlist.get(0)).floatValue());
		pos.vx = ((Float)floatlist.get(1)).floatValue();
		pos.vy = ((Float)floatlist.get(2)).floatValue();
		pos.vz = ((Float)floatlist.get(3)).floatValue();
		size.vx = ((Float)floatlist.get(4)).floatValue();
		size.vy = ((Float)floatlist.get(5)).floatValue();
		size.vz = ((Float)floatlist.get(6)).floatValue();
		param.vx = ((Float)floatlist.get(7)).floatValue();
		param.vy = ((Float)floatlist.get(8)).floatValue();
		param.vz = ((Float)floatlist.get(9)).floatValue();
		texture = (int)((Float)floatlist.get(10)).floatValue();
		colorType = (int)((Float)floatlist.get(11)).floatValue();
		discretizationX = (int)((Float)floatlist.get(12)).floatValue();
		discretizationY = (int)((Float)floatlist.get(13)).floatValue();
		discretizationZ = (int)((Float)floatlist.get(14)).floatValue();
		setParameters();
	}
	public void addToRenderList(ArrayList verts, ArrayList inds, ArrayList vertFacts, MyInt vertCount)
	{
	}
	
	public boolean checkCollision(Vector3 pos)
	{
		return false;
	}
	
	public Vector3 getForce(Vector3 pos)
	{
		return force;
	}
	
	public static final int getObjectTypeOfList(ArrayList floatlist)
	{
		// Reads entry 0 so a caller can pick the subclass before parsing the rest; 1.1 gives BOX.
		return (int)((Float)floatlist.get(0)).floatValue();
	}
	
	public void getIntegerBorders(Vector3Int bb0Int, Vector3Int bb1Int)
	{
	}
	
	public CollisionObject copy()
	{
		// type must be BOX, CYLINDER or PLANE, or img is null and the next line throws
		// NullPointerException. setParameters is needed because the no-argument constructors leave
		// derived state unset.
		CollisionObject img = getObjectOfType(type);
		img.pos.copy(pos);
		img.size.copy(size);
		img.param.copy(param);
		img.texture = texture;
		img.colorType = colorType;
		img.discretizationX = discretizationX;
		img.discretizationY = discretizationY;
		img.discretizationZ = discretizationZ;
		img.setParameters();
		return img;
	}
	
	/**
	 * Shared by every collision object. getForce returns force itself, so callers must use or copy
	 * it before the next getForce call on any object.
	 */
	static Vector3 force = new Vector3();
	static Vector3 forceDirection = new Vector3();
	static Vector3 dummy = new Vector3();
	
	public void setParameters()
	{
		
	}


}
