package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;

/**
 * Stand-in for ScoreloopManagerSingleton and the ScoreloopManager it returns, from the Scoreloop
 * client library (there is no server): takes scores onto the boards in memory and asks for the
 * terms of service in a plain dialog.
 */
public class ScoreloopManagerSingleton
{
	private static ScoreloopManagerSingleton instance = null;
	private OnScoreSubmitObserver onScoreSubmitObserver;

	public static ScoreloopManagerSingleton get()
	{
		if (instance == null)
			instance = new ScoreloopManagerSingleton();
		return instance;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer)
	{
		onScoreSubmitObserver = observer;
	}

	/**
	 * Puts the score of the local user onto the board of the mode. The observer hears status 1
	 * later on the main looper, as from a server.
	 */
	public void onGamePlayEnded(Double score, Integer mode)
	{
		SearchList.submit(mode, Session.getCurrentSession().getUser(), score);
		final OnScoreSubmitObserver observer = onScoreSubmitObserver;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				observer.onScoreSubmit(1, null);
			}
		});
	}

	/**
	 * The continuation gets true for Accept and false for Decline.
	 */
	public void askUserToAcceptTermsOfService(Activity activity, final Continuation<Boolean> continuation)
	{
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				continuation.withValue(which == DialogInterface.BUTTON_POSITIVE, null);
			}
		};
		new AlertDialog.Builder(activity)
				.setTitle("Terms of Service")
				.setMessage("Your best times are kept on the leaderboard under your player name. Do you accept?")
				.setPositiveButton("Accept", listener)
				.setNegativeButton("Decline", listener)
				.show();
	}
}
