/*
 * Performs one Scoreloop request for one fact of one level and hands the outcome to an observer.
 * getLevelFacts picks the global or the 24-hour search list. It then picks either a
 * ScoresController, for the user's own rank and score, or a RankingController, for the total
 * player count, and starts the load for the current session's user. Scoreloop answers through the
 * two RequestControllerObserver methods, which clear the busy flag, store the outcome in the
 * result fields and call the observer. The singleton serves one request at a time, and callers
 * must read the getters inside their callback.
 */
package com.bravalix.paperracehd.Scoreloop;

import com.bravalix.paperracehd.arch.Globals;
import com.scoreloop.client.android.core.controller.RankingController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;

public class DownloadSingleLevelSingleFact implements RequestControllerObserver
{
	
	
	/**
	 * Score from the last rank-and-score request; a total-players request leaves it unchanged.
	 */
	private double resultValueDouble;
	public static final int downloadType_GET_RANK_AND_SCORE = 1;
	public static final int downloadType_GET_TOTAL_PLAYERS = 2;
	public static final int downloadType_GET_RANK_AND_SCORE24h = 3;
	public static final int downloadType_GET_TOTAL_PLAYERS24h = 4;
	
	public double getResultDouble() {
		return resultValueDouble;
	}
	public int getResultInt() {
		return resultValueInt;
	}

	/**
	 * -99 equals ContainerAllScores.error, so these values show as missing if a caller stores
	 * them.
	 */
	private void setResultValuesToError(){
		resultValueDouble = -99.0;
		resultValueInt = -99;
	}

	/**
	 * Holds the rank after a rank-and-score request, or the total player count after a
	 * total-players request.
	 */
	private int resultValueInt;
	
	DownloadScoreOrRankingObserver downloadScoreObserver_;
	int type_;
	
	/**
	 * Busy flag: set when a request starts and cleared by either Scoreloop callback.
	 */
	boolean receivingIsRunning_=false;

	ScoresController myScoresController;
	RankingController myRankingController;
	private static DownloadSingleLevelSingleFact instance=null;
	
	private DownloadSingleLevelSingleFact() {}
	
	public static DownloadSingleLevelSingleFact get(){
	  if(instance==null){
	    instance = new DownloadSingleLevelSingleFact();
	  }
	  return instance;
	}
	
	public void getLevelFacts(int level, int type, DownloadScoreOrRankingObserver observer)
	{
		// A request that comes while another is pending is refused at once to its own observer.
		// The pending request is unaffected.
		if (receivingIsRunning_) {
			observer.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
		} else {
			downloadScoreObserver_ = observer;
			type_ = type;
		
			receivingIsRunning_ = true;
	    	
			SearchList mySearchList=SearchList.getGlobalScoreSearchList();
			
	    	// Both are cleared so that the response handler can tell, by which one is set and by
	    	// identity, what kind of request a response answers.
	    	myScoresController=null;
	    	myRankingController=null;
	    	if (Globals.debugScoreloop)Globals.ddd("singleLevelSIngleFacts. Type:"+type_);
			switch(type_) {
			case downloadType_GET_RANK_AND_SCORE:
				mySearchList=SearchList.getGlobalScoreSearchList();
			    myScoresController = new ScoresController(this); 

				break;
			case downloadType_GET_TOTAL_PLAYERS:
				mySearchList=SearchList.getGlobalScoreSearchList();
			    myRankingController = new RankingController(this); 

				break;
			case downloadType_GET_RANK_AND_SCORE24h:
				mySearchList=SearchList.getTwentyFourHourScoreSearchList();
			    myScoresController = new ScoresController(this); 
				
				break;
			case downloadType_GET_TOTAL_PLAYERS24h:
				mySearchList=SearchList.getTwentyFourHourScoreSearchList();
			    myRankingController = new RankingController(this); 

				break;
			default:
				break;
			}
			if (myScoresController != null) {
				
			    myScoresController.setSearchList(mySearchList); 
			    
			    // level is passed as the Scoreloop game mode, so scores are looked up per level.
			    myScoresController.setMode(level); 
			    
			    //load just the local user
			    myScoresController.setRangeLength(1);
			    myScoresController.loadRangeForUser(Session.getCurrentSession().getUser()); 
			    Globals.ddd("CURRENT SESSION User:"+Session.getCurrentSession().getUser());
			    
			} else if (myRankingController != null) {
			    
			    myRankingController.setSearchList(mySearchList); 
			    // Only the ranking's total, the number of ranked players in this mode and search
			    // list, is read from the response.
			    myRankingController.loadRankingForUserInGameMode(Session.getCurrentSession().getUser(), level); 
			}
		}
		
	}

	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception)
	{

		// Cleared before the observer is called, because the observer may start the next request
		// from inside this callback and would otherwise be refused.
		receivingIsRunning_ = false;
		
		setResultValuesToError();
		if (Globals.debugScoreloop)Globals.ddd(controller.toString()+":"+exception.getLocalizedMessage());
		
		downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller)
	{	
		// Cleared first for the same reason as in the failure callback.
		receivingIsRunning_ = false;
	
		
		
		if (myScoresController != null  &&  controller == myScoresController) {
			Score result = null;
			// Only the first entry of the range is checked. If the range is empty or its display
			// name is not the current user's, the user is treated as not listed, the results are
			// set to -99 and RESULT_NOT_RECEIVED is reported.
			String recved = null;
			if (!myScoresController.getScores().isEmpty()) {
				result = myScoresController.getScores().get(0);
				recved = result.getUser().getDisplayName();
			}
			Globals.ddd("User received:"+recved);
			Globals.ddd("THIS MOBILE User:"+Session.getCurrentSession().getUser().getDisplayName());
				
			if (!Session.getCurrentSession().getUser().getDisplayName().equals(recved)) {
				if (Globals.debugScoreloop)Globals.ddd("User not listed!");
				setResultValuesToError();
				downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_NOT_RECEIVED);
				return;
			} else {
				resultValueDouble = result.getResult();
				resultValueInt = result.getRank();
				if (Globals.debugScoreloop)Globals.ddd("Score&Rank: Double:"+resultValueDouble+"  Rank:"+resultValueInt);
			}
		}
		if (myRankingController != null && controller == myRankingController) {
			// Only the total is read here; resultValueDouble keeps its earlier value.
			resultValueInt = myRankingController.getRanking().getTotal();
			if (Globals.debugScoreloop)Globals.ddd("Total Players: "+resultValueInt);
		}
		
		// A response whose controller matches neither field also lands here and reports success
		// with the earlier result values.
		downloadScoreObserver_.downloadFactsObserverCallback(DownloadScoreOrRankingObserver.RESULT_SUCCESS);
		
		
	}
	
}
