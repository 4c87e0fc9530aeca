/*
 * Runs one frame of a race and draws it. Outside the start sequence, playStep advances the global
 * frame counter, records the avatar position until the finish, derives steering force and speed
 * from input, surface and floor contact, and moves the avatar. It then smooths the camera, renders
 * the level, applies one-shot effect flags from Globals, and draws ghost aircraft that replay
 * enemyToWinPositionStore. The constructor leaves the ghost position stores and
 * checkpointTimeStorePB null, and ghosts are skipped while the stores they check are null.
 * resetStart rewinds the frame counter and starts a new recording.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.graphics.EnemyAircraft;
import com.bravalix.paperracehd.graphics.Fire;
import com.bravalix.paperracehd.graphics.SpecialEffects.SpecialEffectsManager;
import com.bravalix.paperracehd.level.Level;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.menu.GlobalsLevels;
import com.bravalix.paperracehd.menu.GlobalsMenu;
import com.bravalix.paperracehd.thirdperson.ThirdPersonDo;

public class Engine {

    /**
     * Number of rival aircraft; enemyNo 0, 1 and 2 select the gold, silver and bronze time scale
     * factors.
     */
    static final int noOfEnemyAircrafts = 3;
    Fire fire;
    SpecialEffectsManager specialEffectManager;

    // the rival aircrafts (gold, silver, bronze)
    public EnemyAircraft enemyAircraft[];

    // the personal best aircraft
    public EnemyAircraft enemyPBAircraft;

    /**
     * Set to 10 on the first frame in fire and decremented on each frame the fire flag stays set,
     * so it cycles from 9 down to 0; any frame without fire resets it to 0.
     */
    int driveThroughFireCounter;
    Vector3 eye;
    Vector3 lookAt;
    /**
     * Scratch vectors reused within a frame; dummy and dummyUp also carry ghost positions into the
     * render calls.
     */
    Vector3 dummy;
    Vector3 dummyUp;

    /**
     * Smoothed unit viewing direction, blended toward the velocity direction on each frame.
     */
    Vector3 actual_look_at;
    public Avatar avatar;
    public Level level;

    // here the avatar positions are recorded
    public EnemyPositionStore enemyActualPositionStore;
    // here the checkpoint time frames are stored
    public CheckpointTimeStore checkpointTimeStoreActual;
    // here the stores for enemy times are kept
    public CheckpointTimeStore checkpointTimeStoreToWin;
    public CheckpointTimeStore checkpointTimeStorePB;
    // and the enemy position stores
    public EnemyPositionStore enemyToWinPositionStore;
    public EnemyPositionStore enemyPBPositionStore;

    // and finally the emitters for the snake effect
    SnakeEffectEnemy snakeEffectEnemyPB;
    public SnakeEffectEnemy snakeEffectEnemyToWin;
    public SnakeEffectEnemy snakeEffectEnemyToWin2;
    public SnakeEffectEnemy snakeEffectEnemyToWin3;

    public Engine(boolean doDemoMode){
        fire = new Fire();

        this.specialEffectManager = new SpecialEffectsManager();

        this.enemyAircraft = new EnemyAircraft[noOfEnemyAircrafts];
        this.enemyPBAircraft = new EnemyAircraft();

        driveThroughFireCounter = 0;

        eye = new Vector3();
        lookAt = new Vector3();
        dummy = new Vector3();
        dummyUp = new Vector3();

        actual_look_at = new Vector3();

        this.avatar = new Avatar();
        this.level = new Level(doDemoMode, avatar);

        enemyActualPositionStore = new EnemyPositionStore();		
        checkpointTimeStoreActual = new CheckpointTimeStore(this.checkpointTimeStoreToWin, this.checkpointTimeStorePB);
        checkpointTimeStoreToWin = new CheckpointTimeStore();

        snakeEffectEnemyPB = new SnakeEffectEnemy(0);
        snakeEffectEnemyToWin = new SnakeEffectEnemy(1);
        snakeEffectEnemyToWin2 = new SnakeEffectEnemy(1);
        snakeEffectEnemyToWin3 = new SnakeEffectEnemy(1);

        for (int i = 0; i < noOfEnemyAircrafts; i++)
            enemyAircraft[i] = new EnemyAircraft();
    }

    public void playStep(float control, boolean brake, boolean jump){
        float velocity = 0f;
        float slowdown = 1.f; // use slow down on ice segments

        boolean bIceConstruct = false; 

        // Steering, recording and physics run only outside the start sequence, so the frame
        // counter stays frozen there. A position sample is added on every multiple of the interval
        // until the finish flag is set.
        if (!GlobalsMenu.inGameStartSequenceHenceNoIntegration){
            //control and other game stuff only used when not in game pre start			
            Globals.frameTimeCounter++;

            // record the avatar position
            if ( ( Globals.frameTimeCounter  % Globals.timeDiscretizationUsedForAvatarMovingSaving) == 0)
                if (!checkpointTimeStoreActual.finishReached)
                    enemyActualPositionStore.add(avatar.pos);

            //Avatar movement, start
            velocity = avatar.v.length();

            // Screen controls are scaled by a configured factor before use.
            if (Globals.stat_control == GlobalsMenu.STAT_CONTROL_SCREEN)
                control = 0.0f+(control-0.0f)*Globals.controlButtonControl_AnimateControlLeftRightFactor;

            // see if the avatar's segment has an action element
            if (avatar.actualSegment != null)
                switch(avatar.actualSegment.shape.actionElement){
                // Ice multiplies steering force and acceleration by controlOnIceFactor and,
                // through bIceConstruct, turns braking off.
                case ActionElement.ACTION_Ice: // ice
                    slowdown = Globals.controlOnIceFactor;
                    bIceConstruct = true;
                    break;
                }

            if (avatar.floor_contact == true) {
                // Below controlReducedUntilSpeed, steering is weakened by the squared speed ratio,
                // with a floor of 0.15: at half that speed kv is 0.25, and at a fifth of it 0.04
                // is raised to 0.15. In the air, controlInAir applies without the ice factor.
                if (velocity < Globals.controlReducedUntilSpeed) {
                    float kv = velocity/Globals.controlReducedUntilSpeed;
                    kv *= kv;
                    if (kv < .15f) kv = 0.15f;
                    avatar.controlForceFactor = kv * (Globals.controlInContact * control) * slowdown;
                }
                else
                    avatar.controlForceFactor = Globals.controlInContact * control * slowdown;
            }
            else
                avatar.controlForceFactor = Globals.controlInAir * control;


            // Speed changes only while the avatar touches the floor.
            if (avatar.floor_contact == true) { //only in contact with floor change velocity

                if (brake == true) {
                    if (bIceConstruct == false){ //otherwise there comes no brake impulse
                        // While braking, speed above velocityMax drops by 3% per frame, and speed
                        // between velocityMin and velocityMax drops by a fixed 0.02.
                        if (velocity > Globals.velocityMax)
                            velocity *= 0.97f;
                        else if (velocity > Globals.velocityMin)
                            velocity -= 0.02f;
                    }
                }
                else {
                    // Without braking, speed approaches its target exponentially: with target 1,
                    // speed 0.6, acceleration factor 0.1 and no ice, the new speed is 0.64. The
                    // easy setting lowers the target by statSlowDownMaxVelocityFactorForEasy.
                    if (Globals.statUseSlowDownMaxVelocity == true)
                        velocity = velocity + slowdown*((Globals.velocityMax*Globals.statSlowDownMaxVelocityFactorForEasy-velocity)*Globals.controlVelocityAccelerationFactor);
                    else
                        velocity = velocity + slowdown*((Globals.velocityMax-velocity)*Globals.controlVelocityAccelerationFactor);
                }

                if (jump) {
                    if (Globals.g < 0.0) dummy.copy(Vector3.OneZ); else dummy.copy(Vector3.MinusOneZ); // jump direction depends on the sign of gravity
                    dummy.scale(Globals.jumpIntensity);
                    // Only the direction of this impulse survives, because the normalize and scale
                    // below reset the magnitude to velocity; the jump tilts the motion along Z
                    // rather than adding speed.
                    avatar.v.add(avatar.v, dummy );

                    Globals.jumpAnimationActiveFrameCounter = Globals.jumpAnimationActiveForNFrames; //animation dependent
                    Globals.jumpAnimationFloatCounter = 0.f;
                }

                // A countdown that has reached 1 is cleared only on floor contact. In the air it
                // holds at 1, so jumpAnimationFloatCounter keeps advancing until landing.
                if (Globals.jumpAnimationActiveFrameCounter == 1){
                    Globals.jumpAnimationActiveFrameCounter = 0; 
                    Globals.jumpAnimationFloatCounter = 0.f;
                }
            }

            if (Globals.jumpAnimationActiveFrameCounter > 1)
                Globals.jumpAnimationActiveFrameCounter--;
            if (Globals.jumpAnimationActiveFrameCounter > 0)
                Globals.jumpAnimationFloatCounter += Globals.jumpAnimationSpeed;

            // The minimum speed is enforced on every frame, in the air as well.
            if (velocity < Globals.velocityMin) velocity = Globals.velocityMin;

            // Keeps the direction left by the previous move and applies the new speed.
            avatar.v.normalize();
            avatar.v.scale(velocity);

            avatar.move(level.tile, checkpointTimeStoreActual); // simulation is done TWICE!	

            avatar.move(level.tile, checkpointTimeStoreActual);  
        }
        else {
            // no steering during the start sequence
            control = 0.0f;
        }

        // The viewing direction moves toward the velocity direction by Anim_lookAt_animation_speed
        // each frame and is then renormalized; with speed 0.1 a sharp turn takes many frames to
        // show.
        dummy.sub(avatar.pos, avatar.oldpos);
        dummy.copy(avatar.v);
        dummy.normalize();
        dummy.scale(Globals.Anim_lookAt_animation_speed);
        actual_look_at.scale(1.f-Globals.Anim_lookAt_animation_speed);
        actual_look_at.add(actual_look_at, dummy);
        //cleanup
        actual_look_at.normalize();
        // The camera sits at the previous avatar position and looks along the smoothed direction.
        eye.copy(avatar.oldpos);
        lookAt.add(eye, actual_look_at);


        // fake camera roll animation on curves
        rotation_actual = rotation_actual*0.9f + Globals.AnimCurveCameraFactor*control;
        // rotation_actual is a leaky sum, r = 0.9 r + AnimCurveCameraFactor * control. Holding
        // control c settles at 10 * factor * c (factor 0.3 and c 1 give 3), clamped to ±6.
        if (rotation_actual > 6.f) rotation_actual = 6.f;
        if (rotation_actual < -6.f) rotation_actual = -6.f;

        // third person view on avatar aircraft			

        if (Globals.THIRD_PERSON_VIEW){
            // A reversed scene mirrors the roll sign; the first-person path passes zero roll.
            if (Globals.statReverseScene == true) 
                ThirdPersonDo.doThirdPerson(eye, avatar, lookAt, -rotation_actual, level, Globals.jumpAnimationFloatCounter, bIceConstruct);
            else 
                ThirdPersonDo.doThirdPerson(eye, avatar, lookAt, rotation_actual, level, Globals.jumpAnimationFloatCounter, bIceConstruct);
        }
        else
            MyGL.renderLevel(eye, lookAt, avatar.up, rotation_actual*0.0f, level, avatar);

        // Screen-space objects are drawn after the level.
        level.tile.screenSpaceObjectManger.render(avatar);

        // These Globals flags are one-shot requests set elsewhere; each is cleared here once it
        // has been applied.
        if (Globals.doAvatarSlowDown == true){
            avatar.v.scale(Globals.doAvatarSlowDownFactor);
            Globals.doAvatarSlowDown = false;
        }
        if (Globals.doDriveThroughFire == true){
            Globals.doDriveThroughFire = false;
            // Fire pushes the avatar along +Z in proportion to speed: at velocityMax the push is
            // 0.1 per frame.
            avatar.v.vz += (avatar.v.length()/Globals.velocityMax)*0.1f;
            if (driveThroughFireCounter == 0) driveThroughFireCounter = 10;
            driveThroughFireCounter--;
        }
        else driveThroughFireCounter = 0;

        // special effects (like explosion particles) only when enabled
        if (Globals.stat_useSpecialEffects == true)
        {
            // An explosion spawns 0.125 ahead of the avatar along its direction of travel.
            if (Globals.doExplosionAtAvatarPosition == true)
            {
                dummy.copy(avatar.v);
                dummy.normalize();
                dummy.scale(0.125f);
                dummy.add(avatar.pos, dummy);
                specialEffectManager.addSpecialEffect(dummy, 0, avatar);
                Globals.doExplosionAtAvatarPosition = false;
            }

            // Speed-up particles spawn every 11th frame while doSpeedUpSpecialEffect counts down.
            // They appear at pos + 0.15 * v, so they lead further ahead at higher speed.
            if ( ((Globals.frameTimeCounter % 11 == 0)) && ( (Globals.doSpeedUpSpecialEffect > 0) ))
            {
                Globals.doSpeedUpSpecialEffect--;
                dummy.copy(avatar.v);
                dummy.scale(0.15f);
                dummy.add(avatar.pos, dummy);
                specialEffectManager.addSpecialEffect(dummy, 1, avatar);
            }
            // Effects advance and render only while special effects are enabled.
            specialEffectManager.doStep();
            specialEffectManager.render(avatar);
        }

        // Ghosts use the frame counter, which keeps its value during the start sequence.
        renderAvatarAtTimeCounter(Globals.frameTimeCounter);
    }

    /**
     * Static, so the roll carries across Engine instances, and none of the reset methods clear it.
     */
    public static float rotation_actual = 0.f;

    /**
     * Draws the rivals and the personal best ghost for a given frame time; each ghost samples
     * enemyToWinPositionStore at a scaled time.
     */
    public void renderAvatarAtTimeCounter(int frameTimeCounter) {
        if (enemyToWinPositionStore != null)
        {
            // rival aircrafts: gold, silver, bronze
            for (int enemyNo = 0; enemyNo < noOfEnemyAircrafts; enemyNo++)
            {
                float timeScaleFactor = 1.f;
                if (enemyNo == 0) timeScaleFactor = GlobalsLevels.getRivalTimeScaleFactorGold(GlobalsMenu.getActualLevelID());
                if (enemyNo == 1) timeScaleFactor = GlobalsLevels.getRivalTimeScaleFactorSilver(GlobalsMenu.getActualLevelID());
                if (enemyNo == 2) timeScaleFactor = GlobalsLevels.getRivalTimeScaleFactorBronze(GlobalsMenu.getActualLevelID());
                // A larger time scale factor means slower playback: factor 1.25 plays the
                // recording at 0.8 speed.
                float timeFactor = 1.f/timeScaleFactor;

                // during the first 750 frames the rivals get a fading head start
                float flashBackOffset = 0;
                float flashBackScale;

                // The head start is proportional to 3 - enemyNo, so gold leads by three units of
                // spaceShip_distanceAtBeginning and bronze by one. Both the offset and the extra
                // speed fade linearly with frameTimeCounter/750.
                if (frameTimeCounter < Globals.spaceShip_differentForNFrames)
                {
                    flashBackScale = 1.f+Globals.spaceShip_fasterAtBeginning*(1.f-frameTimeCounter/750.f);

                    // At frame 375, with distance 10, faster 0.2 and scale factor 1, gold gets
                    // flashBackScale 1.1 and offset 10*3*0.5*1.1 = 16.5.
                    flashBackOffset = Globals.spaceShip_distanceAtBeginning*(3-enemyNo)*(1.f-frameTimeCounter/750.f)/timeScaleFactor*flashBackScale;
                }
                else
                    flashBackScale = 1.f;

                // Playback time is (offset + frame) * timeFactor * flashBackScale.
                renderEnemyAircraft(enemyNo, (flashBackOffset + frameTimeCounter) * timeFactor * flashBackScale);
            }
        }

        // personal best aircraft, timed by the checkpoints
        if ( (checkpointTimeStorePB == null) || (checkpointTimeStoreToWin == null) )
            return;

        // Without checkpoints, no personal best ghost is drawn.
        int noOfCheckpoints = checkpointTimeStorePB.getNoOfCheckpoints();
        if (noOfCheckpoints <= 0)
            return;

        int lastTime = checkpointTimeStorePB.getFinalTime();

        // Defaults to the last checkpoint and the final time when every checkpoint lies at or
        // before the frame.
        int indexLastCheckpointBeforeFrametime = noOfCheckpoints - 1;

        // Finds the first checkpoint still ahead of the frame; its time becomes the end of the
        // current segment.
        for (int i = 0; i < noOfCheckpoints; i++) {
            int checkPointFrametime = checkpointTimeStorePB.getCheckpointTime(i);

            if (checkPointFrametime > frameTimeCounter) 
            {
                // found checkpoint after actual frameTimeCounter
                lastTime = checkPointFrametime;
                indexLastCheckpointBeforeFrametime = i;
                break;
            }
        }
        // time ratio at the last passed checkpoint, interpolated towards the next one
        float timeFactor = 1.f;
        int lastCheckpointTimeEnemyToWin = 0;
        int lastCheckpointTimeEnemy = 0;
        // At a passed checkpoint, the ratio of personal best time to ToWin time gives the speed
        // relation. Before the first checkpoint the ratio stays 1 and the start time is 0.
        if (indexLastCheckpointBeforeFrametime > 0) 
        {
            lastCheckpointTimeEnemyToWin = checkpointTimeStoreToWin.getCheckpointTime(indexLastCheckpointBeforeFrametime - 1);
            lastCheckpointTimeEnemy = checkpointTimeStorePB.getCheckpointTime(indexLastCheckpointBeforeFrametime - 1);

            timeFactor = (float)lastCheckpointTimeEnemy / (float)lastCheckpointTimeEnemyToWin;		
        }

        // Blends linearly from that ratio to the ratio at the upcoming checkpoint by progress
        // through the segment. With personal best checkpoints 100 and 200, ToWin checkpoints 120
        // and 240, and frame 150: ratio 100/120, progress 0.5, target 200/240, giving 0.833,
        // inverted to 1.2, so the sampling time is 180. Once the frame passes the final time,
        // progress exceeds 1 and the ratio extrapolates.
        timeFactor = timeFactor + (float)(frameTimeCounter - lastCheckpointTimeEnemy)/(float)(lastTime - lastCheckpointTimeEnemy) * ((float)(lastTime)/(float)checkpointTimeStoreToWin.getCheckpointTime(indexLastCheckpointBeforeFrametime) - timeFactor);
        timeFactor = 1.f/timeFactor;

        if (enemyPBPositionStore != null)
        {
            enemyToWinPositionStore.getFrametimePosition( frameTimeCounter * timeFactor, dummy, dummyUp );
            // Aircraft shrink near the avatar: size is distance times
            // spaceShip_renderSmallFactorAtCloseDistance, clamped between
            // spaceShip_renderSmallMinimalSize and 1. With factor 0.5, a ghost 1 unit away draws
            // at half size.
            float scaleFactor = dummy.getDistanceTo(avatar.pos) * Globals.spaceShip_renderSmallFactorAtCloseDistance;
            if (scaleFactor > 1.f) scaleFactor = 1.f;
            if (scaleFactor < Globals.spaceShip_renderSmallMinimalSize) scaleFactor = Globals.spaceShip_renderSmallMinimalSize;
            enemyPBAircraft.render(dummy, dummyUp, scaleFactor, 0);
        }		
    }


    public void renderEnemyAircraft(int enemyNo, float frameTimeCounter) 
    {
        float scaleFactor;
        // Writes into the shared dummy and dummyUp, which are then handed to render.
        enemyToWinPositionStore.getFrametimePosition( frameTimeCounter, dummy, dummyUp );

        scaleFactor = dummy.getDistanceTo(avatar.pos) * Globals.spaceShip_renderSmallFactorAtCloseDistance;
        if (scaleFactor > 1.f) scaleFactor = 1.f;
        if (scaleFactor < Globals.spaceShip_renderSmallMinimalSize) scaleFactor = Globals.spaceShip_renderSmallMinimalSize;
        enemyAircraft[enemyNo].render(dummy, dummyUp, scaleFactor, 1);		
    }

    /**
     * Keeps the frame counter and the checkpoint stores; only the avatar, the look direction and
     * the recording start over.
     */
    public void reset(){
        avatar.reset();
        actual_look_at.zero();

        enemyActualPositionStore = new EnemyPositionStore();
    }

    public void resetLastCheckpoint(){
        avatar.resetLastCheckpointPosition();
        // Seeds the look direction with the position vector; the next playStep blends and
        // renormalizes it.
        actual_look_at.copy(avatar.pos);

    }
    public void resetStart(){
        avatar.resetStartPosition();
        actual_look_at.copy(avatar.pos);

        // A new recording store, a zero frame counter and a new checkpoint store built from the
        // current ToWin and personal best stores start the race over.
        enemyActualPositionStore = new EnemyPositionStore();

        Globals.frameTimeCounter = 0;
        this.checkpointTimeStoreActual = new CheckpointTimeStore(this.checkpointTimeStoreToWin, this.checkpointTimeStorePB);

        avatar.actionElement.reset();

    }

}
