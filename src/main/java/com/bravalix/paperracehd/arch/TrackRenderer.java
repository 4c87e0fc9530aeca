/*
 * Drives each rendered frame of the game and its menu backdrop as a GLSurfaceView renderer. A
 * frame first counts down the action-feedback timer and handles a pending level-load menu event;
 * the load drops the current engine and builds a replacement on a worker thread, which publishes
 * it through the volatile actualEngine field. Unless loading is flagged, the frame then either
 * advances play through Engine.playStep and reports landing, jump and death to the handler, or,
 * while paused, moves a smoothed camera toward a goal and renders the level and enemy aircraft.
 * Control flags are shared through static GlobalsMenu and Globals fields, and the surface
 * callbacks give MyGL its GL object and load the level texture into TextureAtlas.
 */
package com.bravalix.paperracehd.arch;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;

import com.bravalix.paperracehd.PaperRace;
import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.engine.CheckpointTimeStore;
import com.bravalix.paperracehd.engine.Engine;
import com.bravalix.paperracehd.engine.EnemyPositionStore;
import com.bravalix.paperracehd.engine.LoadSaveColors;
import com.bravalix.paperracehd.engine.LoadSaveLevel;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.level.Tile;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsAnimation;
import com.bravalix.paperracehd.menu.GlobalsLevels;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.menu.HighscoreHandle;
import com.bravalix.paperracehd.spritetext.SpriteTextRenderer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * TrackRenderer handles the main rendering of drawing
 */
public class TrackRenderer implements GLSurfaceView.Renderer 
{
	// Actual size of canvas
	public int Width;
	public int Height;
	
	/**
	 * Written by the loader thread and read by the render thread, so volatile makes the swapped
	 * engine visible; it is null while a level is being loaded.
	 */
	volatile Engine actualEngine;
	SpriteTextRenderer spriteTextRenderer;

	public Context context;
	static long startTime;
	
	// using the OpenGL ES 1.0 sprite text renderer
	public static final boolean useSpriteTextRenderer = true;

	/**
	 * Passes the vibrator service and handler to MyVibrate's static fields, so the newest
	 * renderer's values are the ones in use, and creates a default engine so frames have one
	 * before any level is loaded.
	 */
	public TrackRenderer(Context context, Handler globalHandler) 
	{		
		this.context = context;
		this.globalHandler = globalHandler;
		vibrator =(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		
		MyVibrate.vibrator = vibrator;
		MyVibrate.setHandler(globalHandler);
		
		actualEngine = new Engine(true);
		
		spriteTextRenderer = new SpriteTextRenderer(context);
	}
	
	public Engine getEngine() {
		return 	actualEngine;
	}

	public void setEngine(Engine actualEngine) {
		this.actualEngine = actualEngine;		
	}
	
	/**
	 * Builds and fills a new engine from a raw resource without touching actualEngine; the caller
	 * decides when to publish it.
	 */
	public Engine loadLevel(Context context, int raw) {
		Engine engine = new Engine(true);
		LoadSaveLevel.loadLevel(context.getResources().openRawResource(raw), engine);
		return engine;
	}
	
	/**
	 * Player input set from outside and consumed by playStep each unpaused frame.
	 */
	public float moveLeftRight;
	public boolean slowDown;
	public boolean jump;
	/**
	 * Advances once per paused frame, or eleven times in fly-through mode, and drives the sine and
	 * cosine phases of the camera path.
	 */
	public static int pauseAnimationCounter=0;
	public static int pauseAnimationAvatarCounter=0;
	/**
	 * Keeps the fly-through camera running for a few frames after the fly-through flag clears.
	 */
	int flyThroughAnimationContinueForNFrames = 0;
	
	/**
	 * Frames left before the hide-feedback message is sent; zero means nothing is pending.
	 */
	int showActionFeedbackForNFrames = 0;
	
	Texture tex = new Texture();
	
	// Handler to globalHandler
	Handler globalHandler;
	Vibrator vibrator;
	/**
	 * Scratch vector reused by the camera smoothing so no vector is allocated per frame.
	 */
	Vector3 dummy = new Vector3();
	// for pause animation
	Vector3 pauseAnimationActualPos = new Vector3();
	Vector3 pauseAnimationGoalPos = new Vector3();
	Vector3 pauseAnimationLookAtGoalPos = new Vector3();
	Vector3 pauseAnimationLookAtActualPos = new Vector3();
	
	/**
	 * Each start call overwrites any countdown still running.
	 */
	public void startActionFeedbackCheckpointCounterForHiding() {
		showActionFeedbackForNFrames = Globals.showActionFeedbackCheckpointForNFrames;
	}
	
	public void startActionFeedbackCounterForHiding() {
		showActionFeedbackForNFrames = Globals.showActionFeedbackForNFrames;		
	}
	
	/**
	 * Floor contact of the previous frame, compared to detect the moment of landing.
	 */
	private boolean oldFloorContact = false;
	
	@Override
	public void onDrawFrame(GL10 gl) 
	{
 
		// for frame limiting
		long time = System.currentTimeMillis();

		// The hide message is sent once, on the frame the count reaches zero; a count already at
		// zero sends nothing.
		if(showActionFeedbackForNFrames>0)
		{
			showActionFeedbackForNFrames--;
			if(showActionFeedbackForNFrames==0)
			{	
				// hide the action feedback
				globalHandler.sendEmptyMessage(GlobalsMenu.messageHideActionFeedbackInfo);
			}
		}	
		
		if(GlobalsMenu.MenuEventHappened==true)
		{
			// Cleared first so each menu event is handled only once.
			GlobalsMenu.MenuEventHappened = false;
			
			// if a level should be loaded
			if(GlobalsMenu.MenuEvent==GlobalsMenu.EVENT_MenuEventLevelLoad)
			{	
				GlobalsMenu.MenuEvent = -1;

				// shutdown engine to clean memory
				actualEngine = null;
				
				// Only a hint to the VM to reclaim the old engine.
				System.gc();
				
				// doing the loading in a new Thread for not to disturb surface handling
				Thread t = new Thread(new Runnable()
				{
					@Override
					public void run() 
					{
						// loading new level
						LoadSaveColors.setColorFile(context.getResources().openRawResource(GlobalsMenu.MenuEventLevelColorToLoadRawID));
						LoadSaveColors.setColorFile2(context.getResources().openRawResource(GlobalsMenu.MenuEventLevelColorToLoadRawID2));
						
						// The engine is built here and handed to the render thread only when
						// complete, below.
						Engine actualEngine = loadLevel(context, GlobalsMenu.MenuEventLevelToLoadRawID);
						
						// afterwards load avatar which is playing against the player
						actualEngine.checkpointTimeStoreToWin = new CheckpointTimeStore();
						actualEngine.enemyToWinPositionStore = new EnemyPositionStore();
						InputStream istream = context.getResources().openRawResource(GlobalsMenu.MenuEventAvatarToLoadRawID);
						DataInputStream fstream = new DataInputStream(new BufferedInputStream(istream));
						
						// The rival's final time is scaled per level into medal thresholds: with a
						// final time of 60000 and a bronze factor of 1.5, the bronze threshold
						// becomes 90000.
						actualEngine.enemyToWinPositionStore.loadFromFile(fstream, actualEngine.checkpointTimeStoreToWin, 1.0f);

						
						// setting up needed times for medals/badges in local scores
						int levelID = GlobalsMenu.getActualLevelID();
						
						// get time the winner needs to finish the level
						int timeNeeded = actualEngine.checkpointTimeStoreToWin.getFinalTime();
						
						// bronze: long needed for the level
						GlobalsLevels.timeNeededForBronze = (int)(timeNeeded * 
								GlobalsLevels.getRivalTimeScaleFactorBronze(levelID)); 	
						// silver: long needed for the level
						GlobalsLevels.timeNeededForSilver = (int)(timeNeeded * 
									GlobalsLevels.getRivalTimeScaleFactorSilver(levelID)); 	
						// gold: long needed for the level
						GlobalsLevels.timeNeededForGold = (int)(timeNeeded * 
									GlobalsLevels.getRivalTimeScaleFactorGold(levelID)); 	

						// afterwards load the PB replay
						actualEngine.checkpointTimeStorePB = new CheckpointTimeStore();
						actualEngine.enemyPBPositionStore = new EnemyPositionStore();
						// The same avatar resource is reopened because the first stream was
						// already read to its end.
						istream = context.getResources().openRawResource(GlobalsMenu.MenuEventAvatarToLoadRawID);
						fstream = new DataInputStream(new BufferedInputStream(istream));
						
						actualEngine.enemyPBPositionStore.loadFromFile(fstream, actualEngine.checkpointTimeStorePB, 1.0f);

						// now filling the current PB checkpoints with the checkpointTimeStorePB
						HighscoreHandle.getInstance().fillCheckpointsWithPBCheckpointsOfLevelNo(
								actualEngine.checkpointTimeStorePB, GlobalsMenu.MenuEventLevelToLoadNumber);
						// Published only after all stores are filled, so the render thread never
						// sees a half-loaded engine.
						TrackRenderer.this.actualEngine = actualEngine;
						
						// notify that the level is loaded
						globalHandler.sendEmptyMessage(GlobalsMenu.messageLevelLoaded);	
					} 
				});
				// Returns at once; frames keep running while the worker loads.
				t.start();
			}
		}

		
			if(GlobalsMenu.doNothingInOnDrawFrameDueToLoading==false)	
			{				
				if(GlobalsMenu.inGamePause==false)
				{
					// handling floor contact
					{
						// A landing sound is requested only on the change from no contact to
						// contact.
						if(oldFloorContact==false && actualEngine.avatar.floor_contact==true)
							globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayLandung);
						
						// Stored after the check so the next frame compares against this one.
						oldFloorContact = actualEngine.avatar.floor_contact;					
					}
					
					// computing avatar speed for menu
					GlobalsMenu.inGame_velocity = (int)(actualEngine.avatar.v.length() / Globals.velocityMax * 
							0.8f * 100.0f);
				
					tex.bindTexture(gl);
					MyGL.setGL(gl);
					
					// If jump was changed while playStep ran, it is left for the next frame;
					// otherwise a pending jump plays its sound once and is cleared.
					boolean oldJump = jump;
					actualEngine.playStep(moveLeftRight, slowDown, jump);
					
					// don't use jump when it was updated in actualEngine.playStep
					if(oldJump==jump)
					{
						if(jump==true)
							globalHandler.sendEmptyMessage(GlobalsMenu.messagePlayJumpSound);
						jump = false;
					}
					
					// check if the avatar left the level height range
					if((actualEngine.avatar.oldpos.vz < -2.0f) || 
							actualEngine.avatar.oldpos.vz > actualEngine.level.tile.ms_z + 5)
					{
						// Death is reported when the previous height is below -2 or above the
						// tile's ms_z plus 5, for example above 15 when ms_z is 10.
						globalHandler.sendEmptyMessage(GlobalsMenu.messageGameDied);						
						// pause the game
						GlobalsMenu.inGamePause = true;
					}
					
					int frameTimeCounter = Globals.frameTimeCounter;
					// Speed scaled by 100 and truncated, for example a length of 0.456 gives 45.
					int avatarSpeed = (int)(actualEngine.avatar.v.length() * 100);
					
					if(useSpriteTextRenderer==true)
					{	
						// render texts with OpenGL ES 1.0 2D sprites and textured rectangles
						spriteTextRenderer.onDrawFrame(gl,frameTimeCounter,avatarSpeed,
								moveLeftRight,slowDown);	
					}
				}
				else
				{					
					tex.bindTexture(gl);
					
					// camera animation
											
					pauseAnimationCounter++;
					
					// Together with the increment above, fly-through advances the counter by 11
					// per frame.
					if(GlobalsMenu.levelEngineFlyThroughLevel==true)
					{
						// for more speed faster animation
						pauseAnimationCounter += 10;
					}
					
					float cameraLerpFactor;
					float lookatLerpFactor;
					
					// The level camera is used unless the title engine is shown or the wallpaper
					// animation runs, in which case the title path is used.
					if(PaperRace.menuTitleEngine!=actualEngine && Globals.WallpaperAnimation==false)
					{
						float frame_time_param = pauseAnimationCounter * GlobalsAnimation.rotationSpeed;
						
						// Ends the frame before rendering while a level load has cleared the
						// engine.
						if(actualEngine==null)
							return;
						
						Tile tile = actualEngine.level.tile;
						
						// With level_min_x 0 and level_max_x 20 the center is 10 and the extent 8,
						// so the camera x moves between 2 and 18; the unequal sine and cosine
						// frequencies keep the path from repeating as a plain circle.
						float pos_center_x = 0.5f*(tile.level_max_x + tile.level_min_x);
						float pos_center_y = 0.5f*(tile.level_max_y + tile.level_min_y);
						float pos_extent_x = pos_center_x-tile.level_min_x - 2.0f;
						float pos_extent_y = pos_center_y-tile.level_min_y - 2.0f;
						
						// circle above the level
						pauseAnimationGoalPos.set(
								pos_center_x + pos_extent_x*(float)Math.sin(frame_time_param*1.1359f),
								pos_center_y + pos_extent_y*(float)Math.cos(frame_time_param*1.0973f),
								tile.level_max_z + 5.2f);
						
						// The camera looks at enemy aircraft index 2 when not flying through.
						pauseAnimationLookAtGoalPos.copy(actualEngine.enemyAircraft[2].getActualPosition());
						
						cameraLerpFactor = GlobalsAnimation.cameraBehindAnimationSpeed;
						lookatLerpFactor = GlobalsAnimation.cameraLookAtAnimationSpeed;	
						
						// Decremented before the flag sets it back to 10, so after the flag clears
						// the fly-through camera lasts nine more frames.
						if(flyThroughAnimationContinueForNFrames>0)
							flyThroughAnimationContinueForNFrames--;
						
						if(GlobalsMenu.levelEngineFlyThroughLevel==true||
								flyThroughAnimationContinueForNFrames>0)
						{
							if(GlobalsMenu.levelEngineFlyThroughLevel==true)
								flyThroughAnimationContinueForNFrames = 10;
							
							// follow the rival aircraft
							pauseAnimationGoalPos.copy(actualEngine.enemyAircraft[2].getActualPosition());
							// The camera sits above the aircraft by a fixed offset and looks along
							// its direction from its position.
							pauseAnimationGoalPos.vz+=Globals.translateCameraInFLyThroughModeDz;
							
							pauseAnimationLookAtGoalPos.add(actualEngine.enemyAircraft[2].getActualPosition(),	
									actualEngine.enemyAircraft[2].getActualDirection());
							
							cameraLerpFactor = 0.027999999f;
							lookatLerpFactor = GlobalsAnimation.fly_cameraLookAtAnimationSpeed;	
						}
					}
					else
					{	
						// Title path: every coordinate follows its own sine or cosine frequency
						// around fixed medians from GlobalsAnimation.
						float frame_time_param = pauseAnimationCounter * GlobalsAnimation.title_rotationSpeed;
						
						pauseAnimationGoalPos.set(
								(float)Math.sin(frame_time_param*0.5f)*GlobalsAnimation.title_radiusx + GlobalsAnimation.title_medianX,
								(float)Math.cos(frame_time_param*0.7f)*GlobalsAnimation.title_radiusy + GlobalsAnimation.title_medianY,
								(float)Math.sin(frame_time_param*1.0f)*GlobalsAnimation.title_radiusHeightZ + GlobalsAnimation.title_heightZ);
						pauseAnimationLookAtGoalPos.set(
								(float)Math.sin(frame_time_param*0.3f)*GlobalsAnimation.title_lookAt_radiusx + GlobalsAnimation.title_lookAt_medianX,
								(float)Math.cos(frame_time_param*0.4f)*GlobalsAnimation.title_lookAt_radiusy + GlobalsAnimation.title_lookAt_medianY,
								(float)Math.sin(frame_time_param*0.5f)*GlobalsAnimation.title_lookAt_radiusHeightZ + GlobalsAnimation.title_lookAt_heightZ);
						
						cameraLerpFactor = GlobalsAnimation.title_cameraBehindAnimationSpeed;
						lookatLerpFactor = GlobalsAnimation.title_cameraLookAtAnimationSpeed;
					}
					
					// Moves actual toward goal by the lerp factor: with factor 0.1, actual 0 and
					// goal 10, it reaches 1, then 1.9, approaching the goal without jumping.
					dummy.sub(pauseAnimationGoalPos,pauseAnimationActualPos);
					dummy.scale(cameraLerpFactor);
					pauseAnimationActualPos.add(pauseAnimationActualPos, dummy);
					
					dummy.sub(pauseAnimationLookAtGoalPos,pauseAnimationLookAtActualPos);
					dummy.scale(lookatLerpFactor);
					pauseAnimationLookAtActualPos.add(pauseAnimationLookAtActualPos, dummy);
				
					// Third-person view is switched off only for this render and restored
					// afterwards.
					boolean oldThirdPerson = Globals.THIRD_PERSON_VIEW;
					Globals.THIRD_PERSON_VIEW = false;
					if(actualEngine!=null)
						MyGL.renderLevel(
								pauseAnimationActualPos, 
								pauseAnimationLookAtActualPos, Vector3.OneZ, 
								0.0f, 
								actualEngine.level, 
								actualEngine.avatar);
					
					Globals.THIRD_PERSON_VIEW = oldThirdPerson;
				
					pauseAnimationAvatarCounter++;
					
					// Three aircraft replay with different frame offsets and speeds so they do not
					// overlap.
					if(actualEngine!=null && actualEngine.enemyToWinPositionStore!=null)
					{						
						actualEngine.renderEnemyAircraft(0, (pauseAnimationAvatarCounter)*1.2f);
						actualEngine.renderEnemyAircraft(1, (pauseAnimationAvatarCounter+200)*1.1f);
						actualEngine.renderEnemyAircraft(2, (pauseAnimationAvatarCounter+400)*1.0f);
					}
				}

				// output_framerate may clear the flag; the finish message is sent on the frame
				// that happens.
				if(Globals.performanceCheckRunning)
				{
					FPS.output_framerate() ;
					if(!Globals.performanceCheckRunning)
						globalHandler.sendEmptyMessage(GlobalsMenu.messagePerformanceTestFinished);
				}
				{
					System.nanoTime();
					
					long fixedRate = Globals.FIXED_FRAMERATE;
					
					// Spins until the frame has taken 1000/fixedRate milliseconds, for example 33
					// ms at 30 frames per second due to integer division, holding the render
					// thread busy meanwhile.
					if(Globals.enableFixedFramerate) {		    	
						// busy waiting for adjusting fps
						while ((System.currentTimeMillis() - time < 1000/fixedRate)) {
					    }
					}
				}
				startTime = System.nanoTime();	
			}
	}
	

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		// Stored size is used as the full-surface viewport.
		this.Width = width;
		this.Height = height;
		MyGL.setGL(gl);
		MyGL.glViewport(0, 0, width, height);
		
		if(useSpriteTextRenderer==true)
		{
			spriteTextRenderer.onSurfaceChanged(gl, width, height);
		}
	}


	
	@Override
	public void onSurfaceCreated(final GL10 gl, EGLConfig config) 
	{
		MyGL.setGL(gl);
		MyGL.onSurfaceCreated();

		if(useSpriteTextRenderer==true)
		{
			spriteTextRenderer.onSurfaceCreated(gl, config);
		}

		// Run inline on the thread that received this GL object, so the texture upload uses the
		// current surface.
		Runnable loadGameTexture = new Runnable()
		{
			@Override
			public void run()
			{ 	
				// load the level texture
				int textureHandleDefault = tex.loadTexture(gl, context, R.drawable.raster);
				// Called for its creation of the atlas before its static level texture ID is set.
				TextureAtlas.getInstance(); // create TextureAtlas instance
				TextureAtlas.TextureID_Level = textureHandleDefault;
			}
		};

		loadGameTexture.run();
	}
	
	/**
	 * Variant for the wallpaper: no sprite text setup, and the level texture is loaded again only
	 * when reloadTexture is true.
	 */
	public void onSurfaceCreatedWallpaper(GL10 gl, EGLConfig config, boolean reloadTexture) 
	{
		MyGL.setGL(gl);
		MyGL.onSurfaceCreated();
		
		
		if(reloadTexture==true)
		{
			// load texture file for generating wallpaper
			
			int textureHandle = tex.loadTexture(gl, context, R.drawable.raster);
			TextureAtlas.getInstance(); // create TextureAtlas instance
			TextureAtlas.TextureID_Level = textureHandle;
		}
	}


	/**
	 * Puts the current engine's avatar back at its start position.
	 */
	public void resetAvatar() 
	{
		actualEngine.avatar.resetStartPosition();		
	}
}
