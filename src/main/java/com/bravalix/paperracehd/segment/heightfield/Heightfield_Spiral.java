/*
 * Height term that rises with the angle around (dx, dy), which here are subtracted rather than
 * added. The atan2 of the point, with y scaled by param1 and x by param2, is divided by pi to give
 * -1..1, then scaled by sx * sz and shifted by dz. For example, point (0, 1) with unit parameters
 * gives 0.5 * sx * sz + dz, and the height jumps across the negative x side.
 */
package com.bravalix.paperracehd.segment.heightfield;

public class Heightfield_Spiral extends Heightfield
{
    public Heightfield_Spiral()
    {
        HeightfieldType = SPIRAL;
    }

    public Heightfield_Spiral(float dx,
                              float dy,
                              float dz,

                              float sx,
                              float sy,
                              float sz,

                              float param1,
                              float param2,
                              float param3,

                              int addOrMulOrHeightChangeType)
    {
        super(dx, dy, dz, sx, sy, sz, param1, param2, param3, addOrMulOrHeightChangeType);
        HeightfieldType = SPIRAL;
    }

    @Override
    public float getHeight(float x, float y)
    {
        x = (x - dx);
        y = (y - dy);

        float mulY = param1;
        float mulX = param2;

        float val = (float) Math.atan2(y * mulY, x * mulX);

        return (val / 3.1415927f * sx * sz + dz);
    }
}
