package com.bravalix.paperracehd.segment.shape;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.level.CollisionBox;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.VertexFacts;
import com.bravalix.paperracehd.segment.contour.SegmentContour;

import java.util.ArrayList;

public class SegmentShapeRamp extends SegmentShape
{
	public SegmentShapeRamp()
	{
		super();
		ShapeType = SegmentShape.RAMP;		
	}
	public SegmentShapeRamp(float sx, float sy, float sz, float dx, float dy, float dz, 
						 float rotation_x, float rotation_y, float rotation_z, float z0, float z1)
	{
		super(sx,sy,sz,dx,dy,dz,rotation_x,rotation_y,rotation_z,z0,z1);							 
		ShapeType = SegmentShape.RAMP;
	}

	
	@Override
	public float getHeight(Vector3 world_pos) {
		return getHeight(world_pos.vx, world_pos.vy, world_pos.vz);
	}
	
	
	// pre-allocate memory for coordinate vectors to reduce load on GC
	static private Vector3 dummy = new Vector3();
	/**
	 * These static scratch vectors are shared by every ramp, so calls must not overlap, and a
	 * returned vector changes on the next call.
	 */
	static private Vector3 dummy_vec = new Vector3();
	static Vector3 clamp_vec = new Vector3();
	static Vector3 force = new Vector3();
	
	@Override
	public void init(float sx, float sy, float sz, float dx, float dy, float dz, 
			 		 float rotation_x, float rotation_y, float rotation_z, float z0, float z1) {
		super.init(sx, sy, sz, dx, dy, dz, rotation_x, rotation_y, rotation_z, z0, z1);
		// Set again after super.init so the type stays RAMP.
		ShapeType = SegmentShape.RAMP;
	}

	// gets the (world-)coordinate z value (=height) 
	// of a position given in (world-)coordinates and transformed into the shape of the object
	@Override
	public float getHeightInOrientationCoords(float x_in_01, float y_in_01) {
		// Quarter circle of radius 1 around (y = 0, z = 1): y = 0 gives 0, y = 0.6 gives 0.2 and y
		// = 1 gives 1. Beyond |y| = 1 the square root yields NaN.
		return (1.f - (float) Math.sqrt(1.f - y_in_01 * y_in_01));
	}
	
	public float getHeight(float x, float y, float z) {
		dummy_vec.set(x, y, z);
		transform_inv(dummy_vec);
		return (1.f - (float)Math.sqrt(1.f - dummy_vec.vy*dummy_vec.vy));
	}

	// returns the normal of the shape at the given position in 
	// the (world-)coordinate system of the shape
	@Override
	public Vector3 getNormal(Vector3 world_pos) { 
		dummy_vec.copy(world_pos);
		transform_inv(dummy_vec);
		// normal points towards the centre of the ramp's curvature (y = 0, z = 1)
		normal.set(0.f, -dummy_vec.vy, 1.f-dummy_vec.vz);
		
		normal.normalize();
		transform(normal, 0.f);
		return normal;
	}
	
	// returns the (world-)coordinate force vector for a collision at world_pos
	@Override
	public Vector3 getForce(Vector3 world_pos, float forceDist) {
		float forceLen = 0.f;
		dummy_vec.copy(world_pos);
		transform_inv(dummy_vec);
		
		pos01Transformed.copy(dummy_vec);
		
		// A ContourType other than 0 skips the contour test.
		if((contour.ContourType != SegmentContour.CURVE) || contour.checkInContour(pos01Transformed.vx, pos01Transformed.vy)) {
			force.zero();
			if(dummy_vec.vz > 1.f) {
				force.zero();
				transform(force, 0.f);
				return force;
			}
			// Clamping moves vy from above 1 down to 1, so r is above 0 and the division is
			// defined.
			if(contour.isColumn && (dummy_vec.vy > 1.f)) {
				clamp_vec.copy(dummy_vec);
				clamp_vec.clamp01();
				force.sub(dummy_vec, clamp_vec);
				float r = force.length();
				if(r < Globals.collisionForceDist) {
					force.scale( (Globals.collisionForceDist - r) * (1.f/r));
				} else {
					force.zero();
				}
				transform(force, 0.f);
				return force;
			}
			if(dummy_vec.vy < 0.f) {
				force.zero();
				transform(force, 0.f);
				return force;
			}
			if((dummy_vec.vx < 0.f) || (dummy_vec.vx > 1.f)) {
				determineForceToClampToBorderAndHeightfield(dummy_vec, force);
				transform(force, 0.f);
				return force;
			}
			if((dummy_vec.vz < 0.f)) {
				determineForceToClampToBorderAndHeightfield(dummy_vec, force);
				transform(force, 0.f);
				return force;
			}
			dummy.set(dummy_vec.vx, 0.f, 1.f);
			dummy.sub(dummy, dummy_vec);
			// dist is 1 minus the distance from the curvature axis (x, 0, 1). It is positive above
			// the curved surface and negative below it. At y = 0.6, z = 0.3 the distance is 1.0,
			// so dist is 0.
			float dist = 1.f - dummy.length();
			if(dist > 0) {
				// Above the surface the length is forceDist minus the gap and never drops below 0.
				// For example, forceDist 0.1 and dist 0.04 give 0.06, and a gap of forceDist or more
				// gives no force.
				forceLen = forceDist - dist;
				if(forceLen < 0){
					forceLen = 0.f;		
				}
			} else {
				// Below the surface the length is -forceDist - dist, held at 0 or less: the mirror
				// image, pushing away from the surface on that side as SegmentShapeFlat does, and 0
				// once the point lies deeper than forceDist.
				forceLen = -forceDist - dist;
				if(forceLen > 0) {
					forceLen = 0.f;
				}
			}
			// getNormal overwrites dummy_vec and normal, so this must follow the use of dist. The
			// returned vector is the static dummy, which the next call overwrites.
			dummy.copy(getNormal(world_pos));
			dummy.scale(forceLen);
			return dummy;
		}
		dummy.zero();
		return dummy;
	}

	@Override
	public void vertexTransform(Vector3 v) {
		// Keeps 0 and 1 fixed but packs rows towards y = 1, where the ramp is steep; 0.5 becomes
		// 0.75.
		v.vy = 1 - (1-v.vy)*(1-v.vy);
	}

	@Override
	public void addColumnPolygons(ArrayList vertices, ArrayList indices, ArrayList facts,
			MyInt number_of_vertices, int x, int y, int z) {
			dxVec.set(x,y,z);
			// find the heights at the 4 corners of the rectangular cube (height = z direction)
			float h01 = 0.f, h11 = 0.f;
					
			dummy.set(0.f, 0.f, 0.f);
			contour.wholeContourShapeTransformation(dummy);
			heightfield.getHeight(dummy.vx, dummy.vy);
	
			dummy.set(0.f, 1.0f, 0.f);
			contour.wholeContourShapeTransformation(dummy);
			h01 = heightfield.getHeight(dummy.vx, dummy.vy);
			
			dummy.set(1.0f, 0.f, 0.f);
			contour.wholeContourShapeTransformation(dummy);
			heightfield.getHeight(dummy.vx, dummy.vy);
			
			dummy.set(1.0f, 1.0f, 0.f);
			contour.wholeContourShapeTransformation(dummy);
			h11 = heightfield.getHeight(dummy.vx, dummy.vy);
			
			int textureNumber = contour.TextureIDColumn;
			// get texture for random street texture
			if(textureNumber == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET))
				textureNumber = TextureAtlas.getInstance().generateNewRandomStreetTexture().ordinal();
			
			// bottom square
			Vector3 normal = new Vector3(0.f, 0.f, -1.f);
			cornerA.set(0.f, 0.f, 0.f);
			cornerB.set(1.f, 0.f, 0.f);
			cornerC.set(1.f, 1.f, 0.f);
			cornerD.set(0.f, 1.f, 0.f);
			transformABCD(cornerA, cornerB, cornerC, cornerD, dxVec, normal);
			CollisionBox.addQuadToRenderList(vertices, indices, facts, 
						 number_of_vertices, cornerA, cornerB, cornerC, cornerD, normal, textureNumber, colorColumnID, VertexFacts.COLUMN);
	
			// top square
			normal = new Vector3(0.f, 1.f, 0.f);
			cornerA.set(0.f, 1.f, 0.f);
			cornerB.set(1.f, 1.f, 0.f);
			// The back face rises to the heightfield height plus the ramp's full height of 1.
			cornerC.set(1.f, 1.f, h11+1.f);
			cornerD.set(0.f, 1.f, h01+1.f);
			transformABCD(cornerA, cornerB, cornerC, cornerD, dxVec, normal);
			CollisionBox.addQuadToRenderList(vertices, indices, facts, 
						 number_of_vertices, cornerA, cornerB, cornerC, cornerD, normal, textureNumber, colorColumnID, VertexFacts.COLUMN);
	
			// left (0) and right (1) ramp side
			for(int shapeSide = 0; shapeSide < 2; shapeSide++) {
				
				// draw discretizationY/2 squares
				for(int d = 0; d < contour.discretizationY / 2; d++) {
					// Each quad spans two row steps; with discretizationY = 5 these are 0, 0.25,
					// 0.5 and then 0.5, 0.75, 1.
					float rowcoord0 = (0 + 2 * d) / (float)(contour.discretizationY - 1);
					float rowcoord1 = (1 + 2 * d) / (float)(contour.discretizationY - 1);
					float rowcoord2 = (2 + 2 * d) / (float)(contour.discretizationY - 1);
					// With an even discretizationY the last step overshoots (4/3 with 4 rows), so
					// it is held at 1.
					if(rowcoord2 > 1.f)
						rowcoord2 = 1.f;
					// normals to the ramp's side
					if(shapeSide == 0)
						normal = new Vector3(-1.f, 0.f, 0.f);
					else
						normal = new Vector3(1.f, 0.f, 0.f);
					cornerA.set(shapeSide, rowcoord0, 0.f);
					if(this.contour.useVertexTransform)
						this.vertexTransform(cornerA);
					
					dummy.copy(cornerA);
					// add orientation of shape
					contour.wholeContourShapeTransformation(dummy);
					// height of heightfield plus height of the ramp
					cornerA.vz = (heightfield.getHeight(dummy.vx, dummy.vy) + this.getHeight(dummy));
	
					cornerB.set(shapeSide, rowcoord1, 0.f);
					if(this.contour.useVertexTransform)
						this.vertexTransform(cornerB);
					dummy.copy(cornerB);
					contour.wholeContourShapeTransformation(dummy);
					cornerB.vz = (heightfield.getHeight(dummy.vx, dummy.vy) + this.getHeight(dummy));
	
					cornerC.set(shapeSide, rowcoord2, 0.f);
					if(this.contour.useVertexTransform)
						this.vertexTransform(cornerC);
					dummy.copy(cornerC);
					contour.wholeContourShapeTransformation(dummy);
					cornerC.vz = (heightfield.getHeight(dummy.vx, dummy.vy) + this.getHeight(dummy));
	
					// D stays at the bottom of the back edge, closing each strip down to the
					// floor.
					cornerD.set(shapeSide, 1.f, 0.f);
					if(this.contour.useVertexTransform)
						this.vertexTransform(cornerD);
					transformABCD(cornerA, cornerB, cornerC, cornerD, dxVec, normal);
					CollisionBox.addQuadToRenderList(vertices, indices, facts, 
									 number_of_vertices, cornerD, cornerC, cornerB, cornerA, normal, textureNumber, colorColumnID, VertexFacts.COLUMN);
				} // d					 
			} // ramp side
	}
	
	
	Vector3 cornerA = new Vector3();
	Vector3 cornerB = new Vector3();
	Vector3 cornerC = new Vector3();
	Vector3 cornerD = new Vector3();
	Vector3 dxVec = new Vector3();

}
