package com.scoreloop.client.android.core.controller;

/**
 * Stand-in for RequestControllerObserver of the Scoreloop client library (there is no server):
 * gets the answer to a controller's request.
 */
public interface RequestControllerObserver
{
	public void requestControllerDidFail(RequestController controller, Exception exception);
	public void requestControllerDidReceiveResponse(RequestController controller);
}
