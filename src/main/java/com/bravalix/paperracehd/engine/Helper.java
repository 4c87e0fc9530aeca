/*
 * Texture helpers: one reads atlas coordinates for a sprite's corners, and the others classify
 * texture numbers as fire, as a screen-space object, or as one of the literal numbers 149 and 150.
 * The atlas lookup writes through two static scratch vectors.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.level.CollisionObject;
import com.bravalix.paperracehd.math.Vector2;

public class Helper {

	// set of static vectors, used internally
	static Vector2 atlasCorner = new Vector2();
	static Vector2 atlasTexCoord = new Vector2();

	// writes the atlas texture coordinates of the corners (0,0) and (1,1)
	public static void fillFloatArrayWithTextureCoordsFromAtlas(float[] returnCoords, TextureAtlasPos textureAtlasPos) {
		// returnCoords needs at least 4 floats, receiving u,v of corner (0,0) and then u,v of
		// corner (1,1).
		atlasCorner.set(0.0f,0.0f);
		TextureAtlas.getInstance().getTexCoord(textureAtlasPos, atlasCorner, atlasTexCoord);
		returnCoords[0] = atlasTexCoord.vx; 	returnCoords[1] = atlasTexCoord.vy;

		atlasCorner.set(1.0f,1.0f);
		TextureAtlas.getInstance().getTexCoord(textureAtlasPos, atlasCorner, atlasTexCoord);
		returnCoords[2] = atlasTexCoord.vx; 	returnCoords[3] = atlasTexCoord.vy;
	}

	public final static boolean isFire(int textureNumber) {
		// Every texture number from FIRE00's to FIRE37's inclusive counts as fire, whatever atlas
		// entry lies in between.
		if ((textureNumber >= TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.FIRE00)) && 
				(textureNumber <= TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.FIRE37)))
			return true;
		else
			return false;
	}

	public final static boolean isScreenspaceObject(int textureNumber) {
		// fire, barrel and hydrant are screen space objects
		if (isFire(textureNumber) || (textureNumber == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.BARREL)) ||
				(textureNumber == TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.HYDRANT)))
			return true;
		else
			return false;
	}
	
	/**
	 * Classifies by the object's texture number.
	 */
	public final static boolean isScreenspaceObject(CollisionObject collObject) {
		return isScreenspaceObject(collObject.texture);
	}

	public final static boolean isTesafilm(int texture){
		// Matches exactly the numbers 149 and 150; the CollisionObject overload repeats the same
		// test.
		if (texture == 149 || texture== 150 ) 
			return true;
		else
			return false;

	} 

	public final static boolean isTesafilm(CollisionObject collObject) {
		int texture = collObject.texture;	
		if (texture == 149 || texture == 150)
			return true;
		else
			return false;
	}
	
}
