/*
 * Simulates the player's avatar as a point mass moving through a tile grid of unit segments. move
 * is the per-frame entry: it first locates the avatar in its cell, which can fire a road action on
 * a cell change, and then runs NumberOfIntegrationsPerStep force passes. Only the first pass adds
 * steering and gravity and advances pos by v; later passes also add to v and move pos by a
 * separately accumulated static velocity. Forces come from the current segment, flagged neighbour
 * segments, collision objects and balustrades, each damped against whichever vector GLOBALVelocity
 * points to. After the passes a collision may slow or redirect the velocity, and the up/right
 * frame is rebuilt from it.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.arch.MyGL;
import com.bravalix.paperracehd.arch.MyVibrate;
import com.bravalix.paperracehd.level.BalustradeNeighbors;
import com.bravalix.paperracehd.level.CollisionObject;
import com.bravalix.paperracehd.level.Tile;
import com.bravalix.paperracehd.math.Vector3;
import com.bravalix.paperracehd.math.Vector3Int;
import com.bravalix.paperracehd.segment.Segment;

import java.util.ArrayList;

public class Avatar
{
	public Vector3 pos;
	public Vector3 oldpos;
		
	/**
	 * Set to pos minus its truncated cell (ipx, ipy, ipz) in determinePosOfInSegment.
	 */
	public Vector3 fr_pos;  // 0..1
	public Vector3 fr_pos_old;

	public Vector3 v;
	/**
	 * Force of the current pass; it is scaled by dt at the end of integrate and read again by move
	 * and paperRaceSpecialCollisionHandling.
	 */
	Vector3 F;

	public Vector3 up;
	public Vector3 right;
	
	public Segment actualSegment;
	                                                                                            
	public boolean floor_contact;
	public boolean segment_switch;

	public Segment actualSegmentOld;

	public Vector3 startPos;
	public Vector3 startVelocity;
	
	/**
	 * Cell of pos obtained by truncating each coordinate to int; used as the index into the tile's
	 * per-segment arrays.
	 */
	public int ipx;
	public int ipy;
	public int ipz;
	
	private int old_ipx;
	private int old_ipy;
	private int old_ipz;
	
	private int old_segment_ipx;
	private int old_segment_ipy;
	private int old_segment_ipz;
	
	private Vector3 static_velocity_dummy;
	public Vector3 fr_pos_dummy;
	private Vector3 old_segment_pos;	
	
	/**
	 * Sum of contact forces before damping, zeroed at the start of each integrate call.
	 */
	public Vector3 FWithoutDamping;
	/**
	 * Scale of the sideways steering force applied along right; it starts at 0.
	 */
	float controlForceFactor;
	
	/**
	 * Velocity that getDampingForceVELOCITY reduces in place: v in the first pass and
	 * static_velocity_dummy in later ones. Being static, it is shared by every Avatar.
	 */
	static Vector3 GLOBALVelocity;
	public ActionElement actionElement;
	/**
	 * Static count of remaining calls during which segment action codes are ignored after one has
	 * fired.
	 */
	static int noActionForNFramesCounter = 0;
	
	
	public Avatar()
	{
		controlForceFactor = 0.0f;
		FWithoutDamping = new Vector3();
		floor_contact = false;
		segment_switch = false;
		F = new Vector3();
		pos = new Vector3();
		v = new Vector3();
		startPos = new Vector3(8.5f, 0.5f, 1.2f);
		startVelocity = new Vector3(0.0f, Globals.velocityMax, 0.0f);
		static_velocity_dummy = new Vector3();
		fr_pos_dummy = new Vector3();
		old_segment_pos = new Vector3();
		reset();
	}

	// for applyForce
	int collisionDetectionCounter = 0;
	Vector3 dummy = new Vector3();
	Vector3 dummy_normal = new Vector3();
	Vector3 v2n = new Vector3();
	Vector3 v2d = new Vector3();
	/**
	 * Set inside integrate when a hard collision is detected; move consumes and clears it.
	 */
	boolean useCollisionVeclocityScale = false; 
	
	/**
	 * Returns the scaled and damped force of the segment at (nx, ny, nz), with _fr_pos given
	 * relative to that segment, or a zeroed vector if there is none. The result is the shared
	 * dummy, so the caller must use it before the next call.
	 */
	private Vector3 addForceOfNeighbor(int nx,int ny,int nz, Vector3 _fr_pos)
	{
		Segment neighbor = actualTile.getSegment(nx, ny, nz);
		if (neighbor!=null)
		{
			dummy = neighbor.getForce(_fr_pos,Globals.ForceDist);
			if (dummy.length_sqr()>0.0f)
			{
				// Any non-zero contact force counts as floor contact, which later tilts up toward
				// the force.
				floor_contact = true;
				dummy.scale(Globals.collisionForceIntensity);
				FWithoutDamping.add(FWithoutDamping, dummy);
				dummy.add(dummy, getDampingForce(dummy, Globals.collisionForceDamping));
			}
		}
		else
		{
			dummy.zero();
		}
		return dummy;
	}
	
	Tile actualTile;
	
	/**
	 * Same as addForceOfNeighbor, but for the avatar's own segment and with the ForceIntensity and
	 * ForceDamping settings.
	 */
	private Vector3 determineSegmentForce(Segment _segment,Vector3 _fr_pos)
	{
		dummy = _segment.getForce(_fr_pos,Globals.ForceDist);
		if (dummy.length_sqr()>0.0f)
		{
			floor_contact = true;
			dummy.scale(Globals.ForceIntensity);
			FWithoutDamping.add(FWithoutDamping, dummy);
			dummy.add(dummy, getDampingForce(dummy, Globals.ForceDamping));
		}
		return dummy;
	}
	
	/**
	 *	Dynamics: Damping a normal force against the current velocity (if avatar moves into an obstacle)
	 * @param _F	The force which should be reduced vs. the velocity
	 * @param factor	The damping factor
	 */
	private Vector3 getDampingForce(Vector3 _F,float factor)
	{
		// First removes from GLOBALVelocity its component moving into the direction of dummy,
		// possibly flagging a hard collision; the damping term against v is computed below.
		getDampingForceVELOCITY(dummy, Globals.ForceDamping);

		// oblique collision damping formula
		dummy_normal.copy(_F);
		dummy_normal.normalize();
		float indot = dummy_normal.dot(v);
		// Only motion into the surface is damped. Example: normal (0,0,1) and v (0,2,-1) give
		// indot -1 and a result of (0,0,-factor), which lowers the upward contact force.
		if (indot<0.0f)
		{
			dummy_normal.scale(indot);		// dummy = velocity*nnT
			dummy_normal.scale(factor);		// dummy = velocity*nnT*collisionForce
		}
		else
			dummy_normal.set(0.0f, 0.0f, 0.0f);
		return dummy_normal;		// finally: F = F - V(nnT + collisionForce)
	}
	


	/**
	 * Makes the velocity slide along the surface by cutting the component that moves into it.
	 * Example: normal (0,0,1) and velocity (3,0,-2) give indot -2, and subtracting (0,0,-2) leaves
	 * (3,0,0).
	 */
	private Vector3 getDampingForceVELOCITY(Vector3 _F,float factor)
	{
		// oblique collision damping formula
		dummy_normal.copy(_F);
		dummy_normal.normalize();
		float indot = dummy_normal.dot(GLOBALVelocity);
		if (indot<0.0f)
		{
			if (collisionDetectionCounter > 0)
				collisionDetectionCounter--;
			v2n.set(dummy_normal.vx,dummy_normal.vy,dummy_normal.vz);
			v2d.set(up.vx,up.vy,up.vz);
			v2d.normalize();
			float v2ndot = v2n.dot(v2d);
			// paperRace specific
			float collisionAngle = (float)Math.acos(v2ndot);
			if (collisionAngle>Globals.collisionDetectionThreshold)
			{
				// The counter only runs down on calls where the velocity moves into a surface, so
				// explosion and vibration fire at most once per run of the counter.
				if (collisionDetectionCounter==0)
				{
					Globals.doExplosionAtAvatarPosition = true;
					MyVibrate.Vibrate();
					collisionDetectionCounter = Globals.collisionNumberOfFramesWithoutVibration;
				}
				useCollisionVeclocityScale = true;
			}
			


			dummy_normal.scale(indot);		// dummy = velocity*nnT
			GLOBALVelocity.sub(GLOBALVelocity, dummy_normal);
		}
		else
			dummy_normal.set(0.0f, 0.0f, 0.0f);
		return dummy_normal;	
	}
	
	
	/**
	 * Explicit Euler step: pos += v * dt * VelocityIntegrationFactor.
	 */
	private void integrateVelToPos()
	{
		dummy.copy(v);
		dummy.scale(Globals.dt * Globals.VelocityIntegrationFactor);
		pos.add(pos, dummy);
	}

	/**
	 * Must run before integrate, which reads ipx..ipz, fr_pos and actualSegment. Example: pos
	 * (8.5, 0.5, 1.2) gives cell (8, 0, 1) and fr_pos (0.5, 0.5, 0.2).
	 */
	public void determinePosOfInSegment(Tile actualTile,CheckpointTimeStore _chp)
	{
		old_ipx = ipx;
		old_ipy = ipy;
		old_ipz = ipz;
		
		ipx = (int)pos.vx;
		ipy = (int)pos.vy;
		ipz = (int)pos.vz;
		
		if (ipx!=old_ipx || ipy!=old_ipy || ipz!=old_ipz)
		{
			segment_switch = true;
			old_segment_ipx = old_ipx;
			old_segment_ipy = old_ipy;
			old_segment_ipz = old_ipz;
			// oldpos still holds the previous frame's position here, because move updates it only
			// after this call.
			old_segment_pos.copy(oldpos);
		}
		else
		{
			segment_switch = false;
		}

		fr_pos_old.copy(fr_pos);
		
		fr_pos.vx = pos.vx - ipx;
		fr_pos.vy = pos.vy - ipy;
		fr_pos.vz = pos.vz - ipz;
		
		actualSegmentOld = actualSegment;
		actualSegment = actualTile.getSegment(ipx, ipy, ipz);

		// While the counter is above zero it only counts down, and cell changes fire no action.
		if (noActionForNFramesCounter>0)
			noActionForNFramesCounter--;
		else
		if (segment_switch)
		{	// only on segment switch
			if (actualSegment!=null)
			{
				int _roadActionCode = actualSegment.shape.actionElement;
				if (_roadActionCode>0)
				{
					actionElement.handleAction(_roadActionCode, this,_chp);
					noActionForNFramesCounter = ActionElement.noActionForNFramesMax;
				}
			}
		}
	}
	
	/**
	 * With moveToFRPos true, F is not cleared, so its x and y carry over from the last pass before
	 * steering is added. Its z is replaced by gravity plus a fraction of the old z.
	 */
	public void integrate(boolean moveToFRPos)
	{
		FWithoutDamping.zero();

		if (moveToFRPos)
		{
			// control
			dummy.copy(right);
			dummy.scale(controlForceFactor);
			F.add(F,dummy);
	
			// constant with normalized gravity
			F.set(F.vx,F.vy,Globals.g+F.vz*Globals.controlInContactZFactor_AgainstGravity);
		}
		else
		{
			F.zero();
		}
		
		floor_contact = false;
		if (actualSegment!=null)
		{
			F.add(F,determineSegmentForce(actualSegment, fr_pos));
		}
		// we need this test to bypass an index out of bounds exception when avatar is out of the bounds in the y,z-plane
		if (actualTile.isSegmentInBoundaries(ipx,ipy,ipz))
		{
			for (int i=-1;i<=1;i++)
			{
				for (int j=-1;j<=1;j++)
				{
					for (int k=-1;k<=1;k++)
					{
						if (i==0 && j==0 && k==0)
							continue;
						else
						{
							// Only neighbours flagged by this cell's transition data contribute.
							// fr_pos is shifted by the offset, so fr_pos (0.9, 0.5, 0.2) with i =
							// 1 becomes (-0.1, 0.5, 0.2) relative to that neighbour.
							if (actualTile.perSegmentTransition[ipx][ipy][ipz]!=null &&
								actualTile.perSegmentTransition[ipx][ipy][ipz].getUseNormalsOfNeighbor(i,j,k))
							{
								fr_pos_dummy.copy(fr_pos);
								fr_pos_dummy.vx -= i;
								fr_pos_dummy.vy -= j;
								fr_pos_dummy.vz -= k;
								F.add(F,addForceOfNeighbor(ipx+i,ipy+j,ipz+k,fr_pos_dummy));
							}
						}
					}
				}
			}
		}
		
		// Collisions with static objects
		if (actualTile.isSegmentInBoundaries(ipx,ipy,ipz))
		{
			ArrayList<CollisionObject> collList = actualTile.perSegmentCollisionList.perSegmentCollisionObjectList[ipx][ipy][ipz];
			if (collList!=null)
			{
				int noElements = collList.size();
				for (int i=0;i<noElements;i++)
				{
					CollisionObject currentCollider = collList.get(i);
			
					// Collision objects are evaluated at the absolute pos, not at the in-cell
					// fraction.
					dummy.copy(currentCollider.getForce(pos));
					if (dummy.length_sqr()>0.0f)
					{
						floor_contact = true;
						dummy.scale(Globals.collisionForceIntensity);
						FWithoutDamping.add(FWithoutDamping, dummy);
						dummy.add(dummy, getDampingForce(dummy, Globals.collisionForceDamping));
						F.add(F,dummy);
					}				
				}
			}
		}
		
		// Balustrades
		if (actualTile.isSegmentInBoundaries(ipx,ipy,ipz))
		{
			BalustradeNeighbors balusts = actualTile.balustradeNeighbors[ipx][ipy][ipz];
			if (balusts!=null)
			{
				int noElements = balusts.balustradeNeighbors.size();
				for (int i=0;i<noElements;i++)
				{
					// Balustrade offsets are relative cells; unlike collision objects, their
					// forces do not set floor_contact.
					Vector3Int relPosBalust = (Vector3Int) balusts.balustradeNeighbors.get(i);
					Segment balustradeSegment = actualTile.getSegment(ipx+relPosBalust.x,ipy+relPosBalust.y,ipz+relPosBalust.z);
					fr_pos_dummy.copy(fr_pos);
					fr_pos_dummy.vx -= relPosBalust.x;
					fr_pos_dummy.vy -= relPosBalust.y;
					fr_pos_dummy.vz -= relPosBalust.z;
					
					dummy.copy(balustradeSegment.shape.getBalustradeForce(fr_pos_dummy));
					if (dummy.length_sqr()>0.0f)
					{
						dummy.scale(Globals.BalustradeForceIntensity);
						FWithoutDamping.add(FWithoutDamping, dummy);
						dummy.add(dummy, getDampingForce(dummy, Globals.BalustradeForceDamping));
						F.add(F,dummy);
					}				
				}
			}
		}
			
		// frame rate dependent velocity integration
		F.scale(Globals.dt);
		// In the first pass the impulse only changes v, and integrateVelToPos then moves pos. In
		// later passes the impulse also builds static_velocity_dummy, which moves pos directly by
		// dt.
		if (moveToFRPos)
		{
			v.add(v, F);
			
		}
		else
		{
			static_velocity_dummy.add(static_velocity_dummy,F);
			dummy.copy(static_velocity_dummy);
			
			v.add(v, F);
			
			dummy.scale(Globals.dt);
			pos.add(pos, dummy);
		}
	}
	
	Vector3 forceXY = new Vector3();
	Vector3 oldV = new Vector3();
	Vector3 velocityXY = new Vector3();
	boolean lastTimeStepUseSpecialCollisionHandling = false;
	
	/**
	 * Per-frame update. actualTile and the cell data are set before the passes, and oldpos is
	 * copied after determinePosOfInSegment so that it still sees the previous frame.
	 */
	public void move(Tile _actualTile,CheckpointTimeStore checkPT)
	{
		oldV.copy(v);

		actionElement.handleActionCounter();
		actualTile = _actualTile;
		determinePosOfInSegment(_actualTile,checkPT);
		oldpos.copy(pos);

		for (int k = 0; k < Globals.NumberOfIntegrationsPerStep; k++)
		{
			if (k==0)
			{
				// GLOBALVelocity aliases v in the first pass, so contact damping edits v directly;
				// static_velocity_dummy is reset here for the later passes.
				GLOBALVelocity = v;
				static_velocity_dummy.zero();
			}
			else
			{
				GLOBALVelocity = static_velocity_dummy;
			}
			
			integrate((k==0)?true:false);
				
			
			if (k==0) integrateVelToPos();
		}
		
		// manipulate velocity[i] from collision frame
		if (useCollisionVeclocityScale)
		{
			paperRaceSpecialCollisionHandling();
			// Special handling may clear the flag, in which case the speed scaling below is
			// skipped.
			if (useCollisionVeclocityScale)
			{
				useCollisionVeclocityScale = false;
				// paperRace specific
				v.scale(Globals.collisionDetectionVelScale);
			}
		}
		

		////////////////////////
		// Rotation Animation //
		////////////////////////
		right.cross(up,v);
		right.normalize();

		up.cross(v,right);
		up.normalize();
		if (floor_contact)
		{
			up.scale(Globals.Anim_UpVectorSpeed);
			// grav aliases F, so F itself is normalized here; Anim_UpVectorSpeed weights the old
			// up against this unit force.
			Vector3 grav = F;
			grav.normalize();
			up.add(up, grav);
			up.normalize();
		}
	
	}
	
	/**
	 * Checks whether the last force opposes the pre-frame velocity in the xy-plane within
	 * maxAlphaForNewCollision degrees. If it does, or if the previous call qualified, v's xy is
	 * replaced by the old velocity steered by the control force and rescaled to the current xy
	 * speed (at least velocityMin); v's z is kept.
	 */
	void paperRaceSpecialCollisionHandling()
	{		
		// test if actually there is a collision (angle between force and reversed old velocity in the xy-plane)
		boolean thereIsACollision = false;
		forceXY.copy(F);
		forceXY.normalize();
		forceXY.vz = 0;

		// forceXY is the unit force with z dropped, so its length is the horizontal share.
		// Example: F (0,3,4) becomes (0,0.6,0.8) and then (0,0.6,0), of length 0.6.
		if (forceXY.length()>Globals.forceXYIntensityForCollision)
		{
			forceXY.normalize();
			velocityXY.copy(oldV);
			velocityXY.vz = 0;
			// now velocityXY should have the same direction as forceXY
			velocityXY.scale(-1.0f);
		
			velocityXY.normalize();
			float dotX = forceXY.dot(velocityXY);
			// Exactly ±1 is excluded before acos. Example: dotX 0.9 gives about 0.451 rad, or
			// about 25.8 degrees.
			if (dotX<1.0f && dotX>-1.0f)
			{
				float degree = (float)Math.acos(dotX)/3.141f*180.0f;
				if (degree<Globals.maxAlphaForNewCollision && degree>-Globals.maxAlphaForNewCollision)
					thereIsACollision = true;
			}
		}
		else
		{
			lastTimeStepUseSpecialCollisionHandling = false;
		}
				
		// A collision in the previous call keeps this branch active once more; the flag is then
		// set from this call's test alone at the end.
		if (thereIsACollision || lastTimeStepUseSpecialCollisionHandling)
		{
			lastTimeStepUseSpecialCollisionHandling = true;
			useCollisionVeclocityScale = false;
			
			// rotate right or left into force direction
			velocityXY.copy(v);
			velocityXY.vz = 0;
			float oldVlen = velocityXY.length();
			if (oldVlen<Globals.velocityMin) oldVlen = Globals.velocityMin;

			dummy.copy(right);
			dummy.scale(controlForceFactor);
			dummy.scale(Globals.dt);
			oldV.add(oldV,dummy);
			oldV.vz = 0;
			oldV.normalize();
			oldV.scale(oldVlen);

			// The xy velocity is overwritten only when the steered direction is non-zero.
			if ((oldV.length_sqr())!=0.0f)
			{
				v.vx = oldV.vx;
				v.vy = oldV.vy;
			}
		}
		lastTimeStepUseSpecialCollisionHandling = thereIsACollision;
	}
	
	
	public void render()
	{
		MyGL.renderCube(pos, 0.3f);
	}

		
	/**
	 * Restores the start position and velocity and the default frame (up +z, right +x); oldpos,
	 * fr_pos and fr_pos_old become new zero vectors.
	 */
	public void reset()
	{
		oldpos = new Vector3();
		pos.copy(startPos);
		v.copy(startVelocity);
		F.zero();
	
		fr_pos = new Vector3();
		fr_pos_old = new Vector3();
		up = new Vector3(0.0f,0.0f,1.0f);
		right = new Vector3(1.0f,0.0f,0.0f);
		static_velocity_dummy.zero();
		actualSegment = null;
		actualSegmentOld = null;
	}
	
	/**
	 * Respawns at the last checkpoint, moving along its direction at velocityMin, with oldpos one
	 * velocity step behind.
	 */
	public void resetLastCheckpointPosition()
	{
		reset();
		pos.copy(ActionElement.LastCheckpointPos);
		v.copy(ActionElement.LastCheckpointDirection);
		v.scale(Globals.velocityMin);		
		oldpos.sub(pos,v);
	}
	
	/**
	 * oldpos is placed a tiny step behind the start, so the previous position differs from pos.
	 */
	public void resetStartPosition()
	{
		reset();
		pos.copy(ActionElement.StartPos);
		v.copy(ActionElement.StartDirection);
		v.scale(Globals.velocityMin);			
		dummy.copy(v);
		dummy.scale(0.0001f);
		oldpos.sub(pos,dummy);
		// allow the check point reset to start at the start position
		ActionElement.LastCheckpointPos.copy(pos);
		ActionElement.LastCheckpointDirection.copy(v);
		actionElement.checkpointsClean();
	}
	
}
