package com.bravalix.paperracehd.segment.shape;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.Colors.Presets;
import com.bravalix.paperracehd.math.FastRotation3D;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.contour.SegmentContour;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;

import java.util.ArrayList;

/**
 * Base shape whose surface height runs linearly from z0 at y=0 to z1 at y=1 in orientation
 * coordinates. Subclasses override the geometry methods. The static vectors below are scratch
 * space shared by every shape, so a returned one is overwritten by the next call on any shape and
 * must be copied if kept.
 */
public class SegmentShape {
	public static final int FLAT = 0;
	public static final int RAMP = 1;

	public int actionElement = 0;
	public int colorID = Colors.getColorIDfromPreset(Presets.STREET);
	public int colorColumnID = Colors.getColorIDfromPreset(Presets.STREET);

	protected static Vector3 balustradeForce = new Vector3();
	/** Temporary Variable */
	protected static Vector3 balustradeNormal = new Vector3();
	protected static Vector3 clampVector = new Vector3();
	/** Temporary Variable */
	protected static Vector3 dummy = new Vector3();
	/** Just an instance to avoid allocating new memory between method calls */
	protected static Vector3 normal = new Vector3();
	/** Just an instance to avoid allocating new memory between method calls */
	protected static Vector3 pos01Transformed = new Vector3();

	protected int ShapeType;

	protected SegmentContour contour;

	// Transformation
	protected float dx;
	protected float dy;
	protected float dz;

	protected SegmentHeightfield heightfield;

	// rotation
	protected FastRotation3D rotate_x;
	protected FastRotation3D rotate_x_inv;
	protected FastRotation3D rotate_y;
	protected FastRotation3D rotate_y_inv;
	protected FastRotation3D rotate_z;
	protected FastRotation3D rotate_z_inv;
	public float rotation_x;
	protected float rotation_x_inv;
	public float rotation_y;
	protected float rotation_y_inv;
	public float rotation_z;
	protected float rotation_z_inv;

	// scale
	protected float sx;
	protected float sx_inv;
	protected float sy;
	protected float sy_inv;
	protected float sz;
	protected float sz_inv;

	float z0 = 0;
	float z1 = 0;

	public SegmentShape() {
	}

	public SegmentShape(final float sx, final float sy, final float sz, final float dx, final float dy, final float dz, final float rotation_x, final float rotation_y,
			final float rotation_z, final float z0, final float z1) {
		init(sx, sy, sz, dx, dy, dz, rotation_x, rotation_y, rotation_z, z0, z1);
	}

	/**
	 * Unclamped linear blend along y. For example, z0=2, z1=4, y=0.25 gives 2.5, and y outside
	 * 0..1 extrapolates.
	 */
	protected static float interpolate(final float z0, final float z1, final float y) {
		return y * (z1 - z0) + z0;
	}

	public void addColumnPolygons(final ArrayList vertices, final ArrayList indices, final ArrayList facts, final MyInt coordinateIndexCount, final int column_x,
			final int column_y, final int column_z) {
		// do nothing in here
	}

	/**
	 * Pulls pos toward its nearest point on the unit square at surface height. The pull grows as
	 * pos gets closer and is zero at or beyond Globals.ForceDist, and at the point itself, which
	 * gives no direction.
	 */
	protected void determineForceToClampToBorderAndHeightfield(final Vector3 pos, final Vector3 result) {
		// clamp to a border to avoid activities at the border
		clampVector.copy(pos);
		clampVector.clamp01();
		final float z0 = getHeightInOrientationCoords(clampVector.vx, clampVector.vy);
		// Ordinary contours snap z onto the surface. Columns only cap z at the surface, so points
		// below it stay put.
		if (contour.isColumn == false)
			clampVector.vz = z0;
		else {
			if (clampVector.vz > z0)
				clampVector.vz = z0;
		}
		result.sub(pos, clampVector);
		final float s_force = result.length_sqr();
		// Squared lengths are compared so the square root is taken only when a force applies.
		if (s_force < Globals.ForceDist * Globals.ForceDist && s_force > 0) {
			final float dist = (float) Math.sqrt(s_force);
			final float scale = Globals.ForceDist - dist;
			// result/dist is the unit direction, scaled by ForceDist - dist. With ForceDist=1 and
			// dist=0.25 the magnitude is 0.75.
			result.scale(scale * (1 / dist));
		} else
			result.zero();
	}

	/**
	 * Returns the shared static vector. It is zero when the contour has no balustrade, when pos
	 * lies outside the y range of a finite contour, or when pos lies outside the height band above
	 * the surface.
	 */
	public Vector3 getBalustradeForce(final Vector3 pos) {
		balustradeForce.zero();

		if (contour.balustrade_left == 0 && contour.balustrade_right == 0)
			return balustradeForce;

		// transform it into shape coordinates with contour transformationen
		dummy.copy(pos);
		contour.wholeContourShapeTransformation_inv(dummy);
		pos01Transformed.copy(dummy);

		// in case its a finite contour than extrude it to inf at least in y
		// direction, as the joints at the transformation between segments can
		// just have the length of the extrusion of the contour
		if (contour.ContourType == SegmentContour.FLAT) {
			// ContourType 1 only acts for 0 <= vy < 1 in contour coordinates.
			if (pos01Transformed.vy < 0)
				return balustradeForce;
			else if (pos01Transformed.vy >= 1)
				return balustradeForce;
		}

		// transform it into heightfield coordinates
		dummy.copy(pos);
		transform_inv(dummy);
		final float height = getHeightInOrientationCoords(dummy.vx, dummy.vy);
		// transform it into orientation coords
		// object is above ramp
		float minHeight = heightfield.getHeight(pos.vx, pos.vy);
		minHeight += height;
		// The force applies only within [minHeight, minHeight + Globals.BalustradeForceHeight].
		if (pos01Transformed.vz < minHeight)
			return balustradeForce;
		final float maxHeight = minHeight + Globals.BalustradeForceHeight;
		if (pos01Transformed.vz > maxHeight)
			return balustradeForce;

		final float dist = contour.getBalustradeDistanceAndNormal(pos01Transformed.vx, pos01Transformed.vy, balustradeNormal);
		// A negative distance or one at or beyond BalustradeForceDist leaves the force at zero.
		if ((dist >= 0 && dist < Globals.BalustradeForceDist)) {
			balustradeForce.copy(balustradeNormal);
			balustradeForce.scale(Globals.BalustradeForceDist - dist);
		}

		// Maps the force from contour shape coordinates back out through the contour
		// transformation.
		contour.wholeContourShapeTransformation(balustradeForce, 0);

		return balustradeForce;
	}

	public void getDxDyPerOne(final Vector3 pos, final Vector2 dxdyPerOne) {
	}

	public Vector3 getForce(final Vector3 pos, final float forceDist) {
		return new Vector3(0, 0, 1);
	}

	public float getHeight(final Vector3 pos) {
		return interpolate(z0, z1, pos.vy);
	}

	public float getHeightInOrientationCoords(final float x, final float y) {
		return 0;
	}

	public Vector3 getNormal(final Vector3 pos) {
		normal.set(0, 0, 1);
		return normal;
	}

	/**
	 * values and description are parallel lists, so each add to one must be paired, in order, with
	 * an add to the other.
	 */
	public void getParameterList(final ArrayList values, final ArrayList description) {
		// The 0.1 offset keeps a truncating cast back to int equal to ShapeType.
		values.add(new Float(ShapeType + 0.1f));
		description.add("Shape");
		values.add(new Float(sx));
		description.add("sx");
		values.add(new Float(sy));
		description.add("sy");
		values.add(new Float(sz));
		description.add("sz");
		values.add(new Float(dx));
		description.add("dx");
		values.add(new Float(dy));
		description.add("dy");
		values.add(new Float(dz));
		description.add("dz");

		values.add(new Float(rotation_x));
		description.add("rot x");
		values.add(new Float(rotation_y));
		description.add("rot y");
		values.add(new Float(rotation_z));
		description.add("rot z");
		values.add(new Float(z0));
		description.add("z0");
		values.add(new Float(z1));
		description.add("z1");

		values.add(new Float(colorID));
		description.add("Color Type");
		values.add(new Float(colorColumnID));
		description.add("Color Column Type");
		values.add(new Float(actionElement + 0.1f));
		description.add("Action Element No");
	}

	/**
	 * @return returns the ShapeType of this shape
	 */
	public int getType() {
		return ShapeType;
	}

	/**
	 * Scale inverses are plain float divisions, so a zero scale yields infinity rather than an
	 * exception.
	 */
	public void init(final float sx, final float sy, final float sz, final float dx, final float dy, final float dz, final float rotation_x, final float rotation_y,
			final float rotation_z, final float z0, final float z1) {
		this.sx = sx;
		this.sy = sy;
		this.sz = sz;
		this.sx_inv = 1 / this.sx;
		this.sy_inv = 1 / this.sy;
		this.sz_inv = 1 / this.sz;

		this.dx = dx;
		this.dy = dy;
		this.dz = dz;

		this.rotation_z = rotation_z;
		this.rotation_x = rotation_x;
		this.rotation_y = rotation_y;

		// Inverse angles are taken as 360 - angle in degrees. For example, 30 gives 330, and 0
		// gives 360.
		this.rotation_z_inv = 360 - rotation_z;
		this.rotation_x_inv = 360 - rotation_x;
		this.rotation_y_inv = 360 - rotation_y;

		// axis 0: z, axis 1: x, axis 2: y
		this.rotate_z = new FastRotation3D(FastRotation3D.zAxis, this.rotation_z);
		this.rotate_z_inv = new FastRotation3D(FastRotation3D.zAxis, this.rotation_z_inv);

		this.rotate_x = new FastRotation3D(FastRotation3D.xAxis, this.rotation_x);
		this.rotate_x_inv = new FastRotation3D(FastRotation3D.xAxis, this.rotation_x_inv);

		this.rotate_y = new FastRotation3D(FastRotation3D.yAxis, this.rotation_y);
		this.rotate_y_inv = new FastRotation3D(FastRotation3D.yAxis, this.rotation_y_inv);

		this.z0 = z0;
		this.z1 = z1;
	}

	public void setSegmentContour(final SegmentContour contour) {
		this.contour = contour;
	}

	public void setSegmentHeightfield(final SegmentHeightfield heightfield) {
		this.heightfield = heightfield;
	}

	/**
	 * Rotation only, applied in the order x, y, z. Scale and translation are not used.
	 */
	public void transform(final Vector3 v) {
		rotate_x.rotate(v);
		rotate_y.rotate(v);
		rotate_z.rotate(v);
	}

	public void transform(final Vector3 v, final float size) {
		rotate_x.rotate(v, size);
		rotate_y.rotate(v, size);
		rotate_z.rotate(v, size);
	}

	/**
	 * Rotates the four corners and the normal, then translates only the corners, because the
	 * normal is a direction.
	 */
	protected void transformABCD(final Vector3 v0, final Vector3 v1, final Vector3 v2, final Vector3 v3, final Vector3 trans, final Vector3 normal) {
		transform(v0);
		transform(v1);
		transform(v2);
		transform(v3);
		transform(normal, 0);
		v0.add(v0, trans);
		v1.add(v1, trans);
		v2.add(v2, trans);
		v3.add(v3, trans);
	}

	public void transform_inv(final Vector3 v) {
		// Applies the inverse rotations in reverse order (z, y, x) so that this undoes transform.
		rotate_z_inv.rotate(v);
		rotate_y_inv.rotate(v);
		rotate_x_inv.rotate(v);
	}

	/** uses only the rotations minus the scale and translation */
	public void transform_inv(final Vector3 v, final float size) {
		rotate_z_inv.rotate(v, size);
		rotate_y_inv.rotate(v, size);
		rotate_x_inv.rotate(v, size);
	}

	/** Transforms a Vector3 into shape orientation coordinates without scaling */
	public void vecLevel2OrientationCoordinates(final Vector3 v) {
		transform_inv(v);
	}

	/** Transforms a Vector3 from shape orientation coordinates into level coordinates without scaling */
	public void vecOrientation2LevelCoordinates(final Vector3 v) {
		transform(v);
	}

	public void vertexTransform(final Vector3 vec) {
	}
}
