/*
 * Builds the configuration panel once and keeps its buttons in step with the current settings.
 * init locates the panel by id, adds every button through a MenuLinearLayout with the shared click
 * listener, and hides the panel. Each setting has one button per possible value, and
 * refreshSetupMenu shows only the one matching GlobalsMenu or Globals, so the visible button names
 * the current value. Refreshing also writes Globals.controlButtonActualClickSize from the chosen
 * screen-button size. visible refreshes before showing, and because all state is static, init must
 * come first.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;

public class MenuSetup
{
    
    /**
     * Set by init; every other method dereferences these, so calling any of them before init
     * throws NullPointerException.
     */
    static LinearLayout layoutSetup;
    static MenuLinearLayout menuSetup;
    
    static MyButton controlScreen;
    static MyButton controlGravityLowSensible;
    static MyButton controlGravityHiSensible;
    
    static MyButton showButtonsOff;
    static MyButton showButtonsOnSmall;
    static MyButton showButtonsOnMedium;
    static MyButton showButtonsOnLarge;
    static MyButton graphicsLoQuality;
    static MyButton graphicsHiQuality;
    static MyButton vibrationOff;
    static MyButton vibrationOn;
    static MyButton showTipsOff;
    static MyButton showTipsOn;
    
	static void init(Context context, LinearLayout linearLayout, int minWidth, View.OnClickListener myOnClickListener)
	{
	        
        String message = new String();
        
        layoutSetup = (LinearLayout) linearLayout.findViewById(R.id.mainSetupMenuConfig);  
        		        
        // The non-null title guarantees a title view for the gravity call below; its text becomes
        // the title with a leading space.
        menuSetup = new MenuLinearLayout(context, layoutSetup, myOnClickListener, 0, "Configuration ");
        
        menuSetup.title.textView.setGravity(Gravity.RIGHT);

        //Control MyButton
        controlScreen = new MyButton(context, Html.fromHtml("<html>" + "Control" + "<br>" + MessageStrings.colorGreen + "Screen" + "<br>" + "Buttons" + MessageStrings.colorEnd + "</html>"), 136, true, minWidth);
        menuSetup.addMyButton(controlScreen);
        
        //Control MyButton
        controlGravityLowSensible = new MyButton(context, Html.fromHtml("<html>" + "Control" + "<br>" + MessageStrings.colorGreen + "Accelerometer<br>Lo Response" + MessageStrings.colorEnd + "</html>"), 137, true, minWidth);
        menuSetup.addMyButton(controlGravityLowSensible);
        
        //Control MyButton
        controlGravityHiSensible = new MyButton(context, Html.fromHtml("<html>" + "Control" + "<br>" + MessageStrings.colorGreen + "Accelerometer<br>Hi Response" + MessageStrings.colorEnd + "</html>"), 138, true, minWidth);
        menuSetup.addMyButton(controlGravityHiSensible);
        
        //Setup Show buttons OFF MyButton
        message = MessageStrings.colorRed + "Off" + MessageStrings.colorEnd;
        // The screen-button setting is shown by four buttons, one for Off and one for each of
        // three sizes, added here as large, medium, small.
        showButtonsOff = new MyButton(context, Html.fromHtml("<html>" + "Screen Buttons" + "<br>" + message + "</html>"), 125, true, minWidth);
        menuSetup.addMyButton(showButtonsOff);
        
        //Setup Show buttons ON MyButton
        message = MessageStrings.colorGreen + "Size Large" + MessageStrings.colorEnd;
        showButtonsOnLarge = new MyButton(context, Html.fromHtml("<html>" + "Screen Button" + "<br>" + message + "</html>"), 126, true, minWidth);
        menuSetup.addMyButton(showButtonsOnLarge);
        
        //Setup Show buttons ON MyButton
        message = MessageStrings.colorGreen + "Size Medium" + MessageStrings.colorEnd;
        showButtonsOnMedium = new MyButton(context, Html.fromHtml("<html>" + "Screen Button" + "<br>" + message + "</html>"), 127, true, minWidth);
        menuSetup.addMyButton(showButtonsOnMedium);
        
        //Setup Show buttons ON MyButton
        message = MessageStrings.colorGreen + "Size Small" + MessageStrings.colorEnd;
        showButtonsOnSmall = new MyButton(context, Html.fromHtml("<html>" + "Screen Button" + "<br>" + message + "</html>"), 128, true, minWidth);
        menuSetup.addMyButton(showButtonsOnSmall);
        
        //Setup Graphics Lo Quality MyButton
        message = MessageStrings.colorRed + "Off" + MessageStrings.colorEnd;
        graphicsLoQuality = new MyButton(context, Html.fromHtml("<html>" + "Special FX" + "<br>" + message + "</html>"), 122, true, minWidth);
        menuSetup.addMyButton(graphicsLoQuality);
        
        //Setup Graphics Hi Quality MyButton
        message = MessageStrings.colorGreen + "On" + MessageStrings.colorEnd;
        graphicsHiQuality = new MyButton(context, Html.fromHtml("<html>" + "Special FX" + "<br>" + message + "</html>"), 123, true, minWidth);
        menuSetup.addMyButton(graphicsHiQuality);
        
        //Setup Vibration OFF MyButton
        message = MessageStrings.colorRed + "Off" + MessageStrings.colorEnd;
        vibrationOff = new MyButton(context, Html.fromHtml("<html>" + "Vibration" + "<br>" + message + "</html>"), 129, true, minWidth);
        menuSetup.addMyButton(vibrationOff);
        
        //Setup Vibration ON MyButton
        message = MessageStrings.colorGreen + "On" + MessageStrings.colorEnd;
        vibrationOn = new MyButton(context, Html.fromHtml("<html>" + "Vibration" + "<br>" + message + "</html>"), 130, true, minWidth);
        menuSetup.addMyButton(vibrationOn);
        
        //Setup Show Tips OFF MyButton
        message = MessageStrings.colorRed + "Off" + MessageStrings.colorEnd;
        showTipsOff = new MyButton(context, Html.fromHtml("<html>" + "Show Tips" + "<br>" + message + "</html>"), 132, true, minWidth);
        menuSetup.addMyButton(showTipsOff);
        
        //Setup Show Tips ON MyButton
        message = MessageStrings.colorGreen + "On" + MessageStrings.colorEnd;
        showTipsOn = new MyButton(context, Html.fromHtml("<html>" + "Show Tips" + "<br>" + message + "</html>"), 133, true, minWidth);
        menuSetup.addMyButton(showTipsOn);
                
        invisible();
        
    }

	/**
	 * GONE removes the panel from layout so it takes no space; the buttons keep their own
	 * visibility until the next refresh.
	 */
	static void invisible()
    {
        //set SetupMenu invisible
        layoutSetup.setVisibility(LinearLayout.GONE);
        
    }
    
	static void refreshSetupMenu()
	{
        
		//Setup Graphics Quality MyButtons
		if (GlobalsMenu.MenuEventLevelQuality == GlobalsMenu.STAT_LEVEL_QUALITY_HI)
		{
	        graphicsLoQuality.button.setVisibility(View.GONE);
	        graphicsHiQuality.button.setVisibility(View.VISIBLE);
		} 
		else
		{
	        graphicsLoQuality.button.setVisibility(View.VISIBLE);
	        graphicsHiQuality.button.setVisibility(View.GONE);
		}
		
		//Setup Vibration MyButtons
		if (GlobalsMenu.MenuEventVibrationOnOff == GlobalsMenu.STAT_VIBRATION_ON)
		{
			vibrationOff.button.setVisibility(View.GONE);
	        vibrationOn.button.setVisibility(View.VISIBLE);
		} 
		else
		{
			vibrationOff.button.setVisibility(View.VISIBLE);
	        vibrationOn.button.setVisibility(View.GONE);
		}
		
	    //Setup Control MyButtons
        
		if (GlobalsMenu.MenuEventControl == GlobalsMenu.STAT_CONTROL_SCREEN)
		{
			controlScreen.button.setVisibility(View.VISIBLE);
			controlGravityHiSensible.button.setVisibility(View.GONE);
			controlGravityLowSensible.button.setVisibility(View.GONE);
	        
		} 
		else if (GlobalsMenu.MenuEventControl == GlobalsMenu.STAT_CONTROL_GRAVITY_HI)
		{
			controlScreen.button.setVisibility(View.GONE);
			controlGravityHiSensible.button.setVisibility(View.VISIBLE);
			controlGravityLowSensible.button.setVisibility(View.GONE);
		} else if (GlobalsMenu.MenuEventControl == GlobalsMenu.STAT_CONTROL_GRAVITY_LO)
		{
			controlScreen.button.setVisibility(View.GONE);
			controlGravityHiSensible.button.setVisibility(View.GONE);
			controlGravityLowSensible.button.setVisibility(View.VISIBLE);		
		}

        //Setup Show buttons Size MyButton
        //Disable Visibility for all elements
		showButtonsOff.button.setVisibility(View.GONE);
		showButtonsOnSmall.button.setVisibility(View.GONE);
		showButtonsOnMedium.button.setVisibility(View.GONE);
		showButtonsOnLarge.button.setVisibility(View.GONE);
		
		// Besides picking the button, this chain sets the on-screen control hit size: small and
		// large scale the default by their factor, while medium and off use the default unchanged.
		// For example, with a default of 60 and a small factor of 0.75 the small case yields 45.
		if (GlobalsMenu.MenuEventButtons == GlobalsMenu.STAT_BUTTONS_ON_SMALL)
		{
			showButtonsOnSmall.button.setVisibility(View.VISIBLE);
			Globals.controlButtonActualClickSize = Globals.controlButtonClickSizeDefault*Globals.controlButtonClickSizeFactorSmall;
		} 
		else if (GlobalsMenu.MenuEventButtons == GlobalsMenu.STAT_BUTTONS_ON_MEDIUM)
		{
			showButtonsOnMedium.button.setVisibility(View.VISIBLE);
			Globals.controlButtonActualClickSize = Globals.controlButtonClickSizeDefault;
		} 
		else if (GlobalsMenu.MenuEventButtons == GlobalsMenu.STAT_BUTTONS_ON_LARGE)
		{
			showButtonsOnLarge.button.setVisibility(View.VISIBLE);
			Globals.controlButtonActualClickSize = Globals.controlButtonClickSizeDefault*Globals.controlButtonClickSizeFactorLarge;
		}
		else
		{
			showButtonsOff.button.setVisibility(View.VISIBLE);
			Globals.controlButtonActualClickSize = Globals.controlButtonClickSizeDefault;
		}
		
		//Setup Show Tips MyButtons
        if (Globals.showTips == false)
		{
        	showTipsOff.button.setVisibility(View.VISIBLE);
        	showTipsOn.button.setVisibility(View.GONE);
		} 
		else
		{
			showTipsOff.button.setVisibility(View.GONE);
			showTipsOn.button.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Refreshing before showing makes the panel appear with the buttons matching any settings
	 * changed while it was hidden.
	 */
	static void visible()
    {
        
        //Refresh SetupMenu
	    refreshSetupMenu();

	    //Set SetupMenu visible
	    layoutSetup.setVisibility(LinearLayout.VISIBLE);
        
    }

}
