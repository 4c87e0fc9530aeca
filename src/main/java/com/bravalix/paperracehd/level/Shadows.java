/*
 * Computes one shadow factor per mesh vertex of a tile and can also smooth the tile's vertex
 * colours. getShadows allocates the static buffers, calls createShadows and then
 * smoothShadowsFast, drops the working buffers and returns the factor array. The two worker
 * methods rely on that order and on the static fields it sets. createShadows marches a ray from
 * each vertex toward the light point and darkens the vertex where the ray meets a segment force
 * field or a collision object. smoothShadowsFast links vertices within the smoothing radius into
 * neighbour lists, then runs repeated weighted-average passes over the factors and, optionally,
 * the colours.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.Helper;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.VertexFacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class Shadows {
    /**
     * Accumulation buffer for the smoothed tile.colors, four floats per vertex, of which only the
     * first three are written; it is allocated fresh in each colour pass and then becomes
     * tile.colors.
     */
    static float[] colorField;
    /**
     * Same role as colorField, for tile.colorsLight0.
     */
    static float[] colorFieldLight0;
    /**
     * One factor per vertex, where 1 means unshadowed; createShadows fills it, each smoothing pass
     * replaces it, and getShadows returns it.
     */
    static float[] shadowField;
    /**
     * Second buffer of the same length as shadowField; each smoothing pass sums into it, and the
     * two arrays then trade places.
     */
    static float[] shadowField2;
    /**
     * Three integer cell coordinates per vertex, written by createShadows and read by
     * smoothShadowsFast to find the segments around a vertex.
     */
    static int[] verticesPositionIntField;
    static Vector3 dummy = new Vector3();

    /**
     * Writes shadowField for every vertex, so getShadows must have sized shadowField and
     * verticesPositionIntField first. lightVector is used as a point: each ray is aimed from the
     * vertex at it.
     */
    static void createShadows(Vector3 lightVector, float[] verticesPositionFloat,
                              Tile tile, ArrayList verticesFactsFromMesh,
                              PerSegmentCollisionList perSegmentCollisionList) {
        Vector3 normal = new Vector3();
        Vector3 diffVector = new Vector3();
        Vector3 col = new Vector3();
        Vector3 vector = new Vector3();
        Vector3 fractVector = new Vector3();

        float shadowNormalScaleToMoveCheckPositionAboveSurfaceAgainstSelfShadows =
                Globals.shadowNormalScaleToMoveCheckPositionAboveSurfaceAgainstSelfShadows;
        boolean shadowAbortOnForceFieldFound = Globals.shadowAbortOnForceFieldFound;
        float shadowFactor1_offs = Globals.shadowFactor1_offs;
        float shadowFactor1_scale = Globals.shadowFactor1_scale;
        float shadowFactor2_offs = Globals.shadowFactor2_offs;
        float shadowFactor2_scale = Globals.shadowFactor2_scale;
        float shadowFactor12_strength = Globals.shadowFactor12_strength;
        int shadowToLightPropagationSteps = Globals.shadowToLightPropagationSteps;
        float shadowToLightPropagationStepWidth = Globals.shadowToLightPropagationStepWidth;

        float shadowF2;
        float shadowF1;
        int vertex_idx_int;
        int x = 0;
        int y = 0;
        int z = 0;
        VertexFacts vf;
        float vx, vy, vz;
        float skx, sky, skz;
        boolean doTest;
        Segment segment;
        int c_idx;
        CollisionObject collisionObject;
        // The vertex count comes from shadowField, so verticesFactsFromMesh needs at least that
        // many entries and verticesPositionFloat three floats for each.
        int numberOfVertices = shadowField.length;
        // Each vertex advances the loading counter by 1/n, so the whole loop reports one full
        // unit.
        float increaseDx = 1f / numberOfVertices;
        for (int vertex_idx = 0; vertex_idx < numberOfVertices; vertex_idx++) {
            GlobalsMenu.increaseLoadingCounterShadowAPercentageOfDx(increaseDx);
            // The final blend below multiplies into this start value of 1.
            shadowField[vertex_idx] = 1f;

            vf = (VertexFacts) verticesFactsFromMesh.get(vertex_idx);
            vertex_idx_int = vertex_idx * 3;
            vx = verticesPositionFloat[vertex_idx_int + 0];
            vy = verticesPositionFloat[vertex_idx_int + 1];
            vz = verticesPositionFloat[vertex_idx_int + 2];
            segment = vf.segment;
            // The cell comes from the vertex's own segment when it has one; otherwise the float
            // position is cast to int, which truncates toward zero (for example -0.5 gives 0 and
            // 12.75 gives 12).
            if (segment != null) {
                x = segment.ax;
                y = segment.ay;
                z = segment.az;
            } else {
                x = (int) vx;
                y = (int) vy;
                z = (int) vz;
            }
            // These coordinates are kept for the neighbour search in smoothShadowsFast.
            c_idx = vertex_idx_int;
            verticesPositionIntField[c_idx + 0] = x;
            verticesPositionIntField[c_idx + 1] = y;
            verticesPositionIntField[c_idx + 2] = z;

            skx = vx;
            sky = vy;
            skz = vz;

            vector.set(skx, sky, skz);
            // Position inside the cell, e.g. vx 12.75 in cell 12 gives 0.75; segment.getNormal
            // reads it when the vertex has no stored normal.
            fractVector.set(vx - x, vy - y, vz - z);

            // Unit direction from the vertex toward the light point, so each ray step advances by
            // exactly shadowToLightPropagationStepWidth world units.
            diffVector.sub(lightVector, vector);
            diffVector.normalize();

            if (vf.normal != null) {
                normal.copy(vf.normal);
            } else {
                if (segment != null) {
                    normal.copy(segment.getNormal(fractVector));
                }
            }

            // The ray starts a scaled normal's length off the surface, so the first sample (s = 0)
            // is not taken at the vertex itself.
            normal.scale(shadowNormalScaleToMoveCheckPositionAboveSurfaceAgainstSelfShadows);
            vector.add(vector, normal);

            // Balustrade vertices start their ray a further ForceDist higher.
            if (((VertexFacts) verticesFactsFromMesh.get(vertex_idx)).type == VertexFacts.BALUSTRADE) {
                vector.vz = vector.vz + (Globals.ForceDist);
            }

            float distOfFF = 1.0f;
            shadowF1 = 1.0f;
            shadowF2 = 1.0f;
            // Steps s = 0 .. steps-1 along the ray, with two accumulators: shadowF1 keeps the
            // lowest value over all hits and shadowF2 multiplies one factor per hit.
            for (int s = 0; s < shadowToLightPropagationSteps; s++) {
                // normal is reused as scratch for the sample point vector + diffVector * s *
                // width; with a width of 0.5 and s = 4 it lies 2 units along the ray.
                normal.copy(diffVector);
                normal.scale(s * shadowToLightPropagationStepWidth);
                normal.add(vector, normal);
                x = (int) normal.vx;
                y = (int) normal.vy;
                z = (int) normal.vz;

                // x, y, z now hold the sample's cell; the collision-object check below uses the
                // same cell even when no segment exists there.
                segment = tile.getSegment(x, y, z);
                if (segment != null) {
                    skx = normal.vx - x;
                    sky = normal.vy - y;
                    skz = normal.vz - z;

                    col.set(skx, sky, skz);
                    Vector3 force = segment.getForce(col, Globals.ForceDist);
                    // A force with squared length above 0.0001 counts as the ray being inside the
                    // segment's field.
                    doTest = force.length_sqr() > 0.0001f;
                    if (doTest) {
                        // Hits earlier on the ray give lower values; with 10 steps, s = 3, scale
                        // 0.5 and offset 0.3 this is 0.3 * 0.5 + 0.3 = 0.45.
                        distOfFF = (s / (float) shadowToLightPropagationSteps) * shadowFactor1_scale + shadowFactor1_offs;
                        if (distOfFF < shadowF1) {
                            shadowF1 = distOfFF;
                        }
                        distOfFF = s / (float) shadowToLightPropagationSteps;
                        // Every hit multiplies in another factor; with scale 0.5 and offset 0.5,
                        // hits at fractions 0.2 and 0.6 give 0.6 * 0.8 = 0.48.
                        shadowF2 = shadowF2
                                * (distOfFF * shadowFactor2_scale + shadowFactor2_offs);
                        if (shadowAbortOnForceFieldFound) {
                            // Setting s to the step count ends the march after this iteration, but
                            // the collision-object test below still runs for the current sample.
                            s = shadowToLightPropagationSteps;
                        }
                    }
                }

                doTest = false;
                // The per-cell collision list is read only when checkBorder accepts the cell.
                if (perSegmentCollisionList.checkBorder(x, y, z)) {
                    Iterator it = perSegmentCollisionList.perSegmentCollisionObjectList[x][y][z].iterator();
                    // Without the abort flag every colliding object in the cell counts, and each
                    // one multiplies shadowF2 again.
                    while (it.hasNext() && !doTest) {
                        collisionObject = (CollisionObject) it.next();
                        if (collisionObject.checkCollision(normal)) {
                            distOfFF = (s / (float) shadowToLightPropagationSteps) * shadowFactor1_scale + shadowFactor1_offs;
                            if (distOfFF < shadowF1) {
                                shadowF1 = distOfFF;
                            }
                            distOfFF = s / (float) shadowToLightPropagationSteps;
                            shadowF2 = shadowF2
                                    * (distOfFF * shadowFactor2_scale + shadowFactor2_offs);
                            if (shadowAbortOnForceFieldFound) {
                                doTest = true;
                                s = shadowToLightPropagationSteps;
                            }
                        }
                    }
                }
            }
            // Blends the two accumulators by shadowFactor12_strength; with strength 0.25, F1 0.45
            // and F2 0.48 the factor is 0.75 * 0.48 + 0.25 * 0.45 = 0.4725. A ray with no hits
            // keeps 1.
            shadowField[vertex_idx] = shadowField[vertex_idx] * ((1f - shadowFactor12_strength)
                    * shadowF2 + shadowF1 * shadowFactor12_strength);
        }
    }

    /**
     * Entry point: sizes the buffers from the flat position array, runs the ray pass and then the
     * smoothing pass, and returns one factor per vertex. The call order matters because smoothing
     * reads the cell coordinates the ray pass stores.
     */
    static float[] getShadows(Vector3 lightDirection, float[] verticesPositionFloat,
                              Tile tile, ArrayList verticesFactsFromMesh,
                              PerSegmentCollisionList collisionObjects) {
        System.currentTimeMillis();

        // n vertices take n factors, from three floats each.
        shadowField = new float[verticesPositionFloat.length / 3];
        shadowField2 = new float[verticesPositionFloat.length / 3];
        // Three cell coordinates per vertex, so the same length as the float position array.
        verticesPositionIntField = new int[verticesPositionFloat.length];

        createShadows(lightDirection, verticesPositionFloat, tile,
                verticesFactsFromMesh, collisionObjects);

        smoothShadowsFast(verticesPositionFloat, tile, verticesFactsFromMesh);

        // free memory
        shadowField2 = null;
        // Only shadowField stays referenced here; tile.colors and tile.colorsLight0 keep their own
        // references to the last colour arrays.
        verticesPositionIntField = null;
        colorField = null;

        return shadowField;
    }

    /**
     * Builds symmetric neighbour lists once, then runs smooth_shadow_iterations averaging passes.
     * Colours are smoothed only in the first smooth_color_iterations passes, and only when
     * smoothColors is set.
     */
    static void smoothShadowsFast(float[] verticesPositionFloat, Tile tile,
                                  ArrayList verticesFactsFromMesh) {
        int smoothShadowIterations = Globals.smooth_shadow_iterations;
        float smoothSize = Globals.smooth_size;
        int maxNeighbors = Globals.maxNeighbors;
        float shadowAbortCollisionObjectCheckAtDistanceSqr = Globals.shadowAbortCollisionObjectCheckAtDistanceSqr;
        float shadowDirtyObjectColorSmoothFactor = Globals.shadowDirtyObjectColorSmoothFactor;

        float r;
        float _dx, _dy, _dz;
        float r2;
        CollisionObject collisionObject;
        int vindex0, z, y, x, c_idx;
        int vertex_idx_int, vertex_idx_int_offs;
        int _x;
        int _y;
        int _z;
        float invSmoothSize;
        Vector3 p0 = new Vector3();
        Vector3 p1 = new Vector3();
        Vector3 diff = new Vector3();
        // Used to turn a neighbour distance into a weight from 0 to 1.
        invSmoothSize = 1f / smoothSize;

        // Compared with squared distances, so no square root is needed while building the lists.
        float smoothSizeSqr = smoothSize * smoothSize;
        ArrayList connectionsList = new ArrayList();

        float sx;
        float sy;
        float sz;
        short neighborCount;
        int numberOfVertices = shadowField.length;
        // One fixed-size short array per vertex for now; slot 0 is the count.
        for (vindex0 = 0; vindex0 < numberOfVertices; vindex0++) {
            connectionsList.add(vindex0, new short[maxNeighbors]);
        }

        // The list-building loop reports one full loading unit, as the ray pass does.
        float increaseDx = 1f / shadowField.length;
        for (int vertex_idx = 0; vertex_idx < shadowField.length; vertex_idx++) {
            GlobalsMenu.increaseLoadingCounterShadowAPercentageOfDx(increaseDx);

            vertex_idx_int = vertex_idx * 3;
            sx = verticesPositionFloat[vertex_idx_int + 0];
            sy = verticesPositionFloat[vertex_idx_int + 1];
            sz = verticesPositionFloat[vertex_idx_int + 2];
            short[] neighbors = (short[]) connectionsList.get(vertex_idx);

            vertex_idx_int = vertex_idx * 3;
            // Cell coordinates stored by createShadows for this vertex.
            x = verticesPositionIntField[vertex_idx_int + 0];
            y = verticesPositionIntField[vertex_idx_int + 1];
            z = verticesPositionIntField[vertex_idx_int + 2];

            // collect neighbors from the surrounding 3x3x3 segments
            for (_x = x - 1; _x <= x + 1; _x++) {
                for (_y = y - 1; _y <= y + 1; _y++) {
                    for (_z = z - 1; _z <= z + 1; _z++) {
                        // Candidates are the vertex ranges of the contours of segments in the 27
                        // surrounding cells.
                        Segment segment = tile.getSegment(_x, _y, _z);
                        if (segment != null) {
                            int vertexEndOffs = segment.contour.vertexEndOffs;
                            for (c_idx = segment.contour.vertexStartOffs; c_idx < vertexEndOffs; c_idx++) {
                                // Only higher indices are taken, so each pair is seen once, from
                                // its lower end, and is then written into both lists.
                                if (c_idx > vertex_idx) {
                                    _dx = verticesPositionFloat[c_idx * 3 + 0] - sx;
                                    r = _dx * _dx;
                                    // The squared distance is built one axis at a time, so most
                                    // far candidates are dropped after one or two axes.
                                    if (r < smoothSizeSqr) {
                                        vertex_idx_int_offs = c_idx * 3 + 1;
                                        _dy = verticesPositionFloat[vertex_idx_int_offs] - sy;
                                        r2 = r + _dy * _dy;
                                        if (r2 < smoothSizeSqr) {
                                            vertex_idx_int_offs = c_idx * 3 + 2;
                                            _dz = verticesPositionFloat[vertex_idx_int_offs] - sz;
                                            r2 += _dz * _dz;
                                            if (r2 < smoothSizeSqr && neighbors[0] < maxNeighbors - 1
                                                    && ((short[]) connectionsList.get(c_idx))[0] < maxNeighbors - 1) {
                                                neighbors[0]++;
                                                // Slot 0 holds the count and entries start at slot
                                                // 1, so at most maxNeighbors - 1 neighbours fit; a
                                                // pair that fits at either end no more is left out.
                                                // Indices are stored as short, so they hold only for
                                                // vertex indices up to 32767.
                                                neighbors[neighbors[0]] = (short) c_idx;
                                                short[] neighbors2 = (short[]) connectionsList.get(c_idx);
                                                neighbors2[0]++;
                                                neighbors2[neighbors2[0]] = (short) vertex_idx;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Vertices of the tile's collision objects are candidates as well, except for objects
            // Helper.isTesafilm accepts.
            for (Iterator iterator = tile.collisionObjects.iterator(); iterator.hasNext();
                    ) {
                collisionObject = (CollisionObject) iterator.next();
                if (!Helper.isTesafilm(collisionObject)) {
                    // z is reused as the object's end offset; the cell coordinate is no longer
                    // needed at this point.
                    z = collisionObject.vertexEndOffs;
                    for (c_idx = collisionObject.vertexStartOffs; c_idx < z;
                            c_idx++) {

                        if (c_idx > vertex_idx) {
                            vertex_idx_int_offs = c_idx * 3 + 0;
                            _dx = verticesPositionFloat[vertex_idx_int_offs] - sx;
                            _dy = verticesPositionFloat[vertex_idx_int_offs + 1] - sy;
                            _dz = verticesPositionFloat[vertex_idx_int_offs + 2] - sz;
                            r = _dx * _dx + _dy * _dy + _dz * _dz;
                            // The first vertex beyond the threshold ends the scan of this object,
                            // so its later vertices are not checked even if some lie close.
                            if (r > shadowAbortCollisionObjectCheckAtDistanceSqr) {
                                c_idx = z;
                            } else {
                                if (r < smoothSizeSqr && neighbors[0] < maxNeighbors - 1
                                        && ((short[]) connectionsList.get(c_idx))[0] < maxNeighbors - 1) {
                                    neighbors[0]++;
                                    neighbors[neighbors[0]] = (short) c_idx;
                                    short[] neighbors2 = (short[]) connectionsList.get(c_idx);
                                    neighbors2[0]++;
                                    neighbors2[neighbors2[0]] = (short) vertex_idx;
                                }
                            }
                        }
                    }
                }
            }
            // Shrinks the list to count + 1 slots. This is sound because later vertices add
            // entries only to higher indices, whose arrays are still full size.
            neighborCount = neighbors[0];
            short[] neighbors2 = new short[neighborCount + 1];
            for (int i = 0; i < neighborCount + 1; i++) {
                neighbors2[i] = neighbors[i];
            }
            connectionsList.set(vertex_idx, neighbors2);
        }

        // With zero passes the factors are left as createShadows wrote them.
        for (int _smoothShadowIterations = 0;
                _smoothShadowIterations < smoothShadowIterations; _smoothShadowIterations++) {
            // Each pass reports 1/passes of a unit, so all passes together report one.
            GlobalsMenu.increaseLoadingCounterShadowAPercentageOfDx(1f / smoothShadowIterations);

            // Colours are read from the arrays that were current when the pass began, while writes
            // go to new arrays, so one vertex's update never feeds another within the same pass.
            float[] colors = tile.colors;
            float[] colorsLight0 = tile.colorsLight0;

            // New arrays start at zero, so slot 3 of each vertex, which is never written, stays 0.
            if (Globals.smoothColors && _smoothShadowIterations < Globals.smooth_color_iterations) {
                colorField = new float[tile.colors.length];
                colorFieldLight0 = new float[tile.colors.length];
            }
            float v0, v;
            float neighborsEnd;
            int c0, c1;
            // Sums go into the spare buffer while shadowField still holds the previous pass's
            // values.
            float[] smoothed = shadowField2;
            // the sums start from zero in every pass, not from the buffer's previous values
            Arrays.fill(smoothed, 0.0F);
            int connectionCount = connectionsList.size();
            int vertex_idx_a;

            float dphm3;
            short key0;
            for (vertex_idx_a = 0; vertex_idx_a < connectionCount; vertex_idx_a++) {
                short[] neighbors = (short[]) connectionsList.get(vertex_idx_a);

                float dirtyWeight = 0.0F;
                // A vertex's own value is one term of its average.
                smoothed[vertex_idx_a] = smoothed[vertex_idx_a] + shadowField[vertex_idx_a];

                boolean typeDecal = false;
                if (Globals.smoothColors && _smoothShadowIterations < Globals.smooth_color_iterations) {
                    c_idx = vertex_idx_a * 4;

                    colorField[c_idx + 0] += colors[c_idx + 0];
                    colorField[c_idx + 1] += colors[c_idx + 1];
                    colorField[c_idx + 2] += colors[c_idx + 2];

                    colorFieldLight0[c_idx + 0] += colorsLight0[c_idx + 0];
                    colorFieldLight0[c_idx + 1] += colorsLight0[c_idx + 1];
                    colorFieldLight0[c_idx + 2] += colorsLight0[c_idx + 2];
                }
                p0.set(verticesPositionFloat[vertex_idx_a * 3 + 0],
                        verticesPositionFloat[vertex_idx_a * 3 + 1],
                        verticesPositionFloat[vertex_idx_a * 3 + 2]);
                // vertex_idx_int is reused to hold the neighbour count.
                vertex_idx_int = neighbors[0];
                for (z = 1, neighborsEnd = neighbors[0] + 1; z < neighborsEnd; z++) {
                    dphm3 = neighbors[z];
                    // Each pair is handled once, from its lower index. By the time a vertex is
                    // reached, its lower-index neighbours have already added their share to it.
                    if (dphm3 > vertex_idx_a) {
                        p1.set(verticesPositionFloat[(int) dphm3 * 3 + 0],
                                verticesPositionFloat[(int) dphm3 * 3 + 1],
                                verticesPositionFloat[(int) dphm3 * 3 + 2]);

                        diff.sub(p1, p0);
                        float dist = diff.length();
                        key0 = neighbors[z];

                        // The weight falls from 1 at zero distance to 0 at the smoothing radius;
                        // list entries are always closer than the radius, so it stays between 0
                        // and 1.
                        float ds = 1f - dist * invSmoothSize;

                        v0 = shadowField[vertex_idx_a];
                        v = shadowField[key0];
                        // With v0 0.2, v 1.0 and ds 0.5, delta is 0.4, and both ends receive 0.6;
                        // with ds 0.25 they receive 0.4 and 0.8.
                        float delta = (v - v0) * ds;

                        smoothed[vertex_idx_a] = v0 + delta + smoothed[vertex_idx_a];
                        smoothed[key0] += v - delta;

                        if (Globals.smoothColors && _smoothShadowIterations < Globals.smooth_color_iterations) {

                            // dphm3 is reused as the weight on this vertex's colour term.
                            dphm3 = 1f;
                            // A neighbour that is an OBJECT adds
                            // shadowDirtyObjectColorSmoothFactor to this vertex's divisor and its
                            // weight, unless this vertex is an OBJECT too; then neither changes.
                            if (shadowDirtyObjectColorSmoothFactor > 0
                                    && ((VertexFacts) verticesFactsFromMesh.get(key0)).type == VertexFacts.OBJECT) {
                                dirtyWeight += shadowDirtyObjectColorSmoothFactor;
                                if (((VertexFacts) verticesFactsFromMesh.get(vertex_idx_a)).type == VertexFacts.OBJECT) {
                                    dphm3 = 1f;
                                    dirtyWeight -= shadowDirtyObjectColorSmoothFactor;
                                } else {
                                    dphm3 = shadowDirtyObjectColorSmoothFactor;
                                }
                            }

                            // A balustrade end takes none of the pull toward the other end: c0 or
                            // c1 is 0 and that end adds only its own colour.
                            typeDecal = ((VertexFacts) verticesFactsFromMesh.get(vertex_idx_a)).type == VertexFacts.BALUSTRADE;
                            boolean neighborTypeDecal = ((VertexFacts) verticesFactsFromMesh.get(key0)).type == VertexFacts.BALUSTRADE;
                            c0 = (typeDecal) ? 0 : 1;
                            c1 = (neighborTypeDecal) ? 0 : 1;

                            colorField[vertex_idx_a * 4 + 0] += (colors[vertex_idx_a * 4 + 0]
                                    + c0
                                    * (ds * (colors[key0 * 4 + 0] - colors[vertex_idx_a * 4 + 0])))
                                    * dphm3;

                            // The neighbour's share is never scaled by dphm3.
                            colorField[key0 * 4 + 0] += (colors[key0 * 4 + 0] - c1
                                    * (ds * (colors[key0 * 4 + 0] - colors[vertex_idx_a * 4 + 0])));

                            colorField[vertex_idx_a * 4 + 1] += (colors[vertex_idx_a * 4 + 1]
                                    + c0
                                    * (ds * (colors[key0 * 4 + 1] - colors[vertex_idx_a * 4 + 1])))
                                    * dphm3;
                            colorField[key0 * 4 + 1] += (colors[key0 * 4 + 1] - c1
                                    * (ds * (colors[key0 * 4 + 1] - colors[vertex_idx_a * 4 + 1])));

                            colorField[vertex_idx_a * 4 + 2] += (colors[vertex_idx_a * 4 + 2]
                                    + c0
                                    * (ds * (colors[key0 * 4 + 2] - colors[vertex_idx_a * 4 + 2])))
                                    * dphm3;
                            colorField[key0 * 4 + 2] += (colors[key0 * 4 + 2] - c1
                                    * (ds * (colors[key0 * 4 + 2] - colors[vertex_idx_a * 4 + 2])));

                            colorFieldLight0[vertex_idx_a * 4 + 0] += (colorsLight0[vertex_idx_a * 4
                                    + 0] + c0
                                    * (ds * (colorsLight0[key0 * 4 + 0] - colorsLight0[vertex_idx_a * 4
                                    + 0])))
                                    * dphm3;
                            colorFieldLight0[key0 * 4 + 0] += (colorsLight0[key0 * 4 + 0] - c1
                                    * (ds * (colorsLight0[key0 * 4 + 0] - colorsLight0[vertex_idx_a * 4 + 0])));

                            colorFieldLight0[vertex_idx_a * 4 + 1] += (colorsLight0[vertex_idx_a * 4
                                    + 1] + c0
                                    * (ds * (colorsLight0[key0 * 4 + 1] - colorsLight0[vertex_idx_a * 4
                                    + 1])))
                                    * dphm3;
                            colorFieldLight0[key0 * 4 + 1] += (colorsLight0[key0 * 4 + 1] - c1
                                    * (ds * (colorsLight0[key0 * 4 + 1] - colorsLight0[vertex_idx_a * 4 + 1])));

                            colorFieldLight0[vertex_idx_a * 4 + 2] += (colorsLight0[vertex_idx_a * 4
                                    + 2] + c0
                                    * (ds * (colorsLight0[key0 * 4 + 2] - colorsLight0[vertex_idx_a * 4
                                    + 2])))
                                    * dphm3;
                            colorFieldLight0[key0 * 4 + 2] += (colorsLight0[key0 * 4 + 2] - c1
                                    * (ds * (colorsLight0[key0 * 4 + 2] - colorsLight0[vertex_idx_a * 4 + 2])));

                        }
                    }
                }
                // The shadow sum is divided by count + 2; with 3 neighbours, 5 is the divisor.
                if (vertex_idx_int > 0) {
                    smoothed[vertex_idx_a] = smoothed[vertex_idx_a]
                            / (1.0F + (0.0F + vertex_idx_int + 1));

                    if (Globals.smoothColors && _smoothShadowIterations < Globals.smooth_color_iterations) {
                        // The colour sums use count + 1 plus the object weight gathered from this
                        // vertex's higher-index pairs.
                        float factor = 1.0f / (vertex_idx_int + 1 + dirtyWeight);
                        colorField[vertex_idx_a * 4 + 0] = colorField[vertex_idx_a * 4 + 0] * factor;
                        colorField[vertex_idx_a * 4 + 1] = colorField[vertex_idx_a * 4 + 1] * factor;
                        colorField[vertex_idx_a * 4 + 2] = colorField[vertex_idx_a * 4 + 2] * factor;

                        colorFieldLight0[vertex_idx_a * 4 + 0] = colorFieldLight0[vertex_idx_a * 4
                                + 0] * factor;
                        colorFieldLight0[vertex_idx_a * 4 + 1] = colorFieldLight0[vertex_idx_a * 4
                                + 1] * factor;
                        colorFieldLight0[vertex_idx_a * 4 + 2] = colorFieldLight0[vertex_idx_a * 4
                                + 2] * factor;
                    }
                } else {
                    // A vertex with no neighbours is set fully lit and keeps its colours
                    // unchanged.
                    smoothed[vertex_idx_a] = 1.0F;

                    if (Globals.smoothColors && _smoothShadowIterations < Globals.smooth_color_iterations) {
                        colorField[vertex_idx_a * 4 + 0] = colors[vertex_idx_a * 4 + 0];
                        colorField[vertex_idx_a * 4 + 1] = colors[vertex_idx_a * 4 + 1];
                        colorField[vertex_idx_a * 4 + 2] = colors[vertex_idx_a * 4 + 2];

                        colorFieldLight0[vertex_idx_a * 4 + 0] = colorsLight0[vertex_idx_a * 4 + 0];
                        colorFieldLight0[vertex_idx_a * 4 + 1] = colorsLight0[vertex_idx_a * 4 + 1];
                        colorFieldLight0[vertex_idx_a * 4 + 2] = colorsLight0[vertex_idx_a * 4 + 2];
                    }
                }
            }
            // swap the shadow buffers for the next iteration
            Shadows.shadowField2 = shadowField;
            // After an odd number of passes the returned array is the buffer that was first
            // allocated as shadowField2.
            shadowField = smoothed;
            // The new colour arrays replace the tile's arrays and are read as input by the next
            // pass.
            if (Globals.smoothColors && _smoothShadowIterations < Globals.smooth_color_iterations) {
                tile.colors = colorField;
                tile.colorsLight0 = colorFieldLight0;
            }
        }
    }

}
