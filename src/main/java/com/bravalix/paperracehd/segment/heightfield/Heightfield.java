/*
 * Base type for one height term of a segment. It stores an offset (dx, dy, dz), scales (sx, sy,
 * sz), three free parameters, and a mode telling SegmentHeightfield whether to add the term,
 * multiply by it, or feed the running height into it. Subclasses set HeightfieldType and override
 * getHeight, while the base version returns 0. getParameterList exposes every stored value with a
 * label in a fixed order.
 */
package com.bravalix.paperracehd.segment.heightfield;

import java.util.ArrayList;

public class Heightfield
{
    /**
     * Type codes written to HeightfieldType by each subclass constructor and reported by
     * getParameterList.
     */
    public static final int SINX = 0;
    public static final int SINY = 1;
    public static final int SPHERE = 2;
    public static final int PLANE = 3;
    public static final int CUT_PLANES = 4;
    public static final int SPIRAL = 5;
    // type
    protected int HeightfieldType;
    // position
    protected float dx;
    protected float dy;
    protected float dz;
    // size
    protected float sx;
    protected float sy;
    protected float sz;
    // params
    protected float param1;
    protected float param2;
    protected float param3;

    /**
     * Combine modes read by SegmentHeightfield.getHeight.
     */
    public final static int ADD = 0;
    public final static int MUL = 1;
    public final static int HEIGHT = 2;
    // influence mode: add, multiply or height change
    protected int addOrMulOrHeightChangeType;

    /**
     * All fields stay zero, which reads as type SINX and mode ADD until set.
     */
    public Heightfield()
    {
    }

    public Heightfield(float dx, float dy, float dz, float sx, float sy, float sz, float param1, float param2, float param3, int addOrMulOrHeightChangeType)
    {
        init(dx, dy, dz, sx, sy, sz, param1, param2, param3, addOrMulOrHeightChangeType);
    }

    public float getHeight(float x, float y)
    {
        return 0.0f;
    }

    /**
     * Appends eleven values and eleven matching labels in parallel. The two integer codes are
     * stored as float plus 0.1, so type 3 becomes 3.1 and truncates back to 3.
     */
    public void getParameterList(ArrayList values, ArrayList strings)
    {
        values.add((float) HeightfieldType + 0.1f);
        strings.add("Heightfield");
        values.add(dx);
        strings.add("dx");
        values.add(dy);
        strings.add("dy");
        values.add(dz);
        strings.add("dz");
        values.add(sx);
        strings.add("sx");
        values.add(sy);
        strings.add("sy");
        values.add(sz);
        strings.add("sz");
        values.add(param1);
        strings.add("param1");
        values.add(param2);
        strings.add("param2");
        values.add(param3);
        strings.add("param3");
        values.add((float) addOrMulOrHeightChangeType + 0.1f);
        strings.add("Add0 Mul1 Height2");
    }

    /**
     * HeightfieldType is not touched here; Heightfield_Plane caches its normal on the first
     * getHeight call, so a later init does not change that cached plane.
     */
    public void init(float dx, float dy, float dz, float sx, float sy, float sz, float param1, float param2, float param3, int addOrMulOrHeightChangeType)
    {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.sx = sx;
        this.sy = sy;
        this.sz = sz;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.addOrMulOrHeightChangeType = addOrMulOrHeightChangeType;
    }
}
