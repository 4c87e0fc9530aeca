/*
 * Holds the fixed texts for the menus: HTML font-colour fragments, star ratings built from them,
 * and message and tutorial texts. Each colour constant opens a font tag that colorEnd closes, so
 * they are concatenated around text for HTML rendering such as Html.fromHtml, as the menu classes
 * do. Plain messages break lines with newline characters, while the HTML-style texts use br tags.
 */
package com.bravalix.paperracehd.menu;

public class MessageStrings
{

    /**
     * HTML numeric character references, so they only turn into star glyphs when the string is
     * parsed as HTML.
     */
    private static final String starFilled = "&#9733"; //Star (full)
    private static final String starContour = "&#9734"; //Star 
    
    /**
     * Each colour constant opens a font tag and must be followed by colorEnd, or the text after it
     * stays in that colour.
     */
    public static final String colorRed =  "<font color=\"#E50B00\">";
    public static final String colorGreen = "<font color=\"#9BDB00\">";
    public static final String colorGrey = "<font color=\"#999999\">";
    public static final String colorWhite = "<font color=\"#FFFFFF\">";

    public static final String colorEnd = "</font>";
    
    /**
     * A rating is three star glyphs, filled for stars earned and outlined for the rest: bronze has
     * one filled and two outlined, silver two and one, gold three filled. Filled runs are wrapped
     * in white and outlined runs in grey, each run closing its own font tag.
     */
    public static final String starsNoMedal = colorGrey + starContour + starContour + starContour + colorEnd;
    public static final String starsBronze = colorWhite + starFilled + colorEnd + colorGrey + starContour + starContour + colorEnd;
    public static final String starsSilver = colorWhite + starFilled + starFilled + colorEnd + colorGrey + starContour + colorEnd;
    public static final String starsGold =  colorWhite + starFilled + starFilled + starFilled + colorEnd;
    
    /**
     * The same ratings without colour tags, prefixed with "to"; for example, silver reads "to"
     * followed by two filled stars and one outlined.
     */
    public static final String starsBronzeWithoutColor = "to " + starFilled + starContour + starContour;
    public static final String starsSilverWithoutColor = "to " + starFilled + starFilled + starContour;
    public static final String starsGoldWithoutColor = "to " + starFilled + starFilled + starFilled;
    
    /**
     * Plain text with newline characters, not HTML.
     */
    public static final String messageString_newLevelsUnlocked = "New Tracks unlocked!" + "\n\n" + "Go for them" + "\n or \n try to beat your personal best (green avatar)...\n" + "...that's fun!";
    
    public static final String textPreviewLevelPurchaseFullVersion  = "\nPreview" + "\n\n" + 
    "Fly through level by holding middle of screen." + "\n\n" +
    "To play this level:" + "\n" + "- get free credits to unlock for free" + "\n    or" + "\n" + "- purchase the full version.";
    
    /**
     * All three enemy selection texts hold the same sentence, so callers get identical output
     * whichever medal they pick.
     */
    public static final String textEnemySelectionSilver = "Be faster than the other planes to earn stars & unlock new tracks! ";
    public static final String textEnemySelectionGold = "Be faster than the other planes to earn stars & unlock new tracks! ";
    public static final String textEnemySelectionBronze = "Be faster than the other planes to earn stars & unlock new tracks! ";  
    
    /**
     * The closing tags come in reverse order of the opening ones, so tutorialFontSizeEnd has to
     * follow text opened with tutorialFontSize.
     */
    public static final String tutorialFontSize = "<small><bf>";
    public static final String tutorialFontSizeEnd = "</bf></small>";
   
	public static final String tutorialLevelFinished = "Well Done!" + "\n\n" + "You finished the lesson successfully!"; 

	public static final String tutorialFinished = "Congratulations!" + "\n\n" +
	"You completed the tutorial successfully. Now start the real game, achieve medals, unlock new levels & have fun!" + "\n\n" +
	"To start, go back to level selection menu and choose an easy or hard level...";
	
	/**
	 * A multi-line prompt built with newline characters; the two dash lines form a short list of
	 * reasons.
	 */
	public static final String startSynchronize = "Synchronize" + "\n" +
	"Online Leaderboard" + "\n\n" +
	"Only neccessary, if" + "\n- you have made new records while being offline or" + "\n" +
	"- you have reinstalled Paper Race!";
	
	public static final String startPerformanceTest = "Performance Test" + "\n\n" +
	"This test validates the performance of your mobile.\nIt only takes a few seconds.";
	
	/**
	 * The passed and failed results share the same heading and layout, so the two dialogs differ
	 * only in verdict and advice.
	 */
	public static final String performanceTestPassed = "Performance Test" + "\n\n" +
	"PASSED" + "\n\n" +
	"Your mobile is fast enough!\n Have Fun!";
	
	public static final String performanceTestFailed = "Performance Test" + "\n\n" +
	"FAILED" + "\n\n" +
	"Sorry, but your mobile may be too slow to play this game.\n" +
	"Try to improve performance by turning off music and special effects in the setup menu...";

	/**
	 * Six lesson texts, indexed from 0 for lesson 1. Each follows one pattern: a white heading and
	 * grey body, a green "Goal" heading with grey text, then a red "Additional Information"
	 * heading with grey text. Each font tag is closed before the next opens, so the tags stay
	 * balanced. Line breaks use br because newline characters do not break lines in HTML.
	 */
	public static final String[] tutorials = {colorWhite + "Lesson 1: Control the cube" + "<br>" + colorEnd + colorGrey + "Tilt your mobile left & right. Focus on the cube! It reacts immediately. However, the camera is animated smoothly, giving a false impression of delayed control." + "<br>" + "<br>" +
												colorEnd + colorGreen + "Goal" + "<br>" + colorEnd + colorGrey + "Follow the street. Avoid balustrades & obstacles." + "<br>" + "<br>" +
												colorEnd + colorRed + "Additional Information" + "<br>" + colorEnd + colorGrey + "Select the speed of the enemy (gold, silver, bronze). It is visualized by a GREEN ribbon. Your personal best run is additionally visualized by a RED ribbon." + "<br>" + "<br>" +
												colorEnd,
							
							 colorWhite + "Lesson 2: Speed Control" + "<br>" + colorEnd + colorGrey + "Velocity is reduced by tapping the LEFT side of screen. Holding means an intense velocity reduction." + "<br>" + "<br>" +
												colorEnd + colorGreen + "Goal" + "<br>" + colorEnd + colorGrey + "Drive through the obstacles without touching." + "<br>" + "<br>" +
												colorEnd + colorRed + "Additional Information" + "<br>" + colorEnd + colorGrey + "Tracks can be studied by pressing the middle of screen in the level menu. This is valid for all levels!" + "<br>" + "<br>" +
												colorEnd,
												
							 colorWhite + "Lesson 3: Jumping" + "<br>" + colorEnd + colorGrey + "The cube jumps if you press the RIGHT side of the screen. But you can steer badly while in the air. Be careful, NOT to steer while landing, otherwise you may turn strongly!" + "<br>" + "<br>" +
						    					colorEnd + colorGreen + "Goal" + "<br>" + colorEnd + colorGrey + "Try to get to the upper platform. Get a feeling for the jump height and distance. Some platforms do not have a balustrade!" + "<br>" + "<br>" +
						    					colorEnd + colorRed + "Additional Information" + "<br>" + colorEnd + colorGrey + "Track can be restarted in the pause-menu. You will need it :-)" + "<br>" + "<br>" +
						    					colorEnd,
												
							 colorWhite + "Lesson 4: Gravity Reverse and Ice" + "<br>" + colorEnd + colorGrey + "Gravity reverse is fun. On ice, you can steer badly. This track got 2 rounds." + "<br>" + "<br>" +
						    					colorEnd + colorGreen + "Goal" + "<br>" + colorEnd + colorGrey + "Reach finish without colliding - and jump for staying alive." + "<br>" + "<br>" +
						    					colorEnd + colorRed + "Additional Information" + "<br>" + colorEnd + colorGrey + "While passing checkpoints, time informations are given. Green infos indicate you're faster than the opponent. Red means you are slower." + "<br>" + "<br>" +
						    					colorEnd,
						    					
							 colorWhite + "Lesson 5: Quaterpipes" + "<br>" + colorEnd + colorGrey + "To jump from a quaterpipe, DON'T press jump-button. Direction should be defined by diagonal access route. Try to land smoothly. Avoid steering in air and on ramp." + "<br>" + "<br>" +
						    					colorEnd + colorGreen + "Goal" + "<br>" + colorEnd + colorGrey + "Fly from one quaterpipe to another." + "<br>" + "<br>" +
						    					colorEnd + colorRed + "Additional Information" + "<br>" + colorEnd + colorGrey + "To unlock new levels, get three stars in any level triple (1-3, 4-6,...). Gold means 3 stars, Silver 2 stars and Bronze 1 star." + "<br>" + "<br>" +
					    					colorEnd,
					    					
                             colorWhite + "Lesson 6: Loop the loop" + "<br>" + colorEnd + colorGrey + "There are two kinds of loops. The first one can be passed easily with a straight access route. The second one with a diagonal access route. Consider the ideal line on the road." + "<br>" + "<br>" +
						    					colorEnd + colorGreen + "Goal" + "<br>" + colorEnd + colorGrey + "Pass the loops. Avoid steering while in the loops." + "<br>" + "<br>" +
						    					colorEnd + colorRed + "Additional Information" + "<br>" + colorEnd + colorGrey + "'Smooth 3D' got easy and hard levels. Passing this tutorial means you are prepared for both of them." + "<br>" + "<br>" +
					    					colorEnd};
    
}
