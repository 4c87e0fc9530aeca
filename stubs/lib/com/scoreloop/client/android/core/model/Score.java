package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Score of the Scoreloop client library (there is no server): a user's result in one
 * mode, the time it was made and, when loaded from a list, its rank there.
 */
public class Score
{
	private final User user;
	private final Double result;
	final long time;
	private final Integer rank;

	Score(User user, Double result, long time, Integer rank)
	{
		this.user = user;
		this.result = result;
		this.time = time;
		this.rank = rank;
	}

	public User getUser()
	{
		return user;
	}

	public Double getResult()
	{
		return result;
	}

	public Integer getRank()
	{
		return rank;
	}
}
