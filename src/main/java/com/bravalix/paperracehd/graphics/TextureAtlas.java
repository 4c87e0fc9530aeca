/*
 * Resolves symbolic atlas entries from TextureAtlasPos into normalized texture coordinates and
 * picks a random street texture from a seeded generator. initNewRandomStreetTexture must run
 * before generateNewRandomStreetTexture or before getTexCoord is given STD_STREET, because it
 * creates the Random and sets the static street choice that getTexCoord later reads. getTexCoord
 * swaps placeholder entries for real ones, rotates the input coordinate, then scales it into the
 * entry's rectangle.
 */
package com.bravalix.paperracehd.graphics;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.math.Vector2;

import java.util.Random;

public class TextureAtlas {

	private static TextureAtlas instance = null;
	
	public static int TextureID_Level;

	
	public static TextureAtlas getInstance() {
		
		if (instance == null) {
			instance = new TextureAtlas();
		}
		
		return instance;
	
	}
	
	/**
	 * Numbers at or past the enum size fall back to the first entry; a negative number still
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static TextureAtlasPos getTextureAtlasTextureFromNumber(int textureNumber) {
		if (textureNumber >= TextureAtlasPos.values().length)
			return TextureAtlasPos.values()[0];
		return TextureAtlasPos.values()[textureNumber];
	}

	public static int getTextureNumberFromTextureAtlas(TextureAtlasPos tap) {
		return tap.ordinal();
	}

	Random random;
	
	/**
	 * randomly generated street texture
	 */
	static TextureAtlasPos tapActualRandomStreet;
	/**
	 * Draws 0–31 from the seeded Random and stores the matching STD_STREETn in the static field,
	 * so all instances share the latest choice; random is null until initNewRandomStreetTexture
	 * runs.
	 */
	public TextureAtlasPos generateNewRandomStreetTexture() {
		switch (random.nextInt(32)) {
		case 0:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET0;
			break;
		case 1:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET1;
			break;
		case 2:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET2;
			break;
		case 3:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET3;
			break;
		case 4:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET4;
			break;
		case 5:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET5;
			break;
		case 6:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET6;
			break;
		case 7:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET7;
			break;
		case 8:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET8;
			break;
		case 9:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET9;
			break;
		case 10:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET10;
			break;
		case 11:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET11;
			break;
		case 12:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET12;
			break;
		case 13:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET13;
			break;
		case 14:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET14;
			break;
		case 15:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET15;
			break;
		case 16:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET16;
			break;
		case 17:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET17;
			break;
		case 18:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET18;
			break;
		case 19:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET19;
			break;
		case 20:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET20;
			break;
		case 21:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET21;
			break;
		case 22:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET22;
			break;
		case 23:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET23;
			break;
		case 24:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET24;
			break;
		case 25:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET25;
			break;
		case 26:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET26;
			break;
		case 27:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET27;
			break;
		case 28:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET28;
			break;
		case 29:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET29;
			break;
		case 30:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET30;
			break;
		case 31:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET31;
			break;
		default:
			tapActualRandomStreet = TextureAtlasPos.STD_STREET0;
		}
		return tapActualRandomStreet;
	}

	/**
	 * Writes into result rather than returning a new vector, so texCoord and result can be reused
	 * by the caller.
	 */
	public void getTexCoord(TextureAtlasPos textureAtlasPos, Vector2 texCoord, Vector2 result) {
		// special texture: random street texture
		if (textureAtlasPos == TextureAtlasPos.STD_STREET) {
			// If no street has been generated yet this is null, and the following switch on it
			// throws NullPointerException.
			textureAtlasPos = tapActualRandomStreet;
		}
		// full version hints share the velox hint textures
		switch (textureAtlasPos) {
			case HINT_FULLVERSION1:
				textureAtlasPos = TextureAtlasPos.HINT_VELOX_1;
				break;
			case HINT_FULLVERSION2:
				textureAtlasPos = TextureAtlasPos.HINT_VELOX_2;
				break;
			case HINT_FULLVERSION3:
				textureAtlasPos = TextureAtlasPos.HINT_VELOX_3;
				break;
			case HINT_FULLVERSION4:
				textureAtlasPos = TextureAtlasPos.HINT_VELOX_4;
				break;
			default:
				break;
		}
		float vx = texCoord.vx;
		float vy = texCoord.vy;

		// rotate the texture coordinate by 90 degrees per step
		if (textureAtlasPos.rotate > 0) {
			// Each step maps (vx, vy) to (1 - vy, vx); starting at (0,0) gives (1,0), (1,1),
			// (0,1), then back to (0,0) after four steps.
			for (int i = 0; i < textureAtlasPos.rotate; i++) {
				float x = 1.0f - vy;
				vy = vx;
				vx = x;
			}
		}

		// Interpolates within the entry's pixel span and normalizes by atlas size, e.g. x0=64,
		// x1=128, width=512, vx=0.5 gives (64 + 32) / 512 = 0.1875.
		result.vx = (textureAtlasPos.x0() + (vx * (textureAtlasPos.x1() - textureAtlasPos.x0()))) / textureAtlasPos.width();
		result.vy = (textureAtlasPos.y0() + (vy * (textureAtlasPos.y1() - textureAtlasPos.y0()))) / textureAtlasPos.height();
	}
	

	public void initNewRandomStreetTexture() {
		// Reseeding from Globals.RandomSeed makes the street sequence repeat for the same seed,
		// and the immediate draw ensures STD_STREET resolves to a real entry.
		random = new Random(Globals.RandomSeed);
		generateNewRandomStreetTexture();
	}
}
