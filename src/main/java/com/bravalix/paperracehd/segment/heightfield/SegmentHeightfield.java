/*
 * Combines an ordered list of Heightfield terms into one height function for a segment and turns
 * it into a push force on the player. getHeight folds the terms in list order, and dxdh, dydh and
 * get_normal take forward differences of that result. getForce works in the segment's 0..1 space:
 * outside it the player is pushed toward the clamped border point, and inside it the shape height
 * is removed, the nearest surface point is sought with normal-guided steps, and the normal is
 * scaled by how far the player has entered collisionForceDist. Several scratch vectors are static
 * and shared by every instance.
 */
package com.bravalix.paperracehd.segment.heightfield;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.contour.SegmentContour;

import java.util.ArrayList;

public class SegmentHeightfield
{
    /**
     * Order matters: terms are applied in insertion order, and removeLastHeightfield drops the
     * newest.
     */
    private ArrayList list_hf = new ArrayList();
    public Segment accordingSegment;
    /**
     * Written by get_normal and returned by getForce, so a caller holding the result sees it
     * change on the next call.
     */
    Vector3 normal = new Vector3();

    /**
     * Forward difference of the combined height over step h; each call evaluates the whole list
     * twice.
     */
    private final float dx(float x, float y, float h)
    {
        return getHeight(x + h, y) - getHeight(x, y);
    }

    private final float dy(float x, float y, float h)
    {
        return getHeight(x, y + h) - getHeight(x, y);
    }

    public void addHeightfield(Heightfield hf)
    {
        list_hf.add(hf);
    }

    /**
     * Slope estimates from the forward differences; h must be nonzero.
     */
    public float dxdh(float x, float y, float h)
    {
        return dx(x, y, h) / h;
    }

    public float dydh(float x, float y, float h)
    {
        return dy(x, y, h) / h;
    }

    public boolean exists()
    {
        return !(list_hf.size() == 0);
    }

    /**
     * Returns zero when no terms exist, and also for CURVE contours when the player is outside the
     * contour. The result is the shared normal, dummy or force_direction object, not a new vector.
     */
    public Vector3 getForce(Vector3 posPlayer, float collisionForceDist, Vector2 dxdyPerOne)
    {
        if (!exists())
        {
            normal.zero();
            return normal;
        }
        if (accordingSegment.contour.ContourType == SegmentContour.CURVE)
        {
            if (!accordingSegment.contour.checkInContour(posPlayer.vx, posPlayer.vy))
            {
                dummy.zero();
                return dummy;
            }
        }

        // check inside fixed walls x and y walls?
        dummy.copy(posPlayer);
        // Outside the unit square the player is pushed away from the nearest square point, placed
        // at the combined shape and heightfield height; for columns that height only caps z. The
        // strength uses Globals.collisionForceDist, not the parameter: a limit of 1 at distance
        // 0.25 gives length 0.75.
        if (dummy.vx < 0.0f || dummy.vx > 1.0f || dummy.vy < 0.0f || dummy.vy > 1.0f)
        {
            clamp_vec.copy(dummy);
            float save = clamp_vec.vz;
            clamp_vec.clamp01();
            clamp_vec.vz = save;

            float sh = accordingSegment.shape.getHeight(clamp_vec);
            float hf = getHeight(clamp_vec.vx, clamp_vec.vy);
            float th = sh + hf;

            if (!accordingSegment.contour.isColumn)
            {
                clamp_vec.vz = th; // get target height forced through non-height issues
            } else if (clamp_vec.vz > th)
            {
                clamp_vec.vz = th;
            }
            // in both cases clamp_vec equals hopefully hovercraft target point is above or equal

            force_direction.sub(dummy, clamp_vec); // pushes away towards outside at correct height

            float len = force_direction.length();

            if (len < Globals.collisionForceDist)
            {
                force_direction.scale((Globals.collisionForceDist - len) * (1.0f / len));
            } else
            {
                force_direction.zero();
            }

            return force_direction;
        }

        // The shape height is removed so the search below runs against the heightfield alone.
        v01TranslatedZ.copy(posPlayer);
        float h = accordingSegment.shape.getHeight(posPlayer);
        v01TranslatedZ.vz -= h;

        // check with accordingSegment shape translation too, streamline to a coherent system
        // --- get starting normal :
        get_normal(normal, v01TranslatedZ.vx, v01TranslatedZ.vy, Globals.heightfieldDxForDifferentiation, dxdyPerOne);

        // --- use normal to calculate the closest point
        int maxi = Globals.heightfieldNormalSearchIterations;
        posOnHeightfield.copy(v01TranslatedZ);
        // Each step drops the probe onto the heightfield, moves it from the player by the player's
        // distance along or against the normal depending on which side the player is on, and
        // re-samples the normal there.
        for (int i = 0; i < maxi; i++)
        {
            posOnHeightfield.vz = getHeight(posOnHeightfield.vx, posOnHeightfield.vy);
            // check if we see target point, if it is above the heightfield, we move first hit position a bit
            dummy.sub(v01TranslatedZ, posOnHeightfield);
            float distance = dummy.length();

            dummyNormal.copy(normal);
            dummyNormal.scale(distance);
            if (dummy.dot(dummyNormal) > 0.0f)
            {
                posOnHeightfield.sub(v01TranslatedZ, dummyNormal);
            } else
            {
                posOnHeightfield.add(v01TranslatedZ, dummyNormal);
            }
            get_normal(normal, posOnHeightfield.vx, posOnHeightfield.vy, Globals.heightfieldDxForDifferentiation, dxdyPerOne);
        }
        dummy.sub(v01TranslatedZ, posOnHeightfield);
        float distance = dummy.length();
        get_normal(normal, posOnHeightfield.vx, posOnHeightfield.vy, Globals.heightfieldDxForDifferentiation, dxdyPerOne);

        // use distance to push the object away from the ground (collisionForceDist)
        float force = collisionForceDist - distance + 0;
        if (force > collisionForceDist)
        {
            force = 0.0f;
        } else if (force < 0.0f)
        {
            force = 0.0f;
        }

        // dummyNormal still holds the last loop normal scaled by distance, so this sign test keeps
        // the push on the player's side of the surface.
        if (dummy.dot(dummyNormal) > 0.0f)
        {
            normal.scale(force);
        } else
        {
            normal.scale(-force);
        }

        return normal;
    }
    static Vector3 xs = new Vector3();
    static Vector3 ys = new Vector3();
    static Vector3 dummy = new Vector3();
    static Vector3 dummyNormal = new Vector3();
    static Vector3 posOnHeightfield = new Vector3();

    /**
     * Starts from 0 and folds each term: ADD adds it, MUL multiplies the running value, and HEIGHT
     * passes the running height as x and replaces it. For example, ADD 2 then MUL 3 gives 6, while
     * a MUL term first in the list gives 0; other mode values are skipped.
     */
    public float getHeight(float x, float y)
    {
        float h = 0.0f;
        int size = list_hf.size();
        for (int i = 0; i < size; i++)
        {
            Heightfield hf = (Heightfield) list_hf.get(i);
            switch (hf.addOrMulOrHeightChangeType)
            {
                case Heightfield.ADD:
                    h += hf.getHeight(x, y);
                    break;
                case Heightfield.MUL:
                    h *= hf.getHeight(x, y);
                    break;
                case Heightfield.HEIGHT:
                    h = hf.getHeight(h, y);
                    break;
            }
        }
        return h;
    }

    /**
     * Returns the live list, so changes made through it affect getHeight.
     */
    public ArrayList getHeightfieldList()
    {
        return list_hf;
    }
    private static Vector3 borderForce = new Vector3();
    private static Vector3 v01TranslatedZ = new Vector3();
    static Vector3 clamp_vec = new Vector3();
    static Vector3 force_direction = new Vector3();

    /**
     * Cross product of the x and y tangents, with the shape slope dxdyPerOne adding to each slope. A
     * flat field gives +z.
     */
    public void get_normal(Vector3 inNormal, float x, float y, float dxForDifferentiation, Vector2 dxdyPerOne)
    {
        // Each tangent's z is the heightfield rise over the step plus the shape slope times the
        // step; a flat field with dxdyPerOne (1, 0) and step 0.1 gives the x tangent (0.1, 0, 0.1)
        // and the normal (-1, 0, 1) / sqrt 2.
        xs.set(dxForDifferentiation, 0.0f, dx(x, y, dxForDifferentiation) + dxdyPerOne.vx * dxForDifferentiation);
        ys.set(0.0f, dxForDifferentiation, dy(x, y, dxForDifferentiation) + dxdyPerOne.vy * dxForDifferentiation);

        inNormal.cross(xs, ys);
        inNormal.normalize();
    }

    /**
     * ArrayList throws IndexOutOfBoundsException here when the list is empty.
     */
    public void removeLastHeightfield()
    {
        list_hf.remove(list_hf.size() - 1);
    }
}
