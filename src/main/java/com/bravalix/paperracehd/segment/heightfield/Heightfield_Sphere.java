/*
 * Dome height term: x and y are offset by dx, dy and scaled by sx, sy, then the result is sz *
 * sqrt(param1² - x² - y²) + dz. With param1 = 1, unit scales and no offset it gives sz + dz at the
 * origin and dz at x = 1.
 */
package com.bravalix.paperracehd.segment.heightfield;

import android.util.FloatMath;

public class Heightfield_Sphere extends Heightfield
{
    public Heightfield_Sphere()
    {
        HeightfieldType = SPHERE;
    }

    public Heightfield_Sphere(float dx,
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
        HeightfieldType = SPHERE;
    }

    @Override
    public float getHeight(float x, float y)
    {
        x = (dx + x) * sx;
        y = (dy + y) * sy;

        x = param1 * param1 - x * x - y * y;
        // At or beyond radius param1 the root argument is not positive, so the term flattens to
        // dz.
        if (x > 0)
        {
            x = FloatMath.sqrt(x);
        } else
        {
            x = 0.0f;
        }

        return x * sz + dz;
    }
}
