/*
 * Holds the player's downloaded online standing for each level: all-time rank, all-time player
 * count, score, 24-hour rank and 24-hour player count, one array slot each. Index 0 is the
 * complete game and indexes 1 and up are the tracks. Every slot starts at error (-99), and the
 * setters fill slots as downloads arrive. Getters return error for a level out of range. Two
 * renderers turn the arrays into colored HTML, one for all levels and one for a single level, and
 * both show any value of zero or below as missing.
 */
package com.bravalix.paperracehd.Scoreloop;

import android.text.Html;
import android.text.Spanned;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.GlobalsLevels;

public class ContainerAllScores
{
	/**
	 * All five arrays get noOfLevels slots, and clean() marks every slot as unknown.
	 */
	ContainerAllScores(int noOfLevels) {
		this.noOfLevels_ = noOfLevels;
		listRanking_ = new int[noOfLevels_];
		listTotalPlayer_ = new int[noOfLevels_];
		listScore_ = new double[noOfLevels_];
		listRanking24h_ = new int[noOfLevels_];
		listTotalPlayer24h_ = new int[noOfLevels_];
		
		clean();
	}
	/**
	 * Marks an unknown or missing value. Because it is negative, the HTML output shows it as "--"
	 * or "n/a".
	 */
	public static final int error = -99;
	int noOfLevels_;
	private int[] listRanking_;
	private int[] listTotalPlayer_;
	private double[] listScore_;
	
	private int[] listRanking24h_;
	private int[] listTotalPlayer24h_;
	

	
	/**
	 * Rank 5 of 120 gives "5./120" in green and grey. Any value of zero or below, error included,
	 * becomes "--", so -99 of 120 gives "--/120".
	 */
	private static final String buildStringRankOfPlayers(int rank, int totalPlayer)
	{
		String retVal = "";
		
		if (rank <= 0) {
			retVal = retVal+"<font color=\"#9BDB00\">--</font>";
		} else {
			retVal = retVal+"<font color=\"#9BDB00\">"+rank+".</font>";
		}
		
		if (totalPlayer <= 0) {
			retVal = retVal+"<font color=\"#999999\">/--</font>";
		} else {
			retVal = retVal+"<font color=\"#999999\">/"+totalPlayer+"</font>";
		}
		return retVal;
	}
	
	/**
	 * True only for 0 <= level < noOfLevels_; the debug log notes which bound failed.
	 */
	private boolean isLevelValid(int level)
	{
		boolean valid = false;
		if (level < 0) {
			if (Globals.debugScoreloop)Globals.ddd("error: level kleiner null!");
		} else if (level >= noOfLevels_) {
			if (Globals.debugScoreloop)Globals.ddd("error: level groesser "+noOfLevels_);
		} else {
			valid = true;
		}
		return valid;
	}
	private void clean()
	{
		int i = 0;
		for (i=0; i<noOfLevels_; ++i) {
			listRanking_[i] = error;
			listTotalPlayer_[i] = error;
			listScore_[i] = error;
			listRanking24h_[i] = error;
			listTotalPlayer24h_[i] = error;
		}
	}
	
	
	public int getRanking(int level)
	{
		int retval = error;
		if (isLevelValid(level)) {
			retval = listRanking_[level];
		}
		return retval;
	}
	public int getRanking24h(int level)
	{
		int retval = error;
		if (isLevelValid(level)) {
			retval = listRanking24h_[level];
		}
		return retval;
	}
	/**
	 * Unlike the other getters, this one is guarded by isScoreValid, which reads listScore_[level]
	 * without a range check, so level must be in range. A stored score that the highscore check
	 * rejects also comes back as error.
	 */
	public double getScoreAsDouble(int level)
	{
		double retval = error;
		if (isScoreValid(level)) {
			retval = listScore_[level];
		}
		return retval;
	}
	
	/**
	 * noOfLevels_ must be at least 1, because slot 0 is read without a check as the complete game.
	 * Track u is labelled with GlobalsLevels.levelNames[u-1], so that array needs noOfLevels_-1
	 * entries.
	 */
	public Spanned getSpannedHtml()
	{
		String tmpStringForDisplay = "";
		String HTML = "";
		
		tmpStringForDisplay = "<br>Your<br>Global Ranking<br><br>";

		HTML = HTML+tmpStringForDisplay;
		
		int u = 0;
		
		tmpStringForDisplay = "<font color=\"#E50B00\">Complete Game</font><br>Rank: "+buildStringRankOfPlayers(listRanking_[u],listTotalPlayer_[u])+"<br>24: "+buildStringRankOfPlayers(listRanking24h_[u],listTotalPlayer24h_[u])+"<br><br>";
		
		HTML = HTML+tmpStringForDisplay;
		
		for (u=1; u<noOfLevels_; ++u) {
			tmpStringForDisplay = "<font color=\"#E50B00\">Track "+u+"</font><br>"+"<font color=\"#9BDB00\">"+GlobalsLevels.levelNames[u-1]+"</font>"+"<br>Rank: "+buildStringRankOfPlayers(listRanking_[u],listTotalPlayer_[u])+"<br>"+"Rank 24h: "+buildStringRankOfPlayers(listRanking24h_[u],listTotalPlayer24h_[u])+"<br><br>";
			
			HTML = HTML+tmpStringForDisplay;
		}
	
		Spanned retVal=Html.fromHtml("<html>"+HTML+"</html>");;
		
		
		return retVal;
	}
	
	/**
	 * Plain-text dump of every slot, one line per level, with raw values including -99, suited to
	 * logging.
	 */
	public String getString()
	{
		String retVal = "";
		
		for (int u=0; u<noOfLevels_; ++u) {
			retVal = retVal+"Lev:"+u+" Score:"+listScore_[u]+" "+
			             "Rank:"+listRanking_[u]+
			             " Total Pl:"+listTotalPlayer_[u]+
			             " 24h R:"+listRanking24h_[u]+
			             " 24h T:"+listTotalPlayer24h_[u]+"\n";
		}
		
		return retVal;
	}
	
	/**
	 * Shows only the all-time rank and player count. An out-of-range level gives an empty Spanned
	 * rather than error text.
	 */
	public Spanned getStringOneLevel(int level)
	{
		Spanned retVal;
		
		if (!isLevelValid(level)) {
			retVal=Html.fromHtml("");
		} else {
			String tmpRanking="";
			String tmpTotalPlayer="";
			
			int ranking=listRanking_[level];
			int totalPlayer=listTotalPlayer_[level];
			
			// Zero, negative and error values print as "n/a". For example, rank 7 with 0 players
			// gives "7" and "n/a".
			if (ranking <= 0) {
				tmpRanking="n/a";
			} else {
				tmpRanking=""+ranking;
			}
			if (totalPlayer <= 0) {
				tmpTotalPlayer = "n/a";
			} else {
				tmpTotalPlayer = ""+totalPlayer;
			}
			
			// Level 0 is the complete game and gets its own wording; the other levels are named by
			// track number.
			if (level > 0) {
				
				

				retVal=Html.fromHtml("<html><font color=\"#999999\">Your Rank (Track "+level+"):  </font><font color=\"#9BDB00\">"+tmpRanking+"</font><font color=\"#999999\">.  (Players: "+tmpTotalPlayer+")"+
			    		         " <font color=\"#999999\"></html>");
				
				
			} else {
				retVal=Html.fromHtml("<html><font color=\"#999999\">Rank Complete Game: </font><font color=\"#9BDB00\">"+tmpRanking+"</font><font color=\"#999999\">. (Players: "+tmpTotalPlayer+") <font color=\"#999999\"></html>");
			}
	        } 
		
		return retVal;
	}
	public int getTotalPlayer(int level) {
		int retVal = error;
		
		if (isLevelValid(level)) {
			retVal = listTotalPlayer_[level];
		}
		return retVal;
	}
	
	public int getTotalPlayer24h(int level) {
		int retVal = error;
		
		if (isLevelValid(level)) {
			retVal = listTotalPlayer24h_[level];
		}
		return retVal;
	}
	
	/**
	 * Asks the HighscoreScoreloop singleton about the stored score, using level as an index
	 * without a range check.
	 */
	public boolean isScoreValid(int level)
	{
		return HighscoreScoreloop.get().isScoreValid(level,listScore_[level]);
	}
	
	public boolean isScoreValid(int level, double score)
	{
		return HighscoreScoreloop.get().isScoreValid(level,score);
	}
	
	public void setRanking(int level, int ranking)
        {
		if (isLevelValid(level)) {
			listRanking_[level] = ranking;
		} else {
			listRanking_[level] = error;
		}
	}
	public void setRanking24h(int level, int ranking)
        {
		if (isLevelValid(level)) {
			listRanking24h_[level] = ranking;
		} else {
			listRanking24h_[level] = error;
		}
	}
	/**
	 * For a valid level, the score is kept when HighscoreScoreloop accepts it. Level 0, the
	 * complete game, keeps any score even if rejected, while a rejected track score is stored as
	 * error. So a rejected score s stores -99 on track 3 but s on level 0.
	 */
	public void setScoreAsDouble(int level, double score)
	{
		if (!isLevelValid(level)) {
			listScore_[level] = error;
		} else if ((isScoreValid(level, score))) {
			listScore_[level] = score;
		} else if (level == 0) {
			listScore_[level] = score;
		} else {
			listScore_[level] = error;
		} 
	}


	public void setTotalPlayer(int level, int totalPlayer) {
		
		if (isLevelValid(level)) {
			listTotalPlayer_[level] = totalPlayer;
		} else {
			listTotalPlayer_[level] = error;
		}
		
	}
	public void setTotalPlayer24h(int level, int totalPlayer) {
		
		if (isLevelValid(level)) {
			listTotalPlayer24h_[level] = totalPlayer;
		} else {
			listTotalPlayer24h_[level] = error;
		}
		
	}
}
