/*
 * Lazily created singleton that builds three colored variants of one flat eight-triangle craft
 * mesh, red, green and orange, and draws one of them by type. Construction runs the instance
 * initializer, which reads TextureAtlas entry 0, the Globals enemy colors and the ORANGE preset.
 * getInstance must therefore first be called once those are ready.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.Globals;

public class EnemyAircraftDisplayList 
{
	static EnemyAircraftDisplayList instance;
	/** not public in order to force access with getInstance, that guarantees init */
	private EnemyAircraftDisplayList() {return;};
	
	// Measures of the enemy object
	final float scale = 1;
	final float height = .1f;
	final float heightDelta =.05f;
	final float wingDeltaX =.5f;
	final float wingDeltaY =.5f;
	final float centerOffset=.3f;
	
	// eight triangles, the second four mirror the first four at x=0
	float vertices[] = 
	{
			0,1,-.1f,		0,-1,-.1f,		.05f,.7f,0,
			.05f,.7f,0,		0,-1,-.1f,		.05f,-1,0,
			.05f,.7f,0,		.1f,-.5f,.05f,	.5f,-1,0,
			.05f,.7f,0,		.05f,-1,0,		.5f,-1,0,
			
			0,1,-.1f,		0,-1,-.1f,		-.05f,.7f,0,
			-.05f,.7f,0,	0,-1,-.1f,		-.05f,-1,0,
			-.05f,.7f,0,	-.1f,-.5f,.05f,	-.5f,-1,0,
			-.05f,.7f,0,	-.05f,-1,0,		-.5f,-1,0
	};
	
	float texture[] =  {   };
	
	final float baseIntensity = 1.0f;
	final float midIntensity = 0.65f;
	final float depth = 0.3f;
	final float depthDelta = 0.1f;
	
	// one intensity per vertex
	float intensities[] =  
	{
			.3f, .3f, .65f,		.65f, .3f, .3f,
			1.0f, 1.0f, 1.0f,	.3f, .65f, .3f,
			.75f, .4f, .75f,	.75f, .4f, .4f,
			1.1f, 1.1f, 1.1f,	.4f, .75f, .4f
	};
		
	
	/**
	 * Filled by the initializer below as 0 to 23 in order; slot 0 keeps its default 0, so each of
	 * the 24 vertices is drawn once, three per triangle.
	 */
	short indices[] = new short[24];
	
	MyDisplayList redDisplayList; 
	MyDisplayList greenDisplayList;
	MyDisplayList orangeDisplayList;

	
	
	public static EnemyAircraftDisplayList getInstance() 
	{
		if(instance == null)
		{
			instance = new EnemyAircraftDisplayList();
		}

		return instance;
	}
	
	{	indices[1] = 1;
		indices[2] = 2;
		indices[3] = 3;
		indices[4] = 4;
		indices[5] = 5;
		indices[6] = 6;
		indices[7] = 7;
		indices[8] = 8;
		indices[9] = 9;
		indices[10] = 10;
		indices[11] = 11;
		
		indices[12] = 12;
		indices[13] = 13;
		indices[14] = 14;
		indices[15] = 15;
		indices[16] = 16;
		indices[17] = 17;
		
		indices[18] = 18;
		indices[19] = 19;
		indices[20] = 20;
		indices[21] = 21;
		indices[22] = 22;
		indices[23] = 23;
		
		// This initializer runs during construction after the field initializers above it, in
		// textual order, so vertices, intensities and indices are filled before the display lists
		// are built from them.
		TextureAtlas.getInstance();
		TextureAtlasPos texturePos = TextureAtlas.getTextureAtlasTextureFromNumber(0);
		
		redDisplayList = new MyDisplayList();
		redDisplayList.clean_buffer();
		// The red and green variants take their alpha from their Globals color, while orange is
		// forced opaque; colors are captured here, so later changes need a new instance.
		redDisplayList.create_bufferFromVertexAndIndicesIntensityListAndTexture(vertices,indices,intensities,texturePos, Globals.enemyRed, Globals.enemyRed.a); 
		
		greenDisplayList = new MyDisplayList();
		greenDisplayList.clean_buffer();
		greenDisplayList.create_bufferFromVertexAndIndicesIntensityListAndTexture(vertices,indices,intensities,texturePos, Globals.enemyGreen, Globals.enemyGreen.a);
		
		orangeDisplayList = new MyDisplayList();
		orangeDisplayList.clean_buffer();
		orangeDisplayList.create_bufferFromVertexAndIndicesIntensityListAndTexture(vertices,indices,intensities,texturePos,  Colors.getColor(Colors.Presets.ORANGE), 1.0f);
		
	}
	
	
	public void render(int type) 
	{
		// type 1 draws red, 0 draws green, and any other value draws orange.
		if (type==1)
		{
			redDisplayList.render_buffer(); 
			
		}
		else if (type==0)
		{
			greenDisplayList.render_buffer(); 
		}
		else
		{
			orangeDisplayList.render_buffer(); 
		}
	}
	
	
}
