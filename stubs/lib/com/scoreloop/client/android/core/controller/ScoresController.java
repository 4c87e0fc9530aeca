package com.scoreloop.client.android.core.controller;

import java.util.List;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;

/**
 * Stand-in for ScoresController of the Scoreloop client library (there is no server): loads ranked
 * scores of one mode from the boards in memory.
 */
public class ScoresController extends RequestController
{
	private SearchList searchList = SearchList.getGlobalScoreSearchList();
	private int mode = 0;
	private int rangeLength = 1;
	private List<Score> scores;

	public ScoresController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public void setSearchList(SearchList searchList)
	{
		this.searchList = searchList;
	}

	public void setMode(Integer mode)
	{
		this.mode = mode;
	}

	public void setRangeLength(int rangeLength)
	{
		this.rangeLength = rangeLength;
	}

	/**
	 * Loads rangeLength scores from the user's own one on. The request fails if the user has no
	 * score in the list.
	 */
	public void loadRangeForUser(User user)
	{
		List<Score> all = searchList.getScores(mode);
		int i = 0;
		while (i < all.size() && all.get(i).getUser() != user)
			i++;
		scores = all.subList(i, Math.min(i + rangeLength, all.size()));
		answer(scores.isEmpty() ? new Exception("user has no score in mode " + mode) : null);
	}

	public List<Score> getScores()
	{
		return scores;
	}
}
