package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

/**
 * MyDisplayList combines a vertex buffer, color buffer and index buffer into a display list.
 * The vertex buffer must be filled first
 *
 */
public class MyDisplayList {

	/** lines */
	public static final int LINES = 0;
	
	/** triangles */
	public static final int TRIANGLES = 1;
	
    protected ShortBuffer   mIndexBuffer;
    public    FastFloatBuffer mVertexBuffer;
    protected FastFloatBuffer mColorBuffer;
	
    /** texture coordinates, two per vertex */
	protected FastFloatBuffer mTextureBuffer;
	boolean hasTextureCoordinates = false;  // true: if the drawn mesh has texture coordinates
	
	private FloatBuffer fmVertexBuffer;
	private FloatBuffer fmColorBuffer;
	private FloatBuffer fmTextureBuffer;
	
	private ArrayList list_vertices = new ArrayList();
	private ArrayList list_color = new ArrayList();
	private ArrayList list_texture = new ArrayList();
	
	
	/**
	 * Constructor.
	 * 
	 */
	public MyDisplayList() {
		
	}

	/** Constructor, the parameter is ignored */
	public MyDisplayList(int mode) {
		
	}

	/** Adds a vertex (one corner of a line or triangle) to the buffer.
	 *  @see clean_buffer
	 *  @see create_buffer
	 */
	public void add_vertex(	float x, float y, float z,
							float r, float g, float b, float a) {
		list_vertices.add(x);
		list_vertices.add(y);
		list_vertices.add(z);
		
		list_color.add(r);
		list_color.add(g);
		list_color.add(b);
		list_color.add(a);
	}

	/** Cleans buffers */
	public void clean_buffer() {
		list_vertices.clear();
		list_color.clear();
		list_texture.clear();
	}
	
	/** Creates the displaylist 
	 * previously add_vertex 
	 */
	public void create_buffer()
	{
		
		
		float[] vertices = new float[list_vertices.size()];
		// Each vertex has 3 position floats, 4 color floats and 1 index. Six position floats (2
		// vertices) give 8 colors and 2 indices.
		float[] colors = new float[list_vertices.size()*4/3];
		short[] indices = new short[list_vertices.size()/3];
		
		for (int i=0; i<list_vertices.size()/3; i++) {
			vertices[i*3 + 0] = (Float)list_vertices.get(i*3 + 0);
			vertices[i*3 + 1] = (Float)list_vertices.get(i*3 + 1);
			vertices[i*3 + 2] = (Float)list_vertices.get(i*3 + 2);
			
			colors[i*4 + 0] = (Float)list_color.get(i*4 + 0);
			colors[i*4 + 1] = (Float)list_color.get(i*4 + 1);
			colors[i*4 + 2] = (Float)list_color.get(i*4 + 2);
			colors[i*4 + 3] = (Float)list_color.get(i*4 + 3);
		}
		
		// Indices are the identity sequence, so vertices draw in add_vertex order. Because they
		// are shorts, the vertex count must stay below 32768.
		for (short i=0; i<list_vertices.size()/3; i++) {
			indices[i] = i;
		}
		
		 mVertexBuffer = new FastFloatBuffer(vertices.length);
		 mColorBuffer = new FastFloatBuffer(colors.length);
		
		mVertexBuffer.position(0);
		mVertexBuffer.put(vertices);
		// The position is reset after put so the buffer is read from its start.
		mVertexBuffer.position(0);
		
		mColorBuffer.position(0);
		mColorBuffer.put(colors);
		mColorBuffer.position(0);
		
		// Each short takes 2 bytes. A direct buffer in native byte order is what the GL calls
		// expect.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer = ibb.asShortBuffer();
        mIndexBuffer.position(0);
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
        
        // The slices are taken after the positions are reset to 0.
        fmVertexBuffer = mVertexBuffer.slice();
        fmColorBuffer = mColorBuffer.slice();
        hasTextureCoordinates = false;
        
        // Clearing the staging lists means the next add_vertex starts a new mesh rather than
        // extending this one.
        clean_buffer();
	}
	

	/** Fills the mesh vertices and indices. The color array is created
	 *  from the intensityList values, which are the results of light
	 *  intensity calculation at each vertex. The intensityList therefore
	 *  has one value per vertex.
	 */
	public void create_bufferFromVertexAndIndicesIntensityListAndTexture(float[] vertices, short[] indices, float[] intensityList, TextureAtlasPos texturePos, Color meshColor, float alpha) {
		float[] colors = new float[vertices.length * 4 / 3];
		float red = meshColor.r;
		float green = meshColor.g;
		float blue = meshColor.b;
		for (int i=0; i<vertices.length/3; i++) {
			// intensityList needs one value per vertex, at least vertices.length / 3 entries. Each
			// value scales all three channels of meshColor.
			colors[i*4 + 0] = intensityList[i] * red * 1.0f;
			colors[i*4 + 1] = intensityList[i] * green * 1.0f;
			colors[i*4 + 2] = intensityList[i] * blue * 1.0f;
			colors[i*4 + 3] = alpha;
		}

		mVertexBuffer = new FastFloatBuffer(vertices.length);
		mColorBuffer = new FastFloatBuffer(colors.length);
		/** texture coordinates (x,y) - Attention: two components per vertex */
		mTextureBuffer = new FastFloatBuffer(vertices.length / 3 * 2);
		
		mVertexBuffer.position(0);
		mVertexBuffer.put(vertices);
		mVertexBuffer.position(0);
		mColorBuffer.position(0);
		mColorBuffer.put(colors);
		mColorBuffer.position(0);
		mTextureBuffer.position(0);
		
		// Texture Coordinates
        Vector2 vin = new Vector2();
        Vector2 vout = new Vector2();
        for (int i=0; i<vertices.length/3; i++) {
        	// Planar mapping: u = (x - z) / 2 + 0.5 and v = y / 2 + 0.5, so [-1, 1] maps to [0,
        	// 1]. For example x = 1, z = 0, y = -1 gives (1.0, 0.0) before the atlas lookup.
        	vin.set((vertices[i*3 + 0] - vertices[i*3 + 2]) * 0.5f + 0.5f, vertices[i*3 + 1] * 0.5f + 0.5f);
        	TextureAtlas.getInstance().getTexCoord(texturePos, vin, vout);
        	mTextureBuffer.put(vout.vx);
        	mTextureBuffer.put(vout.vy);
        	
        	
        }
        // The position is rewound after the per-vertex puts so the slice starts at the first
        // coordinate.
        mTextureBuffer.position(0);		
        
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer = ibb.asShortBuffer();
        mIndexBuffer.position(0);
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
        
        // Only this method sets the flag, which makes render_buffer pass the texture buffer; the
        // other builders clear it.
        hasTextureCoordinates = true;

        fmVertexBuffer = mVertexBuffer.slice();
        fmColorBuffer = mColorBuffer.slice();
        fmTextureBuffer = mTextureBuffer.slice();
        
        clean_buffer();
	}

	
	/** Fills the mesh vertices and indices. The color array is created
	 *  from the normalList. The normalList has a 3D dimension (x,y,z).
	 * 
	 */
	public void create_bufferFromVertexAndIndicesList(float[] vertices, short[] indices, float[] normalList, Color meshColor, float alpha) {
		float[] colors = new float[vertices.length * 4 / 3];
		float red = meshColor.r;
		float green = meshColor.g;
		float blue = meshColor.b;
		for (int i=0; i<vertices.length/3; i++) {
			// Each normal component scales the matching channel. For example, normal (0, 1, 0)
			// with a white mesh gives pure green.
			colors[i*4 + 0] = normalList[i*3 + 0] * red * 1.0f;
			colors[i*4 + 1] = normalList[i*3 + 1] * green * 1.0f;
			colors[i*4 + 2] = normalList[i*3 + 2] * blue * 1.0f;
			colors[i*4 + 3] = alpha;
		}

		mVertexBuffer = new FastFloatBuffer(vertices.length);
		mColorBuffer = new FastFloatBuffer(colors.length);
		
		mVertexBuffer.position(0);
		mVertexBuffer.put(vertices);
		mVertexBuffer.position(0);
		mColorBuffer.position(0);
		mColorBuffer.put(colors);
		mColorBuffer.position(0);

        // short is 2 bytes, therefore we multiply the number of indices by 2.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer = ibb.asShortBuffer();
        mIndexBuffer.position(0);
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
        
        fmVertexBuffer = mVertexBuffer.slice();
        fmColorBuffer = mColorBuffer.slice();
        hasTextureCoordinates = false;
        
        clean_buffer();
	}

	/** 
	 * Renders the mesh vertices.
	 */
	public void render_buffer()
	{
		// The textureless path is taken unless the mesh was built with texture coordinates.
		if (!hasTextureCoordinates) {
			MyGL.render(fmVertexBuffer, fmColorBuffer, mIndexBuffer); 
		}
		else {
			MyGL.render(fmVertexBuffer, fmColorBuffer, fmTextureBuffer, mIndexBuffer); 
		}
	}
	
	
	
}
