package com.bravalix.paperracehd.segment;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.contour.SegmentContour;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;
import com.bravalix.paperracehd.segment.shape.SegmentShape;

import java.util.ArrayList;

/**
 * Ties one contour, shape and heightfield together at an integer position (ax, ay, az) in the
 * level grid.
 */
public class Segment
{
    // contour, shape and heightfield
    public SegmentContour     contour;
    public SegmentShape       shape;
    public SegmentHeightfield heightfield;

    // position in the discrete levelSpace
    public int ax;
    public int ay;
    public int az;

    // buffers members for less garbage collection
    private static Vector3 normal = new Vector3();
    /**
     * These buffers are static and so shared by every Segment. getForce and getNormal return them
     * directly, so the next call on any segment overwrites an earlier result. Copy it before
     * calling again.
     */
    private static Vector3 dummy = new Vector3();
    private static Vector2 dummy2V = new Vector2();
    private static Vector3 force = new Vector3();

    // constructor of course
    public Segment(SegmentContour contour_in, SegmentShape shape_in, SegmentHeightfield heightfield_in)
    {
        contour = contour_in;
        shape = shape_in;
        heightfield = heightfield_in;
    }

    // adds no vertices here, the vertex count stays as it is
    public void addObject2RenderList(ArrayList vertices_in, ArrayList indices_in, MyInt number_of_vertices_in)
    {
        number_of_vertices_in.set(number_of_vertices_in.get());
    }

    /**
     * Must run before getForce, getNormal or any contour transformation. It sets the back
     * references that the contour, shape and heightfield read.
     */
    public void setPositionLevelSpace(int ax_in, int ay_in, int az_in)
    {
        ax = ax_in;
        ay = ay_in;
        az = az_in;
        contour.setAccordingSegment(this);
        shape.setSegmentContour(contour);
        shape.setSegmentHeightfield(heightfield);
        heightfield.accordingSegment = this;

    }

    // get force, ODE style ... for accuring the force on the car (resulting
    // force that gets applied as ode-force on the car)
    public Vector3 getForce(Vector3 location, float radius)
    {
        // The shape receives a copy of location, never the caller's vector.
        if (!heightfield.exists())
        {
            // no handling of edge cases with heightfields etc.
            dummy.copy(location);
            force.copy(shape.getForce(dummy, radius));
            return force;
        } else
        {
            // handles the case of heightfield plus the shape,
            if (shape.getType() == 0)
            {
                // An unrotated type-0 shape has its force taken from the heightfield gradient. A
                // rotated one is handled in getHeightfieldForce.
                force.copy(getHeightfieldForce(location, radius));
                return force;
            } else
            {
                // shape on top of the heightfield,
                dummy.copy(location);
                // Lowers the point by the terrain height so the shape sees it relative to the
                // raised surface. For example, z = 5 over height 2 reaches the shape as z = 3.
                dummy.vz -= heightfield.getHeight(location.vx, location.vy);
                force.copy(shape.getForce(dummy, radius));
                return force;
            }
        }
    }

    // get normal - for estimation of at which level point we are counting the
    // force from the segment
    public Vector3 getNormal(Vector3 location)
    {

        // calculate calculation for shape
        normal.copy(shape.getNormal(location));

        // calculate or calculate + superpose with heightfield normal
        if (!heightfield.exists())
        {
            // pure Shape, no Heightfield
            return normal;
        } else
        {
            // for an unrotated shape of type 0 the heightfield normal is
            // superposed onto the calculated normal
            if ((shape.getType() == 0) && (shape.rotation_x == 0) && (shape.rotation_y == 0))
            {
                // standard normal with on top random heightfield
                shape.getDxDyPerOne(location, dummy2V);
                dummy.copy(location);
                // get_normal writes its result into the shared normal buffer, replacing the shape
                // normal computed above.
                heightfield.get_normal(normal, dummy.vx, dummy.vy, Globals.heightfieldDxForDifferentiation, dummy2V);
            }

            // For a rotated shape or any type other than 0, only the shape normal is returned and
            // the heightfield is ignored.
            return normal;
        }

    }

    // get Height ... for execution of gravity
    public float getHeight(Vector3 location)
    {
        // calculate calculation for shape
        return shape.getHeight(location) + heightfield.getHeight(location.vx, location.vy);
    }

    // get ODE-force from how heightfield acts on the car ( sample area around
    // to get force from the gradient OR get directly
    // force from force directly - in the standard case with a complete
    // heightfield
    private Vector3 getHeightfieldForce(final Vector3 location, float radius)
    {
        dummy.copy(location);
        dummy.vz -= heightfield.getHeight(location.vx, location.vy);

        if ((shape.rotation_x == 0) && (shape.rotation_y == 0))
        {
            // standard random heightfield on plane
            shape.getDxDyPerOne(location, dummy2V);
            // Recopies the unshifted location, so heightfield.getForce gets the raw point and the
            // lowering above is discarded on this path.
            dummy.copy(location);
            return heightfield.getForce(dummy, radius, dummy2V);
        } else
        {
            // other random heightfield
            force.copy(shape.getForce(dummy, radius));
            // This is the shared static force buffer, which the next call overwrites.
            return force;
        }

    }

}
