package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Ranking;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;

/**
 * Stand-in for RankingController of the Scoreloop client library (there is no server): counts the
 * ranked players of one mode on the boards in memory.
 */
public class RankingController extends RequestController
{
	private SearchList searchList = SearchList.getGlobalScoreSearchList();
	private Ranking ranking;

	public RankingController(RequestControllerObserver observer)
	{
		super(observer);
	}

	public void setSearchList(SearchList searchList)
	{
		this.searchList = searchList;
	}

	public void loadRankingForUserInGameMode(User user, Integer mode)
	{
		ranking = new Ranking(searchList.getScores(mode).size());
		answer(null);
	}

	public Ranking getRanking()
	{
		return ranking;
	}
}
