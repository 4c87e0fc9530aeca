package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Continuation of the Scoreloop client library: gets the value that a question to the
 * user yields.
 */
public interface Continuation<T>
{
	public void withValue(T value, Exception error);
}
