/*
 * Downloads the facts of every level by running the single-level chain once per level, from the
 * highest index down to 0, and reports one overall result to its observer. The instance is a
 * singleton. receivingIsRunning_ is both the busy flag and the level being fetched, and -1 means
 * idle. The single-level chain reports back through this object's own callback, which decrements
 * the counter and starts the next level, so the levels run strictly one after another.
 */
package com.bravalix.paperracehd.Scoreloop;

import com.bravalix.paperracehd.arch.Globals;

public class DownloadAllLevelAllFacts implements DownloadScoreOrRankingObserver
{
	ContainerAllScores containerAllScores_;
	DownloadScoreOrRankingObserver downloadScoreObserver_; 
	
	/**
	 * -1 means idle; any other value is the level whose download is in progress.
	 */
	int receivingIsRunning_=-1;
	boolean stopDownloadImmediately_ = false;
	
	private DownloadAllLevelAllFacts()
	{
		receivingIsRunning_ = -1;
	}
	public boolean isRunning()
	{
		return (receivingIsRunning_ >= 0);
	}
	
	/**
	 * Takes effect only at the next callback. The single-level download that is running completes
	 * first, and then the observer gets RESULT_NOT_RECEIVED. Without a running download it does
	 * nothing.
	 */
	public void stopDownloading()
	{
		if (isRunning())
			stopDownloadImmediately_ = true;
	}
	
	@Override
	public void downloadFactsObserverCallback(int result)
	{
		
		if (stopDownloadImmediately_) {
			Globals.ddd("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!STOP DOWNLOAD !!!! ");
			stopDownloadImmediately_ = false;
			receivingIsRunning_ = -1;
			// The caller only learns that the run ended without success. Slots already filled for
			// higher levels stay in the container.
			downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
			
		} else if (result == RESULT_NOT_RECEIVED) {
			
			
			
			if (Globals.debugScoreloop)Globals.ddd("DownloadAllLevelAllFacts: levelList: error in downloadFactsObserverCallback: result not received on stage "+receivingIsRunning_);
			// A failure at any level ends the whole run. Lower levels are not fetched, and their
			// slots keep their earlier values.
			receivingIsRunning_ = -1;
			downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
			
		} else {
			
			// Each success moves one level down. With 3 levels, the start sets 3 and the first
			// call makes it 2 and fetches level 2, then 1, then 0. The next success makes it -1
			// and reports RESULT_SUCCESS.
			--receivingIsRunning_;
			int level = receivingIsRunning_;
			
			
			if (Globals.debugScoreloop)Globals.ddd("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!Start download facts of level "+level);
			
			if (receivingIsRunning_ >= 0) {
				DownloadSingleLevelAllFacts.get().getAllLevelFacts(level,containerAllScores_,this);
			} else {
				downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_SUCCESS);
			}
			
			
		}
	}
	
	private static DownloadAllLevelAllFacts instance=null;
	public static DownloadAllLevelAllFacts get(){
	  if (instance == null) {
		  instance = new DownloadAllLevelAllFacts();
	  }
	  return instance;
	}
	
	/**
	 * numberOfLevelsIncludingComplete counts the levels with the complete game at index 0. Passing
	 * 0 reports success at once without any download. The first step runs synchronously through
	 * the callback, so the observer may be called before this method returns.
	 */
	public void getAllLevelFacts(int numberOfLevelsIncludingComplete, ContainerAllScores containerAllScores, DownloadScoreOrRankingObserver observer)
	{
		if (isRunning()) {
			if (Globals.debugScoreloop)Globals.ddd("GET ALL LEVEL FACTS ERROR... ");
			if (Globals.debugScoreloop)Globals.ddd("levelList: ERROR download is running... ");
			observer.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
		} else {
			
			downloadScoreObserver_ = observer;
			receivingIsRunning_ = numberOfLevelsIncludingComplete;
			containerAllScores_ = containerAllScores;
			downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_SUCCESS);
		}
		
	}
	
	
}
