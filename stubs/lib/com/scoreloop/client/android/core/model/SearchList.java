package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for SearchList of the Scoreloop client library (there is no server): the scores of all
 * time or of the last 24 hours. The boards live here in memory, one per mode, each holding the
 * best score of every user with the time it was made. The lower result ranks first.
 */
public class SearchList
{
	private static final HashMap<Integer, HashMap<User, Score>> boards = new HashMap<Integer, HashMap<User, Score>>();
	private static final SearchList global = new SearchList(Long.MAX_VALUE);
	private static final SearchList twentyFourHours = new SearchList(24 * 60 * 60 * 1000L);

	private final long maxAgeMillis;

	private SearchList(long maxAgeMillis)
	{
		this.maxAgeMillis = maxAgeMillis;
	}

	public static SearchList getGlobalScoreSearchList()
	{
		return global;
	}

	public static SearchList getTwentyFourHourScoreSearchList()
	{
		return twentyFourHours;
	}

	/**
	 * Keeps the result if it is the user's first or best in this mode.
	 */
	public static void submit(int mode, User user, double result)
	{
		if (boards.get(mode) == null)
			boards.put(mode, new HashMap<User, Score>());
		Score best = boards.get(mode).get(user);
		if (best == null || result < best.getResult())
			boards.get(mode).put(user, new Score(user, result, System.currentTimeMillis(), null));
	}

	/**
	 * The scores of this mode made within this list's age, ordered by rank and carrying it.
	 */
	public List<Score> getScores(int mode)
	{
		ArrayList<Score> scores = new ArrayList<Score>();
		if (boards.get(mode) != null)
			for (Score score : boards.get(mode).values())
				if (System.currentTimeMillis() - score.time < maxAgeMillis)
					scores.add(score);
		Collections.sort(scores, new Comparator<Score>()
		{
			@Override
			public int compare(Score a, Score b)
			{
				int byResult = Double.compare(a.getResult(), b.getResult());
				return byResult != 0 ? byResult : Long.compare(a.time, b.time);
			}
		});
		for (int i = 0; i < scores.size(); i++)
			scores.set(i, new Score(scores.get(i).getUser(), scores.get(i).getResult(), scores.get(i).time, i + 1));
		return scores;
	}
}
