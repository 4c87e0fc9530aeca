/*
 * Height term varying only along x: sz * sin(pi * sx * (dx + x)) + dz, using Android's FloatMath,
 * with y ignored. With sx = 2 the wave repeats every unit of x; with sx = 1 it covers one
 * half-wave over 0..1.
 */
package com.bravalix.paperracehd.segment.heightfield;

import android.util.FloatMath;

public class Heightfield_SinX extends Heightfield
{
    public Heightfield_SinX()
    {
        HeightfieldType = SINX;
    }

    public Heightfield_SinX(float dx,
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
        HeightfieldType = SINX;
    }

    @Override
    public float getHeight(float x, float y)
    {
        return (FloatMath.sin((dx + x) * sx * 3.1415927f) * sz + dz);
    }
}
