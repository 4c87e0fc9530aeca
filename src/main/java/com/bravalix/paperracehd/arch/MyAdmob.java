/*
 * Places one banner ad view in a layout and lets the rest of the app show, hide or destroy it
 * through static methods. init must run first because it creates the single shared view. The
 * context passed to init is cast to Activity, and the view is added to the LinearLayout found by
 * id inside layoutXML.
 */
package com.bravalix.paperracehd.arch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bravalix.paperracehd.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MyAdmob 
{
	static AdView adView ;
	public static void Visible() {
		adView.setVisibility(View.VISIBLE);
		
	}
	public static void inVisible() {
		// GONE also removes the banner's space from the layout, unlike INVISIBLE.
		adView.setVisibility(View.GONE);
		
	}
	public static void init(Context c, LinearLayout layoutXML)
	{

	   LinearLayout layout = (LinearLayout)layoutXML.findViewById(R.id.adsViewLoadingProgrammatically);

	     adView = new AdView((Activity)c, AdSize.BANNER, "YOUR_AD_UNIT_ID");

	    layout.addView(adView);

	    AdRequest request = new AdRequest();
	    request.addTestDevice(AdRequest.TEST_EMULATOR);
	    request.addTestDevice("YOUR_TEST_DEVICE_ID");

	    adView.loadAd(request);
	    adView.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
	}
	public static void onDestroy()
	{
		adView.destroy();
	}
}
