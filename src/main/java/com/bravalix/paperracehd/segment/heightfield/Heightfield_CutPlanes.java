/*
 * Clamps x into [param1, param2] and returns it, ignoring y, offsets and scales; with param1 = 0
 * and param2 = 1, x = 1.5 gives 1. In HEIGHT mode SegmentHeightfield passes the running height as
 * x, so the accumulated height gets clamped.
 */
package com.bravalix.paperracehd.segment.heightfield;

public class Heightfield_CutPlanes extends Heightfield
{
    public Heightfield_CutPlanes()
    {
        HeightfieldType = CUT_PLANES;
    }

    public Heightfield_CutPlanes(float dx, float dy, float dz, float sx, float sy, float sz, float param1, float param2, float param3, int addOrMulOrHeightChangeType)
    {
        super(dx, dy, dz, sx, sy, sz, param1, param2, param3, addOrMulOrHeightChangeType);
        HeightfieldType = CUT_PLANES;
    }

    @Override
    public float getHeight(float x, float y)
    {
        if (x < param1)
        {
            x = param1;
        }
        if (x > param2)
        {
            x = param2;
        }

        return x;
    }
}
