/*
 * Builds the main menu's settings panel once inside an existing layout, then switches it on and
 * off. init finds the panel by id, fills it through a MenuLinearLayout with music on/off, setup,
 * rate and apps buttons, and hides it. visible first picks which music button shows from
 * GlobalsMenu.MenuEventMusic, then reveals the panel. All state lives in static fields, so init
 * has to run before any other method.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bravalix.paperracehd.R;

public class MenuMainMenuSetup
{
    
    static LinearLayout layoutSetup;
    static MenuLinearLayout menuSetup;
    static MyButton musicOff;
    static MyButton musicOn;

    
	static void init(Context context, LinearLayout linearLayout, int minWidth, View.OnClickListener myOnClickListener)
    {
	        
        String message = new String();
        
        layoutSetup = (LinearLayout) linearLayout.findViewById(R.id.mainSetupMenu);  
        		        
        // An empty title still creates a title view, whose text is one space, and the next line
        // relies on it; passing null would leave title null there. Background resource 0 means
        // showBackground would clear rather than set an image.
        menuSetup = new MenuLinearLayout(context, layoutSetup, myOnClickListener, 0, "");
        
        menuSetup.title.textView.setGravity(Gravity.RIGHT);
        
        //Setup Sound-Off MyButton
        message = MessageStrings.colorRed + "Off" + MessageStrings.colorEnd;
        // The ids 120, 121, 134, 135 and 139 become the buttons' view ids and do not overlap those
        // used by the configuration panel.
        musicOff = new MyButton(context, Html.fromHtml("<html>" + "Music & Sound" + "<br>" + message + "</html>"), 120, true, minWidth);
        menuSetup.addMyButton(musicOff);
                
        //Setup Sound-On MyButton
        message = MessageStrings.colorGreen + "On" + MessageStrings.colorEnd;
        musicOn = new MyButton(context, Html.fromHtml("<html>" + "Music & Sound" + "<br>" + message + "</html>"), 121, true, minWidth);
        menuSetup.addMyButton(musicOn);
        
        //Setup Setup MyButton
        message = MessageStrings.colorGreen + "Setup" + MessageStrings.colorEnd;
        MyButton setup = new MyButton(context, Html.fromHtml("<html>" + message + "</html>"), 134, true, minWidth);
        menuSetup.addMyButton(setup);

        //Setup Rate MyButton
        MyButton rate = new MyButton(context, Html.fromHtml("<html>" + "Rate" + "</html>"), 135, true, minWidth);
        menuSetup.addMyButton(rate);
        
        //Setup Apps MyButton
        MyButton apps = new MyButton(context, Html.fromHtml("<html>" + "Apps by" + "<br>" + MessageStrings.colorGreen + "Example Studio" + MessageStrings.colorEnd + "</html>"), 139, true, minWidth);
        menuSetup.addMyButton(apps);
       
        
        
        invisible();
        
    }

	static void invisible()
    {
        //set SetupMenu invisible
        layoutSetup.setVisibility(LinearLayout.GONE);
        
    }
    
	/**
	 * Exactly one of the two music buttons ends up visible; any value other than STAT_MUSIC_ON
	 * shows the Off button.
	 */
	static void refreshSetupMenu()
	{
        
		//Show either the Sound-On or the Sound-Off MyButton
		if (GlobalsMenu.MenuEventMusic == GlobalsMenu.STAT_MUSIC_ON)
		{
			musicOff.button.setVisibility(View.GONE);
	        musicOn.button.setVisibility(View.VISIBLE);
		} 
		else
		{
			musicOff.button.setVisibility(View.VISIBLE);
	        musicOn.button.setVisibility(View.GONE);
		}
		
		
	}
	
	static void visible()
    {
        //Refresh SetupMenu
	    refreshSetupMenu();
        
        //set SetupMenu visible
        layoutSetup.setVisibility(LinearLayout.VISIBLE);
        
    }

}
