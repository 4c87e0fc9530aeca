/*
 * Builds render geometry and collision answers for a road piece that follows a circular arc
 * centred on the origin of curve space. The road fills the ring between radius sx - 0.5 - dw and
 * sx - 0.5 + dw, and the piece covers the unit cell from (dx, dy) to (dx + 1, dy + 1).
 * addToRenderList samples that cell on a grid and keeps each grid quad that touches the ring. It
 * pulls outlying corners onto the ring, or onto the cell edge where a ring border crosses it,
 * shifts them by -(dx, dy) into cell-local space and maps them onto the ground plane; it then
 * appends arc-shaped balustrade strips along both borders. checkInContour and
 * getBalustradeDistanceAndNormal test points against the same ring and record the side found in
 * which_balustrade_found. All geometry work reuses scratch vectors held in fields, so one instance
 * serves one call at a time.
 */
package com.bravalix.paperracehd.segment.contour;

import android.util.FloatMath;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.ActionElement;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.level.CollisionCyllinder;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.VertexFacts;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;
import com.bravalix.paperracehd.segment.shape.SegmentShape;

import java.util.ArrayList;

/**
 * Curve contour whose ring radius comes from the inherited sx as sx - 0.5 and whose half-width is
 * the inherited dw.
 */
public class SegmentContourCurve extends SegmentContour {
    //------------------------------------------------------------------------------
    // function definitions
    //------------------------------------------------------------------------------

    // standard constructor
    public SegmentContourCurve() {
        ContourType = CURVE;

        // Six samples per axis give five grid cells of 0.2 each across the unit cell, and the
        // balustrade arc is cut into four pieces. Vertex transform stays off, so every
        // ground-plane lookup is called with false.
        discretizationX = 6;
        discretizationY = 6;
        discretizationBalustrade = 4;
        useVertexTransform = false;

        // Four slots, one for each cell edge that addBalustrade tests, so its hit counter never
        // indexes past the array.
        intersections = new Vector3[4];

        if (intersections[0] == null) {
            intersections[0] = new Vector3();
            intersections[1] = new Vector3();
            intersections[2] = new Vector3();
            intersections[3] = new Vector3();
        }
    }

    // init constructor

    public SegmentContourCurve(float dw_in, float sx_in, float sy_in, float dx_in,
                               float dy_in, float rotation_in, int balustrade_left_in,
                               int balustrade_right_in) {
        // The intersections array that addBalustrade needs is allocated by the default constructor
        // and by init, not here.
        super(dw_in, sx_in, sy_in, dx_in, dy_in, rotation_in, balustrade_left_in, balustrade_right_in);

        ContourType = CURVE;

        discretizationX = 6;
        discretizationY = 6;
        discretizationBalustrade = 4;
        useVertexTransform = false;
    }

    /**
     * Emits one balustrade along the arc of radius rad inside the cell and returns the advanced
     * render-list offset. When the arc does not cross the cell boundary exactly twice, the offset
     * comes back unchanged.
     */
    private int addBalustrade(float rad, ArrayList vertex_buffer,
                              ArrayList index_buffer, ArrayList facts_buffer,
                              int render_list_offs, int offset_x, int offset_y,
                              int offset_z, SegmentShape polyg,
                              SegmentHeightfield HF, Vector3 center, int balu_type) {
        // balustrade type 11 gets no geometry
        if (balu_type == 11) {
            return render_list_offs;
        }
        int discr_x = discretizationBalustrade;

        int ret_val = 0;
        int ids = 0;

        // Tests the bottom, top, left and right cell edges in curve space; each hit fills the next
        // free slot. Example with dx = dy = 0 and rad = 0.25: the bottom edge gives (0.25, 0) and
        // the left edge gives (0, 0.25), while the top and right edges have no real root, so there
        // are exactly two hits.
        if (intersectCircleLineSegmentX(rad, dy, dx, dx + 1, intersections[ids])) {
            ++ret_val;
            ++ids;
        }
        if (intersectCircleLineSegmentX(rad, dy + 1, dx, dx + 1, intersections[ids])) {
            ++ret_val;
            ++ids;
        }
        if (intersectCircleLineSegmentY(rad, dx, dy, dy + 1, intersections[ids])) {
            ++ret_val;
            ++ids;
        }
        if (intersectCircleLineSegmentY(rad, dx + 1, dy, dy + 1, intersections[ids])) {
            ++ret_val;
            ++ids;

        }
        // Any count other than two means the arc does not pass cleanly through the cell, so no
        // balustrade is drawn.
        if ((ret_val > 2) || (ret_val < 2))
            return render_list_offs;

        // get start and end points for discretization of circle segment
        float start_angle = (float) Math.atan2(intersections[0].vy,
                intersections[0].vx);
        float end_angle = (float) Math.atan2(intersections[1].vy,
                intersections[1].vx);
        if (start_angle > end_angle) {
            float d = start_angle;
            start_angle = end_angle;
            end_angle = d;
        }

        // discretization
        for (int i = 0; i < discr_x; ++i) {
            // Piece i covers the angular fraction i/discr_x to (i+1)/discr_x, which gives four
            // pieces of pi/8 each in the example.
            float start_a = start_angle + (end_angle - start_angle) * i /
                    discr_x;
            float end_a = start_angle + (end_angle - start_angle) * (i + 1) /
                    discr_x;
            Vector3 startpoint = new Vector3();
            Vector3 endpoint = new Vector3();
            startpoint.set((float) Math.cos(start_a), (float) Math.sin(
                    start_a), 0.0f);
            endpoint.set((float) Math.cos(end_a), (float) Math.sin(end_a), 0.0f);
            // Points on the circle are shifted by -(dx, dy) into cell-local coordinates, matching
            // what addToRenderList does with orig.
            cornerA
                    .set(rad * startpoint.vx - dx, rad * startpoint.vy - dy,
                            0.0f);
            cornerB.set(rad * endpoint.vx - dx, rad * endpoint.vy - dy, 0.0f);
            Vector3 tmpApos;
            Vector3 tmpBpos;
            // The unit radial vectors point away from the centre. On the outer border (rad above
            // the street radius) they are flipped, so the normals of both borders face the road.
            if (rad > sx - 0.5)
                startpoint.scale(-1.f);
            if (rad > sx - 0.5)
                endpoint.scale(-1.f);
            // normalA and normalB alias startpoint and endpoint, so the shape transformation
            // rotates those vectors in place. The rotated vectors are the ones used for the shift
            // and the normals below.
            Vector3 normalA = startpoint;
            Vector3 normalB = endpoint;
            wholeContourShapeTransformation(normalA, 0.0f);
            wholeContourShapeTransformation(normalB, 0.0f);
            // Each lookup result is copied into its corner at once, so cornerA and cornerB then
            // hold ground-plane positions.
            tmpApos = getTranformedVectorFromGroundPlane(cornerA.vx,
                    cornerA.vy, polyg, HF, useVertexTransform);
            cornerA.copy(tmpApos);
            tmpBpos = getTranformedVectorFromGroundPlane(cornerB.vx,
                    cornerB.vy, polyg, HF, useVertexTransform);
            cornerB.copy(tmpBpos);
            // C and D form the top edge at full balustrade height above B and A, while the bottom
            // edge A-B is lifted by only half that height.
            cornerC.copy(cornerB);
            cornerC.vz += Globals.BalustradeRenderHeight;
            cornerD.copy(cornerA);
            cornerD.vz += Globals.BalustradeRenderHeight;
            cornerA.vz += Globals.BalustradeRenderHeight
                    * 0.5f;
            cornerB.vz += Globals.BalustradeRenderHeight
                    * 0.5f;

            // Pushes the bottom edge along the transformed normals by
            // BalustradeRenderLeftTransition, so the strip leans toward the road side the normals
            // face.
            dummy.copy(startpoint);
            dummy.scale(
                    Globals.BalustradeRenderLeftTransition
            );
            cornerA.add(cornerA, dummy);
            dummy.copy(endpoint);
            dummy.scale(
                    Globals.BalustradeRenderLeftTransition
            );
            cornerB.add(cornerB, dummy);

            // The world offset is added only after every ground-plane lookup, so those lookups
            // work in cell-local space.
            dummy.set(offset_x, offset_y, offset_z);
            cornerA.add(cornerA, dummy);
            cornerB.add(cornerB, dummy);
            cornerC.add(cornerC, dummy);
            cornerD.add(cornerD, dummy);
            // offsDummy carries the running offset into addQuadToRenderList and back out.
            offsDummy.i = render_list_offs;
            // In the quad call below, A and D get the start normal and B and C the end normal, so
            // the normal changes only along the arc.
            int texture_balustrade = Globals.BalustradeTextureID;
            int col_id = Globals.BalustradeColorID;
            // The first and last pieces go to handleBalustradeEndings, flagged false for the start
            // of the arc and true for its end.
            if (i == 0) {
                handleBalustradeEndings(cornerA, cornerB, cornerC, cornerD,
                        balu_type, false);
            }
            if (i == discr_x - 1) {
                handleBalustradeEndings(cornerA, cornerB, cornerC, cornerD,
                        balu_type, true);
            }

            // as in any element, add the generated points to the renderlist
            // here quad must be added in a different way!!! take 4 points!
            CollisionCyllinder.addQuadToRenderList(vertex_buffer, index_buffer,
                        facts_buffer, offsDummy, cornerA, cornerB, cornerC,
                        cornerD, startpoint, endpoint, endpoint, startpoint,
                        texture_balustrade, col_id, VertexFacts.BALUSTRADE);
                render_list_offs = offsDummy.i;

        }
        return render_list_offs;
    }


    /**
     * True only when the point's distance from the curve centre lies strictly between the two ring
     * borders. A point exactly on a border counts as outside here, while checkInContour counts it
     * as inside.
     */
    private boolean checkPointInStreet(Vector3 vec, float street_radius) {
        float len = mySqrt(vec.vx * vec.vx + vec.vy * vec.vy);
        if (len < street_radius + dw && len > street_radius - dw)
            return true;
        return false;
    }


    /**
     * Snaps a corner lying outside the ring onto the cell edge where the nearer ring border
     * crosses it, and returns false when no such crossing applies. num_x and num_y give the
     * corner's place in its quad (0 or 1), num_in_x and num_in_y the quad's grid indices, and
     * num_a_x and num_a_y the sample counts. Together they let a test fire only for a corner on
     * the cell's bottom, left, right or top edge.
     */
    private boolean handleBorderPoint(int num_x, int num_y, Vector3 current,
                                      float street_radius, int num_in_x, int num_in_y,
                                      int num_a_x, int num_a_y) {
        int hits = 0;
        Vector3[] hitPoints = {new Vector3(), new Vector3()};
        float len = mySqrt(current.vx * current.vx + current.vy * current.vy);
        // Picks the border the point has crossed: the outer radius when it lies beyond it, the
        // inner radius when it lies inside it. Once the first adjustment happens, the second test
        // can no longer pass.
        if (len > dw + street_radius)
            street_radius += dw;
        if (len < street_radius - dw)
            street_radius -= dw;
        // The x-side tests exclude each other, and so do the y-side tests, so at most two hits
        // occur and hitPoints needs only two slots.
        if ((num_y == 0) && (num_in_y == 0) && (intersectCircleLineSegmentX(street_radius, dy, dx, 1.f + dx, hitPoints[hits])))
            ++hits;
        if ((num_x == 0) && (num_in_x == 0) && (intersectCircleLineSegmentY(street_radius, dx, dy, 1.f + dy, hitPoints[hits])))
            ++hits;
        if ((num_x == 1) && (num_in_x == num_a_x - 2) && (intersectCircleLineSegmentY(street_radius, 1.f + dx, dy, 1.f + dy, hitPoints[hits])))
            ++hits;
        if ((num_y == 1) && (num_in_y == num_a_y - 2) && (intersectCircleLineSegmentX(street_radius, 1.f + dy, dx, 1.f + dx, hitPoints[hits])))
            ++hits;

        // With two hits, the one nearer the original corner wins, and a tie keeps the second.
        // Example with radius 0.5, dw 0.25 and dx = dy = 0: corner (0, 0) hits (0.25, 0) and (0,
        // 0.25) at equal distance and becomes (0, 0.25). Corner (0.2, 0) of quad i = 1, ii = 0
        // gets only the bottom hit and becomes (0.25, 0).
        if (hits > 0) {
            if (hits == 1) {
                current.copy(hitPoints[0]);
            } else {
                dummy.sub(current, hitPoints[0]);
                float len1 = dummy.length_sqr();
                dummy.sub(current, hitPoints[1]);
                float len2 = dummy.length_sqr();
                if (len1 < len2)
                    current.copy(hitPoints[0]);
                else
                    current.copy(hitPoints[1]);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Intersects the origin-centred circle of radius rad with the line y = y_val. It accepts only
     * the non-negative root x = sqrt(rad² - y_val²), and only when that root lies in [start_x,
     * end_x]. res is written only on success, and the negative-x crossing is never reported.
     */
    private boolean intersectCircleLineSegmentX(float rad, float y_val,
                                                float start_x, float end_x, Vector3 res) {
        boolean ret_val = false;
        float root = rad * rad - y_val * y_val;
        if (!(root < 0.f)) {
            root = mySqrt(root);
            if (start_x <= root && end_x >= root) {
                res.set(root, y_val, 0.f);
                ret_val = true;
            }
        }
        return ret_val;
    }


    /**
     * Same as the X variant with the axes swapped: it uses the vertical line x = x_val and accepts
     * root y in [start_y, end_y].
     */
    private boolean intersectCircleLineSegmentY(float rad, float x_val,
                                                float start_y, float end_y, Vector3 res) {
        boolean ret_val = false;
        float root = rad * rad - x_val * x_val;
        if (!(root < 0.f)) {
            root = mySqrt(root);
            if (start_y <= root && end_y >= root) {
                res.set(x_val, root, 0.f);
                ret_val = true;
            }
        }
        return ret_val;
    }

    /**
     * Every square root in this class goes through this float helper.
     */
    private static final float mySqrt(float toSqrt) {
        return FloatMath.sqrt(toSqrt);
    }

    /**
     * Clamps the radial distance into the closed ring [r - dw, r + dw], with r = sx - 0.5, keeping
     * the angle. Example with r = 0.5 and dw = 0.25: (0.8, 0.8), length about 1.13, becomes about
     * (0.53, 0.53). A point at the origin has atan2 zero, so it lands on the positive x axis.
     */
    private void projectVector2Curve(Vector2 toProject) {
        float x = toProject.vx;
        float y = toProject.vy;
        float angle = (float) Math.atan2(y, x);
        float len = mySqrt(x * x + y * y);

        if (len < sx - 0.5f - dw) {
            len = sx - 0.5f - dw;
        }
        if (len > sx - 0.5f + dw) {
            len = sx - 0.5f + dw;
        }

        toProject.vx = (float) Math.cos(angle) * len;
        toProject.vy = (float) Math.sin(angle) * len;
    }

    /**
     * Applies the 2D clamp to x and y through dummyV2 and leaves z unchanged.
     */
    private void projectVector3ToCurve(Vector3 toProject) {
        dummyV2.set(toProject.vx, toProject.vy);
        projectVector2Curve(dummyV2);
        toProject.vx = dummyV2.vx;
        toProject.vy = dummyV2.vy;
    }

    @Override
    public void addToRenderList(ArrayList vertex_buffer, ArrayList index_buffer,
                                ArrayList facts_buffer, MyInt render_list_offs,
                                SegmentShape polyg, SegmentHeightfield HF, int offset_x,
                                int offset_y, int offset_z, boolean bIgnoreActionElementType) {
        // action element 10 is only rendered when bIgnoreActionElementType is set
        if (!bIgnoreActionElementType && polyg.actionElement == ActionElement.ACTION_Ice) {
            return;
        }
        // matdest is the running render-list offset, starting where the caller left off.
        int matdest = render_list_offs.get();
        int texture_id = 0, texture_street;
        int discr_x = discretizationX;
        int discr_y = discretizationY;

//		 have 2 triangles for each discretization unit
        Vector3 offset = new Vector3(offset_x, offset_y, offset_z);

        float street_radius = sx - 0.5f;
        // orig is the cell's position in curve space; it is subtracted below to bring corners into
        // cell-local space.
        Vector3 orig = new Vector3(dx, dy, 0.0f);
        Vector3 final_texcoord = new Vector3();
        texture_id = TextureID;
        // The standard street texture is replaced by a randomly generated street texture, picked
        // once per call; any other texture is used as is.
        if (TextureID == TextureAtlas
                .getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET)) {
            texture_street = TextureAtlas.getInstance()
                    .generateNewRandomStreetTexture().ordinal();
        } else
            texture_street = texture_id;
        boolean cornerInStreet;
        // With six samples this gives five by five quads of 0.2. Corners A, B, C and D run
        // counter-clockwise from the quad's low-x, low-y corner.
        for (int i = 0; i < discr_x - 1; ++i) {
            for (int ii = 0; ii < discr_y - 1; ++ii) {
                // here, I do push back 2 triangles each for every unit in the
                // discretization
                cornerInStreet = false;
                // get actual positions
                cornerA.set(dx + (float) (i + 0) / (discr_x - 1), dy
                                + (float) (ii + 0)
                                / (discr_y - 1), 0.0f
                );

                cornerB.set(dx + (float) (i + 1) / (discr_x - 1), dy
                                + (float) (ii + 0)
                                / (discr_y - 1), 0.0f
                );

                cornerC.set(dx + (float) (i + 1) / (discr_x - 1), dy
                                + (float) (ii + 1)
                                / (discr_y - 1), 0.0f
                );

                cornerD.set(dx + (float) (i + 0) / (discr_x - 1), dy
                                + (float) (ii + 1)
                                / (discr_y - 1), 0.0f
                );
                // A quad with no corner strictly inside the ring is skipped entirely.
                if (checkPointInStreet(cornerA, street_radius))
                    cornerInStreet = true;
                else if (checkPointInStreet(cornerB, street_radius))
                    cornerInStreet = true;
                else if (checkPointInStreet(cornerC, street_radius))
                    cornerInStreet = true;
                else if (checkPointInStreet(cornerD, street_radius))
                    cornerInStreet = true;

                if (!cornerInStreet)
                    continue;
                // Runs once. Each outlying corner is first snapped to the cell edge where
                // possible, and otherwise clamped radially onto the ring. The (num_x, num_y) pairs
                // passed match each corner's place in the quad.
                for (int iii = 0; iii <= 0; ++iii) {
                    if (!checkPointInStreet(cornerA, street_radius)
                            && !handleBorderPoint(0, 0, cornerA, street_radius, i,
                            ii, discr_x, discr_y))
                        projectVector3ToCurve(cornerA);
                    if (!checkPointInStreet(cornerB, street_radius)
                            && !handleBorderPoint(1, 0, cornerB, street_radius, i,
                            ii, discr_x, discr_y))
                        projectVector3ToCurve(cornerB);
                    if (!checkPointInStreet(cornerC, street_radius)
                            && !handleBorderPoint(1, 1, cornerC, street_radius, i,
                            ii, discr_x, discr_y))
                        projectVector3ToCurve(cornerC);
                    if (!checkPointInStreet(cornerD, street_radius)
                            && !handleBorderPoint(0, 1, cornerD, street_radius, i,
                            ii, discr_x, discr_y))
                        projectVector3ToCurve(cornerD);
                }
                // position
                cornerA.sub(cornerA, orig);
                cornerB.sub(cornerB, orig);
                cornerC.sub(cornerC, orig);
                cornerD.sub(cornerD, orig);
                // Corners, now in cell-local space, are mapped onto the ground plane and copied
                // out right after each lookup.
                Vector3 tmpApos = getTranformedVectorFromGroundPlane(
                        cornerA.vx, cornerA.vy, polyg, HF,
                        useVertexTransform);
                cornerA.copy(tmpApos);
                Vector3 tmpBpos = getTranformedVectorFromGroundPlane(
                        cornerB.vx, cornerB.vy, polyg, HF,
                        useVertexTransform);
                cornerB.copy(tmpBpos);

                Vector3 tmpCpos = getTranformedVectorFromGroundPlane(
                        cornerC.vx, cornerC.vy, polyg, HF,
                        useVertexTransform);
                cornerC.copy(tmpCpos);

                Vector3 tmpDpos = getTranformedVectorFromGroundPlane(
                        cornerD.vx, cornerD.vy, polyg, HF,
                        useVertexTransform);
                cornerD.copy(tmpDpos);

                // final_texcoord is reset to the world offset for every quad.
                final_texcoord.copy(offset);

                // addQuadForCurve returns the advanced offset, which feeds the next quad.
                matdest = addQuadForCurve(cornerA, cornerB, cornerC, cornerD,
                        final_texcoord, vertex_buffer, index_buffer,
                        facts_buffer, matdest, null,
                        VertexFacts.GROUND,
                        texture_street);
            }
        }

        // balustrades
        if (balustrade_right > 0) {
            // The right balustrade runs on the outer border and the left one on the inner border.
            // Each needs a nonzero type, and type 11 is dropped inside addBalustrade.
            matdest = addBalustrade(street_radius + dw, vertex_buffer,
                    index_buffer, facts_buffer, matdest, offset_x, offset_y,
                    offset_z, polyg, HF, orig, balustrade_right);
        }
        if (balustrade_left > 0) {
            matdest = addBalustrade(street_radius - dw, vertex_buffer,
                    index_buffer, facts_buffer, matdest, offset_x, offset_y,
                    offset_z, polyg, HF, orig, balustrade_left);
        }
        // Records the vertex range written by this call and hands the final offset back to the
        // caller. The early return at the top updates none of these.
        vertexStartOffs = render_list_offs.get();
        vertexEndOffs = matdest;
        render_list_offs.set(matdest);
    }

    /**
     * Applies the inverse shape transformation, moves the point into curve space and compares its
     * squared distance with the squared borders, counting the borders as inside. Outside the ring
     * it records LEFT for the inner side or RIGHT for the outer side and returns false. Example
     * with r = 0.5, dw = 0.25 and dx = dy = 0: (0.1, 0.1) has squared distance 0.02 < 0.0625, so
     * the result is LEFT.
     */
    @Override
    public boolean checkInContour(float x, float y) {
        myDum.set(x, y, 0f);
        wholeContourShapeTransformation_inv(myDum);

        dummyV2.vx = myDum.vx;
        dummyV2.vy = myDum.vy;
        x = dummyV2.vx + dx;
        y = dummyV2.vy + dy;
        float dist = x * x + y * y;
        if (dist < (sx - 0.5f - dw) * (sx - 0.5f - dw)) {
            which_balustrade_found = LEFT;
        } else if (dist > (sx - 0.5f + dw) * (sx - 0.5f + dw)) {
            which_balustrade_found = RIGHT;
        } else
            return true;
        return false;
    }

    /**
     * Returns the distance from a cell-local point to the border on its side of the street radius.
     * It returns -1 when that side has no balustrade, or when, for a point outside the unit cell,
     * the point's radial foot on the border falls outside the cell.
     */
    @Override
    public float getBalustradeDistanceAndNormal(float x, float y,
                                                Vector3 normal) {
        // only for balustrade and parkplace collision
        float ret_val = 0.0f;
        boolean flip_normal = false;

        float px = x + dx;
        float py = y + dy;

        float dist = px * px + py * py;
        dist = mySqrt(dist);
        // points inside the unit square skip the edge range check
        boolean in_unit_square = false;
        if ((x >= 0.f) && (x < 1.f) && (y >= 0.f) && (y < 1.f)) in_unit_square = true;
        // On the inner side ret_val is positive when the point lies past the inner border toward
        // the centre and negative on the road; a negative value is made positive and the normal
        // flipped. Example with r = 0.5, dw = 0.25 and dx = dy = 0: point (0.1, 0.1) is about
        // 0.141 from the centre, so ret_val is about 0.109 with no flip.
        if (dist < sx - 0.5f) {
            which_balustrade_found = LEFT;
            // distance is smaller than street radius, so:
            // distance of vector has to be checked with street_radius-streed_width
            // (positive distances correspond to correct notion)
            float road_edge_num = sx - 0.5f - dw;
            ret_val = road_edge_num - dist;
            if (!in_unit_square) {
                // Radial foot of the point on the border; it must lie in the cell for the hit to
                // belong to this piece.
                float colx = px;
                float coly = py;
                colx /= dist;
                coly /= dist;
                colx *= road_edge_num;
                coly *= road_edge_num;
                if (colx < dx)
                    return -1.f;
                if (colx >= dx + 1.f)
                    return -1.f;
                if (coly < dy)
                    return -1.f;
                if (coly >= dy + 1.f)
                    return -1.f;
            }

            if (ret_val < 0.0f) {
                ret_val = -ret_val;
                flip_normal = true;
            }
        }
        // The outer side mirrors the inner one with border r + dw. The two branches exclude each
        // other, since one tests below r and the other at or above it.
        if (dist >= sx - 0.5f) {
            which_balustrade_found = RIGHT;
            // distance is bigger than street radius, so:
            // distance of vector has to be checked with street_radius+streed_width
            // (positive distances correspond to correct notion)
            float road_edge_num = sx - 0.5f;
            road_edge_num += dw;
            ret_val = road_edge_num - dist;
            if (!in_unit_square) {
                float colx = px;
                float coly = py;
                colx /= dist;
                coly /= dist;
                colx *= road_edge_num;
                coly *= road_edge_num;
                if (colx < dx)
                    return -1.f;
                if (colx >= dx + 1.f)
                    return -1.f;
                if (coly < dy)
                    return -1.f;
                if (coly >= dy + 1.f)
                    return -1.f;
            }
            if (ret_val < 0.0f) {
                ret_val = -ret_val;
                flip_normal = true;
            }
        }
        // now check if there is a balustrade here
        if ((which_balustrade_found == LEFT) && (balustrade_left == 0)) {
            ret_val = -1.f;
        } else if ((which_balustrade_found == RIGHT) && (balustrade_right == 0)) {
            ret_val = -1.f;
        } else {
            getClosestBorderNormalOrientationCoords(x, y, normal);
            if (flip_normal)
                normal.scale(-1.f);
        }
        return ret_val;
    }

    @Override
    public void getClosestBorderNormalOrientationCoords(float x, float y,
                                                        Vector3 normal) {
        // Points from the point toward the curve centre, with x scaled by sx_inv and y by sy_inv
        // before normalizing.
        normal.set(-(x + dx) * sx_inv, -(y + dy) * sy_inv, 0.0f);
        normal.normalize();
    }

    @Override
    public void init(float dw_in, float sx_in, float sy_in, float dx_in,
                     float dy_in, float rotation_in, int balustrade_left_in, int balustrade_right_in) {
        super.init(dw_in, sx_in, sy_in, dx_in, dy_in, rotation_in,
                balustrade_left_in, balustrade_right_in);

        ContourType = CURVE;

        // Each init gives a fresh set of four intersection slots for addBalustrade.
        intersections = new Vector3[4];

        if (intersections[0] == null) {
            intersections[0] = new Vector3();
            intersections[1] = new Vector3();
            intersections[2] = new Vector3();
            intersections[3] = new Vector3();
        }
    }

    @Override
    protected void transform(Vector2 vec, float size) {
        // The forward transform delegates to the rotate helper.
        rotate.rotate(vec, size);
    }

    @Override
    protected void transform_inv(Vector2 vec, float size) {
        // The inverse transform delegates to rotate_inv.
        rotate_inv.rotate(vec, size);
    }

    /**
     * Scratch slots for addBalustrade's edge crossings; only the first two are read.
     */
    Vector3[] intersections;
    /**
     * Corner scratch shared by addToRenderList and addBalustrade. addBalustrade runs after the
     * grid loop, so all grid quads are already emitted when it overwrites these.
     */
    Vector3 cornerA = new Vector3();
    Vector3 cornerB = new Vector3();
    Vector3 cornerC = new Vector3();
    Vector3 cornerD = new Vector3();
    /**
     * dummy is shared by handleBorderPoint and addBalustrade.
     */
    private Vector3 dummy = new Vector3();
    private Vector3 dummyNormal = new Vector3();
    /**
     * Shared by projectVector3ToCurve and checkInContour.
     */
    private Vector2 dummyV2 = new Vector2();
    /**
     * Scratch used by checkInContour for the inverse transformation.
     */
    Vector3 myDum = new Vector3();

}
