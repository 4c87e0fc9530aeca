package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Ranking of the Scoreloop client library (there is no server): the number of
 * players ranked in a list.
 */
public class Ranking
{
	private final Integer total;

	public Ranking(Integer total)
	{
		this.total = total;
	}

	public Integer getTotal()
	{
		return total;
	}
}
