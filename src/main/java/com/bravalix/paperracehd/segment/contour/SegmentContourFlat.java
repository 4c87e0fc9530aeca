/*
 * Builds and queries a flat road contour. addToRenderList samples a grid over the ground plane
 * between 0.5 - dw and 0.5 + dw across and 0 to 1 along the segment, and maps each point through
 * the shape and heightfield into world space. It then appends balustrade quads on each side whose
 * balustrade count is positive, followed by optional column polygons. checkInContour and
 * getBalustradeDistanceAndNormal write the inherited which_balustrade_found field, and
 * getClosestBorderNormalOrientationCoords reads it, so the side found by the last of those calls
 * decides the normal returned. Side normals point inward along x: +x at the left edge, -x at the
 * right.
 */
package com.bravalix.paperracehd.segment.contour;

import com.bravalix.paperracehd.KontrollierterAbsturz;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.ActionElement;
import com.bravalix.paperracehd.level.CollisionBox;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.VertexFacts;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;
import com.bravalix.paperracehd.segment.shape.SegmentShape;

import java.util.ArrayList;

public class SegmentContourFlat extends SegmentContour
{
    /**
     * Static scratch reference shared by all instances; the render code reassigns it to vectors
     * returned by getTranformedVectorFromGroundPlane and shape.getNormal and then scales those in
     * place.
     */
    private static Vector3 dummy = new Vector3();

    /**
     * Defaults: a 3 by 6 ground grid, 4 balustrade samples along the segment (so three quads per
     * side), and vertex transform on; init sets the same values again.
     */
    public SegmentContourFlat()
    {
        ContourType = FLAT;
        discretizationX = 3;
        discretizationY = 6;
        discretizationBalustrade = 4;
        useVertexTransform = true;
    }

    /**
     * Unlike the no-argument constructor and init, this one sets only the type and leaves the
     * discretization counts and useVertexTransform as the superclass leaves them.
     */
    public SegmentContourFlat(float dw_in, float sx_in, float sy_in, float dx_in, float dy_in, float rotation_in, int balustrade_left_in, int balustrade_right_in)
    {
        super(dw_in, sx_in, sy_in, dx_in, dy_in, rotation_in, balustrade_left_in, balustrade_right_in);
        ContourType = FLAT;
    }

    /**
     * offset holds the next free vertex index on entry and the end index on return, and
     * vertexStartOffs and vertexEndOffs record the whole range written, including balustrade and
     * column vertices. Ice shapes are skipped unless bIgnoreActionElementType is set, and in that
     * case offset stays unchanged.
     */
    @Override
    public void addToRenderList(ArrayList vertices, ArrayList indices, ArrayList facts, MyInt offset, SegmentShape shape, SegmentHeightfield heightfield, int ax, int ay, int az, boolean bIgnoreActionElementType)
    {
        if (!bIgnoreActionElementType && shape.actionElement == ActionElement.ACTION_Ice)
        {
            return;
        }

        int startOffs = offset.get();

        int dxd = discretizationX;
        int dyd = discretizationY;
        // GroundQuad01 writes the grid with x and y in ground-plane coordinates and returns the
        // new end index; vertices is a flat list of three floats per vertex.
        int offs = GroundQuad01(0.5f - dw, 0.0f, 0.5f + dw, 1.0f, dxd, dyd, vertices, indices, facts, startOffs);
        // Each vertex index uses three list entries, so an end index above size / 3 means fewer
        // entries exist than indices written; the crash routine is then called and the method
        // never returns.
        if ((offs) * 3 > vertices.size())
        {
            KontrollierterAbsturz.doKontollierterAbsturz();
            while (true) ;
        }
        // Only the vertices just added are mapped, each shifted by the integer world offset; for
        // example startOffs 10 reads entries 30 and 31 as ground x and y and overwrites 30 to 32.
        for (int i = startOffs; i < offs; i++)
        {
            int f = (i * 3);
            dummy = getTranformedVectorFromGroundPlane((Float) vertices.get(f + 0), (Float) vertices.get(f + 1), shape, heightfield, useVertexTransform);
            vertices.set(f + 0, dummy.vx + (float) ax);
            vertices.set(f + 1, dummy.vy + (float) ay);
            vertices.set(f + 2, dummy.vz + (float) az);
        }

        // render balustrade rectangles
        if (balustrade_left > 0 || balustrade_right > 0)
        {
            Vector3 norm = null;
            int discrete = discretizationBalustrade;
            Vector3 translation = new Vector3(ax, ay, az);
            // With discrete = 4 the along-segment parameter steps 0, 1/3, 2/3, 1, giving three
            // quads; j = 0 is the left edge with normal +x and j = 1 the right edge with normal
            // -x, both passed through wholeContourShapeTransformation.
            for (int i = 0; i < discrete - 1; i++)
            {
                for (int j = 0; j < 2; j++)
                {
                    float val0 = (float) i / (discrete - 1);
                    float val1 = (float) (i + 1) / (discrete - 1);
                    int curr_balustrade = 0;
                    {
                        float fixed = 0.5f;

                        boolean render = false;
                        if (balustrade_left > 0 && j == 0)
                        {
                            fixed = 0.5f - dw;
                            render = true;
                            norm = new Vector3(1.0f, 0.0f, 0.0f);
                            wholeContourShapeTransformation(norm, 0.0f);
                            curr_balustrade = balustrade_left;
                        }
                        if (balustrade_right > 0 && j == 1)
                        {
                            fixed = 0.5f + dw;
                            norm = new Vector3(-1.0f, 0.0f, 0.0f);
                            wholeContourShapeTransformation(norm, 0.0f);
                            curr_balustrade = balustrade_right;
                            render = true;
                        }

                        if (render)
                        {
                            // contour point0
                            a.copy(getTranformedVectorFromGroundPlane(fixed, val0, shape, heightfield, useVertexTransform));
                            b.copy(getTranformedVectorFromGroundPlane(fixed, val1, shape, heightfield, useVertexTransform));

                            // bring to over street
                            c.copy(a);
                            // The upper corners sit BalustradeRenderHeight above the edge points
                            // along the shape normal; the lower corners are raised by half that
                            // height and then moved along the side normal by
                            // BalustradeRenderLeftTransition.
                            dummy = shape.getNormal(c);
                            dummy.scale(Globals.BalustradeRenderHeight);
                            c.add(c, dummy);
                            dummy.scale(0.5f);
                            a.add(a, dummy);

                            dummy.copy(norm);
                            dummy.scale(Globals.BalustradeRenderLeftTransition);
                            a.add(a, dummy);

                            // contour point1
                            d.copy(b);
                            dummy = shape.getNormal(b);
                            dummy.scale(Globals.BalustradeRenderHeight);
                            d.add(d, dummy);
                            dummy.scale(0.5f);
                            b.add(b, dummy);

                            dummy.copy(norm);
                            dummy.scale(Globals.BalustradeRenderLeftTransition);
                            b.add(b, dummy);

                            // Normals were sampled at segment-local points, so the world offset is
                            // added only after all corners are built.
                            a.add(a, translation);
                            b.add(b, translation);
                            c.add(c, translation);
                            d.add(d, translation);

                            // offsDummy carries the running end index into the quad helper, which
                            // advances it; offs reads it back so the next quad continues from
                            // there.
                            offsDummy.i = offs;
                            // left/right has endings
                            if (i == 0)
                            {
                                handleBalustradeEndings(a, b, d, c, curr_balustrade, false);
                            }
                            if (i == discrete - 2)
                            {
                                handleBalustradeEndings(a, b, d, c, curr_balustrade, true);
                            }

                            CollisionBox.addQuadToRenderList(vertices, indices, facts, offsDummy, a, b, d, c, norm, Globals.BalustradeTextureID, Globals.BalustradeColorID, VertexFacts.BALUSTRADE);
                            offs = offsDummy.i;
                        }
                    }
                }
            }
        }

        // Column polygons are appended after the balustrades and advance offset directly.
        offset.set(offs);
        if (isColumn)
        {
            shape.addColumnPolygons(vertices, indices, facts, offset, ax, ay, az);
        }

        // store cumulative
        int offs2 = offset.get();
        vertexStartOffs = startOffs;
        vertexEndOffs = offs2;
        offset.set(offs2);
    }

    /**
     * Maps the player into contour space with (dx + position) * sx_inv; outside the band 0.5 ± dw
     * it records the side and returns false, and inside it leaves which_balustrade_found unchanged
     * from earlier calls.
     */
    @Override
    public boolean checkInContour(float xPlayer, float yPlayer)
    {
        boolean inContour = false;

        float x01 = (dx + xPlayer) * sx_inv;
        float y01 = (dy + yPlayer) * sy_inv;

        if (x01 < 0.5 - dw)
        {
            which_balustrade_found = LEFT;
        } else if (x01 > 0.5 + dw)
        {
            which_balustrade_found = RIGHT;
        } else
        {
            inContour = true;
        }

        return inContour;
    }

    /**
     * Returns the distance from cross coordinate x to the nearer edge at 0 or 1 and writes the
     * normal into inNorm; past an edge the distance is measured outward and the normal flips. For
     * example, x = 0.8 gives RIGHT, 0.2 and -x, while x = -0.1 gives LEFT, 0.1 and -x. x = 0.5
     * counts as right. The result is -1 when that side has no balustrade.
     */
    @Override
    public float getBalustradeDistanceAndNormal(float x, float leftRightDistance, Vector3 inNorm)
    {
        // = 0 left
        // = 1 right
        if (x < 0.0f)
        {
            which_balustrade_found = LEFT;
            x = -x;
            inNorm.set(-1.0f, 0.0f, 0.0f);
        } else if (x < 0.5f)
        {
            which_balustrade_found = LEFT;
            inNorm.set(1.0f, 0.0f, 0.0f);
        } else if (x <= 1.0f)
        {
            which_balustrade_found = RIGHT;
            x = 1.0f - x;
            inNorm.set(-1.0f, 0.0f, 0.0f);
        } else
        {
            which_balustrade_found = RIGHT;
            x = x - 1.0f;
            inNorm.set(1.0f, 0.0f, 0.0f);
        }

        // check whether the found side has a balustrade
        boolean valid = false;
        if (which_balustrade_found == LEFT && balustrade_left == 0)
        {
            valid = false;
        } else if (which_balustrade_found == RIGHT && balustrade_right == 0)
        {
            valid = false;
        } else
        {
            valid = true;
        }
        if (!valid)
        {
            x = -1.0f;
        }

        return x;
    }

    /**
     * The position is not used; the result depends only on the stored side, and any value other
     * than LEFT gives -x.
     */
    @Override
    public void getClosestBorderNormalOrientationCoords(float xPlayer, float yPlayer, Vector3 norm)
    {
        if (which_balustrade_found == LEFT)
        {
            norm.set(1, 0, 0);
        } else
        {
            norm.set(-1, 0, 0);
        }
    }

    /**
     * Unlike the parameter constructor, this also restores the discretization counts and
     * useVertexTransform.
     */
    @Override
    public void init(float dw_in, float sx_in, float sy_in, float dx_in, float dy_in, float rotation_in, int balustrade_left_in, int balustrade_right_in)
    {

        // The fixed values set after super.init match the no-argument constructor.
        super.init(dw_in, sx_in, sy_in, dx_in, dy_in, rotation_in, balustrade_left_in, balustrade_right_in);
        ContourType = FLAT;
        this.discretizationX = 3;
        this.discretizationY = 6;
        discretizationBalustrade = 4;
        useVertexTransform = true;
    }
}
