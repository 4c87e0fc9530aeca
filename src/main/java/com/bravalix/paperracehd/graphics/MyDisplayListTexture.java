/*
 * Collects vertices one at a time, each with a position, an RGBA color and a texture coordinate,
 * then packs them into buffers that MyGL draws. Call add_vertex for every corner, then
 * create_buffer, then render_buffer or render_bufferUntilNo. Calling render before create_buffer
 * passes null fields to MyGL. create_buffer clears the lists, so the same object can collect and
 * build a new batch.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.MyGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

/**
 * MyDisplayListTexture combines a vertex buffer, color buffer, texture buffer and index buffer into a display list
 * The vertex buffer must be filled first
 *
 */
public class MyDisplayListTexture {

    protected ShortBuffer   mIndexBuffer;
    public    FastFloatBuffer mVertexBuffer;
    protected FastFloatBuffer mColorBuffer;
	/** Texture Coords. Attention: 2 per vertex */
    protected FastFloatBuffer mTextureBuffer;
	
	/**
	 * Slices taken from the FastFloatBuffers in create_buffer; these, not the m-fields, are what
	 * the render methods pass for vertices, colors and texture coordinates.
	 */
	protected FloatBuffer mfVertexBuffer;
	protected FloatBuffer mfColorBuffer;
	protected FloatBuffer mfTextureBuffer;
	protected ShortBuffer   mfIndexBuffer;
	
	/**
	 * The three lists stay in step: each add_vertex appends 3 position, 4 color and 2 texture
	 * values, so create_buffer sizes every array from list_vertices alone.
	 */
	private ArrayList list_vertices = new ArrayList();
	private ArrayList list_color = new ArrayList();
	private ArrayList list_texture = new ArrayList();
	
	/**
	 * Constructor
	 */
	public MyDisplayListTexture() {
		
	}


	/**
	 * Adds a vertex (one corner of a line or triangle) to the buffer.
	 * 
	 * @see clean_buffer
	 * @see create_buffer
	 */
	public void add_vertex(	float x, float y, float z,
							float r, float g, float b, float a,
							float u, float v) {
		list_vertices.add(x);
		list_vertices.add(y);
		list_vertices.add(z);
		
		list_color.add(r);
		list_color.add(g);
		list_color.add(b);
		list_color.add(a);
		
		list_texture.add(u);
		list_texture.add(v);
	}

	/** Cleans buffers
	 * @see add_vertex
	 */
	public void clean_buffer() {
		list_vertices.clear();
		list_color.clear();
		list_texture.clear();
	}

	/** Creates the displaylist */
	public void create_buffer()
	{
		float[] vertices = new float[list_vertices.size()];
		float[] colors = new float[list_vertices.size()*4/3];
		float[] texcoords = new float[list_vertices.size()*2/3];
		// One index per vertex; for example 6 added vertices give 18 position floats, 24 color
		// floats, 12 texture floats and 6 indices.
		short[] indices = new short[list_vertices.size()/3];
		
		for (int i=0; i<list_vertices.size()/3; i++) {
			vertices[i*3 + 0] = (Float)list_vertices.get(i*3 + 0);
			vertices[i*3 + 1] = (Float)list_vertices.get(i*3 + 1);
			vertices[i*3 + 2] = (Float)list_vertices.get(i*3 + 2);
			
			colors[i*4 + 0] = (Float)list_color.get(i*4 + 0);
			colors[i*4 + 1] = (Float)list_color.get(i*4 + 1);
			colors[i*4 + 2] = (Float)list_color.get(i*4 + 2);
			colors[i*4 + 3] = (Float)list_color.get(i*4 + 3);

			texcoords[i*2 + 0] = (Float)list_texture.get(i*2 + 0);
			texcoords[i*2 + 1] = (Float)list_texture.get(i*2 + 1);
		}
		
		// Indices run 0 to n-1, so vertices are drawn in the order they were added.
		for (short i=0; i<list_vertices.size()/3; i++) {
			indices[i] = i;
		}
		
		mVertexBuffer = new FastFloatBuffer(vertices.length);
		mColorBuffer = new FastFloatBuffer(colors.length);
		mTextureBuffer = new FastFloatBuffer(texcoords.length);
		
		// Each buffer is rewound to 0 after filling so later reads start at its first value.
		mVertexBuffer.position(0);
		mVertexBuffer.put(vertices);
		mVertexBuffer.position(0);
		
		mColorBuffer.position(0);
		mColorBuffer.put(colors);
		mColorBuffer.position(0);
		
		mTextureBuffer.position(0);
		mTextureBuffer.put(texcoords);
		mTextureBuffer.position(0);
		
		// Two bytes per short index, in the platform's native byte order.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer = ibb.asShortBuffer();
        mIndexBuffer.position(0);
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
        
        mfVertexBuffer = mVertexBuffer.slice();
        mfTextureBuffer = mTextureBuffer.slice();
        mfColorBuffer = mColorBuffer.slice();
        
        // Only the input lists are cleared; the buffers just built keep the data for rendering.
        clean_buffer();
	}
	
	/**
	 * @return Capacity of index buffer.
	 */
	public int getNoOfIndices() {
		// Equals the number of vertices added before the last create_buffer.
		return mIndexBuffer.capacity();

	}
	
	/**
	 * Render the complete buffer.
	 */
	public void render_buffer()
	{
		MyGL.render(mfVertexBuffer, mfColorBuffer, mfTextureBuffer, mIndexBuffer);
	}
	
	/**
	 * Render a limited part of the vertices.
	 * @param numberOfVertices
	 */
	public void render_bufferUntilNo(int numberOfVertices)
	{
		MyGL.renderUntil(mfVertexBuffer, mfColorBuffer, mfTextureBuffer, mIndexBuffer, numberOfVertices);
	}
	
}
