/*
 * Height term varying only along y: sz * sin(pi * sy * (dy + y)) + dz, using Android's FloatMath,
 * with x ignored. With sy = 1 and dy = 0 it forms a single hump over 0..1 that is dz at both ends
 * and sz + dz in the middle.
 */
package com.bravalix.paperracehd.segment.heightfield;

import android.util.FloatMath;

public class Heightfield_SinY extends Heightfield
{
    public Heightfield_SinY()
    {
        HeightfieldType = SINY;
    }

    public Heightfield_SinY(float dx,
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
        HeightfieldType = SINY;
    }

    @Override
    public float getHeight(float x, float y)
    {
        return (FloatMath.sin((dy + y) * sy * 3.1415927f) * sz + dz);
    }
}
