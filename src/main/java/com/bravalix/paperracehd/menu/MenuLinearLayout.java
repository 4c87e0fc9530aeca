/*
 * Groups an optional title and a list of MyButton views inside one given LinearLayout so a menu
 * can be shown, hidden or animated as a unit. The constructor adds the title to the layout first.
 * Each addMyButton call then wires the shared click listener into a button, records it in
 * myButtons and appends it to the layout, so display order follows call order. inVisible, visible
 * and startAnimation walk the title and that list, while the two background methods act on the
 * layout itself.
 */
package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.myAlertBox.TypefaceHandler;

import java.util.ArrayList;

public class MenuLinearLayout
{ 
    Context context;
    public MyTextView title;
    LinearLayout linearLayout;
    /**
     * Raw list holding only MyButton objects, since addMyButton is the only place that adds to it;
     * the loops below cast each element back.
     */
    public ArrayList myButtons;
    View.OnClickListener myOnClickListener;
    int imageResource;
	
    
    public MenuLinearLayout(Context context, LinearLayout linearLayout, View.OnClickListener myOnClickListener, int imageResource, String titleString)
    {
    	
    	myButtons = new ArrayList();
        this.context = context;
        
        this.imageResource = imageResource;
        
        this.linearLayout = linearLayout;

        // A null title leaves title null and adds no view; an empty string still builds one, whose
        // text is then a single space.
        if (titleString != null)
        {
        	title = new MyTextView(context, " " + titleString, MyTextView.styleMenuTitle);
        	title.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Globals.textSizeSmall);
        	//Text
                // Get the custom font from assets and decide how bold it should be
                Typeface tf = TypefaceHandler.get().getTypefaceSmall();
                title.textView.setTypeface(tf, TypefaceHandler.get().getStyleSmall());
        } else
        {
        	title = null;
        }

        
        this.myOnClickListener = myOnClickListener;

        
        //Add myTextView to linearLayout object
        if (title != null)
        {
        	linearLayout.addView(title.textView);
        }
        
        
    }
    
    /**
     * Every button gets the listener given to the constructor, so one listener handles clicks from
     * all of them.
     */
    public void addMyButton(MyButton myButton)
    {
        //Set myOnClickListener for myButton
        myButton.button.setOnClickListener(this.myOnClickListener);  		
        
    	//Add myButton to ArrayList
        myButtons.add(myButton);
    	
        //Add myButton to linearLayout object
        linearLayout.addView(myButton.button);
        
    }
    
    public void hideBackground()
    {
    	// Resource id 0 removes the background drawable.
    	linearLayout.setBackgroundResource(0);
    }
    
    /**
     * Hides only the child views, using GONE so they also give up their space; the layout itself
     * keeps its visibility and background.
     */
    public void inVisible()
    {
    	if (title != null)
    	{
    		title.textView.setVisibility(View.GONE);
    	}

    	for (int i=0; i < myButtons.size(); i++)
    	{
    		((MyButton) myButtons.get(i)).button.setVisibility(View.GONE);
    	}
    	
    }
    
    /**
     * Uses the resource given to the constructor; with 0, as both menu classes pass, it clears the
     * background just as hideBackground does.
     */
    public void showBackground()
    {
    	linearLayout.setBackgroundResource(imageResource);
    }
    
    /**
     * The same Animation object is started on the title and on every button, so they move
     * together.
     */
    public void startAnimation(Animation animation)
    {
    	
    	if (title != null)
    	{
    		title.textView.startAnimation(animation);
    	}
    	
    	for (int i=0; i < myButtons.size(); i++)
    	{
    		((MyButton) myButtons.get(i)).button.startAnimation(animation);
    	}
    	
    	
    }
    
    public void visible()
    {
    	if (title != null)
    	{
    		title.textView.setVisibility(View.VISIBLE);
    	}

    	for (int i=0; i < myButtons.size(); i++)
    	{
    		((MyButton) myButtons.get(i)).button.setVisibility(View.VISIBLE);
    	}
    	
    }
    
}
