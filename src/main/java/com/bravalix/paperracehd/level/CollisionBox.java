/*
 * Axis-aligned box collider built from a centre position and a size. setParameters turns pos and
 * size into ordered min and max corners through init, and later queries read only those bounds.
 * checkCollision tests the open interior, getForce pushes nearby points away from the surface, and
 * getIntegerBorders gives a widened integer range. addToRenderList emits the six faces as quads
 * through addQuadToRenderList into caller-owned flat lists. The static scratch vectors are shared
 * by all instances.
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

public class CollisionBox extends CollisionObject {
	private Vector3 boundsMin = new Vector3();
	private Vector3 boundsMax = new Vector3();	
	final float eps = 1E-4f;

	/**
	 * This constructor does not call setParameters, so the bounds keep their initial values until
	 * setParameters runs.
	 */
	public CollisionBox() {
		super(Vector3.Zero, Vector3.Zero, Vector3.Zero, 0);
		discretizationX = 1;
		discretizationY = 1;
		discretizationZ = 1;
	}

	public CollisionBox(Vector3 pos, Vector3 size, Vector3 rot, int texture_) {
		super(pos, size, rot, texture_);
		discretizationX = 1;
		discretizationY = 1;
		discretizationZ = 1;
		setParameters();
	}

	/**
	 * Appends one quad as four vertices and two triangles, A-B-C and A-C-D, with texture corners
	 * (0,0),(1,0),(1,1),(0,1). intRef holds the index the next vertex gets; e.g. intRef 8 yields
	 * indices 8,9,10,8,10,11 and leaves it at 12. Each call adds 12 floats, 4 facts and 6 indices,
	 * so the lists stay in step only while intRef matches the vertices already stored.
	 */
	public static void addQuadToRenderList(ArrayList vertexVector,
			ArrayList indexVertices, ArrayList vertexVectorFacts,
			MyInt intRef, Vector3 vA, Vector3 vB, Vector3 vC, Vector3 vD,
			Vector3 normal, int texture, int colorValue, int tag)
	{
		int offset = intRef.get();
		
		// Will generate two triangles
		// vA-vB-vC
		// vA-vC-vD
		
		// index 0::
		vertexVector.add(new Float(vA.vx)); // vertex::
		vertexVector.add(new Float(vA.vy));
		vertexVector.add(new Float(vA.vz));

		vertexVectorFacts.add(new VertexFacts(null,	//
				normal, // normal::
				colorValue, // color::
				tag, 	// tag::
				texture, // texture::
				0.0f, 0.0f));
		// index 1::
		vertexVector.add(new Float(vB.vx)); // vertex::
		vertexVector.add(new Float(vB.vy));
		vertexVector.add(new Float(vB.vz));

		vertexVectorFacts.add(new VertexFacts(null,	//
				normal, // normal::
				colorValue, // color::
				tag, 	// tag::
				texture, // texture::
				1.0f, 0.0f));
		// index 2::
		vertexVector.add(new Float(vC.vx)); // vertex::
		vertexVector.add(new Float(vC.vy));
		vertexVector.add(new Float(vC.vz));

		vertexVectorFacts.add(new VertexFacts(null,	//
				normal, // normal::
				colorValue, // color::
				tag, 	// tag::
				texture, // texture::
				1.0f, 1.0f));
		// index 3::
		vertexVector.add(new Float(vD.vx)); // vertex::
		vertexVector.add(new Float(vD.vy));
		vertexVector.add(new Float(vD.vz));

		vertexVectorFacts.add(new VertexFacts(null,	//
				normal, // normal::
				colorValue, // color::
				tag, 	// tag::
				texture, // texture::
				0.0f, 1.0f));
		indexVertices.add(new Integer(intRef.get() + 0));
		indexVertices.add(new Integer(intRef.get() + 1));
		indexVertices.add(new Integer(intRef.get() + 2));
		indexVertices.add(new Integer(intRef.get() + 0));
		indexVertices.add(new Integer(intRef.get() + 2));
		indexVertices.add(new Integer(intRef.get() + 3));
		intRef.set(offset + 1 + 1 + 1 + 1);
	}

	/**
	 * Scratch vectors shared by every box; each method refills them before reading them.
	 */
	static Vector3 quadA = new Vector3();
	static Vector3 quadB = new Vector3();
	static Vector3 quadC = new Vector3();
	static Vector3 quadD = new Vector3();
	static Vector3 quadA2 = new Vector3();
	static Vector3 quadB2 = new Vector3();
	static Vector3 quadC2 = new Vector3();
	static Vector3 quadD2 = new Vector3();
	static Vector3 direction1 = new Vector3();
	static Vector3 direction2 = new Vector3();

	static Vector3 minCorner = new Vector3();
	static Vector3 maxCorner = new Vector3();
	static Vector3 halfSize = new Vector3();

	/**
	 * Swaps per axis so that boundsMin <= boundsMax holds on x, y and z, which the collision tests
	 * and clamping rely on; e.g. corners (3,0,0) and (1,2,2) give min (1,0,0) and max (3,2,2).
	 */
	private void init(Vector3 bp1, Vector3 bp2) {
		type = BOX;
		boundsMin.copy(bp1);
		boundsMax.copy(bp2);

		float swap;

		if (boundsMin.vx > boundsMax.vx) {
			swap = boundsMin.vx;
			boundsMin.vx = boundsMax.vx;
			boundsMax.vx = swap;
		}
		if (boundsMin.vy > boundsMax.vy) {
			swap = boundsMin.vy;
			boundsMin.vy = boundsMax.vy;
			boundsMax.vy = swap;
		}
		if (boundsMin.vz > boundsMax.vz) {
			swap = boundsMin.vz;
			boundsMin.vz = boundsMax.vz;
			boundsMax.vz = swap;
		}
	}

	private void renderAxisAlignedDiscretizedQuad(ArrayList vertexVector,
			ArrayList indexVertices, ArrayList vertexVectorFacts, MyInt intRef,
			Vector3 quadP, Vector3 normal, int disX, int disY,
			Vector3 baseDirection1, Vector3 baseDirection2)
	{
		// render discretized quad:
		for (int iX = 0; iX < disX; iX++)
			for (int iY = 0; iY < disY; iY++) {
				// Cell (iX,iY) spans the fractions iX/disX to (iX+1)/disX along the first
				// direction, and likewise along the second; with disX 2, cell iX 1 covers 0.5 to
				// 1.0.
				float blend1X = (float) (iX) / (float) (disX);
				float blend1Y = (float) (iY) / (float) (disY);
				float blend2X = (float) (iX + 1) / (float) (disX);
				float blend2Y = (float) (iY + 1) / (float) (disY);
				// A :
				quadA2.copy(quadP);
				Vector3.addScaled(quadA2, blend1X, baseDirection1);
				Vector3.addScaled(quadA2, blend1Y, baseDirection2);
				// B :
				quadB2.copy(quadP);
				Vector3.addScaled(quadB2, blend2X, baseDirection1);
				Vector3.addScaled(quadB2, blend1Y, baseDirection2);
				// C :
				quadC2.copy(quadP);
				Vector3.addScaled(quadC2, blend2X, baseDirection1);
				Vector3.addScaled(quadC2, blend2Y, baseDirection2);
				// D :
				quadD2.copy(quadP);
				Vector3.addScaled(quadD2, blend1X, baseDirection1);
				Vector3.addScaled(quadD2, blend2Y, baseDirection2);
				int t=texture;
				// The street texture is replaced per cell by a new random one, so a subdivided
				// face does not repeat a single tile.
				if(texture==TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET))
				{
					t = TextureAtlas.getInstance().generateNewRandomStreetTexture().ordinal();
				}
				addQuadToRenderList(vertexVector, indexVertices, vertexVectorFacts, intRef, quadA2, quadB2,
						quadC2, quadD2, normal,t, colorType, VertexFacts.OBJECT);
			}
	}

	@Override
	public void addToRenderList(ArrayList vertexVector,
			ArrayList indexVertices, ArrayList vertexVectorFacts,
			MyInt intRef)
	{
		// vertexStartOffs and vertexEndOffs record the range of vertex indices this box occupies
		// in the shared lists.
		vertexStartOffs = intRef.get();
		
		Vector3 normal;
		// set normal
		normal = Vector3.MinusOneZ;

		// Faces are emitted in the order -Z, +Z, -X, +X, -Y, +Y; positive faces move one
		// coordinate to boundsMax, and the discretization counts follow the two axes each face
		// spans.
		quadA.set(boundsMin.vx, boundsMin.vy, boundsMin.vz);
		direction1.set(boundsMax.vx - boundsMin.vx, 0, 0);
		direction2.set(0, boundsMax.vy - boundsMin.vy, 0);

		renderAxisAlignedDiscretizedQuad(vertexVector, indexVertices,
				vertexVectorFacts, intRef, quadA, normal, discretizationX,
				discretizationY, direction1, direction2);

		int textureTEMP=0;
		boolean changeTexture=false;
		// Only the +Z face swaps texture numbers 153 to 157 for the street texture, which is then
		// randomised per cell; the stored number is restored before the remaining faces are built.
		if(texture>=153 && texture<=157)
		{
			textureTEMP=texture;
			texture=TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET);
			changeTexture=true;
		}
		normal = Vector3.OneZ;	
		quadA.set(boundsMin.vx, boundsMin.vy, boundsMax.vz);
		direction1.set(boundsMax.vx - boundsMin.vx, 0, 0);
		direction2.set(0, boundsMax.vy - boundsMin.vy, 0);

		renderAxisAlignedDiscretizedQuad(vertexVector, indexVertices,
				vertexVectorFacts, intRef, quadA, normal, discretizationX,
				discretizationY, direction1, direction2);
		
		if(changeTexture==true) 
			texture=textureTEMP;
		
		normal = Vector3.MinusOneX;
		quadA.set(boundsMin.vx, boundsMin.vy, boundsMin.vz);
		direction1.set(0, boundsMax.vy - boundsMin.vy, 0);
		direction2.set(0, 0, boundsMax.vz - boundsMin.vz);

		renderAxisAlignedDiscretizedQuad(vertexVector, indexVertices,
				vertexVectorFacts, intRef, quadA, normal, discretizationY,
				discretizationZ, direction1, direction2);
		normal = Vector3.OneX;
		quadA.set(boundsMax.vx, boundsMin.vy, boundsMin.vz);
		direction1.set(0, boundsMax.vy - boundsMin.vy, 0);
		direction2.set(0, 0, boundsMax.vz - boundsMin.vz);

		renderAxisAlignedDiscretizedQuad(vertexVector, indexVertices,
				vertexVectorFacts, intRef, quadA, normal, discretizationY,
				discretizationZ, direction1, direction2);
		normal = Vector3.MinusOneY;	
		quadA.set(boundsMin.vx, boundsMin.vy, boundsMin.vz);
		direction1.set(boundsMax.vx - boundsMin.vx, 0, 0);
		direction2.set(0, 0, boundsMax.vz - boundsMin.vz);

		renderAxisAlignedDiscretizedQuad(vertexVector, indexVertices,
				vertexVectorFacts, intRef, quadA, normal, discretizationX,
				discretizationZ, direction1, direction2);
		normal = Vector3.OneY;	
		quadA.set(boundsMin.vx, boundsMax.vy, boundsMin.vz);
		direction1.set(boundsMax.vx - boundsMin.vx, 0, 0);
		direction2.set(0, 0, boundsMax.vz - boundsMin.vz);

		renderAxisAlignedDiscretizedQuad(vertexVector, indexVertices,
				vertexVectorFacts, intRef, quadA, normal, discretizationX,
				discretizationZ, direction1, direction2);

		vertexEndOffs = intRef.get();
	}

	void render()
	{
		// Not done!
	}
	
	@Override
	public boolean checkCollision(Vector3 position) {
		// The comparisons are strict, so a point lying exactly on a face counts as outside.
		if ((position.vx <= boundsMin.vx))
			return false; // left border
		if (position.vx >= boundsMax.vx)
			return false; // right border
		if (position.vy <= boundsMin.vy)
			return false; // top border
		if (position.vy >= boundsMax.vy)
			return false; // bottom border
		if (position.vz <= boundsMin.vz)
			return false; // far border
		if (position.vz >= boundsMax.vz)
			return false; // near border
		return true;
	}

	static Vector3 closestPosOnObject = new Vector3();

	@Override
	public Vector3 getForce(Vector3 position)
	{
		// The returned vector is this object's force field, cleared on every call, so the caller
		// must read or copy it before calling getForce again.
		force.zero();

		dummy.copy(position);
		dummy.vx += Globals.collisionForceDist;
		dummy.vy += Globals.collisionForceDist;
		dummy.vz += Globals.collisionForceDist;
		// Quick reject: a point more than collisionForceDist below boundsMin or above boundsMax on
		// any axis gets zero force without the clamp and length work.
		if (dummy.vx < boundsMin.vx)
			return force;
		if (dummy.vy < boundsMin.vy)
			return force;
		if (dummy.vz < boundsMin.vz)
			return force;

		dummy.vx -= 2.0f * Globals.collisionForceDist;
		dummy.vy -= 2.0f * Globals.collisionForceDist;
		dummy.vz -= 2.0f * Globals.collisionForceDist;
		if (dummy.vx > boundsMax.vx)
			return force;
		if (dummy.vy > boundsMax.vy)
			return force;
		if (dummy.vz > boundsMax.vz)
			return force;

		closestPosOnObject.copy(position);
		// Clamping gives the nearest point of the box; for a point inside the box it is the point
		// itself, so the distance is 0 and no force results.
		closestPosOnObject.clampMinMax(boundsMin, boundsMax);

		forceDirection.sub(position, closestPosOnObject);
		float distance = forceDirection.length();
	
		// The force points outward from the surface with length collisionForceDist minus the
		// distance; e.g. with a range of 1.0, a point 0.25 off a face is pushed 0.75 along that
		// face's normal. The eps bound keeps 1/distance away from zero.
		if (distance < Globals.collisionForceDist
				&& distance > Globals.collisionForceEps) {
			force.copy(forceDirection);
			float fakt = Globals.collisionForceDist - distance;
			fakt *= (1.0f / distance);
			force.scale (fakt);
		}
		return force;
	}

	@Override
	public void getIntegerBorders(Vector3Int min, Vector3Int max)
	{
		// The bounds are widened by the force range before the int cast, which truncates toward
		// zero: a max of 2.7 with range 0.5 gives 3, and a min of -0.3 gives 0, not -1.
		float collisionBorder = Globals.collisionForceDist;
		min.x = (int) (boundsMin.vx-collisionBorder);
		min.y = (int) (boundsMin.vy-collisionBorder);
		min.z = (int) (boundsMin.vz-collisionBorder);

		max.x = (int) (boundsMax.vx+collisionBorder);
		max.y = (int) (boundsMax.vy+collisionBorder);
		max.z = (int) (boundsMax.vz+collisionBorder);
	}

	/**
	 * Makes size positive in place, then derives the corners with pos as the centre; e.g. pos
	 * (0,0,0) and size (-2,4,6) give size (2,4,6), max (1,2,3) and min (-1,-2,-3).
	 */
	@Override 
	public void setParameters() {
		// make sure the size is positive now

		if (size.vx < 0) {
			size.vx = -size.vx;
		}
		if (size.vy < 0) {
			size.vy = -size.vy;
		}
		if (size.vz < 0) {
			size.vz = -size.vz;
		}

		// position is the center of the box
		halfSize.copy(size);
		halfSize.scale(0.5f);
		maxCorner.add(pos, halfSize); 
		
		// halfSize is negated and reused, so the maximum corner must be computed before this line.
		halfSize.scale(-1.0f);
		minCorner.add(pos, halfSize);

		init(minCorner, maxCorner);
	}
}
