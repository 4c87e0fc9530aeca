/*
 * Models a flat or sloped plane whose height runs linearly from z0 at orientation y=0 to z1 at
 * y=1, turned into level coordinates by the rotations from SegmentShape. Positions are rotated
 * into orientation coordinates first. getForce then returns a clamping force outside the unit
 * square, or a push along the plane normal inside it. addColumnPolygons builds the column under
 * the plane from heightfield samples at the four corners. getForce needs normal_original, which
 * only the value-taking constructor and init set, and it returns vectors shared between calls.
 */
package com.bravalix.paperracehd.segment.shape;

import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.level.CollisionBox;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.VertexFacts;
import com.bravalix.paperracehd.segment.contour.SegmentContour;

import java.util.ArrayList;

public class SegmentShapeFlat extends SegmentShape {
	static Vector3 clamp_vec = new Vector3();
	static Vector3 force_direction = new Vector3();
	static Vector3 force = new Vector3();
	private Vector3 normal_original = new Vector3();
	Vector3 A = new Vector3();
	Vector3 B = new Vector3();
	Vector3 C = new Vector3();
	Vector3 D = new Vector3();
	Vector3 dxVec = new Vector3();

	public SegmentShapeFlat() {
		ShapeType = SegmentShape.FLAT;

	}

	public SegmentShapeFlat(final float sx, final float sy, final float sz, final float dx, final float dy, final float dz, final float rotation_x, final float rotation_y,
			final float rotation_z, final float z0, final float z1) {
		super(sx, sy, sz, dx, dy, dz, rotation_x, rotation_y, rotation_z, z0, z1);
		ShapeType = SegmentShape.FLAT;
		// The plane z = z0 + y*(z1 - z0) has the normal (0, z0 - z1, 1); for example z0=0, z1=1
		// gives (0, -1, 1)/√2.
		normal_original.set(0, z0 - z1, 1);
		normal_original.normalize();
	}

	@Override
	public void addColumnPolygons(final ArrayList vertices, final ArrayList indices, final ArrayList facts, final MyInt coordinateIndexCount, final int column_x,
			final int column_y, final int column_z) {
		// Sample the heightfield at the contour corners mapped into level coordinates: h0 at
		// (0,0), h1 at (0,1), h2 at (1,0), h3 at (1,1).
		dummy.set(0, 0, 0);
		contour.wholeContourShapeTransformation(dummy);
		float h0 = heightfield.getHeight(dummy.vx, dummy.vy);
		dummy.set(0, 1, 0);
		contour.wholeContourShapeTransformation(dummy);
		float h1 = heightfield.getHeight(dummy.vx, dummy.vy);
		dummy.set(1, 0, 0);
		contour.wholeContourShapeTransformation(dummy);
		float h2 = heightfield.getHeight(dummy.vx, dummy.vy);
		dummy.set(1, 1, 0);
		contour.wholeContourShapeTransformation(dummy);
		float h3 = heightfield.getHeight(dummy.vx, dummy.vy);

		dxVec.set(column_x, column_y, column_z);
		int t = contour.TextureIDColumn;
		// The standard street texture is swapped for a freshly generated random street texture for
		// each column.
		if (t == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET)) {
			t = TextureAtlas.getInstance().generateNewRandomStreetTexture().ordinal();
		}

		// The bottom quad lies at z=0 and faces down. transformABCD rotates the corners and the
		// normal, then offsets only the corners by the column position.
		Vector3 n = new Vector3(0, 0, -1);
		A.set(0, 0, 0);
		B.set(1, 0, 0);
		C.set(1, 1, 0);
		D.set(0, 1, 0);
		transformABCD(A, B, C, D, dxVec, n);
		CollisionBox.addQuadToRenderList(vertices, indices, facts, coordinateIndexCount, A, B, C, D, n, t, colorColumnID, VertexFacts.COLUMN);

		// The side at y=1 rises to z1 plus the heightfield at its corners, so its top edge meets
		// the surface end at z1.
		n = new Vector3(0, +1, 0);
		A.set(0, 1, 0);
		B.set(1, 1, 0);
		C.set(1, 1, z1 + h3);
		D.set(0, 1, z1 + h1);
		transformABCD(A, B, C, D, dxVec, n);

		CollisionBox.addQuadToRenderList(vertices, indices, facts, coordinateIndexCount, A, B, C, D, n, t, colorColumnID, VertexFacts.COLUMN);

		n = new Vector3(0, -1, 0);
		A.set(0, 0, 0);
		B.set(1, 0, 0);
		C.set(1, 0, z0 + h2);
		D.set(0, 0, z0 + h0);
		transformABCD(A, B, C, D, dxVec, n);

		CollisionBox.addQuadToRenderList(vertices, indices, facts, coordinateIndexCount, A, B, C, D, n, t, colorColumnID, VertexFacts.COLUMN);

		n = new Vector3(-1, 0, 0);
		A.set(0, 0, 0);
		B.set(0, 0, z0 + h0);
		C.set(0, 1, z1 + h1);
		D.set(0, 1, 0);
		transformABCD(A, B, C, D, dxVec, n);

		CollisionBox.addQuadToRenderList(vertices, indices, facts, coordinateIndexCount, A, B, C, D, n, t, colorColumnID, VertexFacts.COLUMN);

		n = new Vector3(1, 0, 0);
		A.set(1, 0, 0);
		B.set(1, 0, z0 + h2);
		C.set(1, 1, z1 + h3);
		D.set(1, 1, 0);
		transformABCD(A, B, C, D, dxVec, n);

		CollisionBox.addQuadToRenderList(vertices, indices, facts, coordinateIndexCount, A, B, C, D, n, t, colorColumnID, VertexFacts.COLUMN);
	}

	@Override
	public void getDxDyPerOne(final Vector3 pos, final Vector2 dxdy) {
		// Rotating the slope vector without translation gives the height change per unit step;
		// with no rotation, z0=0 and z1=2 give dxdy=(0, 2).
		dummy.set(0, z1 - z0, 0);
		transform(dummy, 0);
		dxdy.vx = dummy.vx;
		dxdy.vy = dummy.vy;
	}

	@Override
	public Vector3 getForce(final Vector3 pos, final float ForceDist) {

		// check if inside contour, outside of it there is no force
		dummy.copy(pos);
		transform_inv(dummy);
		pos01Transformed.copy(dummy);
		// Curve contours are tested with the untransformed level position, not the rotated one.
		if (contour.ContourType == SegmentContour.CURVE && contour.checkInContour(pos.vx, pos.vy) == false) {
			dummy.zero();
			return dummy;
		}
		// Outside the unit square the clamping force is computed in orientation coordinates, then
		// only rotated back to level coordinates.
		if (dummy.vx < 0.0f || dummy.vx > 1.0f || dummy.vy < 0.0f || dummy.vy > 1.0f) {
			determineForceToClampToBorderAndHeightfield(dummy, force);
			transform(force, 0);
			return force;
		}

		float height;

		height = dummy.vz;
		// Shifting by z0 makes the dot product the signed distance to the plane through (0, 0,
		// z0). For z0=z1=0, z=0.3 and ForceDist=1, dist0=0.3 gives height 0.7; at z=-0.3 it gives
		// -0.7.
		dummy.vz -= z0;

		float dist0 = dummy.dot(normal_original);
		if (dist0 > 0) {
			height = ForceDist - dist0;
			if (height < 0)
				height = 0;
		} else {
			height = -ForceDist - dist0;
			if (height > 0)
				height = 0;
		}

		// getNormal fills the shared static normal. The result sits in the shared dummy, so
		// callers must use it before the next call on any shape.
		dummy.copy(getNormal(pos));
		dummy.scale(height);

		return dummy;
	}

	@Override
	public float getHeight(final Vector3 pos) {
		dummy.copy(pos);
		transform_inv(dummy);
		return interpolate(z0, z1, dummy.vy);
	}

	@Override
	public float getHeightInOrientationCoords(final float x, final float y) {
		return interpolate(z0, z1, y);
	}

	@Override
	public Vector3 getNormal(final Vector3 pos) {
		// A level plane takes the exact unit z vector and skips the normalisation.
		if (z0 == z1)
			normal.copy(Vector3.OneZ);
		else {
			normal.set(0, z0 - z1, 1);
			normal.normalize();
		}
		transform(normal, 0);
		return normal;
	}

	@Override
	public void init(final float sx, final float sy, final float sz, final float dx, final float dy, final float dz, final float rotation_x, final float rotation_y,
			final float rotation_z, final float z0, final float z1) {
		super.init(sx, sy, sz, dx, dy, dz, rotation_x, rotation_y, rotation_z, z0, z1);
		ShapeType = SegmentShape.FLAT;
		normal_original = new Vector3();
		normal_original.set(0, z0 - z1, 1);
		normal_original.normalize();
	}

	@Override
	public void vertexTransform(final Vector3 vec) {
	}
}
