/*
 * Turns level segments tagged with an action number into extra render geometry and race state,
 * then applies each action's effect when the avatar triggers it. While a level loads,
 * adaptSegmentAndFillActionElementValues colours and textures each action segment, adds alpha
 * quads or beam spirals to the static action lists, numbers checkpoints and records start and beam
 * positions. addActionRenderList2RenderList then moves that geometry into a caller's render list
 * and empties the action lists. initialize must run after the last segment so checkpointReached
 * can be sized, and reset uses the counts to start a race. During play handleAction changes
 * Globals physics, fog and control values or moves the avatar, handleActionCounter counts timed
 * effects down, and restores return to the store_ values captured at construction.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.graphics.Color;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.level.ParameterListCallback;
import com.bravalix.paperracehd.level.Tile;
import com.bravalix.paperracehd.math.MyInt;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.MyToastMessages;
import com.bravalix.paperracehd.segment.Segment;
import com.bravalix.paperracehd.segment.VertexFacts;

import java.util.ArrayList;

public class ActionElement extends ParameterListCallback {
	
	/**
	 * Action numbers as stored in segment.shape.actionElement; both
	 * adaptSegmentAndFillActionElementValues and handleAction switch on these values.
	 */
	public static final int ACTION_SpeedNormal = 1;
	public static final int ACTION_SpeedUp = 2;
	public static final int ACTION_SpeedDown = 3;
	public static final int ACTION_NormalControl = 4;
	public static final int ACTION_InverseControl = 5;
	public static final int ACTION_GravityNormal = 6;
	public static final int ACTION_GravityInverse = 7;
	public static final int ACTION_GravityLow = 8;	
	public static final int ACTION_GravityHi = 9;	
	public static final int ACTION_Ice = 10;	
	public static final int ACTION_StartIntenseFog = 11;
	public static final int ACTION_StartBounceMode = 13;
	
	/**
	 * Beamer pads come in pairs: a segment with the _1 id sends the avatar to the matching _2
	 * segment and back, using the BeamPos fields.
	 */
	public static final int ACTION_Beam1_1 = 20;
	public static final int ACTION_Beam1_2 = 21;
	public static final int ACTION_Beam2_1 = 22;
	public static final int ACTION_Beam2_2 = 23;
	public static final int ACTION_Beam3_1 = 24;
	public static final int ACTION_Beam3_2 = 25;

	
	// ACTIONS handled differently in second round, so list starting at other value !
	public static final int ACTION_Checkpoint = 99;
	/**
	 * Race-flow actions. Checkpoints are renumbered to 1000 + index while the level is adapted,
	 * and any value of 1000 or more is handled as ACTION_Checkpoint.
	 */
	public static final int ACTION_Goal = 100;
	public static final int ACTION_Start_1Rounds = 101;
	public static final int ACTION_Start_2Rounds = 102;
	public static final int ACTION_Start_3Rounds = 103;
	
	/**
	 * Frames left for the timed bounce and fog effects. handleActionCounter decrements them and
	 * restores the stored values when one reaches exactly 0.
	 */
	public static int actionBounceModeForNFramesCounter;
	public static int actionFogForNFramesCounter;
	
	
	/**
	 * Extra lift added to the computed start and checkpoint respawn heights; at 0 it leaves them
	 * at surface height plus Globals.ForceDist.
	 */
	final static float deltaHeight_for_startPosition = 0.0f;

	/**
	 * Rounds still to drive, loaded from noOfRounds by reset and decremented each time the start
	 * line is crossed after all checkpoints of a round are reached.
	 */
	public static int gameRoundsToGo;
	

	

//----------------------------------------------------------------------------------
// Helpers 
//----------------------------------------------------------------------------------
	static ArrayList action_list_vertices = new ArrayList();	
    static ArrayList action_list_indices = new ArrayList();
    static ArrayList action_list_vertices_facts = new ArrayList();


	
	
	//parameterlist
	public static float velocitySpeedUp = 4;
	public static float velocitySpeedDown = 1;
	public static int actionBounceModeForNFrames = 800;
	public static float bounceMode_F = 2.5f;
	public static float bounceModeDamping = -0.1f;
	public static float bounceModeDistance = 0.2f;
	public static int actionFogForNFrames = 800;
	public static int actionFogMode = 2;
	public static float actionFogStart = 0;
	public static float actionFogEnd = 2;
	public static float actionFogDensity = 0.01f;
	public static int noActionForNFramesMax = 30;
	
	public static float actionGravityInverse = -1;
	public static float actionGravityLow = 0.5f;
	public static float actionGravityHi = 2;
	
	public static float actionAlpha = 0.6f;
	public static int ColorID_Beamer1 = 4;
	public static int ColorID_Beamer2 = 5;
	public static int ColorID_Beamer3 = 6;
	/**
	 * Default colour for helpful actions and colour for hindering ones, both changeable through
	 * the parameter list.
	 */
	public static int ColorID_GoodAction = Colors.getColorIDfromPreset(Colors.Presets.GREEN);
	public static int ColorID_BadAction = Colors.getColorIDfromPreset(Colors.Presets.RED);
	public static float graphicsStartEndCheckHeight = 0.5f;
	public static float graphicsStartEndCheckScaleZ = 0.3f;
	public static float graphicsGravityHiLoInvHeight = 0.0f;
	public static float graphicsGravityHiLoInvScaleZ = 1.0f;
	public static float graphicsBeamScaleXY = 0.5f;
	public static float graphicsBeamHeight = 1.0f;
	public static int graphicsBeamDiscretization = 12;
	
	
	/**
	 * The store_ field initialisers run before this body, so together they capture Globals as they
	 * stand at construction. This is the baseline that restoreOriginalParameters and the timed
	 * effects return to. Counters and the shared action lists are cleared because they are static
	 * and would otherwise keep values from the previously loaded level.
	 */
	public ActionElement(){
		store_fogColor.copy(Colors.getColor(Colors.Presets.FOG));
		store_FGroundIntensity = Globals.ForceIntensity;
		store_FGroundDamping = Globals.ForceDamping;
		store_FGroundDistance = Globals.ForceDist;		
		
		actionBounceModeForNFramesCounter = 0;
		actionFogForNFramesCounter = 0;
		noOfRounds = 0;
		noOfCheckpoints = 0;

		action_list_vertices.clear();
		action_list_indices.clear();
		action_list_vertices_facts.clear();
		
	}
	
	/**
	 * Appends the collected action geometry to the caller's lists, shifting every local index by
	 * the caller's current vertex count. Example: with currentRenderPos at 100 and two triangles
	 * collected, local indices 0 to 5 become 100 to 105 and the counter ends at 106. Clearing the
	 * action lists at the end means each piece of geometry is handed over only once.
	 */
	public static void addActionRenderList2RenderList(ArrayList renderList_vertices, ArrayList renderList_indices, ArrayList renderList_vertices_facts, MyInt currentRenderPos ) {
		int pos = currentRenderPos.get();
		int start = pos;
		int iterator = 0;
		// The loop runs once per vertex, so one fact is taken for each coordinate triple.
		for (iterator = 0; iterator < action_list_vertices.size()/3; iterator++) {
    		renderList_vertices.add( ((Float)action_list_vertices.get(iterator*3)).floatValue() );
    		renderList_vertices.add( ((Float)action_list_vertices.get(iterator*3+1)).floatValue() );
    		renderList_vertices.add( ((Float)action_list_vertices.get(iterator*3+2)).floatValue() );
    		renderList_vertices_facts.add(action_list_vertices_facts.get(iterator)); //is shared, therefore carefull removing elements out of action_list !!!!!!!
    		pos++;
    	}
		for (iterator = 0; iterator < action_list_indices.size(); iterator++) {
    		renderList_indices.add( ((Integer)action_list_indices.get(iterator)).intValue() + start );
    	}                               		

		currentRenderPos.set(pos);
		action_list_vertices.clear();
		action_list_indices.clear();
		action_list_vertices_facts.clear();
	}
	
	
    /**
     * Adds one triangle with three vertices of its own; nothing is shared with earlier triangles.
     * The normal is either the shared upward normalUp or the normalised cross product (B-A)x(C-A),
     * and every call in this class passes true. All three VertexFacts reference the same normal
     * object.
     */
    private void addTriangle(Vector3 A, Vector3 B, Vector3 C, int colorID, int TextureID, float TextureU_A, float TextureV_A, float TextureU_B, float TextureV_B, float TextureU_C, float TextureV_C, int contourShapeTransformationType, boolean horizontalNormal) {
    	
    	dummy1.sub(B, A);
    	dummy2.sub(C, A);
		Vector3 normal;
		if (horizontalNormal) {
			normal = normalUp;
		}
		else {
			normal = new Vector3();
			normal.cross(dummy1, dummy2);
			normal.normalize();
		}
		
    	// Index of the first new vertex, read before the nine coordinates are added, so the
    	// indices point at A, B and C.
    	int start_pos = action_list_vertices.size()/3;
    	action_list_vertices.add(A.vx);
    	action_list_vertices.add(A.vy);
    	action_list_vertices.add(A.vz);
    	action_list_vertices.add(B.vx);
    	action_list_vertices.add(B.vy);
    	action_list_vertices.add(B.vz);
    	action_list_vertices.add(C.vx);
    	action_list_vertices.add(C.vy);
    	action_list_vertices.add(C.vz);
    	
		action_list_indices.add(start_pos);
		action_list_indices.add(start_pos+1);
		action_list_indices.add(start_pos+2);
    	
		VertexFacts Facts1 = new VertexFacts(null,  normal, colorID, contourShapeTransformationType, TextureID, TextureU_A, TextureV_A);
		VertexFacts Facts2 = new VertexFacts(null,  normal, colorID, contourShapeTransformationType, TextureID, TextureU_B, TextureV_B);
		VertexFacts Facts3 = new VertexFacts(null,  normal, colorID, contourShapeTransformationType, TextureID, TextureU_C, TextureV_C);
		
		action_list_vertices_facts.add(Facts1);
		action_list_vertices_facts.add(Facts2);
		action_list_vertices_facts.add(Facts3);
		
 	}
   
    
    
    private static final int getTexture(TextureAtlasPos texPos) {
    	// set Texture
    	return TextureAtlas.getTextureNumberFromTextureAtlas(texPos);
	}

    /**
     * Builds an upright textured quad across the segment at local y = 0.75, from x = 0 to x = 1 in
     * the contour's transformed frame. The bottom edge sits at surface height plus offsetHeight
     * and the top edge is scaleZ higher. Example: with offset 0.5 and scaleZ 0.3 it spans heights
     * h+0.5 to h+0.8.
     */
    private void polygonsAddAlphaQuadZDirection(Segment segment, int color, int textureID, final float offsetHeight, float scaleZ ) {
    	dummy.set(0,0.75f,0);
    	segment.contour.wholeContourShapeTransformation(dummy);
    	// The height is sampled at the transformed point, so the quad follows the surface under it
    	// rather than a flat base.
    	vecA.set(dummy.vx, dummy.vy, segment.getHeight(dummy)+offsetHeight);
    	dummy.set(1,0.75f,0);
    	segment.contour.wholeContourShapeTransformation(dummy);
    	vecB.set(dummy.vx, dummy.vy, segment.getHeight(dummy)+offsetHeight);
    	dummy.set(1,0.75f,0);
    	segment.contour.wholeContourShapeTransformation(dummy);
    	vecC.set(dummy.vx, dummy.vy, segment.getHeight(dummy)+offsetHeight+scaleZ);
    	dummy.set(0,0.75f,0);
    	segment.contour.wholeContourShapeTransformation(dummy);
    	vecD.set(dummy.vx, dummy.vy, segment.getHeight(dummy)+offsetHeight+scaleZ);
    	
		// Points are built relative to the segment, then moved to world space by adding the
		// segment origin.
		vecA.add(segment.ax, segment.ay, segment.az);
    	vecB.add(segment.ax, segment.ay, segment.az);
    	vecC.add(segment.ax, segment.ay, segment.az);
    	vecD.add(segment.ax, segment.ay, segment.az);
    	
    	// The UVs A(1,1), B(0,1), C(0,0), D(1,0) map the whole texture once across the two
    	// triangles ABC and ACD.
    	addTriangle(vecA, vecB, vecC, color, textureID, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, VertexFacts.ACTION_ALPHA, true);
    	addTriangle(vecA, vecC, vecD, color, textureID, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, VertexFacts.ACTION_ALPHA, true);
    	
      }
  
    
    /**
     * Builds a rising fan of triangles around the segment centre (0.5, 0.5). Each step i spans the
     * diameter at angle i/discretization*pi, with both ends at height i/discretization*Height and
     * the apex at the centre one step higher. With the default 12 steps the angle advances 15
     * degrees, and step 0 runs from x = 1.0 to x = 0.0 at y = 0.5 with the apex at height 1/12.
     * Half a turn is enough because each diameter reaches both sides of the circle. Unlike the
     * quad, no contour transformation is applied.
     */
    private void polygonsAddBeam(Segment segment, int number) {
    	int discretization = graphicsBeamDiscretization;
    	float Height = graphicsBeamHeight;
    	float scaleXY = graphicsBeamScaleXY;

    	for (int i = 0; i < discretization; i++) {

        	float angle = i/(float)discretization*(float)Math.PI;
        	float calc_pos_X = (float)Math.cos(angle) * scaleXY;
        	float calc_pos_Y = (float)Math.sin(angle) * scaleXY;
        	float calc_pos_Z = i/(float)discretization * Height;

        	
        	dummy.set(calc_pos_X+0.5f,calc_pos_Y+0.5f,0);
        	vecA.set(calc_pos_X+0.5f, calc_pos_Y+0.5f, segment.getHeight(dummy) + calc_pos_Z);
        	dummy.set(0.5f,0.5f,0);
        	vecB.set(0.5f,0.5f, segment.getHeight(dummy) + (i+1)/(float)discretization * Height);
        	dummy.set(-calc_pos_X+0.5f,-calc_pos_Y+0.5f,0);
        	vecC.set(-calc_pos_X+0.5f, -calc_pos_Y+0.5f, segment.getHeight(dummy) + calc_pos_Z);
        	
    		vecA.add(segment.ax, segment.ay, segment.az);
        	vecB.add(segment.ax, segment.ay, segment.az);
        	vecC.add(segment.ax, segment.ay, segment.az);

        	// Colour 4 is used when number is not 1, 2 or 3.
        	int color = 4; //default color
        	if (number == 1) color = ColorID_Beamer1;
        	if (number == 2) color = ColorID_Beamer2;
        	if (number == 3) color = ColorID_Beamer3;
        	addTriangle(vecA, vecB, vecC, color, TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.FARBVERLAUF_EINSEITIG), 0.0f, 0.0f, 0.5f, 1.0f, 0.0f, 0.0f, VertexFacts.ACTION_ALPHA, true);
    	}
    }
    
    
    
    /**
     * Chooses the contour texture from the raw action number. It runs before any checkpoint
     * renumbering, so only the raw id 99 gets the checkerboard here. Actions not listed, such as
     * beams, ice and SpeedNormal, keep their existing texture.
     */
    private static void setTexture(Segment segment) {
    	float rotation = segment.shape.rotation_z;
    	
    	switch (segment.shape.actionElement) {
		case ACTION_Goal:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_KARO);
			break;
		case ACTION_StartIntenseFog:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_FOG);
			break;
		case ACTION_Checkpoint:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_KARO);
			break;
		case ACTION_Start_1Rounds:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_KARO);
			break;
		case ACTION_Start_2Rounds:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_KARO);
			break;
		case ACTION_Start_3Rounds:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_KARO);
			break;
		case ACTION_StartBounceMode:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_BOUNCE);
			break;
		case ACTION_GravityNormal:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN);
			break;
		case ACTION_GravityInverse:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN);
			break;
		case ACTION_GravityLow:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN);
			break;
		case ACTION_GravityHi:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN);
			break;
		case ACTION_SpeedUp:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UP);
			break;
		case ACTION_SpeedDown:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UP);
			break;
		case ACTION_NormalControl:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN);
		case ACTION_InverseControl:
			segment.contour.TextureID = getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN);
			break;
		}
    	
   }
    
    /**
     * Shared scratch vectors. The add methods overwrite them on every call, so they hold no data
     * between calls.
     */
    static Vector3 normalUp = new Vector3(0,0,1);

	static Vector3 vecA = new Vector3();
	static Vector3 vecB = new Vector3();
	static Vector3 vecC = new Vector3();
	static Vector3 vecD = new Vector3();

    static Vector3 dummy = new Vector3();
	static Vector3 dummy1 = new Vector3();
	static Vector3 dummy2 = new Vector3();
   
	
    /**
     * Called once per action segment while a level is built, and before initialize. It sets the
     * segment's colour and texture, may add geometry to the action lists, and records race data.
     * That data is the round count, start pose, beam pad positions and checkpoint numbering.
     * Colour starts as the good-action colour and each case may replace it.
     */
    public void adaptSegmentAndFillActionElementValues(Segment segment, Tile tile) {
    	
    	
    	segment.shape.colorID = ColorID_GoodAction;
    	int actionElement = segment.shape.actionElement;
    	setTexture(segment);
    	// Already numbered checkpoints (1000 or more) take the checkpoint path, where they receive
    	// a number again.
    	if (actionElement >= 1000) actionElement = ACTION_Checkpoint;

    	switch (actionElement) {
    		
    		case ACTION_Goal:
    			segment.shape.colorID = ColorID_BadAction;
    			polygonsAddAlphaQuadZDirection(segment, ColorID_BadAction, getTexture(TextureAtlasPos.FINISH), graphicsStartEndCheckHeight, graphicsStartEndCheckScaleZ);
    			break;
    	    // The start cases fall through on purpose. Start_1Rounds always sets 1 round, while
    	    // the 2- and 3-round cases only fill noOfRounds when it is still 0, so an earlier
    	    // start tile's count is kept. Every start tile overwrites StartPos and StartDirection,
    	    // so the last one adapted supplies them.
    	    case ACTION_Start_1Rounds:
    	    	noOfRounds = 1;
    		case ACTION_Start_2Rounds:
    			if (noOfRounds == 0) noOfRounds = 2;
    		case ACTION_Start_3Rounds:
    			if (noOfRounds == 0) noOfRounds = 3;
    			segment.shape.colorID = ColorID_BadAction;
    			// The start facing is local -y turned by the contour transformation. The start
    			// position is the segment centre, lifted by the surface height there and by
    			// Globals.ForceDist.
    			StartDirection.set(0,-1,0);
    			segment.contour.wholeContourShapeTransformation(StartDirection,0.0f);
    			StartPos.set(segment.ax + 0.5f, segment.ay + 0.5f, segment.az + segment.getHeight(new Vector3(0.5f,0.5f,0)) + Globals.ForceDist + deltaHeight_for_startPosition);
    			segment.shape.colorID = ColorID_BadAction;
    			polygonsAddAlphaQuadZDirection(segment, ColorID_BadAction, getTexture(TextureAtlasPos.START), graphicsStartEndCheckHeight, graphicsStartEndCheckScaleZ);
    			break;
			case ACTION_StartBounceMode:
				segment.shape.colorID = ColorID_BadAction;
				break;
			case ACTION_StartIntenseFog:
				segment.shape.colorID = ColorID_BadAction;
				break;
			case ACTION_SpeedDown:
				segment.shape.colorID = ColorID_BadAction;
				break;
			case ACTION_GravityNormal:
				segment.shape.colorID = ColorID_GoodAction;
    			polygonsAddAlphaQuadZDirection(segment, ColorID_GoodAction, getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN), graphicsGravityHiLoInvHeight, graphicsGravityHiLoInvScaleZ );
				break;
			case ACTION_GravityInverse:
				segment.shape.colorID = ColorID_BadAction;
				polygonsAddAlphaQuadZDirection(segment, ColorID_BadAction, getTexture(TextureAtlasPos.ACT_ARROW_UPDOWN), graphicsGravityHiLoInvHeight, graphicsGravityHiLoInvScaleZ  );
				break;
			case ACTION_GravityLow:
				segment.shape.colorID = ColorID_BadAction;
				polygonsAddAlphaQuadZDirection(segment, ColorID_BadAction, getTexture(TextureAtlasPos.ACT_ARROW_UP), graphicsGravityHiLoInvHeight, graphicsGravityHiLoInvScaleZ  );
				break;
			case ACTION_GravityHi:
				segment.shape.colorID = ColorID_GoodAction;
				polygonsAddAlphaQuadZDirection(segment, ColorID_GoodAction, getTexture(TextureAtlasPos.ACT_ARROW_UP), graphicsGravityHiLoInvHeight, graphicsGravityHiLoInvScaleZ  );
				break;
			case ACTION_InverseControl:
				segment.shape.colorID = ColorID_BadAction;
				break;
			case ACTION_SpeedNormal:
				break;
			case ACTION_NormalControl:
				break;			
			case ACTION_SpeedUp:
				segment.shape.colorID = ColorID_GoodAction;
				break;
			case ACTION_Ice:
				// Ice re-adds the contour's own surface into the action lists, starting at the
				// lists' current vertex count. This gives a second layer of the same shape, which
				// is then tinted with the ICE colour.
				segment.contour.addToRenderList(action_list_vertices, action_list_indices, action_list_vertices_facts, new MyInt(action_list_vertices.size()/3), segment.shape, segment.heightfield, segment.ax, segment.ay, segment.az, true);
				segment.shape.colorID = Colors.getColorIDfromPreset(Colors.Presets.ICE);
				break;
			
			case ACTION_Beam1_1:
				// Each beam pad stores its segment origin so handleAction can send the avatar from
				// the partner pad to here.
				BeamPos1_1.set(segment.ax, segment.ay, segment.az);
				segment.shape.colorID = ColorID_Beamer1;
				polygonsAddBeam(segment, 1);
				break;
			case ACTION_Beam1_2:
				BeamPos1_2.set(segment.ax, segment.ay, segment.az);
				segment.shape.colorID = ColorID_Beamer1;
				polygonsAddBeam(segment, 1);
				break;
			case ACTION_Beam2_1:
				BeamPos2_1.set(segment.ax, segment.ay, segment.az);
				segment.shape.colorID = ColorID_Beamer2;
				polygonsAddBeam(segment, 2);
				break;
			case ACTION_Beam2_2:
				BeamPos2_2.set(segment.ax, segment.ay, segment.az);
				segment.shape.colorID = ColorID_Beamer2;
				polygonsAddBeam(segment, 2);
				break;
			case ACTION_Beam3_1:
				BeamPos3_1.set(segment.ax, segment.ay, segment.az);
				segment.shape.colorID = ColorID_Beamer3;
				polygonsAddBeam(segment, 3);
				break;
			case ACTION_Beam3_2:
				BeamPos3_2.set(segment.ax, segment.ay, segment.az);
				segment.shape.colorID = ColorID_Beamer3;
				polygonsAddBeam(segment, 3);
				break;

			
			// Gives each contiguous patch of checkpoint tiles one shared number. A neighbour in
			// the 8-cell ring at the same z that already has a number in [1000, 1000 +
			// noOfCheckpoints) passes its number on. Only when none exists does a new number open
			// a checkpoint. Example: with 2 checkpoints known, the proposed number is 1002, and a
			// neighbour holding 1001 makes this tile 1001 while the count stays 2. If several
			// neighbours qualify, the last one in loop order wins.
			case ACTION_Checkpoint:{

				boolean checkptAlreadyFound = false;
				int proposeNewCheckpoint = noOfCheckpoints + 1000;
				for (int x = -1; x <= 1; x++) {
					for (int y = -1; y <= 1; y++) {
						if (x != 0 || y != 0) {
							Segment neighbour = tile.getSegment(segment.ax + x, segment.ay + y, segment.az);
							if (neighbour != null) { 
								if (neighbour.shape.actionElement < proposeNewCheckpoint && neighbour.shape.actionElement >= 1000) {
									segment.shape.actionElement = neighbour.shape.actionElement;
									checkptAlreadyFound = true;
								}
							}
						}
					}
				}
				if (!checkptAlreadyFound) {
					segment.shape.actionElement = proposeNewCheckpoint;
					noOfCheckpoints++;
				}
    			polygonsAddAlphaQuadZDirection(segment, ColorID_GoodAction, getTexture(TextureAtlasPos.CHECKPOINT), graphicsStartEndCheckHeight, graphicsStartEndCheckScaleZ );
    			break;
			}
    	}
}
    
    /**
     * Marks every checkpoint as not reached. This needs checkpointReached, which exists only after
     * initialize.
     */
    public void checkpointsClean() {
    	for (int i=0; i < checkpointReached.length; i++) {
    		checkpointReached[i] = false;
    	}
    }
    
	/**
	 * Publishes the tunables as Floats with matching labels, 28 entries in the exact order that
	 * parameterCallback reads back. Integer values are sent as value + 0.1 so the truncating cast
	 * on return gives back the same integer even after float rounding; for example 800 becomes
	 * 800.1 and then 800 again.
	 */
	public void getParameterList(ArrayList values, ArrayList texts) {
		values.add(new Float(velocitySpeedUp));
		texts.add("Act2 VEL SpeedUp");
		values.add(new Float(velocitySpeedDown));
		texts.add("Act3 VEL SpeedDown");
		
		values.add(new Float( (float)actionBounceModeForNFrames + 0.1f) );
		texts.add("Act13 BounceMode For N Frames");
		values.add(new Float(bounceMode_F));
		texts.add("Act Bounce Mode F");
		values.add(new Float(bounceModeDamping));
		texts.add("Act Bounce Mode Damping");
		values.add(new Float(bounceModeDistance));
		texts.add("Act Bounce Mode Distance");

		values.add(new Float( (float)actionFogForNFrames + 0.1f) );
		texts.add("Act11 Fog For N Frames");
		values.add(new Float( (float)actionFogMode + 0.1f) );
		texts.add("Act FogMode");
		values.add(new Float(actionFogStart));
		texts.add("Act Fog Start");
		values.add(new Float(actionFogEnd));
		texts.add("Act Fog End");
		values.add(new Float(actionFogDensity));
		texts.add("Act Fog Density");
		
		values.add(new Float( (float)noActionForNFramesMax + 0.1f) );
		texts.add("After Act NO Act for N Frames");
		values.add(new Float(actionGravityInverse));
		texts.add("Act7 Gravity Inverse");
		values.add(new Float(actionGravityLow));
		texts.add("Act8 Gravity Low");
		values.add(new Float(actionGravityHi));
		texts.add("Act9 Gravity Hi");

		values.add(new Float(actionAlpha));
		texts.add("Act Color Alpha");
		values.add(new Float((float)ColorID_Beamer1 + 0.1f));
		texts.add("Act Color ID Beamer 1");
		values.add(new Float((float)ColorID_Beamer2 + 0.1f));
		texts.add("Act Color ID Beamer 2");
		values.add(new Float((float)ColorID_Beamer3 + 0.1f));
		texts.add("Act Color ID Beamer 3");
		values.add(new Float((float)ColorID_GoodAction + 0.1f));
		texts.add("Act Color ID GoodAction");
		values.add(new Float((float)ColorID_BadAction + 0.1f));
		texts.add("Act Color ID Bad Action");
		
		values.add(new Float(graphicsStartEndCheckHeight));
		texts.add("Height StartCheckGoal");
		values.add(new Float(graphicsStartEndCheckScaleZ));
		texts.add("ScaleZ StartCheckGoal");
		values.add(new Float(graphicsGravityHiLoInvHeight));
		texts.add("Height GravityHiLoInv");
		values.add(new Float(graphicsGravityHiLoInvScaleZ));
		texts.add("ScaleZ GravityHiLoInv");
		
		values.add(new Float(graphicsBeamDiscretization + 0.1f));
		texts.add("Beam Discretization");
		values.add(new Float(graphicsBeamHeight));
		texts.add("Beam Height");
		values.add(new Float(graphicsBeamScaleXY));
		texts.add("Beam ScaleXY");

		
		
	}
 
	
	/**
	 * Applies the effect of the action whose tile the avatar touched. Speed actions keep the
	 * direction and set the speed magnitude. Gravity and control actions derive from the store_
	 * values rather than current ones, so repeating one is not cumulative: GravityLow twice still
	 * gives store_gravity * 0.5 by default. Timed effects load their frame counters for
	 * handleActionCounter.
	 */
	public void handleAction(int action, Avatar avatar, CheckpointTimeStore checkpointTimeStore) {
		// checkpoint actions carry their index as 1000 + n
    	switch(action >= 1000 ? ACTION_Checkpoint : action) {
    		case ACTION_SpeedNormal:
    			avatar.v.normalize();
    			avatar.v.scale(Globals.velocityMax);
    			break;
    		case ACTION_SpeedUp:
    			Globals.doExplosionAtAvatarPosition = true;
    			Globals.doSpeedUpSpecialEffect = Globals.doSpeedUpSpecialEffectMAX;
    			avatar.v.normalize();
    			avatar.v.scale(velocitySpeedUp);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameSpeedUp);
    			break;
    		case ACTION_SpeedDown:    			
    			avatar.v.normalize();
    			avatar.v.scale(velocitySpeedDown);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameSpeedDown);
    			break;
    		case ACTION_NormalControl:
    			Globals.controlInAir = store_controlInAir;
    			Globals.controlInContact = store_controlInContact;
    			Globals.controlInContactZFactor_AgainstGravity = store_controlInContactZFactor_AgainstGravity;
    			MyToastMessages.postMessage(GlobalsMenu.messageGameControlNormal);
    			break;
    		case ACTION_InverseControl:
    			// Inversion negates the stored baseline, so a second InverseControl keeps control
    			// inverted instead of flipping it back.
    			Globals.controlInAir = -store_controlInAir;
    			Globals.controlInContact = -store_controlInContact;
    			Globals.controlInContactZFactor_AgainstGravity = -store_controlInContactZFactor_AgainstGravity;
    			MyToastMessages.postMessage(GlobalsMenu.messageGameControlInverse);
    			break;    		    			
    		case ACTION_GravityNormal:
    			Globals.g = store_gravity;
    			MyToastMessages.postMessage(GlobalsMenu.messageGameGravityNormal);
    			break;
    		case ACTION_GravityInverse:
    			Globals.g = store_gravity * actionGravityInverse;
    			MyToastMessages.postMessage(GlobalsMenu.messageGameGravityInverse);
    			break;    			
    		case ACTION_GravityLow:
    			Globals.g = store_gravity * actionGravityLow;
    			MyToastMessages.postMessage(GlobalsMenu.messageGameGravityLow);
    			break;
    		case ACTION_GravityHi:
    			Globals.g = store_gravity * actionGravityHi;
    			MyToastMessages.postMessage(GlobalsMenu.messageGameGravityHi);
    			break;    			
    		case ACTION_StartIntenseFog:
    			Globals.FogMode = actionFogMode;
    			Globals.FogEnd = actionFogEnd;
    			Globals.FogStart = actionFogStart;
    			Globals.FogDensity = actionFogDensity;
    			actionFogForNFramesCounter = actionFogForNFrames;
    			// The shared FOG colour preset is overwritten with black; store_fogColor holds the
    			// copy that is put back when the fog counter runs out.
    			Colors.getColor(Colors.Presets.FOG).copy(Colors.getColor(Colors.Presets.BLACK));
    			MyToastMessages.postMessage(GlobalsMenu.messageGameFogOn);
    			MyGL.setFog(true);
    			break;
    		case ACTION_StartBounceMode:
    			Globals.ForceIntensity = bounceMode_F;
    			Globals.ForceDamping = bounceModeDamping;
    			Globals.ForceDist = bounceModeDistance;
    			actionBounceModeForNFramesCounter = actionBounceModeForNFrames;
    			break;
    		case ACTION_Goal:
    			Globals.doExplosionAtAvatarPosition = true;
    			MyToastMessages.postMessage(GlobalsMenu.messagePlayJumpSound);
    			// The goal ends the race only on the last round, and only once every checkpoint of
    			// that round has been reached. Otherwise it just triggers the explosion and
    			// the jump sound message.
    			if (gameRoundsToGo <= 1 && gameCheckpointsToReachThisRound == 0) {
    				checkpointTimeStore.postMessage(GlobalsMenu.messageGameFinishReached);
    				MyToastMessages.postMessage(GlobalsMenu.messageGameFinishReached);
    			}
    			break;
    		case ACTION_Start_1Rounds:
    		case ACTION_Start_2Rounds:
    		case ACTION_Start_3Rounds:
    			Globals.doExplosionAtAvatarPosition = true;

    			// Crossing the start begins the next round only when more than one round remains
    			// and every checkpoint of this round is reached. Example with 3 rounds and 2
    			// checkpoints: after both checkpoints the counter is 0, the start crossing leaves
    			// 2 rounds and 2 checkpoints to reach, and on the last round the goal finishes the
    			// race.
    			if (gameRoundsToGo > 1 && gameCheckpointsToReachThisRound == 0) {
    				checkpointsClean();
    				gameCheckpointsToReachThisRound = noOfCheckpoints;
    				gameRoundsToGo--;
        			MyToastMessages.postMessage(GlobalsMenu.messageGameStartPosReached);
    			}
    			break;
    		
    		case ACTION_Beam1_1:
    			// The avatar is placed at the partner pad's origin plus avatar.fr_pos, and the
    			// partner pad sends it back the same way.
    			avatar.pos.add(BeamPos1_2 , avatar.fr_pos);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameBeamed);
    			break;
    		case ACTION_Beam1_2:
    			avatar.pos.add(BeamPos1_1 , avatar.fr_pos);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameBeamed);
    			break;
    		case ACTION_Beam2_1:
    			avatar.pos.add(BeamPos2_2 , avatar.fr_pos);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameBeamed);
    			break;
    		case ACTION_Beam2_2:
    			avatar.pos.add(BeamPos2_1 , avatar.fr_pos);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameBeamed);
    			break;
    		case ACTION_Beam3_1:
    			avatar.pos.add(BeamPos3_2 , avatar.fr_pos);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameBeamed);
    			break;
    		case ACTION_Beam3_2:
    			avatar.pos.add(BeamPos3_1 , avatar.fr_pos);
    			MyToastMessages.postMessage(GlobalsMenu.messageGameBeamed);
    			break;
    		
    		
    		case ACTION_Checkpoint:
    			// The checkpoint index is action - 1000. The flag makes each checkpoint count only
    			// once per round, until checkpointsClean or reset clears it.
    			if (!checkpointReached[action-1000]) {
    				checkpointReached[action-1000] = true;
    				gameCheckpointsToReachThisRound --;
    				checkpointTimeStore.postMessage(GlobalsMenu.messageGameCheckpointReached);
    				MyToastMessages.postMessage(GlobalsMenu.messageGameCheckpointReached);
    				Globals.doExplosionAtAvatarPosition = true; 
    				
    				
    				Segment segment = avatar.actualSegment;
    				if (segment != null) {
    					// The respawn pose is computed the same way as the start pose, but from
    					// the segment the avatar is currently on. Without a current segment the
    					// previous respawn pose is kept.
    					LastCheckpointDirection.set(0,-1,0);
    					segment.contour.wholeContourShapeTransformation(LastCheckpointDirection,0.0f);
    					LastCheckpointPos.set(segment.ax + 0.5f, segment.ay + 0.5f, segment.az + segment.getHeight(new Vector3(0.5f,0.5f,0)) + Globals.ForceDist + deltaHeight_for_startPosition);
    				}
    			}
    			break;
    		default:
    			break;
    	}
	}
	
	/**
	 * Meant to be called once per frame. A counter loaded with N restores its effect after N
	 * calls: 800 counts down to 0 on the 800th call. Counters at 0 drop to -1 without restoring
	 * and then stay negative until an action loads them again.
	 */
	public void handleActionCounter() {
		
		if (actionBounceModeForNFramesCounter >= 0) {
			actionBounceModeForNFramesCounter --;
			
			if (actionBounceModeForNFramesCounter == 0) {
				Globals.ForceIntensity = store_FGroundIntensity;
				Globals.ForceDamping = store_FGroundDamping;
				Globals.ForceDist = store_FGroundDistance;							
			}
		}

		if (actionFogForNFramesCounter >= 0) {
			actionFogForNFramesCounter --;
			
			if (actionFogForNFramesCounter == 0) {
				Globals.FogMode = store_fogMode;
				Globals.FogEnd = store_fogDistanceEnd;
				Globals.FogStart = store_fogDistanceStart;
				Globals.FogDensity = store_fogDensity;			
				Colors.getColor(Colors.Presets.FOG).copy(store_fogColor);
				MyGL.setFog(true);
			}	

		}
	}

	/**
	 * Sizes the per-checkpoint flags from the count found during adaptation, so it must follow the
	 * last adaptSegmentAndFillActionElementValues call and come before reset or any checkpoint
	 * action.
	 */
	public void initialize() {
		checkpointReached = new boolean[noOfCheckpoints]; // kann sinnvoll erst nach allen Fuellen gemacht werden, wenn alle loaded haben ...
	}

	/**
	 * Reads back the 28 values in the order getParameterList wrote them. Integer fields are
	 * truncated from their Float, which drops the +0.1 added when they were published.
	 */
	@Override
	public void parameterCallback(ArrayList values) {
		
		velocitySpeedUp = (Float)values.get(0);
		velocitySpeedDown = (Float)values.get(1);
		actionBounceModeForNFrames = (int)((Float)values.get(2)).floatValue();
		bounceMode_F = (Float)values.get(3);
		bounceModeDamping = (Float)values.get(4);
		bounceModeDistance = (Float)values.get(5);
		actionFogForNFrames = (int)((Float)values.get(6)).floatValue();
		actionFogMode = (int)((Float)values.get(7)).floatValue();
		actionFogStart = (Float)values.get(8);
		actionFogEnd = (Float)values.get(9);
		actionFogDensity = (Float)values.get(10);
		noActionForNFramesMax = (int)((Float)values.get(11)).floatValue();
		actionGravityInverse = (Float)values.get(12);
		actionGravityLow = (Float)values.get(13);
		actionGravityHi = (Float)values.get(14);
		actionAlpha = (Float)values.get(15);
		ColorID_Beamer1 = (int)((Float)values.get(16)).floatValue();
		ColorID_Beamer2 = (int)((Float)values.get(17)).floatValue();
		ColorID_Beamer3 = (int)((Float)values.get(18)).floatValue();
		ColorID_GoodAction = (int)((Float)values.get(19)).floatValue();
		ColorID_BadAction = (int)((Float)values.get(20)).floatValue();
		graphicsStartEndCheckHeight = (Float)values.get(21);
		graphicsStartEndCheckScaleZ = (Float)values.get(22);
		graphicsGravityHiLoInvHeight = (Float)values.get(23);
		graphicsGravityHiLoInvScaleZ = (Float)values.get(24);
		graphicsBeamDiscretization = (int)((Float)values.get(25)).floatValue();
		graphicsBeamHeight = (Float)values.get(26);
		graphicsBeamScaleXY = (Float)values.get(27);
	}

	/**
	 * Starts a race: all checkpoints are unreached and the round and checkpoint counters are
	 * loaded from the totals counted while the level was adapted.
	 */
	public void reset() {
		for (int i=0; i < checkpointReached.length; i++) {
			checkpointReached[i] = false;	
		}
		gameRoundsToGo = noOfRounds;
		gameCheckpointsToReachThisRound = noOfCheckpoints;
		
	}

	/**
	 * Puts every global that an action can change back to the baseline captured at construction.
	 * The frame counters are left as they are.
	 */
	public void restoreOriginalParameters() {
		Globals.g = store_gravity;
		Globals.controlInAir = store_controlInAir;
		Globals.controlInContact =  store_controlInContact;
		Globals.controlInContactZFactor_AgainstGravity = store_controlInContactZFactor_AgainstGravity;
		Globals.FogMode = store_fogMode;
		Globals.FogEnd = store_fogDistanceEnd;
		Globals.FogStart = store_fogDistanceStart;
		Globals.FogDensity = store_fogDensity;
		Colors.getColor(Colors.Presets.FOG).copy(store_fogColor);
		Globals.ForceIntensity = store_FGroundIntensity;
		Globals.ForceDamping = store_FGroundDamping;
		Globals.ForceDist = store_FGroundDistance;
	}
    
	/**
	 * Baseline values copied from Globals and the FOG colour. Every action effect is derived from
	 * these, and every restore returns to them.
	 */
	Color store_fogColor = new Color(0f,0f,0f,0f);
	float store_gravity = Globals.g;
	float store_controlInAir = Globals.controlInAir;
	float store_controlInContact = Globals.controlInContact;
	float store_controlInContactZFactor_AgainstGravity = Globals.controlInContactZFactor_AgainstGravity;
	int store_fogMode = Globals.FogMode;
	float store_fogDistanceEnd = Globals.FogEnd;
	float store_fogDistanceStart = Globals.FogStart;
	float store_fogDensity = Globals.FogDensity;
	float store_FGroundIntensity;
	float store_FGroundDamping;
	float store_FGroundDistance;

	/**
	 * Totals counted during adaptation. noOfRounds is static and is cleared to 0 by each new
	 * instance.
	 */
	public static int noOfRounds = 0;
	int noOfCheckpoints = 0;

	/**
	 * Spawn pose at the start line and at the most recent checkpoint, both placed at tile centre
	 * above the surface.
	 */
	public static Vector3 StartPos = new Vector3();
	public static Vector3 StartDirection = new Vector3();

	public static Vector3 LastCheckpointPos = new Vector3();
	public static Vector3 LastCheckpointDirection = new Vector3();

	/**
	 * World origins of the two pads of each beamer pair, filled during adaptation.
	 */
	private static Vector3 BeamPos1_1 = new Vector3();
	private static Vector3 BeamPos1_2 = new Vector3();
	private static Vector3 BeamPos2_1 = new Vector3();
	private static Vector3 BeamPos2_2 = new Vector3();
	private static Vector3 BeamPos3_1 = new Vector3();
	private static Vector3 BeamPos3_2 = new Vector3();

	/**
	 * One flag per checkpoint number minus 1000, and the checkpoints still missing in the current
	 * round.
	 */
	boolean[] checkpointReached;
	int gameCheckpointsToReachThisRound;
	

	
	
}
