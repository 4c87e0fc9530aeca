/*
 * Callback contract for the download chains: each step reports RESULT_SUCCESS or
 * RESULT_NOT_RECEIVED to its observer.
 */
package com.bravalix.paperracehd.Scoreloop;

public interface DownloadScoreOrRankingObserver
{
	static final int RESULT_NOT_RECEIVED = 2;
	static final int RESULT_SUCCESS = 1;
	public void downloadFactsObserverCallback(int result);
}
