/*
 * Builds a segment heightfield from a sine-in-X and a sine-in-Y component, and packs one vertex,
 * its colour and six index entries into direct native-order buffers for MyGL.render. The height
 * queries and finite-difference helpers all go through getHeight, which returns 0 for every point,
 * so every slope is zero and every normal points along Z.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.segment.heightfield.Heightfield;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_SinX;
import com.bravalix.paperracehd.segment.heightfield.Heightfield_SinY;
import com.bravalix.paperracehd.segment.heightfield.SegmentHeightfield;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class HeightfieldOld {
	/**
	 * With size 1 the grid loops run once, filling one vertex (0,0,getHeight) coloured opaque
	 * blue.
	 */
	final int size = 1;
	
	SegmentHeightfield s_hf;
	Heightfield hf;
	
	private FloatBuffer mVertexBuffer;
    private FloatBuffer mColorBuffer;
    private ShortBuffer mIndexBuffer;
	
	public HeightfieldOld(){
		this.s_hf = new SegmentHeightfield();
		
		
		hf = new Heightfield_SinX(0.0f, 0.0f, 
				0.0f, 1.0f, 
				1.0f, 0.8f, 
				0.0f, 0.0f, 0.0f ,
				 0);
		
		
		s_hf.addHeightfield(hf);

		hf = new Heightfield_SinY(0.0f, 0.0f, 
				0.0f, 1.0f, 
				1.0f, 0.8f, 
				0.0f, 0.0f, 0.0f, 				
				 1);
		
		s_hf.addHeightfield(hf);
		
		float[] vertices = new float[3];
	    float[] colors = new float[4];
	    // The index array stays all zeros.
	    short[] indices = new short[6];
	    
	    for (int y = 0; y <= size-1; y++) {
	        for (int x = 0; x <= size-1; x++) {
	            vertices[0] = 0.0f;
	            vertices[1] = 0.0f;
	            vertices[2] = getHeight(0.0f, 0.0f);
	            
	            colors[0] = 0.0f;
	            colors[1] = 0.0f;
	            colors[2] = 1.0f;
	            colors[3] = 1.0f;
	        }
	    }
	    
	    // Direct buffers in native byte order, 4 bytes per float and 2 per short; each position is
	    // reset to 0 so rendering reads from the start.
	    ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        this.mVertexBuffer = vbb.asFloatBuffer();
        this.mVertexBuffer.put(vertices);
        ((Buffer) this.mVertexBuffer).position(0);
        
        ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        this.mColorBuffer = cbb.asFloatBuffer();
        this.mColorBuffer.put(colors);
        ((Buffer) this.mColorBuffer).position(0);

        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        this.mIndexBuffer = ibb.asShortBuffer();
        this.mIndexBuffer.put(indices);
        ((Buffer) this.mIndexBuffer).position(0);
	}
	
	public void draw(){
		MyGL.render(this.mVertexBuffer,	this.mColorBuffer,
	               this.mIndexBuffer);			
	}
	
    public float dx (float x, float y, float dx) {
    	return (getHeight(x+dx, y) - getHeight(x, y));
	}

    /**
     * Forward-difference slope; because getHeight is constant, a dx of 0 gives 0/0, which is NaN
     * for floats.
     */
    public float dxdh (float x, float y, float dx) {
		return dx(x, y, dx) / dx;
	}

    public float dy (float x, float y, float dy) {
    	return (getHeight(x, y+dy) - getHeight(x, y));
    }

	public float dydh (float x, float y, float dy) {
		return dy(x, y, dy) / dy;
	}

    public float getHeight (float px, float py){		
	    return 0.f;
	}

	/**
	 * With height 0 the two tangent steps are (dx,0,0) and (0,dx,0). Their cross product has
	 * length dx² along Z, so for any nonzero dx it normalizes to a unit vector along Z.
	 */
	public void get_normal (Vector3 normal, float x, float y, float dx) {
		Vector3 temp_vx = new Vector3(dx, 0.f, dx(x, y, dx));
		Vector3 temp_vy = new Vector3(0.f, dx, dy(x, y, dx));

		normal.cross(temp_vx, temp_vy);
		normal.normalize();
	}

}
