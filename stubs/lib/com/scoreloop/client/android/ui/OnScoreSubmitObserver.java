package com.scoreloop.client.android.ui;

/**
 * Stand-in for OnScoreSubmitObserver of the Scoreloop client library: gets the outcome of a
 * submitted score, status 1 when it reached the leaderboard.
 */
public interface OnScoreSubmitObserver
{
	public void onScoreSubmit(int status, Exception error);
}
