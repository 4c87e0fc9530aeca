package com.scoreloop.client.android.core.model;

/**
 * Stand-in for User of the Scoreloop client library (there is no server): a player by name.
 */
public class User
{
	private final String displayName;

	User(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return displayName;
	}
}
