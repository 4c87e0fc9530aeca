/*
 * Height term for a plane with unit normal along (sx, sy, sz) through the point (-dx, -dy, -dz),
 * raised by param1, solving the plane equation for z. For example, normal (0, 0, 1) with dz = -2
 * gives height 2 + param1 everywhere.
 */
package com.bravalix.paperracehd.segment.heightfield;

public class Heightfield_Plane extends Heightfield
{
    /**
     * The unit normal and its dot product with (-dx, -dy, -dz) are computed on the first getHeight
     * call and reused after that.
     */
    float nDotp;
    float nx, ny, nz;
    boolean normalDetermined = false;

    public Heightfield_Plane()
    {
        HeightfieldType = PLANE;
        normalDetermined = false;
    }

    public Heightfield_Plane(float dx, float dy, float dz, float sx, float sy, float sz, float param1, float param2, float param3, int addOrMulOrHeightChangeType)
    {
        super(dx, dy, dz, sx, sy, sz, param1, param2, param3, addOrMulOrHeightChangeType);
        HeightfieldType = PLANE;
        normalDetermined = false;
    }

    @Override
    public float getHeight(float x, float y)
    {
        if (!normalDetermined)
        {
            normalDetermined = true;
            float l = 1.0f / (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
            nx = sx * l;
            ny = sy * l;
            nz = sz * l;
            nDotp = nx * (-dx) + ny * (-dy) + nz * (-dz);
        }
        return (nDotp - nx * x - ny * y) / nz + param1;
    }
}
