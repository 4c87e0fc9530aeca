/*
 * Submits one score for one level through the Scoreloop manager singleton and reports the outcome
 * to an UploadScoreObserver, as 1 for success or 2 for failure. init must set the level count
 * first, because submitHighscore rejects any level outside 0 to noOfLevels_-1. A flag allows only
 * one submission at a time. submitHighscore sets it and registers this object as the score-submit
 * observer, and onScoreSubmit clears it before passing the result on.
 */
package com.bravalix.paperracehd.Scoreloop;

import com.bravalix.paperracehd.arch.Globals;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class UploadSingleLevelScore implements OnScoreSubmitObserver
{
	static private UploadSingleLevelScore instance=null;

	UploadScoreObserver uploadScoreObserver_;
	int noOfLevels_;
	boolean submissionIsRunning_=false;

	private UploadSingleLevelScore()
	{
	}

	static public UploadSingleLevelScore get()
	{
		if (instance==null)
			instance = new UploadSingleLevelScore();
		return instance;
	}

	public void init(int noOfLevels_) 
	{
		this.noOfLevels_ = noOfLevels_;
	}

	@Override
	public void onScoreSubmit(int status, Exception error) 
	{
		// Cleared before the callback so an observer can start its next submission from inside the
		// callback, as the chained upload does.
		submissionIsRunning_=false;
		
		if (status==1)
			uploadScoreObserver_.uploadScoreObserverCallback(1);
		else
			uploadScoreObserver_.uploadScoreObserverCallback(2);
	}

	public void submitHighscore(int level, double score, UploadScoreObserver uploadScoreObserver_)
	{
		boolean abort = false;
		if (!isLevelValid(level))			abort = true;
		if (submissionIsRunning_)			abort = true;
		if (!HighscoreScoreloop.get().isScoreValid(level, score))		abort = true;
		
		// A rejected request reports 2 straight to the given observer and leaves the stored
		// observer and the running flag unchanged.
		if (abort)
		{
			uploadScoreObserver_.uploadScoreObserverCallback(2);
			return;
		}

		this.uploadScoreObserver_	= uploadScoreObserver_;
		submissionIsRunning_		= true;

		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		ScoreloopManagerSingleton.get().onGamePlayEnded(score, level);
	}


	private boolean isLevelValid(int level)
	{
		boolean result = true;
		if (level<0)
		{
			result = false;
			if (Globals.debugScoreloop)	Globals.ddd("error: level kleiner null!");
		}
		else if (level>=noOfLevels_)
		{
			result = false;
			if (Globals.debugScoreloop)	Globals.ddd("error: level groesser " + noOfLevels_);
		}
		return result;
	}
}
