package com.bravalix.paperracehd.Scoreloop;

/**
 * Gets the outcome of a score upload: 1 when it was submitted, 2 when it was not.
 */
public interface UploadScoreObserver
{
	public void uploadScoreObserverCallback(int result);
}
