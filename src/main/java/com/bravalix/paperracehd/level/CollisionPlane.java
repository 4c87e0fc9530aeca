/*
 * Builds a flat rectangle as a collision object and works out its geometry in setParameters. It
 * normalizes the param normal, chooses two tangents across the plane and builds a corner-based
 * bounding box, plus a copy grown by collisionForceDist. getPosition and tangentSpaceToWorldSpace
 * map grid indices to world points, and both rendering and the box setup use them. getForce
 * rejects points with the grown box, projects onto the plane, clamps the projected point into the
 * tight box and pushes away with the same falloff as the cylinder. setParameters must run before
 * rendering or force queries, since both read the frame and boxes it computes.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.Helper;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.math.Vector3Int;
import com.bravalix.paperracehd.segment.VertexFacts;

import java.util.ArrayList;

/**
 * Rectangle centred on pos, spanning size.vx along tangent1 and size.vy along tangent2. param
 * gives the normal direction, or for tesafilm the rotation angles of the x/y plane.
 */
public class CollisionPlane extends CollisionObject {
	/**
	 * tangent1 and tangent2 span the rectangle and normal is perpendicular to both; setParameters
	 * sets all three.
	 */
	private Vector3 tangent1 = new Vector3();
	private Vector3 tangent2 = new Vector3();
	private Vector3 normal = new Vector3();

	/**
	 * bb0 and bb1 bound the four corners; the MinusDist/PlusDist pair grows that box by
	 * collisionForceDist per axis for collision tests and integer borders.
	 */
	Vector3 bb0 = new Vector3();
	Vector3 bb1 = new Vector3();
	Vector3 bb0MinusDist  = new Vector3();
	Vector3 bb1PlusDist  = new Vector3();
	
	
	public CollisionPlane(Vector3 pos, Vector3 size, Vector3 param, int t)
	{
		super(pos, size, param, t);
		// One quad by default; the rectangle is split into discretizationX by discretizationY
		// cells.
		discretizationX = 1;
		discretizationY = 1;
		discretizationZ = 0;
		setParameters();
	}
	
	public CollisionPlane() {
		super(Vector3.Zero, Vector3.Zero, Vector3.Zero, 0);
		discretizationX = 1;
		discretizationY = 1;
		discretizationZ = 0;
	}

	@Override
	public void addToRenderList(ArrayList verts, ArrayList inds, ArrayList vertFacts, MyInt vertCount){
		vertexStartOffs = vertCount.get();
		// create all the faces
		for(int x = 0; x < discretizationX; x++)
		{
			for(int y = 0; y < discretizationY; y++)
			{
				// Corners go around one cell in order: (x,y), (x+1,y), (x+1,y+1), (x,y+1).
				getPosition(quadCornerA, x, y);
				getPosition(quadCornerB, x+1, y);
				getPosition(quadCornerC, x+1, y+1);
				getPosition(quadCornerD, x, y+1);
				int tex = texture;
				if(texture == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET))
					tex = TextureAtlas.getInstance().generateNewRandomStreetTexture().ordinal();
				// All four corners share the plane normal.
				CollisionBox.addQuadToRenderList(verts, inds, vertFacts, vertCount, quadCornerA, quadCornerB, quadCornerC, quadCornerD, normal, tex, colorType, VertexFacts.OBJECT);
			}
		}
		vertexEndOffs = vertCount.get();
	}
	
	// position plus collision distance
	public boolean checkCollisionPlusDist(Vector3 pos)
	{
		// checkCollision reuses this, so any point within collisionForceDist of the tight box
		// counts as colliding.
		if (pos.vx < bb0MinusDist.vx)
			return false;
		if (pos.vx > bb1PlusDist.vx)
			return false;
		if (pos.vy < bb0MinusDist.vy)
			return false;
		if (pos.vy > bb1PlusDist.vy)
			return false;
		if (pos.vz < bb0MinusDist.vz)
			return false;
		if (pos.vz > bb1PlusDist.vz)
			return false;
		return true;
	}

	@Override
	public boolean checkCollision(Vector3 pos)
	{
		return checkCollisionPlusDist(pos);
	}
	static Vector3 quadCornerA = new Vector3();
	static Vector3 quadCornerB = new Vector3();
	static Vector3 quadCornerC = new Vector3();
	static Vector3 quadCornerD = new Vector3();
	private Vector3 pointOnPlane = new Vector3();
	
	@Override
	public Vector3 getForce(Vector3 posIn) {
		
		
		force.zero(); // without a direction the force is zero
		if(!checkCollisionPlusDist(posIn))
			return force;
		
		// d is the signed distance of posIn from the unbounded plane; points farther than
		// collisionForceDist on either side are dropped.
		dummy.sub(posIn, pos);
		float d = dummy.dot(normal);
		if(Math.abs(d) > Globals.collisionForceDist)
			return force;

		dummy.copy(normal);
		dummy.scale(d); // now dummy contains the component along the normal of the vector from the plane position to posIn
		
		// Foot of the perpendicular, clamped into the tight box. With normal (0,0,1), pos at z 0
		// and posIn (0,0,0.2), d is 0.2, pointOnPlane is (0,0,0) and the direction is (0,0,0.2).
		pointOnPlane.sub(posIn, dummy);
		pointOnPlane.clampMinMax(bb0, bb1);
		
		forceDirection.sub(posIn, pointOnPlane);
		float dd = forceDirection.length();
		// Pushes away from the plane on whichever side posIn lies, with length collisionForceDist
		// - dd.
		if(dd < Globals.collisionForceDist && dd > Globals.collisionForceEps)
		{
			force.copy(forceDirection);
			float scaleFactor = (Globals.collisionForceDist - dd) * (1.0f/dd);
			force.scale(scaleFactor);
		}
		return force;
	}

	@Override
	public void getIntegerBorders(Vector3Int bb0Int, Vector3Int bb1Int)
	{
		bb0Int.x = (int)bb0MinusDist.vx;
		bb0Int.y = (int)bb0MinusDist.vy;
		bb0Int.z = (int)bb0MinusDist.vz;

		bb1Int.x = (int)bb1PlusDist.vx;
		bb1Int.y = (int)bb1PlusDist.vy;
		bb1Int.z = (int)bb1PlusDist.vz;
	}

	
	
	public void getPosition(Vector3 pos, int iX, int iY)
	{
		// first fill pos.x, pos.y with -1..1
		float x = ((float)iX/discretizationX)*2.0f - 1.0f;
		float y = ((float)iY/discretizationY)*2.0f - 1.0f;
		// multiply with half the extent
		x *= 0.5f * size.vx;
		y *= 0.5f * size.vy;
		// The returned vector is shared scratch, so it is copied out at once.
		pos.copy(tangentSpaceToWorldSpace(x, y));
	}
	
	void render()
	{
	}
	
	public void setParameters()
	{
		type= PLANE;
		size.vx = Math.abs(size.vx);
		size.vy = Math.abs(size.vy);
		size.vz = Math.abs(size.vz);	
		// now build the tangent space for the plane
		this.normal.set(param.vx, param.vy, param.vz);
		this.normal.normalize();
		// Each branch builds a vector whose dot product with normal is zero or only an eps-sized
		// remainder. Where it can, it divides by a component larger than collisionForceEps. Normal
		// (0,0,1) takes the second case and gives tangent1 (1,0,0); the cross product then gives
		// tangent2 (0,1,0).
		if(Math.abs(normal.vz) > Globals.collisionForceEps)
		{
			if(Math.abs(normal.vy) > Globals.collisionForceEps)
				tangent1.set(0, 1, -normal.vy/normal.vz);
			else
				tangent1.set(1, 0, (-normal.vx - normal.vy)/normal.vz);
		}
		else if(Math.abs(normal.vx) > Globals.collisionForceEps)
		{
			tangent1.set((-normal.vz - normal.vy)/normal.vx, 1, 0);
		}
		else
		{
			tangent1.set(1, (-normal.vz - normal.vx)/normal.vy, 0);
		}
		tangent1.normalize();
		tangent2.cross(normal, tangent1);
		// for the tesafilm the tangent space is the x/y axes rotated by the parameters
		if(Helper.isTesafilm(this))
		{
			tangent1.copy(Vector3.OneX); // x axis
			tangent2.copy(Vector3.OneY);
			// param.vx turns about x, then param.vy about z, then param.vz about y, in the same
			// order for both tangents.
			tangent1.rotatex(param.vx);
			tangent1.rotatez(param.vy);
			tangent1.rotatey(param.vz);
			tangent2.rotatex(param.vx);
			tangent2.rotatez(param.vy);
			tangent2.rotatey(param.vz);
			// the normal is the rotated z axis
			normal.cross(tangent1, tangent2);
		}
		// Starts from corners (0,0) and (discrX,discrY); the other two corners are then passed
		// against both ends so all four feed the box.
		getPosition(bb0, 0, 0);
		getPosition(bb1, discretizationX, discretizationY);
		// bb0(0,0) ----- (discretizationX, 0)
		// |                     |
		// |                     |
		// (0, discretizationY)-bb1(discrX,discrY)
		Vector3.makeSureEachComponentOfV1IsLessThanV2(bb0, bb1);
		getPosition(dummy, discretizationX, 0);
		Vector3.makeSureEachComponentOfV1IsLessThanV2(dummy, bb1);
		Vector3.makeSureEachComponentOfV1IsLessThanV2(bb0, dummy);
		getPosition(dummy, 0, discretizationY);
		Vector3.makeSureEachComponentOfV1IsLessThanV2(dummy, bb1);
		Vector3.makeSureEachComponentOfV1IsLessThanV2(bb0, dummy);
		// bb0, bb1 now contain the bounding box.
		BBpos.add(bb0, bb1);
		BBpos.scale(0.5f);
		// Absolute values keep the extent positive on every axis.
		BBsize.sub(bb1, bb0);
		if(BBsize.vx < 0)
			BBsize.vx *= -1.0f;
		if(BBsize.vy < 0)
			BBsize.vy *= -1.0f;
		if(BBsize.vz < 0)
			BBsize.vz *= -1.0f;
		// Growing by collisionForceDist matches the reach of getForce: any point that can get a
		// force lies within that distance of the tight box.
		dummy.set(Globals.collisionForceDist, Globals.collisionForceDist, Globals.collisionForceDist);
		bb0MinusDist.sub(bb0, dummy);
		bb1PlusDist.add(bb1, dummy);
	}
	
	/**
	 * Hides CollisionObject.dummy; getForce, setParameters and tangentSpaceToWorldSpace here all
	 * share this one.
	 */
	static Vector3 dummy = new Vector3();
	static Vector3 dummyTangent = new Vector3();
	
	public Vector3 tangentSpaceToWorldSpace(float coordx, float coordy)
	{
		// Builds pos + coordx*tangent1 + coordy*tangent2 in the static dummy, which the next call
		// overwrites.
		dummy.copy(pos);
		dummyTangent.copy(tangent1);
		dummyTangent.scale(coordx);
		dummy.add(dummy, dummyTangent);
		dummyTangent.copy(tangent2);
		dummyTangent.scale(coordy);
		dummy.add(dummy, dummyTangent);
		return dummy;
	}
};
