/*
 * Holds the game's tunables and shared run-time state as public static fields, open to any class,
 * and exposes two sets of them to a slider panel. getParameterList fills parallel value and label
 * lists for one half, chosen by CallBackSliderWhichHalfToShow. parameterCallback, inherited from
 * ParameterListCallback, writes the edited values back by position into the same fields. The two
 * methods must list fields in the same order, and the flag must not change between the two calls.
 * Several starting values are computed once at class load from other classes, so those classes
 * load together with this one.
 */
package com.bravalix.paperracehd.arch;

import android.util.Log;

import com.bravalix.paperracehd.graphics.Color;
import com.bravalix.paperracehd.graphics.Colors;
import com.bravalix.paperracehd.graphics.TextureAtlas;
import com.bravalix.paperracehd.graphics.TextureAtlasPos;
import com.bravalix.paperracehd.level.ParameterListCallback;
import com.bravalix.paperracehd.menu.GlobalsLevels;
import com.bravalix.paperracehd.menu.GlobalsMenu;

import java.util.ArrayList;

/**
 * Extends ParameterListCallback so an instance can act as the callback that receives edited slider
 * values. Almost every value is static, so any instance reads and writes the same state.
 */
public class Globals extends ParameterListCallback
{
	/**
	 * A compile-time constant. Flags built from it with && are false whenever it is false, so code
	 * guarded by them can be dropped by the compiler.
	 */
	public static final boolean DEBUG = false;

	/**
	 * true && DEBUG equals DEBUG, so the frame-rate display follows the master switch and is
	 * currently off.
	 */
	public static final boolean DEBUG_SHOWFRAMERATE = true && DEBUG;
	public static final boolean DEBUG_MoveLevelPlayNoMedalToGoldSilverBronze = false;
	public static final boolean DEBUG_MAKE_LEVELS_LOCKED_TO_PLAY = false;

	/**
	 * An instance field, unlike its neighbours, so each Globals object carries its own copy.
	 */
	public final boolean stopTitleForScreenshots = true;

		public static final boolean TRIAL_VERSION = false;
		/**
		 * Not final, unlike TRIAL_VERSION, so this and the three fields below can be changed at
		 * run time.
		 */
		public static boolean TRIAL_VERSION_CHECK_FOR_PREVIOUS_INSTALLED_VERSION = false;
		public static int TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_no_of_levelsEasy = 6;
		public static int TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_no_of_levelsHard = 6;
		public static boolean TRIAL_VERSION_PREVIOUS_VERSION_INSTALLED_THUS_MORE_LEVELS = false;

	/**
	 * false && TRIAL_VERSION is false whatever TRIAL_VERSION holds, so this flag stays off until
	 * the false literal itself is edited.
	 */
	public static final boolean DEBUG_LICENSE_IS_CRACKED_WHICH_MEANS_PROGRAM_FINISHED_REMOVED = false && TRIAL_VERSION;

		public static int TRIAL_VERSION_no_of_levels_EASY = 2;      
		public static int TRIAL_VERSION_no_of_preview_levels_EASY = 0;
		public static int TRIAL_VERSION_no_of_levels_HARD = 2;
		public static int TRIAL_VERSION_no_of_preview_levels_HARD = 0;

	public static final boolean USE_LICENSING = false;

	//Leadbolt
		public static final boolean USE_ADVERTISEMENT_LEADBOLT = false;
		public static final boolean ON_EXIT_SHOW_TAPJOY1_OR_LEADBOLT0 = false;
		public static final String MY_LOCKER_UNIT_ID_LEADBOLT = "YOUR_LEADBOLT_LOCKER_UNIT_ID";
		public static final String MY_APPWALL_UNIT_ADRESS_LEADBOLT = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_LEADBOLT_SECTION_ID";

		public static final boolean USE_ADVERTISEMENT_TAPJOY = false;
		public static final int TAPJOY_LEVEL_UNLOCK_HARD = 2;
		public static final int TAPJOY_LEVEL_UNLOCK_EASY = 1;
		public static final int TAPJOY_LEVEL_PRICE_CREDITS = 50;

		public static final boolean USE_ADVERTISEMENT_ADMOB = false;
		public static final String MY_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";

		public static final boolean USE_ADVERTISEMENT_TESTING_ON_MY_HANDY = true;

	/**
	 * Pi to nine decimals. A float keeps only about seven significant digits, so this is the same
	 * float as (float) Math.PI.
	 */
	public static final float PI = 3.141592654f;

	/**
	 * Not final, so the target rate can be changed at run time. At 57 frames per second one frame
	 * lasts about 17.5 ms.
	 */
	public static int FIXED_FRAMERATE = 57;
	
	public static final String colorsFileEnding = "_col.col";

		public static final boolean useGL20 = false;
	
	public static int COLORSCHEME = 0;
	/**
	 * The modes are numbered 1 to 3, so 0 is not a valid mode. actualGameMode starts at
	 * GAMEMODE_HARD, which is 2.
	 */
	public static final int GAMEMODE_EASY = 1;
	public static final int GAMEMODE_HARD = 2;
	public static final int GAMEMODE_HARDCORE = 3;
	public static int actualGameMode = GAMEMODE_HARD;
	public static boolean statReverseScene = false;
	public static boolean statUseObstacles = false;
	public static boolean statUseSlowDownMaxVelocity = false;
	public static final float statSlowDownMaxVelocityFactorForEasy = 0.9f;
	public static boolean showTips = true;
	public static boolean firstStartForTip = true;
	
	/**
	 * Has no initializer, so it reads 0.0f until some code assigns it.
	 */
	public static float scaleFactorToConvertDPtoPixel;
	
	public static final float controlButtonClickSizeDefault = 100.0f;
	public static final float controlButtonClickSizeFactorSmall = 0.8f;
	public static final float controlButtonClickSizeFactorLarge = 1.2f;
	/**
	 * Starts equal to the default of 100.0f. Being non-final, it can later be replaced, for
	 * example by a value scaled with one of the two factors above.
	 */
	public static float controlButtonActualClickSize = controlButtonClickSizeDefault;
	public static final float controlButtonsEqualsMaximumGravityMulFactor = 0.6f;
	public static final float controlButtonControl_MinimalControl = 0.15f;
	public static final float controlButtonControl_AnimateControlLeftRightFactor = 0.9f;
	public static boolean debugScoreloop = false;

	/**
	 * At the 57 frames per second of FIXED_FRAMERATE, 150 frames last about 2.6 s and the 60
	 * frames below about 1.05 s.
	 */
	public static final int showActionFeedbackCheckpointForNFrames = 150;
	public static final int showActionFeedbackForNFrames = 60;
	
	public static boolean makeBW = false;
	
	public static final float controlReduceFactorAtSetupLoGravity = 0.8f;
	public static final float controlReducedUntilSpeed = 2.0f;

	public static final String stringOK = "  Ok  ";	

	public static final float textSizeSmall = 15.0f;
	public static final float textSizeMedium = 18.0f;
	public static final float textSizeLarge = 22.0f;
	
	public static String alertBoxOk = "   Ok   ";
	public static String alertBoxCancel = "Cancel";
	
	public static int paperRaceNoOfLevels = 9;
	public static boolean enableFixedFramerate = true;
	public static final float forceXYIntensityForCollision = 0.000001f;
	public static boolean disableJump = true;

	public static boolean stat_useVibration = true;
	public static boolean stat_useSpecialEffects = true;
	/**
	 * Initialised from a GlobalsMenu constant, so loading Globals also loads GlobalsMenu.
	 */
	public static int stat_control = GlobalsMenu.STAT_CONTROL_GRAVITY_HI;

	public static final float jumpAnimationSpeed = 0.3f;
	public static final int jumpAnimationActiveForNFrames = 10;
	/**
	 * Shared mutable counters that start at zero. Because they are static, one jump animation
	 * state exists for the whole program.
	 */
	public static int jumpAnimationActiveFrameCounter = 0;
	public static float jumpAnimationFloatCounter = 0.0f;
	public static final float jumpIntensity = 1.3f;

	/**
	 * 140 frames is about 2.5 s at 57 frames per second.
	 */
	public static final int collisionNumberOfFramesWithoutVibration = 140; 

	public static boolean THIRD_PERSON_VIEW = true;
	public static boolean publicValidLicense = false;
	public static int publicNotValidLicenseNoOfLevels = 6;
	public static boolean publicValidLicenseDummy1 = true;

	public static int levelsTutorial = 6;
	public static int levelsEasy = 9;
	public static int levelsHard = 15;
	/**
	 * Static initialisers run once, in textual order, so these two become 6 and 6 + 9 = 15.
	 * Changing levelsTutorial or levelsEasy later does not move them.
	 */
	public static int levelsEasyStart = levelsTutorial;
	public static int levelsHardStart = levelsTutorial + levelsEasy;
	/**
	 * Reads the length of GlobalsLevels.levelIds once at class load, which forces GlobalsLevels to
	 * load with this class.
	 */
	public static int levelsLast = GlobalsLevels.levelIds.length;

	public static boolean performanceCheckRunning = false;
	/**
	 * 250 frames at 57 frames per second is about 4.4 s. The two accumulators below start at zero.
	 */
	public static int performanceNoOfFrames = 250;
	public static int performanceFPSminToPass = 35;
	public static float performanceSumUpFPS = 0.0f;
	public static int performanceSumUpCountedFrames = 0;

	public static final float spaceShip_kippenAnimationSpeed = 0.025f;
	public static final float spaceShip_upVectorAnimationSpeed = 0.1f;
	public static final float spaceShip_kippenAnimationIntensity = 60.0f;
	public static final float spaceShip_distanceAtBeginning = 50.0f;
	public static final float spaceShip_positionAnimationSpeed = 0.1f;
	public static final float spaceShip_directionAnimationSpeed = 0.1f;
	public static final float spaceShip_colorIntensity = 1.0f;
	public static final float spaceShip_fasterAtBeginning = 0.3f;
	
	/**
	 * 750 frames is about 13 s at 57 frames per second, and the 500 below about 8.8 s.
	 */
	public static final int spaceShip_differentForNFrames = 750;
	public final static int thirdPerson_AvatarEnemyForNFramesRenderToSides = 500;
	public static final float thirdPerson_AvatarEnemyForNFramesRenderToSidesDistance = 0.4f;

	public static final float spaceShipScale = 15.0f;
	public static final float spaceShip_scaleX = 1.5f;

	public static final float spaceShip_renderSmallFactorAtCloseDistance = 0.8f;
	public static final float spaceShip_renderSmallMinimalSize = 0.5f;
	
	public static final float speedUpPerspectiveAngleMax = 90.0f;
	public static final float speedUpPerspectiveAngleAnimationSpeed = 0.07f;
					
	public static final float tp_renderWireframeScaleFactor = 0.525f;
	public static final float tp_renderWireframeLineWidth = 4.0f;
	
	public static final float tp_renderCubeFirstPathWithDepthTestCubeWithTextureALPHA = 0.345f;
	public static final float tp_renderCubeSecondPathWithoutDepthTestALPHA = 0.2f;

	public static final boolean showOriginalCube = false;
	public static final float tp_cubeSize = 0.22f;
	public static final float tp_cubeOnIceRotationSpeedup = 3.0f;
	public static final float tp_shadowSizeX = 0.6f;
	public static final float tp_shadowSizeY = 0.3f;
	public static final float tp_jumpAnimationSizeVariation = 0.1f;
	public static final float tp_shadowOnOffAtJumpAnimationSpeed_addsub = 0.1f;
	public static final float tp_shadowDY = -0.05f;
	public static final float tp_shadowInnerAlpha = 0.6f;
	public static final float tp_haloInnerAlpha = 0.7f;
	public static final float tp_upVectorCameraAnimationSpeed = 0.02f;
	public static final float tp_upVectorCameraHeight = 0.6f;
	public static final float tp_behindVectorCamera = -1.0f;
	public static final float tp_rotationFrictionInAir = 0.98f;

	public static final float tp_haloAndShadowAnimationSpeed = 1.5f;
	public static final int tp_haloAndShadowDiscretization = 10;
	public static final float tp_haloAndShadowAnimationMinSize = 1.0f;
	public static final float tp_haloAndShadowAnimationMaxSize = 5.0f;

	public static final float tp_cameraAnimationSpeed = 0.2f;

	public static final float translateCameraInFLyThroughModeDz = 0.2f;

	public static final float doAvatarSlowDownFactor = 0.4f;

	public static int doSpeedUpSpecialEffectMAX = 7;
	public static int doSpeedUpSpecialEffect = 0;

	public static final float PaperPlaneAvatarAngleXAnimationSpeed = 0.15f;
	public static final float PaperPlaneAvatarAngleZAnimationSpeed = 0.15f;
	public static final float PaperPlaneAvatarAngleXAdditionalAngle = 0.0f;
	public static final float PaperPlaneEnemiesAndAvatarAngleXAdditionalAngle = 10.0f;
	public static final float PaperPlaneAvatarPosDZ = -0.1f;

	public static boolean doExplosionAtAvatarPosition = false;
	
	public static boolean doDriveThroughFire = false;
	public static boolean doAvatarSlowDown = false;
	/**
	 * 3.0f * 3.0f gives 9.0f, and the squared field below becomes 81.0f. The square is computed
	 * only once, so both fields must be set together if the distance changes.
	 */
	public static float renderScreenSpaceObjectsAtDist = 3.0f* 3.0f  ;
	public static float renderScreenSpaceObjectsAtDistSqr = renderScreenSpaceObjectsAtDist * renderScreenSpaceObjectsAtDist;   	
	public static float renderScreenSpaceObjectsAlphaForDist = 2.0f;  
	
	public static final Color enemyRed = new Color(0.78f,0.1105f,0,1);
	public static final Color enemyGreen = new Color(0.806f,0.91f,0,0.8f);

	public static boolean WallpaperAnimation = false;

	/**
	 * Refers to COLORsLoadFromFile before its declaration. The qualified name is allowed and, as a
	 * compile-time constant, it already holds 2 when this field is initialised.
	 */
	public static int colorsHowToHandleThem = Globals.COLORsLoadFromFile;
	public final static int COLORsOnlyCalculate = 0;
	public final static int COLORsCalculateAndSave = 1;
	public final static int COLORsLoadFromFile = 2;
	
	public static float dirtyPointsPercentage = 0.0f;
	public static float dirtyPointsIntensityVariation = 0.1f;

	public static int frameTimeCounter = 0;
	public static int timeDiscretizationUsedForAvatarMovingSaving = 1;

	public static boolean useShadows = false;

	public static boolean smoothColors = false;

	/**
	 * The default level is 20 by 20 by 5. parameterCallback replaces these when the slider values
	 * differ.
	 */
	public static int LevelSizeX = 20;
	public static int LevelSizeY = 20;
	public static int LevelSizeZ = 5;
	
	public static float empty1=0.0f;	

	/**
	 * Have no initializer, so they read 0 until parameterCallback fills them from the first three
	 * slider values.
	 */
	public static int LevelSizeX_new;
	public static int LevelSizeY_new;
	public static int LevelSizeZ_new;

	/**
	 * Set to true by parameterCallback when any dimension changes. No method in this class resets
	 * it.
	 */
	public static boolean LevelSizeHasChanged = false;

	public static float cameraPerspectiveAngle = 60.0f;
	public static float cameraPerspectiveStart = 0.01f;
	public static float cameraPerspectiveEnd = 40.0f;

	public static float TracesVectorLengthScale_Debug = 10.0f;

	/**
	 * Travels through the slider as 8888.1f and is truncated back to 8888 by parameterCallback.
	 */
	public static long RandomSeed = 8888L;

	public static float BlendBetweenSmoothedColorsAndNotSmoothedColors1 = 1.5f;
	public static float BlendBetweenSmoothedColorsAndNotSmoothedColors2 = 0.1f;

	public static float CubemapAngleZ = 0.0f;
	public static float CubemapAngleX = 0.0f;
	
	// Physics etc

	public static float dt = 0.01f;
	/**
	 * An integer edited as a float slider value. getParameterList sends it without the 0.1f
	 * offset, so 2 goes out as 2.0f and truncates back to 2.
	 */
	public static int NumberOfIntegrationsPerStep = 2;
	public static float VelocityIntegrationFactor = 1.0f;

	public static float collisionDetectionThreshold = -0.2f;
	public static float collisionDetectionVelScale = 0.98f;
	
	public static float ForceIntensity = 4.0f;
	public static float ForceDamping = -0.79f;
	public static float ForceDist = 0.2f;
	
	/**
	 * Negative by default and edited through the "Gravity" slider at index 20.
	 */
	public static float g = -1.0f;

	public static float collisionForceIntensity = 8.0f;
	public static float collisionForceDamping = -0.79f;

	public static float collisionForceDist = 0.2f;
	public static float collisionForceEps = 0.01f;

	public static float BalustradeForceIntensity = 8.0f;
	public static float BalustradeForceDamping = -0.79f;
	public static float BalustradeForceDist = 0.2f;
	public static float BalustradeForceHeight = 0.25f;
	
	public static float BalustradeRenderHeight = 0.1f;
	public static float BalustradeRenderLeftTransition = 0.02f;
	/**
	 * Both IDs are computed once at class load by calling TextureAtlas and Colors, so those
	 * classes load with Globals. After that, only the slider values at indices 31 and 32 change
	 * them.
	 */
	public static int BalustradeTextureID = TextureAtlas.getTextureNumberFromTextureAtlas(TextureAtlasPos.FARBVERLAUF_EINSEITIG);
	public static int BalustradeColorID = Colors.getColorIDfromPreset(Colors.Presets.BALUSTRADE);

	// end Physics etc
	
	public static float controlInContact = 4.0f;
	public static float controlInContactZFactor_AgainstGravity = 0.3f;
	public static float controlInAir = 0.70000005f;
	public static float controlVelocityBreakFactor = 0.98f;
	public static float controlVelocityAccelerationFactor = 0.005f;
	public static float velocityMin = 0.01f;
	public static float velocityMax = 3.0f;
	/**
	 * Final, unlike the control values above, so these two are not part of the slider lists.
	 */
	public final static float controlVelocityBreakFactorOverMaxVelocity = 0.97f;
	public final static float controlVelocityBreakFactorSubstraction = 0.02f;

	public static float Anim_UpVectorSpeed = 60.0f;
	public static float Anim_lookAt_animation_speed = 0.1f;
	public static float AnimCurveCameraFactor = 1.0f;
	
	/**
	 * Integer fields in the second slider half. They go out with a 0.1f offset and come back by
	 * truncation, for example 4 becomes 4.1f and then 4.
	 */
	public static int heightfieldNormalSearchIterations = 4;
	public static float heightfieldDxForDifferentiation = 0.01f;
	
	public static int perSegmentTransition_SamplePoints = 5;
	public static float segmentTransitionIsAddedAtHeightDifferenceSqr = 0.005f;

	/**
	 * An integer carried through the slider as 2.1f and truncated back to 2.
	 */
	public static int FogMode = 2;
	public static float FogStart = 3.0f;
	public static float FogEnd = 30.0f;
	public static float FogDensity = 0.055f;
	
	public static int smooth_shadow_iterations = 5;
	public static int smooth_color_iterations = 5;
	public static float smooth_size = 0.6f;
	public static int maxNeighbors = 400;
	/**
	 * 4.0f * 4.0f gives 16.0f, which corresponds to a plain distance of 4. Comparing squared
	 * distances avoids a square root.
	 */
	public static float shadowAbortCollisionObjectCheckAtDistanceSqr = 4.0f * 4.0f;

	public static int shadowToLightPropagationSteps = 25;
	public static float shadowToLightPropagationStepWidth = 0.18f;

	public static final float maxAlphaForNewCollision = 60.0f;
	
	public static float  shadowNormalScaleToMoveCheckPositionAboveSurfaceAgainstSelfShadows = 0.21f;
	public static boolean shadowAbortOnForceFieldFound = true;

	public static float shadowFactor1_offs = 0.0f;
	public static float shadowFactor1_scale = 0.99f;
	public static float shadowFactor2_offs = 0.3f;
	public static float shadowFactor2_scale = 0.7f;
	public static float shadowFactor12_strength = 0.5f;

	public static float shadowDirtyObjectColorSmoothFactor = 10.0f;
	public static boolean shadowShowNoOfNeighbors_Debug = false;

	public static final boolean useScreenSpaceShadowsForCube = false;
	public static final int useScreenSpaceShadowsForCube_RefreshEveryNFrames = 13;

	public static float controlOnIceFactor = 0.5f;

	private static final float cscale = 1.3f;

	public static float balustradeAmbientIntensity = 0.5f;
	public static boolean SHOW_OutputVelocity = false;
	public static float GravityControlFactor = -0.3f;
	public static float RotationActualThreshold = 6.0f;
	/**
	 * Selects which half of the tunables getParameterList offers and parameterCallback reads.
	 * Flipping it between those two calls would write values into the wrong fields.
	 */
	public static boolean CallBackSliderWhichHalfToShow = true;
	public static boolean SHOW_FORCES = true;
	public static boolean SHOW_FORCES_ADDITIVE_SURROUNDING = true;
	public static boolean SHOW_TRACES = false;
	public static boolean SHOW_LEVEL_BORDERS = false;
	
	
	
	
	/**
	 * Prints to standard output every time, whatever DEBUG holds.
	 */
	public static void debug(final String x) {
			System.out.println(x);
	}
	// Values of 1 or more count as true
	public static final boolean float2bool(float x)
	{
		// The threshold is 1.0f. The 1.1f that bool2float produces reads back as true and 0.0f as
		// false, and any slider value below 1, such as 0.9f, also counts as false.
		if(x<1.0f)
			return false;
		else
			return true;
	}
	/**
	 * Returns 0.0f for false and 1.0f plus the given offset for true. For example, (true, 0.1f)
	 * gives 1.1f, which float2bool maps back to true.
	 */
	public static final float bool2float(boolean x,float addToTruthValue)
	{
		if(x==false)
			return 0.0f;
		else
			return addToTruthValue + 1.0f;
	}
	public static final void ddd(String text)
	{
		// Logs at info level with a fixed tag through android.util.Log only while debugScoreloop
		// is true; otherwise the call does nothing.
		if(debugScoreloop)
		{
			Log.i("ddd scoreloop", text);
		}	
	}

	public static int licenseDoSomething()
	{
		// Adds 0 through 99 and returns 4950 on every call, without reading or writing any field.
		int sum = 0;
		for(int i=0;i<100;i++)
			sum += i;
		return sum;
	}
											
	// Reads the slider values back; indices follow the order of getParameterList
	@Override
	public void parameterCallback(ArrayList parameterList)
	{
		// Each element is an Object cast to float, which unboxes a Float. A non-Float element
		// throws ClassCastException and a null throws NullPointerException. This branch holds
		// indices 0 to 42.
		if (CallBackSliderWhichHalfToShow)
		{
			// Integer fields come back by (int) truncation, so 20.1f gives 20. The _new fields are
			// overwritten on every call, even when nothing changed.
			LevelSizeX_new = (int)((float) parameterList.get(0));
			LevelSizeY_new = (int)((float) parameterList.get(1));
			LevelSizeZ_new = (int)((float) parameterList.get(2));
			// Sizes are copied, and LevelSizeHasChanged raised, only when at least one dimension
			// differs. Equal values leave the flag untouched, so a true flag from an earlier
			// change stays set.
			if(LevelSizeX_new!=LevelSizeX || LevelSizeY_new!=LevelSizeY || LevelSizeZ_new!=LevelSizeZ)
			{
				Globals.LevelSizeX = LevelSizeX_new;
				Globals.LevelSizeY = LevelSizeY_new;
				Globals.LevelSizeZ = LevelSizeZ_new;
				Globals.LevelSizeHasChanged = true;
			}
			// Camera and debug values are plain floats and are taken over as given, with no range
			// check.
			Globals.cameraPerspectiveAngle = (float) parameterList.get(3);
			Globals.cameraPerspectiveStart = (float) parameterList.get(4);
			Globals.cameraPerspectiveEnd = (float) parameterList.get(5);
			Globals.TracesVectorLengthScale_Debug = (float) parameterList.get(6);
			// The seed goes from float to long by truncation, so 8888.1f gives 8888.
			Globals.RandomSeed = (long)((float)parameterList.get(7));
			Globals.BlendBetweenSmoothedColorsAndNotSmoothedColors1 = (float) parameterList.get(8);
			Globals.BlendBetweenSmoothedColorsAndNotSmoothedColors2 = (float) parameterList.get(9);
			Globals.CubemapAngleZ = (float) parameterList.get(10);
			Globals.CubemapAngleX = (float) parameterList.get(11);

			// These physics values are applied at once on every callback, including dt and the
			// integration count.
			Globals.dt = (float) parameterList.get(12);
			Globals.NumberOfIntegrationsPerStep = (int)((float) parameterList.get(13));
			Globals.VelocityIntegrationFactor = (float) parameterList.get(14);

			Globals.collisionDetectionThreshold = (float) parameterList.get(15);
			Globals.collisionDetectionVelScale = (float) parameterList.get(16);

			Globals.ForceIntensity = (float) parameterList.get(17);
			Globals.ForceDamping = (float) parameterList.get(18);
			Globals.ForceDist = (float) parameterList.get(19);

			Globals.g = (float) parameterList.get(20);

			Globals.collisionForceIntensity = (float) parameterList.get(21);
			// Distance comes before Damping here, matching the order getParameterList uses, not
			// the order of the field declarations.
			Globals.collisionForceDist = (float) parameterList.get(22);
			Globals.collisionForceDamping = (float) parameterList.get(23);
			Globals.collisionForceEps = (float) parameterList.get(24);

			Globals.BalustradeForceIntensity = (float) parameterList.get(25);
			// The balustrade values likewise follow the list order: intensity, distance, damping,
			// then height.
			Globals.BalustradeForceDist = (float) parameterList.get(26);
			Globals.BalustradeForceDamping = (float) parameterList.get(27);
			
			Globals.BalustradeForceHeight = (float) parameterList.get(28);
			
			Globals.BalustradeRenderHeight = (float) parameterList.get(29);
			Globals.BalustradeRenderLeftTransition = (float) parameterList.get(30);
			// The IDs come back by truncation from the 0.1f-offset floats, so an ID of 3 sent as
			// 3.1f returns as 3.
			Globals.BalustradeTextureID = (int)((float)parameterList.get(31));
			Globals.BalustradeColorID = (int)((float)parameterList.get(32));

			// Control, velocity and animation values fill the remaining indices 33 to 42 of the
			// first half.
			Globals.controlInContact = (float) parameterList.get(33);
			Globals.controlInContactZFactor_AgainstGravity = (float) parameterList.get(34);
			Globals.controlInAir = (float) parameterList.get(35);
			Globals.controlVelocityBreakFactor = (float) parameterList.get(36);
			Globals.controlVelocityAccelerationFactor = (float) parameterList.get(37);
			Globals.velocityMin = (float) parameterList.get(38);
			Globals.velocityMax = (float) parameterList.get(39);
			
			Globals.Anim_UpVectorSpeed = (float) parameterList.get(40);
			Globals.Anim_lookAt_animation_speed = (float) parameterList.get(41);
			Globals.AnimCurveCameraFactor = (float) parameterList.get(42);
		}
		else
		{
			// The second half starts again at index 0 and has 29 entries, indices 0 to 28.
			Globals.heightfieldNormalSearchIterations = (int)((float) parameterList.get(0));
			Globals.heightfieldDxForDifferentiation = (float) parameterList.get(1);

			Globals.perSegmentTransition_SamplePoints = (int)((float)parameterList.get(2));
			Globals.segmentTransitionIsAddedAtHeightDifferenceSqr = (float) parameterList.get(3);
			
			// FogMode is truncated like the other integer fields, so 2.1f gives 2.
			Globals.FogMode = (int)((float)parameterList.get(4));
			Globals.FogStart = (float) parameterList.get(5);
			Globals.FogEnd = (float) parameterList.get(6);
			Globals.FogDensity = (float) parameterList.get(7);

			Globals.smooth_shadow_iterations = (int)((float) parameterList.get(8));
			Globals.smooth_color_iterations = (int)((float) parameterList.get(9));
			Globals.smooth_size = (float) parameterList.get(10);
			Globals.maxNeighbors = (int)((float)parameterList.get(11));
			Globals.shadowAbortCollisionObjectCheckAtDistanceSqr = (float) parameterList.get(12);

			Globals.shadowToLightPropagationSteps = (int)((float) parameterList.get(13));
			Globals.shadowToLightPropagationStepWidth = (float) parameterList.get(14);
			Globals.shadowNormalScaleToMoveCheckPositionAboveSurfaceAgainstSelfShadows = (float) parameterList.get(15);
			// Booleans arrive as 1.1f or 0.0f, and float2bool turns them back into true or false.
			Globals.shadowAbortOnForceFieldFound = float2bool(((float) parameterList.get(16)));
			
			Globals.shadowFactor1_offs 					= (float) parameterList.get(17);
			Globals.shadowFactor1_scale 				= (float) parameterList.get(18);
			Globals.shadowFactor2_offs 					= (float) parameterList.get(19);
			Globals.shadowFactor2_scale 				= (float) parameterList.get(20);
			Globals.shadowFactor12_strength				= (float) parameterList.get(21);
			
			Globals.shadowDirtyObjectColorSmoothFactor = (float) parameterList.get(22);
			Globals.shadowShowNoOfNeighbors_Debug = float2bool((float) parameterList.get(23));
	
			Globals.dirtyPointsPercentage 			= (float) parameterList.get(24);
			Globals.dirtyPointsIntensityVariation 	= (float) parameterList.get(25);
			// The empty slot still occupies index 26, which keeps indices 27 and 28 aligned with
			// getParameterList.
			Globals.empty1 							= (float) parameterList.get(26);
			Globals.controlOnIceFactor 				= (float) parameterList.get(27);
			Globals.balustradeAmbientIntensity 		= (float) parameterList.get(28);
		}
	}

	// Fills the slider values and their labels; integers get +0.1f so truncation restores them
	public static void getParameterList(ArrayList<Float> floatList, ArrayList<String> stringList) {
		// Each value is followed by its label, so index i of stringList names index i of
		// floatList. Entries are appended, so any items already in the lists would shift every
		// index parameterCallback expects. The first half adds 43 pairs.
		if (CallBackSliderWhichHalfToShow) {
			// An int plus 0.1f becomes a float, so 20 is sent as 20.1f and truncation in the
			// callback returns 20.
			floatList.add(LevelSizeX+0.1f);
			stringList.add("Level Size X");
			floatList.add(LevelSizeY+0.1f);
			stringList.add("Level Size Y");
			floatList.add(LevelSizeZ+0.1f);
			stringList.add("Level Size Z");
			
			floatList.add(Globals.cameraPerspectiveAngle);
			stringList.add("Camera Perspective Angle");
			floatList.add(Globals.cameraPerspectiveStart);
			stringList.add("Camera Perspective Start");
			floatList.add(Globals.cameraPerspectiveEnd);
			stringList.add("Camera Perspective End");
			
			floatList.add(Globals.TracesVectorLengthScale_Debug);
			stringList.add("Traces Debug Length");
			
			// The long seed is promoted to float before the addition, giving 8888.1f for the
			// default seed.
			floatList.add(Globals.RandomSeed+0.1f);			
			stringList.add("Random Seed");
			
			floatList.add(Globals.BlendBetweenSmoothedColorsAndNotSmoothedColors1);
			stringList.add("MUL BlendSmoothed/NOT Smoothed");
			floatList.add(Globals.BlendBetweenSmoothedColorsAndNotSmoothedColors2);
			stringList.add("ADD BlendSmoothed/NOT Smoothed");
			
			floatList.add(Globals.CubemapAngleZ);
			stringList.add("Cubemap Angle Z");
			floatList.add(Globals.CubemapAngleX);
			stringList.add("CubemapAngle X");
			
			// The physics values are sent unchanged, in the same index order, 12 to 28, that
			// parameterCallback reads back.
			floatList.add(Globals.dt);
			stringList.add("dt");
			floatList.add( (float) Globals.NumberOfIntegrationsPerStep	 );
			stringList.add("NumberOfIntegrationsPerStep");
			floatList.add(Globals.VelocityIntegrationFactor);
			stringList.add("VelocityIntegrationFactor");
			
			floatList.add(Globals.collisionDetectionThreshold);
			stringList.add("Coll Detect Threshold UPdotN");
			floatList.add(Globals.collisionDetectionVelScale);
			stringList.add("Coll Detect Vel. Scale");
			floatList.add(Globals.ForceIntensity);
			stringList.add("ForceIntensity");
			floatList.add(Globals.ForceDamping);
			stringList.add("ForceDamping");
			floatList.add(Globals.ForceDist);
			stringList.add("Force Distance Start");
			
			floatList.add(Globals.g);
			stringList.add("Gravity");
			
			floatList.add(Globals.collisionForceIntensity);
			stringList.add("Coll F Intensity");
			floatList.add(Globals.collisionForceDist);
			stringList.add("Coll F Distance");
			floatList.add(Globals.collisionForceDamping);
			stringList.add("Coll F Damping");
			floatList.add(Globals.collisionForceEps);
			stringList.add("Coll F start:|dist| > Eps");
			
			floatList.add(Globals.BalustradeForceIntensity);
			stringList.add("Balustr F Intensity");
			floatList.add(Globals.BalustradeForceDist);
			stringList.add("Balustr F Distance");
			floatList.add(Globals.BalustradeForceDamping);
			stringList.add("Balustr F Damping");
			floatList.add(Globals.BalustradeForceHeight);
			stringList.add("Balustr F Height");
			
			floatList.add(Globals.BalustradeRenderHeight);
			stringList.add("Balustr RenderHeight");
			floatList.add(Globals.BalustradeRenderLeftTransition);
			stringList.add("Balustr RenderLeft");
			// The texture and color IDs are sent with the same 0.1f offset as the other integers.
			floatList.add((float)Globals.BalustradeTextureID+0.1f);
			stringList.add("Balustr Texture ID");
			floatList.add((float)Globals.BalustradeColorID+0.1f);
			stringList.add("Balustr Color ID");
			
			// The control and animation values take indices 33 to 42, the last entries of the
			// first half.
			floatList.add(Globals.controlInContact);
			stringList.add("Ctrl In Contact");
			floatList.add(Globals.controlInContactZFactor_AgainstGravity);
			stringList.add("Ctrl Against Gravity");
			floatList.add(Globals.controlInAir);
			stringList.add("Ctrl in Air");
			floatList.add(Globals.controlVelocityBreakFactor);
			stringList.add("Ctrl Break Intensity");
			floatList.add(Globals.controlVelocityAccelerationFactor);
			stringList.add("Ctrl Acceleration Intensity");
			floatList.add(Globals.velocityMin);
			stringList.add("Ctrl Velocity MIN");
			floatList.add(Globals.velocityMax);
			stringList.add("Ctrl Velocity MAX");
			
			floatList.add(Globals.Anim_UpVectorSpeed);
			stringList.add("Anim Up Vector");
			floatList.add(Globals.Anim_lookAt_animation_speed);
			stringList.add("Anim Look At Vec");
			floatList.add(Globals.AnimCurveCameraFactor);
			stringList.add("Anim Kurven Kamera");
			
		} else {
			// The second half starts at index 0, mirroring the else branch of parameterCallback.
			floatList.add((float)Globals.heightfieldNormalSearchIterations+0.1f);
			stringList.add("HF Find Normal Iterations");
			floatList.add(Globals.heightfieldDxForDifferentiation);
			stringList.add("HF Dx for Differentiation");
			
			floatList.add((float)Globals.perSegmentTransition_SamplePoints+0.1f);
			stringList.add("PerSegmTr Sample Points");
			floatList.add(Globals.segmentTransitionIsAddedAtHeightDifferenceSqr);
			stringList.add("PerSegmTr Add at HeightDiffSqr");
			
			// The default FogMode of 2 is sent as 2.1f.
			floatList.add((float) Globals.FogMode+0.1f);
			stringList.add("Fog Mode");
			floatList.add(Globals.FogStart);
			stringList.add("Fog Start");
			floatList.add(Globals.FogEnd);
			stringList.add("Fog End");
			floatList.add(Globals.FogDensity);
			stringList.add("Fog Density");

			floatList.add((float) Globals.smooth_shadow_iterations+0.1f);
			stringList.add("Shdw Smooth Iterations");
			floatList.add((float) Globals.smooth_color_iterations+0.1f);
			stringList.add("COLOR Smooth Iterations");
			floatList.add(Globals.smooth_size);
			stringList.add("Shdw Smooth Size");
			floatList.add((float)Globals.maxNeighbors+0.1f);
			stringList.add("Shdw Max Neighbors");
			floatList.add(Globals.shadowAbortCollisionObjectCheckAtDistanceSqr);
			stringList.add("Shdw Abort CollObj at DistSqr");

			floatList.add((float) Globals.shadowToLightPropagationSteps+0.1f);
			stringList.add("ShdwToLight PropagationSteps ");
			floatList.add(Globals.shadowToLightPropagationStepWidth);
			stringList.add("ShdwToLight PropStepWidth ");
			floatList.add(Globals.shadowNormalScaleToMoveCheckPositionAboveSurfaceAgainstSelfShadows);
			stringList.add("Shdw NormalScaleToMovePosAboveSurf");
			// true is sent as 1.1f and false as 0.0f. The "10" at the end of the label matches
			// that pair of values.
			floatList.add(Globals.bool2float(Globals.shadowAbortOnForceFieldFound,0.1f));
			stringList.add("ShdwAbortOnForceFieldFound10");
			
			floatList.add(Globals.shadowFactor1_offs);
			stringList.add("Shdw Factor 1 Offs");
			floatList.add(Globals.shadowFactor1_scale);
			stringList.add("Shdw Factor 1 Scale");
			floatList.add(Globals.shadowFactor2_offs);
			stringList.add("Shdw Factor 2 Offs");
			floatList.add(Globals.shadowFactor2_scale);
			stringList.add("Shdw Factor 2 Scale");
			floatList.add(Globals.shadowFactor12_strength);
			stringList.add("Shdw Factor12 Strength");
			
			floatList.add(Globals.shadowDirtyObjectColorSmoothFactor);
			stringList.add("Shdw DirtyCollObjColorSmoothFactor");
			floatList.add(Globals.bool2float(Globals.shadowShowNoOfNeighbors_Debug,0.1f));
			stringList.add("ShdwShowNoOfNeighbors10");
	
			floatList.add(Globals.dirtyPointsPercentage);
			stringList.add("Dirty Points %");
			floatList.add(Globals.dirtyPointsIntensityVariation);
			stringList.add("Dirty P Intensity Variation");
			// The empty slot is kept so that the two entries after it stay at indices 27 and 28.
			floatList.add(Globals.empty1);
			stringList.add("Empty Slot1");
			floatList.add(Globals.controlOnIceFactor);
			stringList.add("Ctrl onIce Factor");
			// This is the last entry, at index 28, which parameterCallback reads back as
			// balustradeAmbientIntensity.
			floatList.add(Globals.balustradeAmbientIntensity);
			stringList.add("balustradeAmbientIntensity");	
		}
	}
}
