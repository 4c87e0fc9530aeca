package com.bravalix.paperracehd.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.myAlertBox.TypefaceHandler;

/**
 * Wraps an Android Button with the menu's colors, font and background. String text gets the large
 * font at 22 dip with a shadow; Spanned text gets the small font at 15 dip without one.
 */
public class MyButton
{
	
	public Button button;

	//Constructor for Strings
	public MyButton(Context context, String string, int id, boolean fixedSize, int minWidth)
	{

		createButton(context, string, id);
		
		// With fixedSize the button wraps its content but is at least minWidth pixels wide.
		if (fixedSize)
		{
			//Setup Layout Parameters for button
	        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
	        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
	        
	        button.setLayoutParams(layoutParams);
	        
	        //set minWidth of all buttons
	        button.setMinWidth(minWidth);
		}
		
	}

	//Constructor for HTML Strings
	public MyButton(Context context, Spanned string, int id, boolean fixedSize, int minWidth)
	{

		createButton(context, string, id);
		
		
		
		if (fixedSize)
		{
			//Setup Layout Parameters for button
	        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
	        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
	        
	        button.setLayoutParams(layoutParams);
	        
	        //set minWidth of all buttons
	        button.setMinWidth(minWidth);
		}
    	

	}
	
	//Constructor for Strings without fixedSize
	public MyButton(Context context, String string, int id, int minWidth)
	{

		createButton(context, string, id);


	}
	
	//Constructor for HTML Strings without fixedSize
	public MyButton(Context context, Spanned string, int id, int minWidth)
	{

		createButton(context, string, id);

	}	
	
	private void createButton(Context context, String string, int id)
	{
        button = new Button(context);
        
        button.setText(string);
        
    	button.setTextColor(Color.rgb(200, 200, 200));
    	
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        
        // A click listener shared by many buttons tells them apart by this id.
        button.setId(id);
        
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Globals.textSizeLarge);
        
        //Text
                // Get the custom font from assets and decide how bold it should be
                Typeface tf = TypefaceHandler.get().getTypefaceLarge();
                
                setShadow(button);
                
                // This replaces the BOLD_ITALIC typeface set above with the handler's font and
                // style.
                button.setTypeface(tf, TypefaceHandler.get().getStyleLarge());
                
        //Style
        
            setStyle(button);
	}

	private void createButton(Context context, Spanned string, int id)
	{
        button = new Button(context);
        
        button.setText(string);
        
    	button.setTextColor(Color.rgb(200, 200, 200));
    	
        button.setTypeface(null, Typeface.BOLD_ITALIC);
        
        button.setId(id);
        
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Globals.textSizeSmall);
        
        //Text
                // Get the custom font from assets and decide how bold it should be
                Typeface tf = TypefaceHandler.get().getTypefaceSmall();
                button.setTypeface(tf, TypefaceHandler.get().getStyleSmall());
                
        //Style
        
            setStyle(button);
	}
	
	/**
	 * Offsets the shadow 3 pixels right and 3 down with a 1 pixel blur in light grey. The TextView
	 * overload uses the same values.
	 */
	public static void setShadow(Button button)
	{
        float radius = 1;
        float dx = 3;
        float dy = 3;
        
        int color = Color.rgb(180, 180, 180);
        
        button.setShadowLayer(radius, dx, dy, color);
	}

	public static void setShadow(TextView textView)
	{
        float radius = 1;
        float dx = 3;
        float dy = 3;
        
        int color = Color.rgb(180, 180, 180);
        
        textView.setShadowLayer(radius, dx, dy, color);
	}
	
    /**
     * Every button gets the same background.
     */
    private void setStyle(Button button)
    {
        //Background drawable of the button
                button.setBackgroundResource(R.drawable.mybutton);
    }
	
}
