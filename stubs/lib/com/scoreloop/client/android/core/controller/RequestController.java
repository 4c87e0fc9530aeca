package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for RequestController of the Scoreloop client library (there is no server). A request
 * is answered from the boards in memory, and the answer reaches the observer later on the main
 * looper, as a server's answer would.
 */
public abstract class RequestController
{
	private final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer)
	{
		this.observer = observer;
	}

	/**
	 * Without an exception the request succeeded.
	 */
	void answer(final Exception exception)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (exception == null)
					observer.requestControllerDidReceiveResponse(RequestController.this);
				else
					observer.requestControllerDidFail(RequestController.this, exception);
			}
		});
	}
}
