package com.bravalix.paperracehd.Scoreloop;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.bravalix.paperracehd.arch.Globals;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * Singleton between the game and the Scoreloop leaderboard. Index 0 is the complete game and
 * indexes 1 to noOfLevels_-1 are the tracks; the index is also the Scoreloop game mode. Outcomes
 * reach the game's handler as the messages 13000 to 13012. Scoreloop is active once the user has
 * accepted its terms of service.
 */
public class HighscoreScoreloop implements DownloadScoreOrRankingObserver
{
	static private HighscoreScoreloop instance=null;

	/**
	 * One hour at 57 frames per second. It means "no personal best" and is written into the
	 * highscore file, so it must never change.
	 */
	static final int worstScorePossibleFrametimeInt = 205200;

	Activity activity_;
	Handler handler_;
	int noOfLevels_;
	ContainerAllScores containerAllScores_;
	boolean isScoreloopActive_=false;
	boolean downloadIsRunning_=false;
	boolean downloadAllAgain_=false;
	boolean synchDownloadIsRunning_=false;
	int synchLevel_;

	private HighscoreScoreloop()
	{
	}

	static public HighscoreScoreloop get()
	{
		if (instance==null)
			instance = new HighscoreScoreloop();
		return instance;
	}

	public void init(Activity activity, Handler handler, int noOfLevels)
	{
		activity_			= activity;
		handler_			= handler;
		noOfLevels_			= noOfLevels;
		containerAllScores_	= new ContainerAllScores(noOfLevels);
		UploadSingleLevelScore.get().init(noOfLevels);
	}

	public void destroy()
	{
		DownloadAllLevelAllFacts.get().stopDownloading();
	}

	public boolean getIsScoreloopActive()
	{
		return isScoreloopActive_;
	}

	public void acceptTermsOfServiceAndDoNothing()
	{
		askUserToAcceptTermsOfService(null);
	}

	/**
	 * Opens the leaderboard of the index. Tutorial tracks give 0 or less and get the complete
	 * game. Before the terms are accepted, they are asked for first.
	 */
	public void showScoreloopGUI(int level)
	{
		Intent intent = new Intent(activity_, LeaderboardsScreenActivity.class);
		intent.putExtra(LeaderboardsScreenActivity.MODE, Math.max(level, 0));
		if (isScoreloopActive_)
			activity_.startActivity(intent);
		else
			askUserToAcceptTermsOfService(intent);
	}

	/**
	 * On acceptance the intent, if any, is started. Declining leaves Scoreloop inactive.
	 */
	private void askUserToAcceptTermsOfService(final Intent intentOnAcceptance)
	{
		ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(activity_, new Continuation<Boolean>()
		{
			@Override
			public void withValue(Boolean accepted, Exception error)
			{
				isScoreloopActive_ = accepted;
				if (!accepted)
					handler_.sendEmptyMessage(13000);
				else if (intentOnAcceptance != null)
					activity_.startActivity(intentOnAcceptance);
			}
		});
	}

	/**
	 * Uploads the score of a track, then the score of all levels as level 0. Tutorial tracks give
	 * 0 or less and are not uploaded. After a success the facts are downloaded again.
	 */
	public void submitHighscore(int level, double score, double allLevelsScore)
	{
		if (level < 1)
			return;
		UploadSingleLevelScoreAndAllLevelScore.get().refreshSingleLevelAndAllLevel(level, score, allLevelsScore, new UploadScoreObserver()
		{
			@Override
			public void uploadScoreObserverCallback(int result)
			{
				if (result == 1)
				{
					handler_.sendEmptyMessage(13002);
					downloadAllLevelFacts();
				}
				else
					handler_.sendEmptyMessage(13003);
			}
		});
	}

	public void downloadSingleLevelFacts(int level)
	{
		// tutorial tracks give 0 or less
		if (level >= 0 && level < noOfLevels_)
			download(level);
	}

	public void downloadAllLevelFacts()
	{
		download(-1);
	}

	/**
	 * Runs one download at a time (-1 for all levels), because the download classes refuse a new
	 * one while one runs. Requests made meanwhile become one download of all levels afterwards.
	 */
	private void download(int level)
	{
		if (!isScoreloopActive_)
			return;
		if (downloadIsRunning_)
		{
			downloadAllAgain_ = true;
			return;
		}
		downloadIsRunning_ = true;
		if (level < 0)
			DownloadAllLevelAllFacts.get().getAllLevelFacts(noOfLevels_, containerAllScores_, this);
		else
			DownloadSingleLevelAllFacts.get().getAllLevelFacts(level, containerAllScores_, this);
	}

	@Override
	public void downloadFactsObserverCallback(int result)
	{
		downloadIsRunning_ = false;
		handler_.sendEmptyMessage(13006);
		if (downloadAllAgain_)
		{
			downloadAllAgain_ = false;
			downloadAllLevelFacts();
		}
		else if (synchDownloadIsRunning_)
		{
			synchDownloadIsRunning_ = false;
			handler_.sendEmptyMessage(result == RESULT_SUCCESS ? 13011 : 13010);
		}
	}

	/**
	 * Uploads the local bests that startSynchronize put into the container, one at a time: the
	 * tracks, then the complete game. Then all facts are downloaded, so that better leaderboard
	 * times can replace local ones. 13012 reports half way, 13011 success and 13010 failure.
	 */
	public void synch()
	{
		if (!isScoreloopActive_)
		{
			handler_.sendEmptyMessage(13000);
			return;
		}
		synchLevel_ = 0;
		synchUploadObserver.uploadScoreObserverCallback(1);
	}

	private final UploadScoreObserver synchUploadObserver = new UploadScoreObserver()
	{
		@Override
		public void uploadScoreObserverCallback(int result)
		{
			if (result != 1)
			{
				handler_.sendEmptyMessage(13010);
				return;
			}
			// Levels without a valid local best are skipped. noOfLevels_ stands for level 0.
			while (++synchLevel_ <= noOfLevels_)
			{
				int level = synchLevel_ % noOfLevels_;
				if (containerAllScores_.isScoreValid(level))
				{
					UploadSingleLevelScore.get().submitHighscore(level, containerAllScores_.getScoreAsDouble(level), this);
					return;
				}
			}
			handler_.sendEmptyMessage(13012);
			synchDownloadIsRunning_ = true;
			downloadAllLevelFacts();
		}
	};

	public ContainerAllScores getContainerAllScores()
	{
		return containerAllScores_;
	}

	/**
	 * The downloaded score in frames, negative when there is none.
	 */
	public int getScoreFromListAsFramrateInt(int level)
	{
		return timeDouble2IntFrametimeCodedFromScoreloop(containerAllScores_.getScoreAsDouble(level));
	}

	/**
	 * The rank line under a track's button, empty while Scoreloop is inactive.
	 */
	public String getLevelRankingFromListFormatedAsHTMLString(int level)
	{
		if (!isScoreloopActive_)
			return "";
		int rank = containerAllScores_.getRanking(level);
		int totalPlayer = containerAllScores_.getTotalPlayer(level);
		return "Rank: <font color=\"#9BDB00\">" + (rank > 0 ? rank + "." : "--") + "</font><font color=\"#999999\">/" + (totalPlayer > 0 ? "" + totalPlayer : "--") + "</font>";
	}

	/**
	 * A track's score lies strictly between one second and the worst possible time minus one
	 * second, like a valid personal best. Level 0 sums the tracks with the worst possible time
	 * for each unplayed one, so it only has to stay below all tracks unplayed.
	 */
	public boolean isScoreValid(int level, double score)
	{
		int maximum = (level == 0) ? (noOfLevels_ - 1) * worstScorePossibleFrametimeInt : worstScorePossibleFrametimeInt - Globals.FIXED_FRAMERATE;
		return level >= 0 && level < noOfLevels_
				&& score > timeInt2DoubleCodedForScoreloop(Globals.FIXED_FRAMERATE)
				&& score < timeInt2DoubleCodedForScoreloop(maximum);
	}

	public int getWorstScorePossibleFrametimeInt()
	{
		return worstScorePossibleFrametimeInt;
	}

	/**
	 * Frames at FIXED_FRAMERATE to seconds. A pure scale, so the codes of the tracks add up to the
	 * code of their sum.
	 */
	public double timeInt2DoubleCodedForScoreloop(int frametime)
	{
		return frametime / (double) Globals.FIXED_FRAMERATE;
	}

	/**
	 * Seconds back to frames, rounded to the nearest frame.
	 */
	public int timeDouble2IntFrametimeCodedFromScoreloop(double time)
	{
		return (int) Math.round(time * Globals.FIXED_FRAMERATE);
	}
}
