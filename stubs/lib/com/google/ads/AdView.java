// Stands in for the old AdMob library's AdView: a plain placeholder banner that shows the word "Ad".
// No network: loadAd shows the placeholder, destroy clears it.
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void loadAd(AdRequest request)
	{
		setText("Ad");
	}

	public void destroy()
	{
		setText(null);
	}
}
