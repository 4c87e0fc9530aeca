/*
 * Fetches four facts of one level in sequence, writes each into a ContainerAllScores as it
 * arrives, then tells its observer. The singleton keeps a stage counter that getAllLevelFacts sets
 * to 5 and each callback decrements. The value after the decrement picks which result to store and
 * which request to send next. Every request goes to the DownloadSingleLevelSingleFact singleton
 * with this object as observer. Results are read back from that singleton's getters inside the
 * callback, before the next request overwrites them.
 */
package com.bravalix.paperracehd.Scoreloop;

import com.bravalix.paperracehd.arch.Globals;

/**
 * Downloads the facts of a single level one after another:
 * rank and score, total players, and the same for the last 24 hours.
 */
public class DownloadSingleLevelAllFacts implements DownloadScoreOrRankingObserver
{
	ContainerAllScores containerAllScores_;
	
	DownloadScoreOrRankingObserver downloadScoreObserver_; 
	
	private static DownloadSingleLevelAllFacts instance=null;
	public static DownloadSingleLevelAllFacts get(){
	  if(instance==null){
	    instance = new DownloadSingleLevelAllFacts();
	  }
	  return instance;
	}
	/**
	 * stages: receivingIsRunning_
	 * 3  rank and score
	 * 2  total score players
	 * 1  rank 24
	 * 0  total 24
	 **/
	int receivingIsRunning_=0;
	/**
	 * Level whose facts the current chain downloads; it stays fixed for the whole chain.
	 */
	int level_;
	
	private DownloadSingleLevelAllFacts()
	{
		receivingIsRunning_ = 0;
	}
	
	@Override
	public void downloadFactsObserverCallback(int result)
	{
		boolean valueValid = (result != RESULT_NOT_RECEIVED);
		
		if (!valueValid ) {
			if (Globals.debugScoreloop)Globals.ddd("DownloadSingleLevelAllFacts: error in downloadFactsObserverCallback: result not received on stage "+receivingIsRunning_);
			if (Globals.debugScoreloop)Globals.ddd("Skipping that value... Keep The old...");
			// A failed fact does not end the chain. valueValid stays false, so this stage stores
			// nothing, the container keeps its earlier value, and the next request still goes out.
			// Only a counter of 0 or below turns a failure back into valid, and that then falls
			// into the default case.
			valueValid = (receivingIsRunning_ > 0) ? false : true;
		}
		
		if (Globals.debugScoreloop)Globals.ddd("singleLevelAllFacts. Stage:"+receivingIsRunning_);
		// Trace from the start value 5: 4 requests rank and score; 3 stores them and requests
		// total players; 2 stores that and requests the 24h rank; 1 stores the 24h rank and
		// requests the 24h total; 0 stores it and reports success. So a chain ends with
		// RESULT_SUCCESS even when single facts failed.
		--receivingIsRunning_;
		if (Globals.debugScoreloop)Globals.ddd("decrease receiving:"+receivingIsRunning_);
		
		switch (receivingIsRunning_) {
		
		case 0:
			//last stage: all facts received
			receivingIsRunning_ = 0;
			if (Globals.debugScoreloop)Globals.ddd("DONE: stage: "+receivingIsRunning_);
			if (valueValid) containerAllScores_.setTotalPlayer24h(level_,DownloadSingleLevelSingleFact.get().getResultInt());
			downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_SUCCESS);
			break;
		
		case 1:
			// The 24h request also returns a score, but only the rank is stored here.
			if (valueValid) containerAllScores_.setRanking24h(level_,DownloadSingleLevelSingleFact.get().getResultInt());
			DownloadSingleLevelSingleFact.get().getLevelFacts(level_,DownloadSingleLevelSingleFact.downloadType_GET_TOTAL_PLAYERS24h,this);
			break;
		case 2:
			if (valueValid) containerAllScores_.setTotalPlayer(level_,DownloadSingleLevelSingleFact.get().getResultInt());
			DownloadSingleLevelSingleFact.get().getLevelFacts(level_,DownloadSingleLevelSingleFact.downloadType_GET_RANK_AND_SCORE24h,this);
			break;
		case 3:
			if (valueValid) {
				// setScoreAsDouble may store error for a score that HighscoreScoreloop rejects,
				// while the rank is still stored.
				containerAllScores_.setScoreAsDouble(level_,DownloadSingleLevelSingleFact.get().getResultDouble());
				containerAllScores_.setRanking(level_,DownloadSingleLevelSingleFact.get().getResultInt());
			}
			DownloadSingleLevelSingleFact.get().getLevelFacts(level_,DownloadSingleLevelSingleFact.downloadType_GET_TOTAL_PLAYERS,this);
			break;
		case 4:
			DownloadSingleLevelSingleFact.get().getLevelFacts(level_,DownloadSingleLevelSingleFact.downloadType_GET_RANK_AND_SCORE,this);
			break;
		// Reached only by a callback that comes while the counter was already 0 or below. The
		// counter is reset to idle and the last observer is told the download failed.
		default:
			receivingIsRunning_ = 0;
			if (Globals.debugScoreloop)Globals.ddd("All Facts: error: invalid stage: "+receivingIsRunning_);
			downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
			break;
		}
		
		
	}
	
	/**
	 * level serves both as an index into the container's arrays and as the Scoreloop mode. The
	 * first request is sent synchronously through the callback.
	 */
	public void getAllLevelFacts(int level, ContainerAllScores containerAllScores, DownloadScoreOrRankingObserver observer)
	{
		// A request while a chain runs is refused to its own observer; the running chain keeps its.
		if (receivingIsRunning_ > 0) {
			if (Globals.debugScoreloop)Globals.ddd("GET ALL LEVEL FACTS ERROR, ALREADY RUNNING... ");
			observer.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
		} else {
			downloadScoreObserver_ = observer;
			//every download call is decreasing the value, if it reaches 0 => success, done.
			receivingIsRunning_ = 5;
			level_ = level;
			containerAllScores_ = containerAllScores;
			downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_SUCCESS);
		}
		
	}
}
