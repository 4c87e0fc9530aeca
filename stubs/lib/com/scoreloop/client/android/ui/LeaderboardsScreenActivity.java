package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;

/**
 * Stand-in for the leaderboard screen of the Scoreloop client library (there is no server): lists
 * the board of the mode in the extra MODE by rank, one line per player.
 */
public class LeaderboardsScreenActivity extends Activity
{
	public static final String MODE = "mode";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int mode = getIntent().getIntExtra(MODE, 0);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		addLine(list, "Leaderboard - Mode " + mode);
		for (Score score : SearchList.getGlobalScoreSearchList().getScores(mode))
			addLine(list, score.getRank() + ".  " + score.getUser().getDisplayName() + "  " + String.format("%.2f", score.getResult()));
		if (list.getChildCount() == 1)
			addLine(list, "No scores yet");
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(list);
		setContentView(scrollView);
	}

	private void addLine(LinearLayout list, String text)
	{
		TextView line = new TextView(this);
		line.setText(text);
		list.addView(line);
	}
}
