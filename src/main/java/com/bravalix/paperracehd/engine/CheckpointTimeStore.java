/*
 * Records frame-counter values for checkpoints and for the finish, in arrival order, as Integer
 * objects in a list. postMessage is the recording path driven by game messages, while add appends
 * without checking finishReached. The two-argument constructor keeps references to two other
 * stores; reset empties the list for a new run.
 */
package com.bravalix.paperracehd.engine;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.GlobalsMenu;

import java.util.ArrayList;

public class CheckpointTimeStore
{
	public boolean finishReached = false;
	public ArrayList checkpointTimeFrame = new ArrayList();
	String message = new String();
	
	CheckpointTimeStore checkpointTimeStoreToWin,checkpointTimeStorePB;
	
	public CheckpointTimeStore()
	{
		
	}
	
	public CheckpointTimeStore(CheckpointTimeStore _checkpointTimeStoreToWin,CheckpointTimeStore _checkpointTimeStorePB)
	{
		checkpointTimeStoreToWin = _checkpointTimeStoreToWin;
		checkpointTimeStorePB = _checkpointTimeStorePB;
	}
	
	public void add(int currentFrameTime)
	{
		checkpointTimeFrame.add(Integer.valueOf(currentFrameTime));
	}

	
	public void output()
	{
	}
	
	/**
	 * Any id at or beyond the size returns 0 instead of throwing; a negative id still reaches the
	 * list.
	 */
	public int getCheckpointTime(int id)
	{
		if (id>=checkpointTimeFrame.size())
			return 0;
		else
			return ((Integer) checkpointTimeFrame.get(id)).intValue();
	}
	
	/**
	 * Returns the last entry, which is the finish time once finishReached is set; at least one
	 * entry must exist, since an empty list makes the index -1.
	 */
	public int getFinalTime()
	{
		int idx = getNoOfCheckpoints() - 1;
		return ((Integer) checkpointTimeFrame.get(idx)).intValue();
	}
	
	public int getNoOfCheckpoints()
	{
		return checkpointTimeFrame.size();
	}
	
	// the checkpoint message records a checkpoint time, the finish message records the finish time
	public void postMessage(int message)
	{
		// Entries stop after the finish message, so the finish time always stays last.
		if (finishReached==false && (message==GlobalsMenu.messageGameCheckpointReached || message==GlobalsMenu.messageGameFinishReached))
		{
			checkpointTimeFrame.add(Integer.valueOf(Globals.frameTimeCounter));
			if (message==GlobalsMenu.messageGameFinishReached)
				finishReached = true;
		}
	}
	
	/**
	 * Clears all times and allows recording to resume after a finish.
	 */
	public void reset()
	{
		checkpointTimeFrame.clear();
		finishReached = false;
	}
}
