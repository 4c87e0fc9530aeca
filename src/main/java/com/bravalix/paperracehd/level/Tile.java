/*
 * Builds and draws the static geometry of a three-dimensional grid of track segments. Segments are
 * placed into the grid `ss` and looked up with bounds-checked accessors. `createRenderingBuffer`
 * then computes the occupied bounds, collects action elements, fills the per-segment collision,
 * transition and balustrade data, and gathers vertices, indices and facts from segments, collision
 * objects and action elements. `doLighting` turns that data into texture coordinates and lit
 * colours, and `createBuffer` packs up to four index blocks into direct buffers. `render` draws
 * the buffers `createRenderingBuffer` filled, so it shows nothing useful before that call.
 */
package com.bravalix.paperracehd.level;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.engine.ActionElement;
import com.bravalix.paperracehd.engine.Avatar;
import com.bravalix.paperracehd.engine.Helper;
import com.bravalix.paperracehd.engine.LoadSaveColors;
import com.bravalix.paperracehd.graphics.Color;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.Lights;
import com.bravalix.paperracehd.graphics.ScreenSpaceObjectsManager;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector2;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.VertexFacts;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class Tile {	
	/**
	 * Inclusive grid bounds of the occupied cells, recomputed by createRenderingBuffer; they stay
	 * at their MIN_VALUE/MAX_VALUE sentinels when the grid holds no segment.
	 */
	public int level_max_x;
	public int level_min_x;
	public int level_max_y;
	public int level_min_y;
	public int level_max_z;
	public int level_min_z;
	
	/**
	 * Collision objects of the tile; createRenderingBuffer adds them to the mesh or to the
	 * screen-space manager, depending on their texture.
	 */
	public ArrayList collisionObjects;
	Avatar avatar;
	/**
	 * Grid dimensions; every per-cell array is allocated with exactly these sizes, and all bounds
	 * checks compare against them.
	 */
	public int ms_x;
	public int ms_y;
	public int ms_z;
	
	/** segments of the tile, indexed by grid position */
	public Segment[][][] ss;
	/** additional data for each segment. */
	public PerSegmentTransition[][][] perSegmentTransition;
	/**
	 * Per cell, the offsets of cells (itself, four x/y neighbours and z-1) that carry a
	 * balustrade; null where none do.
	 */
	public BalustradeNeighbors[][][] balustradeNeighbors;
	public PerSegmentCollisionList perSegmentCollisionList;
	
	/** vertex and color data used while building the buffers */
	public float[] colors;
	/**
	 * Per-vertex RGBA (4 floats); rendered instead of colors when Globals.COLORSCHEME is 1.
	 */
	public float[] colors2;
	/**
	 * Per-vertex light contribution written by lights.doLighting, later added to colors, possibly
	 * weighted by shadow.
	 */
	public float[] colorsLight0;
	/**
	 * Working vertex array, 3 floats per vertex; it exists only during createRenderingBuffer and
	 * is set to null afterwards.
	 */
	float[] vertices;
	float[] texture_coords;
	int verticesLength;
    /**
     * One slot per index block; only the first no_of_used_buffers slots are filled and drawn.
     */
    protected FloatBuffer   []  mVertexBuffer = new FloatBuffer[4];
    protected FloatBuffer   []  mTextureBuffer = new FloatBuffer[4];
    protected FloatBuffer   []  mColorBuffer = new FloatBuffer[4];
    protected FloatBuffer   []  mColorBuffer2 = new FloatBuffer[4];
    protected ShortBuffer   []  mIndexBuffer = new ShortBuffer[4];
    static final int bufferMax = 4;
    
    /** maximum number of index entries per buffer; indices are stored as 16 bit shorts. */
    static final int oneBufferMaxEntries = 28635; 
    int bufferId;
	/**
	 * Number of filled buffer slots, set from the index count in createRenderingBuffer and used as
	 * the loop bound in render.
	 */
	int no_of_used_buffers; 
    
	public Lights lights;
	/**
	 * Allocates the three per-cell grids with the given sizes, all entries null, and sets the
	 * level bounds to sentinels so the first occupied cell replaces them.
	 */
	public Tile(int p_ms_x, int p_ms_y, int p_ms_z, Avatar p_avatar) {
		lights =new Lights();
		 level_max_x = Integer.MIN_VALUE;
		 level_min_x = Integer.MAX_VALUE;
		 level_max_y = Integer.MIN_VALUE;
		 level_min_y = Integer.MAX_VALUE;
		 level_max_z = Integer.MIN_VALUE;
		 level_min_z = Integer.MAX_VALUE;
		 collisionObjects = new ArrayList();
		 no_of_used_buffers=0;
		 
		avatar=p_avatar;
		
		int a[] = new int[3];
		ms_x = p_ms_x;
		ms_y = p_ms_y;
		ms_z = p_ms_z;

		a[0] = ms_x;
		a[1] = ms_y;
		a[2] = ms_z;
		// Array.newInstance with a dimension array yields a fully allocated ms_x by ms_y by ms_z
		// array whose entries are all null.
		ss = (Segment[][][]) Array.newInstance(Segment.class,a);

		a[0] = ms_x;
		a[1] = ms_y;
		a[2] = ms_z;
		perSegmentTransition = (PerSegmentTransition[][][]) Array.newInstance(PerSegmentTransition.class, a);
		
		a[0] = ms_x;
		a[1] = ms_y;
		a[2] = ms_z;
		balustradeNeighbors = (BalustradeNeighbors[][][]) Array.newInstance(BalustradeNeighbors.class, a);
		
		perSegmentCollisionList = new PerSegmentCollisionList(ms_x, ms_y, ms_z);
	}
	

	/**
	 * Scratch objects reused for every vertex in doLighting; since they are shared fields, two
	 * lighting passes must not run at the same time.
	 */
	Vector3 normal =new Vector3();
	Vector3 position =new Vector3();
	Color color = new Color(0,0,0,0);
	TextureAtlas ta = new TextureAtlas();
	Vector2 tex = new Vector2();
	Vector2 texResult = new Vector2();
	
	
    int[] buffers = new int[1];
    int[] ibo = new int[1];
    
    /**
     * Receives the fire and other screen-space collision objects; createRenderingBuffer replaces
     * it on each call.
     */
    public ScreenSpaceObjectsManager screenSpaceObjectManger;
    /**
     * Shadow strength per vertex, computed only on the first lighting pass when shadows or
     * smoothing are enabled.
     */
    float[] shadowField;

    /**
     * Scans the indices in [p_start, p_finalEnd) for their smallest and largest value, giving the
     * vertex span the block uses with an exclusive end; for indices 5, 2, 9 the span is 2 to 10.
     * Requires p_finalEnd > p_start because it reads index p_finalEnd-1.
     */
    private void determineStartEndWithIndicesReduction(int p_start, int p_finalEnd, MyInt p_outstart, MyInt p_outend, MyInt p_outvertexStart, MyInt p_outvertexEnd, ArrayList p_vec_vertices, ArrayList p_vec_index) {
    	int start=p_start;
    	int end=p_finalEnd;
    	// determine the range of vertices referenced by the indices
    	int min = (Integer) p_vec_index.get(start);
    	int max = (Integer) p_vec_index.get(end - 1);
        int p = start;
    	int index=0;
        while(p < end)
        {
            index = (Integer) p_vec_index.get(p);
            if(index > max)
                max = index;
            if(index < min)
                min = index;
            p++;
        }
    	// The index range is returned unchanged; only the vertex range is derived.
    	p_outstart.set(start);
    	p_outend.set(end);
    	p_outvertexStart.set(min);
    	p_outvertexEnd.set(max+1);
	}

    private void determineStartEndWithVerticesReduction() {
	}
    
	/**
	 * For every cell, records which of six offsets (itself, +x, -y, -x, +y, -z) hold a segment
	 * with a left or right balustrade. Offsets outside the grid give null from getSegment and are
	 * skipped.
	 */
	private void fillBalustradeNeighbors() {
		int delta[][]=new int[6][];	
		delta[0]=new int[] {0,0,0};
		delta[1]=new int[] {1,0,0};
		delta[2]=new int[] {0,-1,0};
		delta[3]=new int[] {-1,0,0};
		delta[4]=new int[] {0,1,0};
		delta[5]=new int[] {0,0,-1};
		
		// Clearing first keeps a repeated call from adding neighbours to lists from an earlier
		// build.
		for(int x=0; x<ms_x; x++) 
			for(int y=0; y<ms_y;y++) 
				for(int z=0; z<ms_z;z++) 
					balustradeNeighbors[x][y][z]=null;
		
		for(int x=0; x<ms_x; x++) 
			for(int y=0; y<ms_y;y++) 
				for(int z=0; z<ms_z;z++) 
					for(int d=0; d<delta.length; d++) {
						int delx = delta[d][0];
						    int dely=delta[d][1];
						    int delz=delta[d][2];
						    Segment me = getSegment(x+delx, y+dely, z+delz);
							if(me!=null && (me.contour.balustrade_left>0||me.contour.balustrade_right>0)) {
								BalustradeNeighbors neighbors= balustradeNeighbors[x][y][z]; 
								if(neighbors==null) {
									neighbors=  new BalustradeNeighbors();
									balustradeNeighbors[x][y][z]=neighbors;
								}
								// The neighbours object is created lazily, so cells with no
								// balustrade around them stay null.
								neighbors.addBalustradeNeighbor(delx,dely,delz);
							}
					}
	}
    
    
    /**
     * Shifts the three coordinates of vertex i by a sine of its own position, at most 0.05 each,
     * so equal positions get equal offsets. The y and z lines already use the shifted x (and y),
     * so the order of the three lines affects the result.
     */
    private void randomVertexVaration(int i) {
    	vertices[i*3+0]+=Math.sin((vertices[i*3+0]+vertices[i*3+1]*vertices[i*3+2])*11111)*0.05f;
    	vertices[i*3+1]+=Math.sin((vertices[i*3+0]*vertices[i*3+1]+vertices[i*3+2])*13379)*0.05f;
    	vertices[i*3+2]+=Math.sin((vertices[i*3+0]+vertices[i*3+1]+vertices[i*3+2])*1773)*0.05f;
	}


	/**
	 * Objects added after createRenderingBuffer have no effect on the buffers until it runs again.
	 */
	public void addCollisionObject(CollisionObject p_c) {
		collisionObjects.add(p_c);		
	}


	/**
	 * Places a segment at its own grid position, replacing any segment already there; positions
	 * outside the grid are ignored.
	 */
	public void addSegment(Segment p_s) {
		if(p_s.ax >= 0 && p_s.ay >= 0 && p_s.az >= 0 && p_s.ax < ms_x && p_s.ay < ms_y && p_s.az < ms_z) {
			ss[p_s.ax][p_s.ay][p_s.az] = p_s;
		}

	}



	/**
	 * Turns one index block and its vertex span into direct buffers in slot bufferId. It runs
	 * after doLighting, so the noise it adds to vertices does not affect the lighting already
	 * computed.
	 */
	public void createBuffer(int bufferId, ArrayList p_vec_vertices, ArrayList p_vec_index, ArrayList p_vec_facts, int vertexStart, int p_finalVertexEnd, int p_finalIndexStart, int p_finalEnd) {		
		int indexEnd=p_finalEnd;
		int indexStart=p_finalIndexStart;

		// add slight noise to the vertices, except for some vertex types and tesafilm
        for(int i=vertexStart;i<p_finalVertexEnd;i++) {
        	// Noise is skipped for balustrades, columns, ground of column contours and tesafilm
        	// textures; every other vertex type gets it.
        	int type = ((VertexFacts)p_vec_facts.get(i)).type;
        	
        	boolean addNoise=true;
        	if(type==VertexFacts.BALUSTRADE) {
        		addNoise=false;    		        	
        	}
        	if(type==VertexFacts.GROUND && ((VertexFacts)p_vec_facts.get(i)).segment.contour.isColumn) {
        		addNoise=false;
        	} 
        	if(type==VertexFacts.COLUMN) {
        		addNoise=false;    		        	
        	}
        	if(Helper.isTesafilm(((VertexFacts)p_vec_facts.get(i)).texture)) {
        		addNoise=false;    		        	
        	}
        	if(addNoise) {
        		randomVertexVaration(i);
        	}
        }
		
		// The array is sized for the whole index list but only the block's range is filled and
		// copied below.
		short[] indices= new short[p_vec_index.size()];		
   		for(int p=indexStart; p<indexEnd; p++) {
   			// Indices are rebased so the block's first referenced vertex becomes 0; the short cast
   			// keeps only 16 bits, so a rebased value must fit in a short.
   			indices[p]=(short) ((Integer)(p_vec_index.get(p))-vertexStart);
   		}
   		
   		int from=vertexStart;
   		int to=p_finalVertexEnd;
        
        // a float is 4 bytes, therefore we multiply the number of
        // vertices with 4.
        int count = to*3-from*3;
        
        // With a span from vertex 2 to 10, count is 24 floats: 96 bytes here, 16 texture floats
        // and 32 colour floats below.
        ByteBuffer vbb = ByteBuffer.allocateDirect(count*4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer[bufferId] = vbb.asFloatBuffer();
        mVertexBuffer[bufferId].position(0);
        mVertexBuffer[bufferId].put(vertices,from*3,count);
        // Position is reset after each put so drawing reads from the start of the buffer.
        mVertexBuffer[bufferId].position(0);

        // Two texture floats per vertex, that is count*2/3 floats.
        ByteBuffer tbb = ByteBuffer.allocateDirect(count*2/3*4);
        tbb.order(ByteOrder.nativeOrder());
        mTextureBuffer[bufferId] = tbb.asFloatBuffer();
        mTextureBuffer[bufferId].position(0);
        mTextureBuffer[bufferId].put(texture_coords,from*2,to*2-from*2);
        mTextureBuffer[bufferId].position(0);

        // Four colour floats per vertex, that is count*4/3 floats.
        ByteBuffer cbb2 = ByteBuffer.allocateDirect(count*4/3*4);
        cbb2.order(ByteOrder.nativeOrder());
        mColorBuffer2[bufferId] = cbb2.asFloatBuffer();
        mColorBuffer2[bufferId].position(0);
        mColorBuffer2[bufferId].put(colors2,from*4,to*4-from*4);
        mColorBuffer2[bufferId].position(0);
        
        ByteBuffer cbb = ByteBuffer.allocateDirect(count*4/3*4);
        cbb.order(ByteOrder.nativeOrder());
        mColorBuffer[bufferId] = cbb.asFloatBuffer();
        mColorBuffer[bufferId].position(0);
        mColorBuffer[bufferId].put(colors,from*4,to*4-from*4);
        mColorBuffer[bufferId].position(0);

        // Two bytes per short index, one per entry in the block.
        ByteBuffer ibb = ByteBuffer.allocateDirect((indexEnd-indexStart)*2);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer[bufferId] = ibb.asShortBuffer();
        mIndexBuffer[bufferId].position(0);
        mIndexBuffer[bufferId].put(indices,indexStart,(indexEnd-indexStart));
        mIndexBuffer[bufferId].position(0);
        
        /* interleaved vertex data: (x,y,z,  r,g,b,a,  u,v) */
        float[] bufferData=new float[9*(count/3)];
        
        for(int v=0; v<count/3; v++) {
        	int p=v*9;
        	int u=v*2;
        	int t=v*3;
        	int j=v*4;
        	bufferData[p+0]=mVertexBuffer[bufferId].get(t+0);
        	bufferData[p+1]=mVertexBuffer[bufferId].get(t+1);
        	bufferData[p+2]=mVertexBuffer[bufferId].get(t+2);
        	
        	bufferData[p+3]=mColorBuffer[bufferId].get(j+0);
        	bufferData[p+4]=mColorBuffer[bufferId].get(j+1);
        	bufferData[p+5]=mColorBuffer[bufferId].get(j+2);
        	bufferData[p+6]=mColorBuffer[bufferId].get(j+3);
        	    	
        	bufferData[p+7]=mTextureBuffer[bufferId].get(u+0);
        	bufferData[p+8]=mTextureBuffer[bufferId].get(u+1);        	
        }
	}

	/** builds the rendering buffers from all segments and collision objects */
    public void createRenderingBuffer() {
    	int q;
    	// Starts from a fresh manager so a rebuild does not duplicate fire or other screen-space
    	// objects.
    	screenSpaceObjectManger = new ScreenSpaceObjectsManager();
        // Bounds are reset so a rebuild reflects only the segments present now.
        level_max_x = Integer.MIN_VALUE;
		level_min_x = Integer.MAX_VALUE;
		level_max_y = Integer.MIN_VALUE;
		level_min_y = Integer.MAX_VALUE;
		level_max_z = Integer.MIN_VALUE;
		level_min_z = Integer.MAX_VALUE;
		
		MyGL.doResetOnNextFrame = 1;
		
		// A new random street texture is chosen on every build.
		TextureAtlas.getInstance().initNewRandomStreetTexture();
		
		// A fresh ActionElement is filled in the second pass below and initialised and reset once
		// that pass has run.
		avatar.actionElement = new ActionElement();

        for(int nz = 0; nz < ms_z; nz++) {
            for(int px = 0; px < ms_x; px++) {
            	for(int ny = 0; ny < ms_y; ny++) {
            		Segment s = getSegment(px, ny, nz);

            		if(s != null) {
            			// Action element values of 1000 or more are reset to ACTION_Checkpoint before the
            			// action elements are collected below.
            			if(s.shape.actionElement >= 1000) {
            				s.shape.actionElement = ActionElement.ACTION_Checkpoint;
            			}
            			
            			if(px < level_min_x) {
            				level_min_x = px;
            			}
            			if(px > level_max_x) {
            				level_max_x = px;
            			}
            			if(ny < level_min_y) {
            				level_min_y = ny;
            			}
            			if(ny > level_max_y) {
            				level_max_y = ny;
            			}
            			if(nz < level_min_z) {
            				level_min_z = nz;
            			}
            			if(nz > level_max_z) {
            				level_max_z = nz;
            			}
            		}
            	}
            }
        }
        
        // This pass follows the checkpoint normalisation above, so
        // adaptSegmentAndFillActionElementValues never sees a value of 1000 or more.
        for(int nz = 0; nz < ms_z; nz++) {
            for(int px = 0; px < ms_x; px++) {
            	for(int ny = 0; ny < ms_y; ny++) {
            		Segment s = getSegment(px, ny, nz);

            		if(s != null && s.shape.actionElement > 0) {
            			avatar.actionElement.adaptSegmentAndFillActionElementValues(s, this);
            		}
            	}
            }
        }
        
        avatar.actionElement.initialize();
        avatar.actionElement.reset();
		GlobalsMenu.increaseLoadingCounter();
        
		// Collision lists, transitions and balustrade neighbours are filled before geometry is
		// gathered, and doLighting reads perSegmentCollisionList for shadows.
		perSegmentCollisionList.fill(collisionObjects);
		
		PerSegmentTransition.fillPerSegmentTransitions(ms_x, ms_y, ms_z, perSegmentTransition, this);
		
		fillBalustradeNeighbors();
		
		// vec_vertices holds 3 Float values per vertex; vec_facts holds one VertexFacts per
		// vertex; vec_index holds Integer indices into the vertices. offset is advanced by each
		// addToRenderList call.
		ArrayList vec_vertices = new ArrayList(), vec_index = new ArrayList(), vec_facts = new ArrayList();
		MyInt offset = new MyInt(0);
    	// Traversal order z, x, y decides the vertex order and hence which vertices land in which
    	// buffer.
    	for(int nz = 0; nz < ms_z; nz++) {
            for(int px = 0; px < ms_x; px++) {
            	for(int ny = 0; ny < ms_y; ny++) {
            		Segment s = getSegment(px, ny, nz);

            		if(s != null) {
            			s.contour.addToRenderList(vec_vertices, vec_index, vec_facts, offset, s.shape, s.heightfield, s.ax, s.ay, s.az, false);
            		}
            	}
            }
        }

    	 for(q = 0; q < collisionObjects.size(); q++) {	    		   
    		 // Screen-space textures go to the manager instead of the mesh; fire gets its own
    		 // entry, and other objects keep their texture and x/y size.
    		 if(!Helper.isScreenspaceObject(((CollisionObject)collisionObjects.get(q)).texture)) {
		    	((CollisionObject)collisionObjects.get(q)).addToRenderList(vec_vertices, vec_index, vec_facts, offset);
    		 } else {
    			 if(Helper.isFire(((CollisionObject)collisionObjects.get(q)).texture)){
    				 screenSpaceObjectManger.addFire(((CollisionObject)collisionObjects.get(q)).pos);
    			 } else {
    				 screenSpaceObjectManger.addScreenSpaceObject(((CollisionObject)collisionObjects.get(q)).pos, ((CollisionObject)collisionObjects.get(q)).texture, ((CollisionObject)collisionObjects.get(q)).size.vx, ((CollisionObject)collisionObjects.get(q)).size.vy);
    			 }
    		 }
    	 }
    	 ActionElement.addActionRenderList2RenderList(vec_vertices, vec_index, vec_facts, offset);
    	 

			// Sizes derive from vec_vertices.size(), which is three times the vertex count, hence
			// 2/3 for texture coordinates and 4/3 for RGBA.
			texture_coords = new float[vec_vertices.size() * 2 / 3];
			colors = new float[vec_vertices.size() * 4 / 3];
			colors2 = new float[vec_vertices.size() * 4 / 3];
			colorsLight0 = new float[vec_vertices.size() * 4 / 3];
			vertices = new float[vec_vertices.size() ];
			
			GlobalsMenu.increaseLoadingCounter();
    	    
			// A pass with what 0 first copies all vertex floats, then processes every vertex and
			// every index.
			doLighting(0, vec_vertices, vec_index, vec_facts, 0, vec_vertices.size()/3, 0, vec_index.size());
			
    	 // Mode 1 hands the colour array to LoadSaveColors; mode 2 reads colors and, after
    	 // switching files, colors2. doLighting already returned before colouring in mode 2.
    	 if(Globals.colorsHowToHandleThem != 0) {
    		  if(Globals.colorsHowToHandleThem == 1) {
    			  LoadSaveColors.storeColorPointer(colors);
    		  }
    		  if(Globals.colorsHowToHandleThem == 2) {
    			  
    			  LoadSaveColors.readColors( colors);
    			  LoadSaveColors.activateColorFile2();
    			  LoadSaveColors.readColors(colors2);
    		  }
    		  
    	  }

		GlobalsMenu.increaseLoadingCounter();

        // split the indices into buffers of at most oneBufferMaxEntries entries (16 bit indices)
        int finalEnd;
		// Only when the index count fits into four blocks is anything built. With 60000 indices,
		// no_of_used_buffers is 3 and the blocks are [0, 28635), [28635, 57270) and [57270,
		// 60000).
		if(vec_index.size()<=bufferMax*oneBufferMaxEntries) {
			no_of_used_buffers=(vec_index.size()+oneBufferMaxEntries-1) / oneBufferMaxEntries;
			for(int startEntryBlock=0;startEntryBlock<no_of_used_buffers;startEntryBlock++) {
				int start= startEntryBlock*oneBufferMaxEntries;
				// Works out to the total index count, then is capped at the block's upper edge.
				finalEnd=start+(vec_index.size()-startEntryBlock*oneBufferMaxEntries);
				if(finalEnd>(startEntryBlock+1)*oneBufferMaxEntries) {
					finalEnd=(startEntryBlock+1)*oneBufferMaxEntries;
				}
		        MyInt vertexStart=new MyInt(0), vertexEnd=new MyInt(0), outstart1=new MyInt(0), outend1=new MyInt(0);
		    	// With no indices no block runs; the guard also protects the read at finalEnd-1.
		    	if(finalEnd>0)
		    		determineStartEndWithIndicesReduction(start, finalEnd,outstart1,outend1, vertexStart, vertexEnd, vec_vertices, vec_index);
		    	
				int vertexBufferId=startEntryBlock;
				
			// The block number is used directly as the buffer slot.
			createBuffer(vertexBufferId, vec_vertices, vec_index, vec_facts, vertexStart.get(), vertexEnd.get(), outstart1.get(), outend1.get());
           }
		}
		
		// The direct buffers hold the data now, so the working arrays and lists are released.
		texture_coords = null;		
		colors = null;
		colors2 = null;
		colorsLight0 = null;
		vertices = null;
		
		vec_vertices.clear();
		vec_index.clear();
		vec_facts.clear();
		System.gc();
	}


	/**
	 * Computes texture coordinates and lit colours for vertices [p_start, d); indexStart and
	 * indexEnd are not read. Only what 0 copies positions and computes shadows, so other values
	 * expect vertices and shadowField from an earlier pass.
	 */
	public void doLighting(int what, ArrayList vec_vertices, ArrayList vec_index, ArrayList vec_facts, int p_start, int d, int indexStart, int indexEnd) {
    	int i, j, k;
		if(what == 0) {
			for(i = 0; i < vec_vertices.size(); i++) {
				vertices[i] = (Float) vec_vertices.get(i);
			}
		}
		
		// Each vertex's local tex_x/tex_y is mapped into its texture's atlas region.
		for(k = p_start; k < d; k++) {
			{
				VertexFacts vt = (VertexFacts) vec_facts.get(k);
					
				tex.vx = vt.tex_x;
				tex.vy = vt.tex_y;
			    TextureAtlasPos atlasPos = TextureAtlas.getTextureAtlasTextureFromNumber(vt.texture);
				
				ta.getTexCoord(atlasPos, tex, texResult);
				
				
				texture_coords[k * 2 + 0] = texResult.vx;
				texture_coords[k * 2 + 1] = texResult.vy;
			}
		}
		
    GlobalsMenu.increaseLoadingCounter();
		

		// In mode 2 colours come from a file, so everything after this point is skipped.
		if(Globals.colorsHowToHandleThem==2)
			return;
	
		// smoothCols covers all vertices of colors, not just [p_start, d).
		float smoothCols[] = new float[ colors.length];
		float alphaArr[]= new float[vec_vertices.size()/3];
		
		
		// prepare colors
		for(i=p_start;i<d;i++) {
			float float_x = vertices[i*3+0];
			float float_y = vertices[i*3+1];
			float float_z = vertices[i*3+2];
			int seg_x, seg_y, seg_z;
			
			// A vertex without a segment uses its truncated position as the cell origin.
			Segment thisSeg = ((VertexFacts)vec_facts.get(i)).segment;

			if(thisSeg == null) {
				// no segment: use the vertex position
				seg_x = (int) vertices[i*3+0];
				seg_y = (int) vertices[i*3+1];
				seg_z = (int) vertices[i*3+2];
			}
			else {
				seg_x = thisSeg.ax;
				seg_y = thisSeg.ay;
				seg_z = thisSeg.az;
			}

			
			//get normal
		
				if(((VertexFacts)vec_facts.get(i)).normal!=null) {
					// An explicit normal in the facts wins; otherwise the segment computes one
					// from the position relative to the cell origin, and without a segment the
					// normal is (0,0,1).
					normal.copy(((VertexFacts)vec_facts.get(i)).normal);
				} else
					if(thisSeg != null) {
						normal.set(float_x - seg_x,	float_y - seg_y, float_z - seg_z);
						normal.copy(thisSeg.getNormal(new Vector3(float_x-seg_x, 				
							float_y- seg_y,
							float_z - seg_z)));
					}
					else {
						normal.set(0, 0, 1);				
					}
			
			
			// The start value is read from colors, which is all zeros on a fresh array, and is
			// then replaced by the segment or vertex colour.
			color.set(colors[i * 4 + 0], colors[i * 4 + 1], colors[i * 4 + 2], colors[i * 4 + 3]);
			
			if(thisSeg != null) {
				int col = thisSeg.shape.colorID;
				
				Color c2 = Colors.getColorFromIndex(col);
				// Without shadows and without smoothing, the two shadow colour presets fall back
				// to the street colour.
				if(!Globals.useShadows && !Globals.smoothColors && (col==Colors.getColorIDfromPreset(Colors.Presets.SHADOW_DARK) ||col==Colors.getColorIDfromPreset(Colors.Presets.SHADOW_LIGHT))) {
					c2=Colors.getColor(Colors.Presets.STREET);
				}
				
				color.r=c2.r;
				color.g=c2.g;
				color.b=c2.b;
				color.a=c2.a;
			}
			
			// Objects, balustrades, columns and action vertices take their own colorID, overriding
			// the segment colour.
			int face = ((VertexFacts)vec_facts.get(i)).type;
			//overwrite color for special vertex types
			if(face == VertexFacts.OBJECT || face == VertexFacts.BALUSTRADE || face == VertexFacts.COLUMN || face == VertexFacts.ACTION_ALPHA || face == VertexFacts.ACTION_NORMAL) {
				Color c2 = Colors.getColorFromIndex(((VertexFacts)vec_facts.get(i)).colorID);
				color.r=c2.r;
				color.g=c2.g;
				color.b=c2.b;
				color.a=c2.a;
			}
			
			
			position.set(float_x, float_y, float_z);
			// Writes the light contribution for vertex i into colorsLight0; balustrade vertices
			// are flagged to the light.
			lights.doLighting(position, this.normal, color, colorsLight0, i, face==VertexFacts.BALUSTRADE);
			
			colors[i * 4 + 0] = color.r;
			colors[i * 4 + 1] = color.g;
			colors[i * 4 + 2] = color.b;
			colors[i * 4 + 3] = color.a;
			
			// Alpha is kept aside because the passes below rewrite the alpha channel; action-alpha
			// vertices use ActionElement.actionAlpha.
			if(face==VertexFacts.ACTION_ALPHA ) {
				      alphaArr[i]=ActionElement.actionAlpha;
			} else {
				      alphaArr[i]=color.a;
			}
		}
		
		GlobalsMenu.increaseLoadingCounter();
        //darken some random vertices (dirty points)
		 float dirtyPointsPercentage=Globals.dirtyPointsPercentage, dirtyPointsIntensityVariation=Globals.dirtyPointsIntensityVariation;
		
		Color dirtyCol = Colors.getColor(Colors.Presets.DIRTY_POINTS);
		
		// Picks cap random vertices with replacement, so a vertex may be darkened more than once;
		// a percentage of 0.1 over 500 vertices gives 50 picks.
		if(dirtyPointsPercentage>0) {
			int length = d - p_start;
			int cap = (int)(dirtyPointsPercentage*length);
			int rand;
			for(i=0;i<cap;i++) {
				float rnd=(float) Math.random();
				
				rand = (int)(rnd*length)+p_start;	

				if(rand>=d) continue;
				
                float r2 = ((float)Math.random()*dirtyPointsIntensityVariation);
                float g2=((float)Math.random()*dirtyPointsIntensityVariation);
                float b2=((float)Math.random()*dirtyPointsIntensityVariation);
     	
					// Each channel is multiplied by the dirty colour plus a random amount below
					// dirtyPointsIntensityVariation.
					colors[rand*4+0]=colors[rand*4+0] *(r2+dirtyCol.r);
					colors[rand*4+1]=colors[rand*4+1] *(g2+dirtyCol.g);
					colors[rand*4+2]=colors[rand*4+2] *(b2+dirtyCol.b);
		  }
		}
		
		if(Globals.smoothColors) {
			// Snapshot of base colour plus light, taken before the shadow pass.
			for(i=0;i<smoothCols.length;i++) {
				smoothCols[i]=this.colors[i];
				smoothCols[i]+=colorsLight0[i];
			}
		}
			if(Globals.useShadows==true || Globals.smoothColors==true) {
				if(what==0)
				shadowField = Shadows.getShadows(lights.getLight0Position(), vertices, this, vec_facts, this.perSegmentCollisionList);
			}
			int vertexCount=d;
	
			if(Globals.useShadows) {
	            Color dirtCol = Colors.getColor(Colors.Presets.MAIN_SHADOW);			
				for(i=p_start;i<vertexCount;i++) {
	               float shadowStrength1 = shadowField[i];
	               // blacken runs from the MAIN_SHADOW channel at strength 0 to 1 at strength 1;
	               // with strength 0.5 and a channel of 0.3 it is 0.65, so 65 percent of the light
	               // is added.
	               float blacken=1*shadowStrength1+(1-shadowStrength1)*dirtCol.r;
	               colors[i*4+0]+=blacken*colorsLight0[i*4+0];
	               blacken=1*shadowStrength1+(1-shadowStrength1)*dirtCol.g;
	               colors[i*4+1]+=blacken*colorsLight0[i*4+1];
					blacken=1*shadowStrength1+(1-shadowStrength1)*dirtCol.b;
	               colors[i*4+2]+=blacken*colorsLight0[i*4+2];
	
				   colors[i*4+3]=alphaArr[i];
			
		   }			
			}
			else {
				// Without shadows the full light contribution is added.
				for(i=p_start;i<vertexCount;i++) {
					colors[i*4+0]+=colorsLight0[i*4+0];
					colors[i*4+1]+=colorsLight0[i*4+1];
					colors[i*4+2]+=colorsLight0[i*4+2];
					colors[i*4+3]=alphaArr[i];
				}
				
			}
			if(Globals.smoothColors) {
				// scale colors by the brightest channel of the smoothed colors
			float BlendBetweenSmoothedColorsAndNotSmoothedColors1=Globals.BlendBetweenSmoothedColorsAndNotSmoothedColors1;
			float BlendBetweenSmoothedColorsAndNotSmoothedColors2=Globals.BlendBetweenSmoothedColorsAndNotSmoothedColors2;
				if(BlendBetweenSmoothedColorsAndNotSmoothedColors1>0) {
				  // Scales every vertex by the brightest smoothed channel times factor 1 plus
				  // factor 2, capped at 1; with 0.6, 0.5 and 0.4 the factor is 0.7.
				  int vertexCount2=colors.length/4;
				  for(i=0;i<vertexCount2;i++) {
					  float toBrighten=0;
					  for(j=0;j<3;j++) {
						  float b=smoothCols[i*4+j];
						  if(b>toBrighten)
							  toBrighten=b;
					  }
					  toBrighten=toBrighten*BlendBetweenSmoothedColorsAndNotSmoothedColors1+BlendBetweenSmoothedColorsAndNotSmoothedColors2;
					  if(toBrighten>1)
						  toBrighten=1;
					 
					  colors[i*4+0]*=toBrighten;
					  colors[i*4+1]*=toBrighten;
					  colors[i*4+2]*=toBrighten;
				  }
				}
			}
			
				
				// fill in tesafilm color
				for(i=p_start; i<d; i++) {
				        // Tesafilm vertices lose all lighting and take their colorID colour, alpha
				        // included; this runs last, so nothing overwrites it.
				        if(Helper.isTesafilm(((VertexFacts)vec_facts.get(i)).texture)) {
							Color c= Colors.getColorFromIndex(((VertexFacts)vec_facts.get(i)).colorID);
							colors[i*4+0]=c.r;
							colors[i*4+1]=c.g;
							colors[i*4+2]=c.b;
							colors[i*4+3]=c.a;
						
				  }
					
				}
	}


	/**
	 * Returns null both for an empty cell and for any coordinate outside the grid, so callers can
	 * probe neighbours without checking bounds.
	 */
	public Segment getSegment(int x, int y, int z) {
		if(x >= 0 && y >= 0 && z >= 0 && x < ms_x && y < ms_y && z < ms_z) {
        	return ss[x][y][z];
        }

		return null;
	}


	public boolean isSegmentInBoundaries(int x, int y, int z) {
		if(x >= 0 && y >= 0 && z >= 0 && x < ms_x && y < ms_y && z < ms_z) {
        	return true;
        }

		return false;
	}


	/**
	 * Does nothing for empty or out-of-range cells; the rendering buffers keep the segment until
	 * the next createRenderingBuffer.
	 */
	public void removeSegment(int x, int y, int z) {
		Segment s = getSegment(x, y, z);
		
		if(s == null) return;
		
		ss[x][y][z] = null;
	}
	

	/** renders all buffers of the tile. */
	public void render() {
		// Scheme 1 draws with colors2, any other scheme with colors; vertices, texture coordinates
		// and indices are the same in both.
		if(Globals.COLORSCHEME==1) {
			for(int i=0;i<no_of_used_buffers;i++) {
		        MyGL.render(mVertexBuffer[i], mColorBuffer2[i], mTextureBuffer[i], mIndexBuffer[i]);
			}
		} else {
			for(int i=0;i<no_of_used_buffers;i++) {
		        MyGL.render(mVertexBuffer[i], mColorBuffer[i], mTextureBuffer[i], mIndexBuffer[i]);
			}
		}
	}
	
}
