/*
 * Builds a vertical cylinder as a collision object: it stands on pos, its radius is size.vx and
 * its height is size.vy. setParameters turns these into a cached radius, a height range and an
 * axis-aligned box grown by Globals.collisionForceDist, and every other method reads those cached
 * values. addToRenderList writes the side wall as a ring of quads and each cap as a fan of quads
 * through the static addQuadToRenderList. getForce uses the grown box and a squared circle test to
 * reject far points before it measures the distance to the solid. setParameters must run before
 * any of them, and the no-argument constructor does not call it.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.math.Vector3Int;
import com.bravalix.paperracehd.segment.VertexFacts;

import java.util.ArrayList;

public class CollisionCyllinder extends CollisionObject {
	/**
	 * Radius taken from size.vx; the squared and PlusCollDist versions are cached in setParameters
	 * so getForce can compare squared distances without a square root.
	 */
	private float R;
	private float RPlusCollDist;
	private float RPlusCollDist_sqr;
	private float R_sqr; // radius squared
	/**
	 * Height range relative to pos.vz, set by setParameters to 0 and size.vy; the absolute pair
	 * adds pos.vz.
	 */
	private float minZ_cyl;
	private float maxZ_cyl;
	private float minZ_absolute;
	private float maxZ_absolute;
	/**
	 * Box around the cylinder grown by collisionForceDist on every side: pos (10,5,0), R 2, height
	 * 3 and distance 1 give bb0 (7,2,-1) and bb1 (13,8,4).
	 */
	Vector3 bb0 = new Vector3();
	Vector3 bb1 = new Vector3();
	

	public CollisionCyllinder(Vector3 pos, Vector3 size, Vector3 param, int t)
	{
		super(pos, size, param, t);
		// Eight segments around and one band in height; this class never reads discretizationZ.
		discretizationX = 8;
		discretizationY = 1;
		discretizationZ = 0;
		setParameters();
	}
	
	public CollisionCyllinder() {
		// Leaves all derived values unset; copy in CollisionObject fills pos, size and param and
		// then calls setParameters.
		super(Vector3.Zero, Vector3.Zero, Vector3.Zero, 0);
		discretizationX = 8;
		discretizationY = 1;
		discretizationZ = 0;
	}


	/**
	 * Appends one quad as four vertices and two triangles, A-B-C and A-C-D, so the corners must
	 * run in order around the quad. Each vertex gets three floats and a VertexFacts with its
	 * normal and texture coordinates (0,0), (1,0), (1,1) or (0,1). With vertCount 10 the indices
	 * are 10,11,12,10,12,13, and vertCount ends at 14.
	 */
	public static void addQuadToRenderList(ArrayList verts, ArrayList inds,
			ArrayList vertFacts, MyInt vertCount, Vector3 a, Vector3 b, Vector3 c,
			Vector3 d, Vector3 normalA, Vector3 normalB, Vector3 normalC, Vector3 normalD, int tex, int colorType, int flags)
	{
		int oldVertCount = vertCount.get();
		verts.add(new Float(a.vx));
		verts.add(new Float(a.vy));
		verts.add(new Float(a.vz));
		vertFacts.add(new VertexFacts(null, normalA, colorType, flags, tex, 0.0f, 0.0f));
		verts.add(new Float(b.vx));
		verts.add(new Float(b.vy));
		verts.add(new Float(b.vz));
		vertFacts.add(new VertexFacts(null, normalB, colorType, flags, tex, 1.0f, 0.0f));
		verts.add(new Float(c.vx));
		verts.add(new Float(c.vy));
		verts.add(new Float(c.vz));
		vertFacts.add(new VertexFacts(null, normalC, colorType, flags, tex, 1.0f, 1.0f));
		verts.add(new Float(d.vx));
		verts.add(new Float(d.vy));
		verts.add(new Float(d.vz));
		vertFacts.add(new VertexFacts(null, normalD, colorType, flags, tex, 0.0f, 1.0f));
		inds.add(new Integer(vertCount.get() + 0));
		inds.add(new Integer(vertCount.get() + 1));
		inds.add(new Integer(vertCount.get() + 2));
		inds.add(new Integer(vertCount.get() + 0));
		inds.add(new Integer(vertCount.get() + 2));
		inds.add(new Integer(vertCount.get() + 3));
		vertCount.set(oldVertCount + 4);
	}
	
	// position plus collision distance
	private boolean checkCollisionPlusDist(Vector3 pos)
	{
		// Inclusive test on the grown box, so a point lying exactly on bb1 still counts.
		if (pos.vx < bb0.vx)
			return false;
		if (pos.vx > bb1.vx)
			return false;
		if (pos.vy < bb0.vy)
			return false;
		if (pos.vy > bb1.vy)
			return false;
		if (pos.vz < bb0.vz)
			return false;
		if (pos.vz > bb1.vz)
			return false;
		return true;
	}

	/**
	 * Scratch corners shared by every instance and call; each is fully rewritten before use.
	 */
	static Vector3 quadCornerA = new Vector3();
	static Vector3 quadCornerB = new Vector3();
	static Vector3 quadCornerC = new Vector3();
	static Vector3 quadCornerD = new Vector3();
	
	// i is number of radiant. 0..1 => 0..2pi    normal is the normal for smooth rendering
	private final void getRadiusAndNormal(int i, int iMax, Vector3 radiusOut, Vector3 normal)
	{
		// With iMax 8 and i 2, x is pi/2, which gives normal (0,1) and offset (0,R). i equal to
		// iMax gives 2pi, which closes the ring. Only vx and vy are written, so callers set vz
		// themselves.
		float x = (float)i/(float)iMax * (float)Math.PI * 2.0f;
		normal.vx = (float)Math.cos(x);
		normal.vy = (float)Math.sin(x);  // (vx, vy)^2     = 1
		radiusOut.vx = normal.vx*R;
		radiusOut.vy = normal.vy*R;
	}
	
	
	// i is number from 0..discretizationY
	private final float getY(int i, int discrY)
	{
		// With discrY 1, i 0 gives minZ_cyl and i 1 gives maxZ_cyl.
		return ((float)i/(float)discrY)*(maxZ_cyl - minZ_cyl) + minZ_cyl;
	}

	private void init(Vector3 pos, Vector3 size)
	{
	}

	/**
	 * Shared scratch for getForce and the cap pass; normalTrash takes the radial normals that the
	 * caps do not use.
	 */
	static Vector3 posCylCoords = new Vector3();
	static Vector3 closestPosOnObjectCylCoords = new Vector3();
	static Vector3 normal = new Vector3();
	static Vector3 normalTrash = new Vector3();
	static Vector3 median = new Vector3();
	

	@Override
	public void addToRenderList(ArrayList verts, ArrayList inds, ArrayList vertFacts, MyInt vertCount){
		// Together with vertexEndOffs this brackets every vertex appended below.
		vertexStartOffs = vertCount.get();
		// create all the faces
		int discrX = discretizationX;
		int discrY = discretizationY;
		for(int x = 0; x < discrX; x++)
		{
			for(int y = 0; y < discrY; y++)
			{
				float y0 = getY(y, discrY);
				float y1 = getY(y+1, discrY);
				// Normals are handed to VertexFacts as objects, so each corner gets its own
				// vector, while positions are copied out as Floats and can reuse scratch.
				Vector3 normalA = new Vector3();
				getRadiusAndNormal(x, discrX, quadCornerA, normalA);
				quadCornerA.vz = y0;
				
				Vector3 normalB = new Vector3();
				getRadiusAndNormal(x+1, discrX, quadCornerB, normalB);
				quadCornerB.vz = y0;
				
				Vector3 normalC = new Vector3();
				getRadiusAndNormal(x+1, discrX, quadCornerC, normalC);
				quadCornerC.vz = y1;
				
				Vector3 normalD = new Vector3();
				getRadiusAndNormal(x, discrX, quadCornerD, normalD);
				quadCornerD.vz = y1;
				
				// Corners are built around the origin, then shifted by pos into world space.
				quadCornerA.add(quadCornerA, pos);
				quadCornerB.add(quadCornerB, pos);
				quadCornerC.add(quadCornerC, pos);
				quadCornerD.add(quadCornerD, pos);
				int tex = texture;
				// A street texture is swapped for a freshly generated random one per quad.
				if(texture == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET))
					tex = TextureAtlas.getInstance().generateNewRandomStreetTexture().ordinal();
				addQuadToRenderList(verts, inds, vertFacts, vertCount, quadCornerA, quadCornerB, quadCornerC, quadCornerD, normalA, normalB, normalC, normalD, tex, colorType, VertexFacts.OBJECT);
			}
		}
		// add the top and bottom
		for(int i = 0; i < 2; i++)
		{
			// i 0 gives the bottom at z 0, which equals minZ_cyl, facing -z; i 1 gives the top at
			// maxZ_cyl facing +z.
			float z = maxZ_cyl*i;
			if(i == 0)
				normal = Vector3.MinusOneZ;
			else
				normal = Vector3.OneZ;
			median.set(0, 0, z);
			median.add(median, pos);
			// Each cap is a fan of quads from the centre through three consecutive rim points,
			// stepping two segments at a time. With discrX 8 that makes four quads, and the last
			// reaches index 8, the start angle again.
			for(int x = 0; x < discrX; x += 2)
			{
				getRadiusAndNormal(x, discrX, quadCornerB, normalTrash);
				quadCornerB.vz = z;
				getRadiusAndNormal(x+1, discrX, quadCornerC, normalTrash);
				quadCornerC.vz = z;
				getRadiusAndNormal(x+2, discrX, quadCornerD, normalTrash);
				quadCornerD.vz = z;
				quadCornerB.add(quadCornerB, pos);
				quadCornerC.add(quadCornerC, pos);
				quadCornerD.add(quadCornerD, pos);
				int tex = texture;
				if(texture == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET))
					tex = TextureAtlas.getInstance().generateNewRandomStreetTexture().ordinal();
				addQuadToRenderList(verts, inds, vertFacts, vertCount, median, quadCornerB, quadCornerC, quadCornerD, normal, normal, normal, normal, tex, colorType, VertexFacts.OBJECT);
			}
		}
		vertexEndOffs = vertCount.get();
	}
	
	@Override
	public boolean checkCollision(Vector3 posIn)
	{
		// Shrinking the grown box by the same eps gives back the tight box. The test is therefore
		// against the square prism that encloses the cylinder, not against the round surface.
		float eps = Globals.collisionForceDist;
		if(posIn.vx < bb0.vx + eps)
			return false;
		if(posIn.vx > bb1.vx - eps)
			return false;
		if(posIn.vy < bb0.vy + eps)
			return false;
		if(posIn.vy > bb1.vy - eps)
			return false;
		if(posIn.vz < bb0.vz + eps)
			return false;
		if(posIn.vz > bb1.vz - eps)
			return false;
		return true;
	}

	@Override
	public Vector3 getForce(Vector3 posIn) {
		force.zero(); // without a direction the force is zero
		if(!checkCollisionPlusDist(posIn))
			return force;
		float xSqr = posIn.vx - this.pos.vx;
		xSqr *= xSqr;
		float ySqr = posIn.vy - this.pos.vy;
		ySqr *= ySqr;
		float dSqr = xSqr + ySqr;
		if(dSqr > RPlusCollDist_sqr)
			return force;
		float d = (float)Math.sqrt(dSqr); // distance to the center between object and position
		// first project position onto object
		closestPosOnObjectCylCoords.sub(posIn, this.pos);
		if(closestPosOnObjectCylCoords.vz < minZ_cyl)
			closestPosOnObjectCylCoords.vz = minZ_cyl;
		if(closestPosOnObjectCylCoords.vz > maxZ_cyl)
			closestPosOnObjectCylCoords.vz = maxZ_cyl;
		if(d > R) // scale so that the x,y coordinates are exactly on the circle
		{
			// Scales by R/d: at d 4 with R 2 the offset (4,0) becomes (2,0).
			closestPosOnObjectCylCoords.vx *= 1.0f/d * R;
			closestPosOnObjectCylCoords.vy *= 1.0f/d * R;
		}
		posCylCoords.sub(posIn, this.pos);
		forceDirection.sub(posCylCoords, closestPosOnObjectCylCoords);
		float dd = forceDirection.length();
		// The push points from the surface to the point and has length collisionForceDist - dd:
		// with distance 1 and dd 0.25 the scale is 3 and the push is 0.75 long. Points nearer than
		// collisionForceEps get none, which keeps 1/dd finite.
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
		// Casts truncate toward zero: -2.7 becomes -2 and 3.9 becomes 3.
		bb0Int.x = (int)bb0.vx;
		bb0Int.y = (int)bb0.vy;
		bb0Int.z = (int)bb0.vz;
		bb1Int.x = (int)bb1.vx;
		bb1Int.y = (int)bb1.vy;
		bb1Int.z = (int)bb1.vz;
	}

	void render()
	{
	}
	
	public void setParameters()
	{
		// Resets type, so a type read by parameterCallback is replaced; negative sizes are made
		// positive before R and the height are derived.
		type = CYLINDER;
		size.vx = Math.abs(size.vx);
		size.vy = Math.abs(size.vy);
		size.vz = Math.abs(size.vz);
		minZ_cyl = 0;
		maxZ_cyl = size.vy;
		minZ_absolute = pos.vz + minZ_cyl;
		maxZ_absolute = pos.vz + maxZ_cyl;
		R = size.vx;
		R_sqr = R*R;
		RPlusCollDist = R + Globals.collisionForceDist;
		RPlusCollDist_sqr = RPlusCollDist*RPlusCollDist;
		bb0.set(pos.vx - RPlusCollDist, pos.vy - RPlusCollDist, minZ_absolute - Globals.collisionForceDist);
		bb1.set(pos.vx + RPlusCollDist, pos.vy + RPlusCollDist, maxZ_absolute + Globals.collisionForceDist);
	}
};
