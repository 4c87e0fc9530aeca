/*
 * Base contour for a track segment: holds the segment's 2D placement (rotation, scales, offsets,
 * balustrade types) and the geometry helpers that build render data. The helpers append three
 * floats per vertex to a vertex list, one VertexFacts per vertex to a parallel facts list, and
 * triangle indices, returning the updated running vertex count for the next call. A ground point
 * is rotated by the contour, optionally vertex-transformed by the shape, then shape-transformed
 * with shape height, then raised by the heightfield height. init must run before any transform and
 * setAccordingSegment before any helper, since they dereference the rotation functions and
 * segment.shape. Rendering, contour test and balustrade queries here are neutral defaults.
 */
package com.bravalix.paperracehd.segment.contour;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.FastRotation2D;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.VertexFacts;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;
import com.bravalix.paperracehd.segment.shape.SegmentShape;

import java.util.ArrayList;

public class SegmentContour
{
    // balustrades
    public int           balustrade_left      = 0;
    public int           balustrade_right     = 0;
    public int           discretizationBalustrade = 6;

    // used objects
    public boolean       isColumn             = false;
    /**
     * Static, so one value is shared by every contour; it is only reported as the "Empty Slot1"
     * parameter.
     */
    public static float  empty1               = 0;
    public int           discretizationX      = 3;
    public int           discretizationY      = 8;
    /**
     * The default equals the standard street texture number, which makes GroundQuad01 draw a
     * random street texture instead.
     */
    public int           TextureID            = TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET);
    public int           TextureIDColumn      = TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET);

    public boolean       useVertexTransform   = true;

    // force-calculation
    public boolean       useNeighborsToDetermineForce = true;
    
    // buffer for handling
    protected static Vector2 dummyV2             = new Vector2();
    /**
     * Scratch objects shared by all contours; getTranformedVectorFromGroundPlane returns dummy
     * itself, so its result is overwritten by the next call and must be copied if kept.
     */
    private static Vector3   dummy               = new Vector3();
    protected static MyInt   offsDummy           = new MyInt(0);
    protected static Vector3 a                   = new Vector3();
    protected static Vector3 b                   = new Vector3();
    protected static Vector3 c                   = new Vector3();
    protected static Vector3 d                   = new Vector3();


    // other
    protected float  dw;
    protected float  sx;
    protected float  sy;
    /**
     * Reciprocals of sx and sy computed once in init; a zero scale yields infinity under float
     * arithmetic.
     */
    protected float  sx_inv;
    protected float  sy_inv;
    protected float  dx;
    protected float  dy;
    protected float  rotation;
    /**
     * 360 minus rotation, e.g. 90 gives 270, used to build rotate_inv for the inverse transforms.
     */
    protected float  rotation_inv;
    protected FastRotation2D rotate;
    protected FastRotation2D rotate_inv;
    public int       ContourType;

    // for handling, rescouring & reference
    protected int            which_balustrade_found;
    protected final int      LEFT         = 0;
    protected final int      RIGHT        = 1;
    protected final int      NONE         = -1;
    public int               vertexStartOffs; 
    public int               vertexEndOffs;
    /**
     * Set through setAccordingSegment, which Segment.setPositionLevelSpace calls; the geometry
     * helpers read segment.shape.colorID, so it must be set before they run.
     */
    public Segment           segment;

    public static final int  CURVE        = 0;
    public static final int  FLAT         = 1;
    
   /**
    * Leaves rotate and rotate_inv null, so init has to be called before any transform or
    * wholeContourShapeTransformation.
    */
   public SegmentContour(){}

   public SegmentContour(float dw_in, float sx_in, float sy_in, float dx_in, float dy_in, float rotation_in, int balustrade_left_in, int balustrade_right_in)
   {
       init(dw_in, sx_in, sy_in, dx_in, dy_in, rotation_in, balustrade_left_in, balustrade_right_in);
   }
   
   /**
    * Also reconfigures an existing contour: the inverse scales and both rotation functions are
    * recomputed from the new values, so change rotation through here rather than by field.
    */
   public void init(float dw_in, float sx_in, float sy_in, float dx_in, float dy_in, float rotation_in, int balustrade_left_in, int balustrade_right_in)
   {
       dw = dw_in;
       sx = sx_in;
       sy = sy_in;
       sx_inv = 1/sx;
       sy_inv = 1/sy;
       dx = dx_in;
       dy = dy_in;
       rotation = rotation_in;
       rotation_inv = 360f - rotation;
       rotate = FastRotation2D.getRotationFunction(rotation);
       rotate_inv = FastRotation2D.getRotationFunction(rotation_inv);
       balustrade_left = balustrade_left_in;
       balustrade_right = balustrade_right_in;
   }
       
    // adds ONE segment to the render lists - nothing to add here
        public void addToRenderList(ArrayList          vertices_in,
                                    ArrayList          indices_in,
                                    ArrayList facts_in,
                                    MyInt              number_of_vertices_in,
                                    SegmentShape        shape_in,
                                    SegmentHeightfield  heightfield_in,
                                    int                ax_in,
                                    int                ay_in,
                                    int                az_in,
                                    boolean            border_rendering_in)
    {


    }


    /**
     * Default for a contour without borders: writes straight up (0,0,1) into temp whatever x and y
     * are.
     */
    public void getClosestBorderNormalOrientationCoords(float x, float y, Vector3 temp)
    {
        temp.set(0, 0, 1);
        return;
    }

    public float getDx()
    {
        return dx;
    }

    public float getDy()
    {
        return dy;
    }


    /**
     * Each value and its label are appended in step, so the two lists stay index-aligned over 18
     * pairs; integer fields get 0.1 added, booleans go through Globals.bool2float, and anything
     * reading by position depends on this order.
     */
    public void getParameterList(ArrayList values, ArrayList names)
    {
        values.add(new Float((float) ContourType + 0.1f));
        names.add("Contour");
        values.add(new Float(dw));
        names.add("dw");
        values.add(new Float(sx));
        names.add("sx");
        values.add(new Float(sy));
        names.add("sy");
        values.add(new Float(dx));
        names.add("dx");
        values.add(new Float(dy));
        names.add("dy");
        values.add(new Float(rotation));
        names.add("rotation");
        values.add(new Float((float) balustrade_left + 0.1f));
        names.add("balustrade left");
        values.add(new Float((float) balustrade_right + 0.1f));
        names.add("balustrade right");


        values.add(new Float(Globals.bool2float(isColumn, 0.1f)));
        names.add("Is Column");
        values.add(new Float(Globals.bool2float(useNeighborsToDetermineForce, 0.1f)));
        names.add("Use Neighbors for Force");
        values.add(new Float((float) discretizationX + 0.1f));
        names.add("Discretization X");
        values.add(new Float((float) discretizationY + 0.1f));
        names.add("Discretization Y");

        values.add(new Float(Globals.bool2float(useVertexTransform, 0.1f)));
        names.add("Use Vertex Trafo");
        values.add(new Float((float) discretizationBalustrade + 0.1f));
        names.add("Discret. Balustrade");


        values.add(new Float((float) TextureID + 0.1f));
        names.add("Texture ID");

        values.add(new Float((float) TextureIDColumn + 0.1f));
        names.add("Tex Column ID");

        values.add(new Float(empty1));
        names.add("Empty Slot1");

    }


    /**
     * Default accepts every point.
     */
    public boolean checkInContour(float x, float y)
    {
        // for detecting if below under the contour is going to be rendered a ground or not (sky above balustrades for example)
        return true;
    }
    

    /**
     * Default returns -1 for every point and leaves normal_out untouched.
     */
    public float getBalustradeDistanceAndNormal(float x, float y, Vector3 normal_out)
    {
        return -1f;
    }

    // add a grid
    protected int GroundQuad01( float  x0,
                                float  y0,
                                float  x1,
                                float  y1,
                                int    discret_x,
                                int    discret_y,
                                ArrayList   vertices,
                                ArrayList   indices,
                                ArrayList   facts,
                                int    number_of_vertices)
    {

        int my_texture = TextureID;
        // While TextureID is still the standard street number, one random street texture is drawn
        // per call and used for the whole grid; its ordinal becomes the texture number.
        if (my_texture == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.STD_STREET)){
            // pick a random street texture
            TextureAtlas global = TextureAtlas.getInstance();
            TextureAtlasPos which = global.generateNewRandomStreetTexture();
            my_texture = which.ordinal();
        }
        
        // number_of_vertices is the index of the first new vertex; grid vertex (i,j) gets index
        // number_of_vertices + j*discret_x + i.
        int count = number_of_vertices;
        // vertices
        for (int j = 0; j < discret_y; j++)
        {
            for (int i = 0; i < discret_x; i++)
            {
                // Evenly spaced including both ends: x0=0, x1=10, discret_x=3 gives offsets 0, 5,
                // 10; each direction needs at least 2 points because the step divides by discret -
                // 1.
                float cx = (x1 - x0) * i / (discret_x - 1);
                float cy = (y1 - y0) * j / (discret_y - 1);
                
                vertices.add(new Float(x0 + cx));
                vertices.add(new Float(y0 + cy));
                // The grid is flat at z=0 here; heights come from later transformation.
                vertices.add(new Float(0f));
                // vertex-facts ;-)
                facts.add(new VertexFacts(segment, null, segment.shape.colorID, VertexFacts.GROUND, my_texture,x0 + cx,y0 + cy));
                count++;
            }
        }
        // indices
        for (short i = 0; i < discret_x - 1; i++)
        {
            for (short j = 0; j < discret_y - 1; j++)
            {
                // Each cell becomes triangles (i,j)-(i+1,j)-(i+1,j+1) and (i,j)-(i+1,j+1)-(i,j+1);
                // with discret_x=3 and start 10, cell (0,0) gives 10,11,14 and 10,14,13.
                indices.add(new Integer((j + 0) * discret_x + number_of_vertices + (i + 0)));
                indices.add(new Integer((j + 0) * discret_x + number_of_vertices + (i + 1)));
                indices.add(new Integer((j + 1) * discret_x + number_of_vertices + (i + 1)));

                indices.add(new Integer((j + 0) * discret_x + number_of_vertices + (i + 0)));
                indices.add(new Integer((j + 1) * discret_x + number_of_vertices + (i + 1)));
                indices.add(new Integer((j + 1) * discret_x + number_of_vertices + (i + 0)));
            }
        }

        // inform
        number_of_vertices = count;
        // Start plus discret_x*discret_y, e.g. 10 + 3*8 = 34.
        return number_of_vertices;

    }
    
    // add quad as indices
    protected int addQuadForCurve(Vector3 A, Vector3 B, Vector3 C, Vector3 D, Vector3 transl, ArrayList vertices, ArrayList indices, ArrayList vertexFacts,
            int number_of_vertices, Vector3 normal, int Type, int texture)
    // adds 2 triangles with current number_of_vertices to the 2 triangles we calculate here
    {
        // Positions are written translated by transl, while the facts keep the untranslated x,y of
        // A..D as texture coordinates; all four vertices share the same normal object.
        vertices.add(new Float(A.vx + transl.vx));
        vertices.add(new Float(A.vy + transl.vy));
        vertices.add(new Float(A.vz + transl.vz));
        vertexFacts.add(new VertexFacts(segment, normal, segment.shape.colorID, Type, texture, A.vx, A.vy));
        vertices.add(new Float(B.vx + transl.vx));
        vertices.add(new Float(B.vy + transl.vy));
        vertices.add(new Float(B.vz + transl.vz));
        vertexFacts.add(new VertexFacts(segment, normal, segment.shape.colorID, Type, texture, B.vx, B.vy));
        vertices.add(new Float(C.vx + transl.vx));
        vertices.add(new Float(C.vy + transl.vy));
        vertices.add(new Float(C.vz + transl.vz));
        vertexFacts.add(new VertexFacts(segment, normal, segment.shape.colorID, Type, texture, C.vx, C.vy));
        vertices.add(new Float(D.vx + transl.vx));
        vertices.add(new Float(D.vy + transl.vy));
        vertices.add(new Float(D.vz + transl.vz));
        vertexFacts.add(new VertexFacts(segment, normal, segment.shape.colorID, Type, texture, D.vx, D.vy));

        // Triangles A-B-C and A-C-D, so A..D must run round the quad in order.
        indices.add(new Integer(number_of_vertices + 0));
        indices.add(new Integer(number_of_vertices + 1));
        indices.add(new Integer(number_of_vertices + 2));

        indices.add(new Integer(number_of_vertices + 0));
        indices.add(new Integer(number_of_vertices + 2));
        indices.add(new Integer(number_of_vertices + 3));

        // e.g. 20 in gives 24 out, the index for the next geometry.
        number_of_vertices += 4;

        return number_of_vertices;
    }

    public void setAccordingSegment(Segment segment_in)
    {
        segment = segment_in;
    }

    public void setDx(float dx_in)
    {
        dx = dx_in;
    }

    public void setDy(float dy_in)
    {
        dy = dy_in;
    }

    
    /**
     * The rotated point is shape-transformed once only to sample the shape height at the
     * transformed position; it is then reset to the pre-shape x,y with that height and transformed
     * again so the shape transform also acts on z, and the heightfield height is added at the
     * final x,y.
     */
    protected Vector3 getTranformedVectorFromGroundPlane(float x, float y, SegmentShape accordingShape, SegmentHeightfield accHeightfield, boolean useVertexTrafo)
    {
        // transforms a point of the ground plane:
        //  - contour rotation
        //  - optional vertex transformation by the shape
        //  - shape transformation and shape height
        //  - plus the heightfield height
        
        dummyV2.set(x,y); // simple function x() and y() of the GroundQuad01 discretization
        transform(dummyV2);
        x = dummyV2.vx;
        y = dummyV2.vy;

        dummy.set(x, y, 0);

        if (useVertexTrafo)
        {
            // The vertex transform may move x,y; the moved values are kept so the second transform
            // starts from them.
            accordingShape.vertexTransform(dummy);
            x = dummy.vx;
            y = dummy.vy;
        }

        accordingShape.transform(dummy); // the height is taken at the shape-transformed point
        dummy.vz = accordingShape.getHeight(dummy);
        float restz = dummy.vz;
        dummy.set(x, y, restz);
        accordingShape.transform(dummy); // calculate again :-( for keeping the z
        dummy.vz += accHeightfield.getHeight(dummy.vx, dummy.vy);

        return dummy; // returns fully transformed point ...
    }

    /**
     * On the right side (B_left false) corners A and D are adjusted, on the left side B and C: per
     * balustrade type one corner collapses onto the other or both move to their average, and
     * unlisted types leave the quad unchanged. Example: type 6 on the right with A=(0,0,0),
     * D=(2,0,0) sets both to (1,0,0).
     */
    protected void handleBalustradeEndings(Vector3 A, Vector3 B, Vector3 C, Vector3 D, int balustrade_given, boolean B_left)
    {
        // adjusts the quad corners at the ending of a balustrade,
        // depending on the balustrade type and the side

        if (!B_left)
        {
            switch (balustrade_given)
            {
                case 4:
                case 7:
                case 10:
                    D.copy(A);
                    break;
                case 5:
                case 8:
                case 9:
                    A.copy(D);
                    break;
                case 6:
                case 13:
                    A.add(A, D);
                    A.scale(0.5f);
                    D.copy(A);
                    break;
                default:
                    break;
            }
        }
        if (B_left)
        {
            switch (balustrade_given)
            {
                case 2:
                case 8:
                case 10:
                    B.copy(C);
                    break;
                case 3:
                case 7:
                case 9:
                    C.copy(B);
                    break;
                case 6:
                case 12:
                    C.add(B, C);
                    C.scale(0.5f);
                    B.copy(C);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delegates to the rotation function built in init and changes vector_1 in place.
     */
    protected void transform(Vector2 vector_1){ // rotation is "as normal" rotation function (sin,cos), not just diffs
        rotate.rotate(vector_1);
    }
    
    protected void transform(Vector2 vector_1, float size){ // rotation is "as normal" rotation function (sin,cos), not just diffs ;-)
        rotate.rotate(vector_1,size);
    }
    
    /**
     * Uses rotate_inv, built from 360 minus rotation.
     */
    protected void transform_inv(Vector2 vector_1){
        rotate_inv.rotate(vector_1);
    }
    
    protected void transform_inv(Vector2 vector_1, float size){
        rotate_inv.rotate(vector_1, size);
    }

    // basic transformation (rotate, then shape transformation) for a global-CS Vector
    public void wholeContourShapeTransformation(Vector3 v)
    {
        
        // Only x,y are rotated; z changes only through the shape transform.
        dummyV2.set(v.vx, v.vy);
        transform(dummyV2);
        v.vx = dummyV2.vx;
        v.vy = dummyV2.vy;
        segment.shape.transform(v);
    }

    /**
     * Sized variant passes size to both the rotation and the shape transform.
     */
    public void wholeContourShapeTransformation(Vector3 v, float size)
    {
        dummyV2.set(v.vx, v.vy);
        transform(dummyV2, size);
        v.vx = dummyV2.vx;
        v.vy = dummyV2.vy;
        segment.shape.transform(v, size);
    }

    // inverse basic transformation for a global-CS Vector
    public void wholeContourShapeTransformation_inv(Vector3 vector)
    {
        // Reverses the forward order, shape inverse first and then the contour rotation inverse;
        // swapping the steps would not undo wholeContourShapeTransformation.
        segment.shape.transform_inv(vector); // first shape transformation ...
        dummyV2.set(vector.vx, vector.vy);
        transform_inv(dummyV2); // then back ;-)
        vector.vx = dummyV2.vx;
        vector.vy = dummyV2.vy;
    }

    public void wholeContourShapeTransformation_inv(Vector3 vector, float size)
    {
        // Same reversed order as above, with size passed to both inverse steps.
        segment.shape.transform_inv(vector, size);
        dummyV2.set(vector.vx, vector.vy);
        transform_inv(dummyV2, size);
        vector.vx = dummyV2.vx;
        vector.vy = dummyV2.vy;
    }

}
