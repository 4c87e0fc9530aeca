/*
 * Per-vertex record kept in a list parallel to the vertex floats: the owning segment, one of the
 * kind constants, texture number and coordinates, normal and color id.
 */
package com.bravalix.paperracehd.segment;

import com.bravalix.paperracehd.math.Vector3;

public class VertexFacts
{
    public final static int OBJECT = 0;
    public final static int BALUSTRADE = 1;
    public final static int GROUND = 2;
    public final static int COLUMN = 3;
    public final static int ACTION_NORMAL = 4;
    public final static int ACTION_ALPHA = 5;
    public final static int TESA = 6;

    public Segment segment;

    public int type; // one of the type constants above

    public float tex_x;
    public float tex_y;
    public int texture;
    public Vector3 normal;
    public int colorID;

    public boolean isGroundAndHasColumn;

    /**
     * isGroundAndHasColumn is not set here and starts false; SegmentContour passes untransformed
     * x,y as tex_x and tex_y, and a null normal for ground-grid vertices.
     */
    public VertexFacts(Segment segment_in, Vector3 normal_in, int colorID_in, int type_in, int texture_in, float tex_x_in,
            float tex_y_in)
    {
        segment = segment_in;
        type = type_in;
        texture = texture_in;
        tex_x = tex_x_in;
        tex_y = tex_y_in;
        normal = normal_in;
        colorID = colorID_in;
    }

}
