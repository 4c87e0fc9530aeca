/*
 * Builds and updates the in-game heads-up display. The constructor creates the colour, perspective
 * and pause buttons in the pause layout, the rounds, medal-time and PB labels in the in-game
 * layout, and a stack of action-feedback labels, then fills them through
 * refreshStatusfieldToStart. During play, myRunnable redraws the velocity bar and, when
 * GlobalsMenu.roundsRefresh is set, the rounds label. visible and inVisible fade the two layouts
 * in and out. Checkpoint feedback is shown by showCheckpointActionFeedback and cleared by
 * hideCheckpointActionFeedback, and the static checkpointMenuIsVisible records whether the six
 * extra labels may be showing.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.engine.ActionElement;

public class InGameStatusfield {

	/**
	 * These are static, so each newly constructed InGameStatusfield overwrites the references left
	 * by the previous one.
	 */
	public static Button pauseButton;
	public static Button colorButton;
	public static Button perspectiveButton;
	
	TextView roundsTextView;
	TextView toWinTextView;
	TextView PBTextView;
	TextView actionFeedbackTextView;
	/**
	 * Six extra feedback slots, in two groups of three. Slots 0 and 3 use text size 2, slots 1 and
	 * 4 size 3, and slots 2 and 5 size 4. Slot 0 carries the medal target and slot 3 the "to PB"
	 * caption.
	 */
	TextView actionFeedbackCheckpointAdditionalTextViews[] = new TextView[6];
    
	public static boolean refreshStatus = true;
	LinearLayout linearLayoutInGame;
	LinearLayout linearLayoutInGamePause;
	Context context;
    ProgressBar progressBarVelocity;
	Thread thread;
    /**
     * Created when the class loads, so the no-argument Handler binds to the looper of whichever
     * thread first loads the class.
     */
    public static Handler mHandler = new Handler();
	
    /**
     * This flag is shared by all instances. It is true while some of the six extra slots may be
     * visible, which tells the refresh and hide methods to clear them.
     */
    static boolean checkpointMenuIsVisible = false;
    
    Runnable myRunnable = new Runnable() {
        public void run() {
    		// Clamps the shared velocity to the progress bar's default maximum of 100. The clamp
    		// writes back into GlobalsMenu, so later readers also see at most 100.
    		if (GlobalsMenu.inGame_velocity > 100) {
    			GlobalsMenu.inGame_velocity = 100;
    		}
        	progressBarVelocity.setProgress(GlobalsMenu.inGame_velocity);
    		// roundsRefresh is a one-shot request and is cleared before the label is rebuilt. The
    		// current round is total minus rounds left plus one, e.g. 3 rounds with 2 to go shows
    		// "2/3 ".
    		if (GlobalsMenu.roundsRefresh) {
    			GlobalsMenu.roundsRefresh = false;
    			roundsTextView.setText(new StringBuilder(
        			)
     				.append((ActionElement.noOfRounds - ActionElement.gameRoundsToGo) + 1)
    				.append("/")
     				.append(ActionElement.noOfRounds)
    				.append(" ")
            		.toString()
            	);    			
    		}
        }
    };

	/**
	 * constructor. generates the inGame-status-fields (the elements dynamically changing
	 * in order to let the player understand the actually happening game situation.
	 * @param _context
	 * @param _linearLayoutInGame
	 * @param _linearLayoutInGamePause
	 * @param _linearLayoutActionFeedback
	 * @param selfTouchListener
	 */
	public InGameStatusfield(Context _context, LinearLayout _linearLayoutInGame, LinearLayout _linearLayoutInGamePause, LinearLayout _linearLayoutActionFeedback, View.OnClickListener selfTouchListener) {
		context = _context;
		linearLayoutInGame = _linearLayoutInGame;
		linearLayoutInGamePause = _linearLayoutInGamePause;
		
	    MyButton myColorButton = new MyButton(context, "Col", GlobalsMenu.colorSchemeID, false, 0);
	    myColorButton.button.setGravity(Gravity.CENTER);
	    ViewGroup.LayoutParams colorParams = new ViewGroup.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT);
	    myColorButton.button.setLayoutParams(colorParams);
	    myColorButton.button.setMinWidth(80);
	    myColorButton.button.setOnClickListener(selfTouchListener);
	    linearLayoutInGamePause.addView(myColorButton.button);
	    colorButton = myColorButton.button;
	    
	    MyButton myPerspectiveButton = new MyButton(context, "Persp", GlobalsMenu.perspectiveID, false, 0);
	    myPerspectiveButton.button.setGravity(Gravity.CENTER);
	    ViewGroup.LayoutParams perspectiveParams = new ViewGroup.LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT);
	    myPerspectiveButton.button.setLayoutParams(perspectiveParams);
	    myPerspectiveButton.button.setMinWidth(80);
	    myPerspectiveButton.button.setOnClickListener(selfTouchListener);
	    linearLayoutInGamePause.addView(myPerspectiveButton.button);
	    perspectiveButton = myPerspectiveButton.button;
	    
	    MyButton myPauseButton = new MyButton(context, "II ", GlobalsMenu.pauseID, false, 0);
	    myPauseButton.button.setGravity(Gravity.CENTER);
	    ViewGroup.LayoutParams pauseParams = new ViewGroup.LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT);
	    myPauseButton.button.setLayoutParams(pauseParams);
	    myPauseButton.button.setMinWidth(80);
	    myPauseButton.button.setOnClickListener(selfTouchListener);
	    linearLayoutInGamePause.addView(myPauseButton.button);
	    pauseButton = myPauseButton.button;
	    
	    // text size style 2 = normal, 3 = small, 4 = smallest
	    MyTextView roundsView = new MyTextView(context, "-/- ", 2);
		linearLayoutInGame.addView(roundsView.textView);
		roundsTextView = roundsView.textView;

		MyTextView goldText = new MyTextView(context, " Gold: --:--:--  ", 2);
		goldText.textView.setTextColor(Color.rgb(155, 219, 0));
		linearLayoutInGame.addView(goldText.textView);
		toWinTextView = goldText.textView;
		// The medal-time label starts GONE and takes no space. Its text is filled later in
		// refreshStatusfieldToStart.
		goldText.textView.setVisibility(View.GONE);
		
		MyTextView PBText = new MyTextView(context, "PB: " + GlobalsMenu.getTimePersonalBestString() + "  ", 2);
		PBText.textView.setTextColor(Color.rgb(155, 219, 0));
		linearLayoutInGame.addView(PBText.textView);
		PBTextView = PBText.textView;
		
		// An INVISIBLE label still occupies layout space. This hidden dummy therefore reserves one
		// normal-sized row at the top of the feedback layout.
		MyTextView actionFeedbackDummy = new MyTextView(context, "Action Feedback123", 2);
		_linearLayoutActionFeedback.addView(actionFeedbackDummy.textView);
		actionFeedbackDummy.textView.setVisibility(View.INVISIBLE);

		MyTextView actionFeedback = new MyTextView(context, "Action Feedback", 2);
		_linearLayoutActionFeedback.addView(actionFeedback.textView);
		actionFeedbackTextView = actionFeedback.textView;
		actionFeedbackTextView.setVisibility(View.INVISIBLE);		
		
		// Every slot starts GONE and takes no space until showCheckpointActionFeedback reveals it.
		for ( int i = 0; i < 6 ; i++) {
			MyTextView feedbackText;
			switch (i) {
			//second text view
			case 1:
			case 4:
				feedbackText = new MyTextView(context, "ActionFeedback", 3);
				break;
			//third text view
			case 2:
			case 5:
				feedbackText = new MyTextView(context, "ActionFeedback", 4);
				break;
			//first normal text view
			default:
				feedbackText = new MyTextView(context, "ActionFeedback", 2);
				break;
			}
			_linearLayoutActionFeedback.addView(feedbackText.textView);
			actionFeedbackCheckpointAdditionalTextViews[i] = feedbackText.textView;
			actionFeedbackCheckpointAdditionalTextViews[i].setVisibility(View.GONE);	
		}
		
		
	    progressBarVelocity =     new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
	    progressBarVelocity.setLayoutParams(new ViewGroup.LayoutParams(
	                                        ViewGroup.LayoutParams.FILL_PARENT,
	                                        ViewGroup.LayoutParams.WRAP_CONTENT));
	    AllMenues.setProgressBarColor(context, progressBarVelocity);

		refreshStatusfieldToStart();
	}
	
	
	/**
	 * initialisation of the status bar attributes at the beginning of the level
	 */
	public void refreshStatusfieldToStart() {
    	// Resets the global frame time counter to 0 whenever the display is initialised for a
    	// level, including from the constructor.
    	Globals.frameTimeCounter = 0;
    	
    	toWinTextView.setText(
					new StringBuilder(
					    String.valueOf(GlobalsLevels.getMedalString())
	        			)
					   .append(GlobalsMenu.getTimeForMedal(GlobalsLevels.getPlayForWhichMedal()))
		            		.append(" ")
		            		.toString()
	   );

    	
    	// The label ends up listing all three medal times: the gold, silver and bronze strings,
    	// each followed by its time, with two trailing spaces.
    	toWinTextView.setText(
				new StringBuilder(
				   String.valueOf(GlobalsLevels.stringGold)
			)
           .append(GlobalsMenu.getTimeForMedal(GlobalsLevels.levelPlayForGold))
           .append(" ")
           .append(GlobalsLevels.stringSilver)
           .append(GlobalsMenu.getTimeForMedal(GlobalsLevels.levelPlayForSilver))
           .append(" ")
           .append(GlobalsLevels.stringBronze)
           .append(GlobalsMenu.getTimeForMedal(GlobalsLevels.levelPlayForBronze))
           .append("  ")
   		.toString()
   		);
    	//show PB-time
    	PBTextView.setText(
    		"PB: "
    		+ GlobalsMenu.getTimePersonalBestString()
    		+ "  "
    	);
    	
    	//and show number of rounds
    	roundsTextView.setText(
    		"1/"
      		+ ActionElement.noOfRounds
    		+ " "
    	);
    	// Slot 0 gets the default medal-target text and slot 3 the fixed "to PB" caption.
    	// showCheckpointActionFeedback later overwrites slot 0 but only toggles the visibility of
    	// slot 3.
    	actionFeedbackCheckpointAdditionalTextViews[0].setText(GlobalsLevels.getToMedalString());
    	actionFeedbackCheckpointAdditionalTextViews[3].setText("to PB");
    	
	}
	
	/**
	 * hides the in-game menu with the given animation
	 * @param alphaAnimationFalse
	 */
	public void inVisible(Animation alphaAnimationFalse) {
		linearLayoutInGame.startAnimation(alphaAnimationFalse);
		// The pause row is animated only when it is not already GONE. Both rows end up GONE either
		// way.
		if ( linearLayoutInGamePause.getVisibility() != View.GONE )
			linearLayoutInGamePause.startAnimation(alphaAnimationFalse);
		linearLayoutInGame.setVisibility(View.GONE);
		linearLayoutInGamePause.setVisibility(View.GONE);
	}
	
	/**
	 * shows the in-game menu at the beginning of the level
	 * @param alphaAnimationTrue
	 */
	public void visible(Animation alphaAnimationTrue) {
		linearLayoutInGame.startAnimation(alphaAnimationTrue);
		linearLayoutInGamePause.startAnimation(alphaAnimationTrue);
		linearLayoutInGame.setVisibility(View.VISIBLE);
		linearLayoutInGamePause.setVisibility(View.VISIBLE);
		// Rebuilds the rounds label at once with the same formula as myRunnable, e.g. 5 rounds
		// with 5 to go gives "1/5 ".
		roundsTextView.setText(
	    		new StringBuilder(
	    			)
	    			.append((ActionElement.noOfRounds - ActionElement.gameRoundsToGo) + 1)
	    			.append("/")
	    			.append(ActionElement.noOfRounds)
	    			.append(" ")
	          			.toString()
	    	);  
	}


	/**
	 * requests a refresh of the Round-Label and starts the refresh thread, which does nothing
	 */
	public void startRefresh() {
		// myRunnable picks up this flag on its next run and clears it. The thread started below
		// has an empty body and updates nothing itself.
		GlobalsMenu.roundsRefresh = true;
		thread = new Thread(new Runnable()
		{
			public void run()
			{
			}
		});
		thread.start();
	}

	
	public void refreshRoundsInStatusbar() {
		roundsTextView.setText(
    		new StringBuilder(
    			)
    			.append((ActionElement.noOfRounds - ActionElement.gameRoundsToGo) + 1)
    			.append("/")
    			.append(ActionElement.noOfRounds)
    			.append(" ")
          			.toString()
    	);
	}
	
	/**
	 * shows a message to pass the next checkpoint or medal
	 * @param message
	 */
	public void refreshActionFeedbackWithNewText(String message) {
		// Hides any checkpoint slots left from an earlier call, so only the new main message
		// remains.
		if (checkpointMenuIsVisible)
			hideCheckpointActionFeedback();
		actionFeedbackTextView.setText(message);
		actionFeedbackTextView.setVisibility(View.VISIBLE);
	}
	
	/** hides the action feedback (used while passing checkpoints and medals)
	 */
	public void hideActionFeedback() {
		actionFeedbackTextView.setVisibility(View.INVISIBLE);
		if (checkpointMenuIsVisible)
			hideCheckpointActionFeedback();
	}
	
	/**
	 * Shows text1 in the main label and fills some of the six slots. text2 goes to slot 1 when
	 * text2ElseText1 is false, otherwise to slot 2. text3 goes to slot 4, or slot 5 when
	 * hitCheckpointElsePB is true, but only if showPbElseSlow is true. text4 is parsed as HTML
	 * into slot 0.
	 */
	public void showCheckpointActionFeedback( boolean text2ElseText1, boolean hitCheckpointElsePB, String text1, String text2, String text3, boolean showPbElseSlow, String text4 ) {
		refreshActionFeedbackWithNewText(text1);
		// This must come after refreshActionFeedbackWithNewText. That call may run
		// hideCheckpointActionFeedback, which sets the flag back to false, so setting it first
		// would leave the newly shown slots untracked.
		checkpointMenuIsVisible = true;
		if (text2ElseText1 == false) {
			actionFeedbackCheckpointAdditionalTextViews[1].setVisibility(View.VISIBLE);
			actionFeedbackCheckpointAdditionalTextViews[1].setText(text2);
		}
		else {
			actionFeedbackCheckpointAdditionalTextViews[2].setVisibility(View.VISIBLE);
			actionFeedbackCheckpointAdditionalTextViews[2].setText(text2);
		}		
		if ( showPbElseSlow == true ) {
			if (hitCheckpointElsePB == false) {
				actionFeedbackCheckpointAdditionalTextViews[4].setVisibility(View.VISIBLE);
				actionFeedbackCheckpointAdditionalTextViews[4].setText(text3);
			}
			else {
				actionFeedbackCheckpointAdditionalTextViews[5].setVisibility(View.VISIBLE);
				actionFeedbackCheckpointAdditionalTextViews[5].setText(text3);
			}
		}
		actionFeedbackCheckpointAdditionalTextViews[0].setVisibility(View.VISIBLE);
		actionFeedbackCheckpointAdditionalTextViews[0].setText(Html.fromHtml(text4));
		// Slot 3 keeps the "to PB" caption set in refreshStatusfieldToStart and is shown only
		// together with the PB text.
		if ( showPbElseSlow == true ) {
			actionFeedbackCheckpointAdditionalTextViews[3].setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Setting the slots to GONE frees their layout space. The shared flag is cleared so later
	 * calls skip this work.
	 */
	public void hideCheckpointActionFeedback() {
		checkpointMenuIsVisible = false;
		for ( int i = 0; i < 6 ; i++) {
			actionFeedbackCheckpointAdditionalTextViews[i].setVisibility(View.GONE);
		}
	}
	
}
