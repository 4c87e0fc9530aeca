package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Session of the Scoreloop client library (there is no server): the session of the
 * one local user.
 */
public class Session
{
	private static final Session currentSession = new Session();
	private final User user = new User("Player");

	public static Session getCurrentSession()
	{
		return currentSession;
	}

	public User getUser()
	{
		return user;
	}
}
