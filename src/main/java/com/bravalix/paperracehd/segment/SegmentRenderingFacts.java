/*
 * Groups a color, alpha and texture number for rendering; the constructor never sets normal, so it
 * stays null.
 */
package com.bravalix.paperracehd.segment;

import com.bravalix.paperracehd.math.Vector3;

public class SegmentRenderingFacts
{
    Vector3 color;
    float alpha;
    int texture;
    Vector3 normal;

    SegmentRenderingFacts(Vector3 color_in, float alpha_in, int texture_in)
    {
        color = color_in;
        texture = texture_in;
        alpha = alpha_in;
    }

}
