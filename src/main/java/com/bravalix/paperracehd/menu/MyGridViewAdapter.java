/*
 * Turns a range of levels into one labelled button per grid cell, covering levels from
 * levelNoStart up to but not including levelNoEnd. getView builds each label as HTML from a
 * prefix, the level id and name, a medal string, a status word and the leaderboard ranking. It
 * keeps each button and its label text without the ranking in static arrays indexed by position,
 * so that refreshButtonsDueToNewHighscores can later swap in fresh rankings. The click listener is
 * read when each view is built, so it has to be set before the grid asks for views.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.bravalix.paperracehd.Scoreloop.HighscoreScoreloop;
import com.bravalix.paperracehd.arch.Globals;

import java.util.Map;

public class MyGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private View.OnClickListener onClickListener;

    /**
     * Static, so every adapter instance shares the range; getCount is their difference, for
     * example start 10 and end 25 give 15 cells.
     */
    public static int levelNoStart = 0;
    public static int levelNoEnd = GlobalsLevels.levelIds.length;

    /**
     * Both arrays are filled by getView at the cell's position and read back by the refresh loop;
     * they have 100 slots, so a position of 100 or more falls outside them.
     */
    public static Button allButtons[] = new Button[100];
    public static String allButtonTexts[] = new String[100];


    public MyGridViewAdapter(Context c) {
        mContext = c;
    }

    public MyGridViewAdapter(Context c, AttributeSet attrs, Map inflateParams) {
        mContext = c;
    }

    /**
     * Adds one before asking for the ranking, so position 0 asks for ranking 1.
     */
    private String getScoreloopRankingFromListFormatedAsHTMLString(int level) {
        return HighscoreScoreloop.get().getLevelRankingFromListFormatedAsHTMLString(level + 1);
    }

    public int getCount() {
        return levelNoEnd - levelNoStart;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // levelNo is the absolute level index and position is relative to levelNoStart. With
        // levelNoStart 10, position 2 is level 12.
        int levelNo = position + levelNoStart;

        MyButton b = null;

        String levelPrefix = new String();
        // The checks run in order and a later match overwrites an earlier one; if levelNoStart
        // matches none of them, the prefix stays empty.
        if (levelNoStart == 0) {
            levelPrefix = "Tut ";
        }
        if (levelNoStart == Globals.levelsEasyStart) {
            levelPrefix = "";
        }
        if (levelNoStart == Globals.levelsHardStart) {
            levelPrefix = "Hard ";
        }

        // The ranking, the level name and the background picture are looked up by position, while
        // the id text and the level type use levelNo.
        String leaderboardText = "<br><br>" + getScoreloopRankingFromListFormatedAsHTMLString(position);
        String text = null;

        // Locked types get no leaderboard text. Case 2 uses the constructor with the extra false
        // argument, case 3 passes 2 as the last argument, the two locked types pass 0 and every
        // other type passes 1. The branches also differ in the medal string and status word they
        // show.
        switch (HighscoreHandle.getInstance().getLevelTypeofLevelNo(levelNo)) {
            case GlobalsLevels.levelTypeLocked:
            case GlobalsLevels.levelTypeLockedLevel3:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsNoMedal + "<br>" + "<font color=\"#E50B00\">locked</font>";
                // The button id is levelNo + 1000, so level 12 gets id 1012.
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + "</html>"), levelNo + 1000, 0);
                break;

            case 2:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsNoMedal + "<br>" + "full";
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + leaderboardText + "</html>"), levelNo + 1000, false, 0);
                break;

            case 3:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsNoMedal + "<br>" + "<font color=\"#9BDB00\">play</font>";
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + leaderboardText + "</html>"), levelNo + 1000, 2);
                break;

            case 4:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsSilver
                        + "<br>" + "<font color=\"#9BDB00\">play</font>";
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + leaderboardText + "</html>"), levelNo + 1000, 1);
                break;

            case 5:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsGold + "<br>"
                        + "<font color=\"#9BDB00\">play</font>";
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + leaderboardText + "</html>"), levelNo + 1000, 1);
                break;

            case 6:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsNoMedal + "<br>" + "preview";
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + leaderboardText + "</html>"), levelNo + 1000, 1);
                break;

            default:
                text = levelPrefix + GlobalsLevels.levelIds[levelNo] + "." + " " + GlobalsLevels.levelNames[position] + "<br>" + MessageStrings.starsBronze
                        + "<br>" + "<font color=\"#9BDB00\">play</font>";
                b = new MyButton(mContext, Html.fromHtml("<html>" + text + leaderboardText + "</html>"), levelNo + 1000, 1);
                break;
        }

        // The stored text leaves out the ranking, so the refresh can append an updated one without
        // doubling it.
        allButtons[position] = b.button;
        allButtonTexts[position] = text;
        // The height is 175 dp converted to pixels and truncated; for example a factor of 1.5
        // gives 262.5, which becomes 262.
        b.button.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, (int) (175 * Globals.scaleFactorToConvertDPtoPixel)));
        b.button.setBackgroundResource(GlobalsLevels.getLevelOverviewPictureSmallID(position));

        b.button.setOnClickListener(onClickListener);

        return b.button;
    }


    /**
     * Walks the first Globals.paperRaceNoOfLevels slots and skips any null slot, meaning a button
     * that was never built. Each label is rebuilt from its stored text plus a fresh ranking, so
     * locked buttons also get a ranking here even though getView left it off.
     */
    public void refreshButtonsDueToNewHighscores() {
        for (int i = 0; i < Globals.paperRaceNoOfLevels; i++) {
            if (allButtons[i] != null) {
                allButtons[i].setText(Html.fromHtml("<html>" + allButtonTexts[i] + "<br><br>" + getScoreloopRankingFromListFormatedAsHTMLString(i) + "</html>"));
            }
        }
    }

    /**
     * Buttons that were already built keep the listener they were given; only later getView calls
     * pick up the new one.
     */
    public void setOnClickListener(View.OnClickListener onClickLister) {
        this.onClickListener = onClickLister;
    }
}
