/*
 * Uploads a level score and then the all-level score, which is stored as level 0, as one chained
 * operation on top of UploadSingleLevelScore. It reports 1 to the caller only after both uploads
 * succeed and 2 as soon as either fails. It acts as the observer of its own submissions: a stage
 * counter set to 2 counts down on each success. The first callback (stage 1) starts the level-0
 * upload and the second (stage 0) finishes. A nonzero stage blocks new requests.
 */
package com.bravalix.paperracehd.Scoreloop;

import com.bravalix.paperracehd.arch.Globals;

public class UploadSingleLevelScoreAndAllLevelScore implements UploadScoreObserver
{
	static private UploadSingleLevelScoreAndAllLevelScore instance=null;

	UploadScoreObserver uploadScoreObserver_;

	int		submissionIsRunningOnStage_;
	double	allLevelScore_;

	private UploadSingleLevelScoreAndAllLevelScore()
	{
		submissionIsRunningOnStage_ = 0;
	}
	
	static public UploadSingleLevelScoreAndAllLevelScore get()
	{
		if (instance==null)
			instance = new UploadSingleLevelScoreAndAllLevelScore();
		return instance;
	}

	public void refreshSingleLevelAndAllLevel(int level, double score, double allLevelScore, UploadScoreObserver uploadScoreObserver_)
	{
		if (submissionIsRunningOnStage_>0)
		{
			if (Globals.debugScoreloop)	Globals.ddd("Abort refreshSingleLevelAndAllLevel due to active submission...");
			uploadScoreObserver_.uploadScoreObserverCallback(2);
			return;
		}
		// Stage and observer are stored before the first submission because a rejected submission
		// calls back into this object at once and needs the caller's observer.
		submissionIsRunningOnStage_	= 2;
		this.uploadScoreObserver_	= uploadScoreObserver_;
		allLevelScore_				= allLevelScore;
		
		if (Globals.debugScoreloop)	Globals.ddd("submit highscore for level: " + level + "    and score: " + score);
		
		UploadSingleLevelScore.get().submitHighscore(level, score, this);
	}
	
	
	@Override public void uploadScoreObserverCallback(int result)
	{
		if (result==2) 
		{	
			if (Globals.debugScoreloop)	Globals.ddd("error in refreshSingleLevelCallback: result not submitted on stage " + submissionIsRunningOnStage_);
			// Any failure resets the stage to 0, so the next request is accepted again.
			submissionIsRunningOnStage_	= 0;
			uploadScoreObserver_.uploadScoreObserverCallback(2);
		}
		else
		{
			submissionIsRunningOnStage_--;
			switch (submissionIsRunningOnStage_)
			{
			case 0:				
				if (Globals.debugScoreloop)	Globals.ddd("finished score submission sucessfully...");
				uploadScoreObserver_.uploadScoreObserverCallback(1);
				break;
			case 1:
				if (Globals.debugScoreloop)	Globals.ddd("finished submission level successfully. starting allLevelScore (" + allLevelScore_ + ") submission... ");
				
				// level 0 holds the score over all levels
				int levelNo=0;
				UploadSingleLevelScore.get().submitHighscore(levelNo, allLevelScore_, this);
				break;
			default:
				if (Globals.debugScoreloop)	Globals.ddd("error: invalid stage: " + submissionIsRunningOnStage_);
				break;
			}
		}

	}
	
	
}
