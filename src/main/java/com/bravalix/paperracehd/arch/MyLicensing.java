package com.bravalix.paperracehd.arch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class MyLicensing {

	 /**
	  * Cast to Activity in every callback and button, so passing any other Context throws
	  * ClassCastException there.
	  */
	 Context context;
	 Handler mHandler;

	public static final String text_unlicensed_dialog_body = "This application is not licensed. Please purchase it from Android Market.";
	static final String text_unlicensed_dialog_retry_body = "Unable to validate license. Check to see if a network connection is available.\nAnd get the latest update from Android Market...";
	public static final String text_unlicensed_dialog_title = "Application not licensed";
	
	
	  /***********************************************************************
  	 *
 	 *  Licensing
 	 * 
 	 ***********************************************************************/	

  	public static boolean licenseAccepted = false;

  	/**
  	 * Relies on mChecker, which the constructor always assigns, so this is only valid on a fully
  	 * constructed instance.
  	 */
  	public void onDestroy()
  	{
  		mChecker.onDestroy();
  	}
	
	
    public MyLicensing(Context gc_context, Handler gc_handler) {

    	context = gc_context;
    	mHandler = gc_handler;

    	  // Construct the LicenseCheckerCallback. The library calls this when done.
    	mHandler = gc_handler;
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);

        // Construct the LicenseChecker with a policy.
        mChecker = new LicenseChecker(context, new ServerManagedPolicy(context, new AESObfuscator(SALT, context.getPackageName(), deviceId)), BASE64_PUBLIC_KEY);

        // Must stay last: checkAccess needs both mChecker and mLicenseCheckerCallback to be
        // assigned already.
        doCheck();
     		
 	}
    
                private final static byte[] SALT = new byte[] {
                                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                };
  	private LicenseChecker mChecker;
  	private LicenseCheckerCallback mLicenseCheckerCallback;

  /**
   * Key the LicenseChecker uses to verify the signature of server responses.
   */
  private static final String BASE64_PUBLIC_KEY = "REPLACE_WITH_BASE64_PUBLIC_KEY";    

    /**
     * Filled with the int error code, so code 3 gives "Application error: 3".
     */
    static final String textError = "Application error: %1$s";
    
static final String textLicensed = "licensed!";
static final String textNotLicensed = "NOT licensed!";

    /**
     * Receives the result of the licensing check.
     */
    class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    	
    	/**
    	 * Always the enclosing instance, since the constructor passes this.
    	 */
    	MyLicensing licensing;

        MyLicenseCheckerCallback(MyLicensing gc_licensing)
        {
        	licensing = gc_licensing;
        }
        
        /**
         * If the Activity is finishing, the flags are left unchanged as well as the UI.
         */
        public void allow(int reason) {
            if (((Activity)licensing.context).isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // Should allow user access.
            displayResult(textLicensed);
        	Globals.publicValidLicense = true;
        	Globals.publicValidLicenseDummy1 = true;
        }

        /**
         * Only publicValidLicenseDummy1 is cleared here; publicValidLicense keeps whatever value
         * it had.
         */
        public void dontAllow(int reason) {
            if (((Activity)licensing.context).isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            
            displayResult(textNotLicensed);
                      
            // Policy.RETRY, returned when the server could not be reached, selects the retry
            // dialog; any other reason selects the purchase dialog.
            displayDialog(reason == Policy.RETRY);
            Globals.publicValidLicenseDummy1 = false;

        }

        public void applicationError(int errorCode) {
            if (((Activity)licensing.context).isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
        	
            final String result = String.format(textError, errorCode);
            displayResult(result);
            
           // Posting moves dialog creation onto the Handler's thread, since the callback may
           // arrive on another thread.
           mHandler.post(new Runnable() {
                public void run() {
                	createErrorDialog(result);
                }
            });
        }

    }
    
    
    
 	/**
 	 * Encodes the choice as a dialog id, true as 1 and false as 0, for createDialog.
 	 */
 	final void displayDialog(final boolean showRetry)
  	{
      	// Post a message to the Handler to perform the action.
          mHandler.post(new Runnable() {
              public void run() {
            	  	createDialog(showRetry?1:0);
              }
          });
  	}

     
    private void displayResult(String result) {
    }

    /**
     * Executes the licensing policy, checks to see if the user owns the
     * app.
     */
    final void doCheck() {
       // Reuses the same callback each time, so a retry that fails again shows another dialog.
       mChecker.checkAccess(mLicenseCheckerCallback);
    }

    
	/**
	 * Id 1 gives the network message with a Retry button; any other id gives the purchase message
	 * with a Buy app button.
	 */
	protected void createDialog(int id) {
		boolean retry = id==1 ?true:false;
		final boolean showRetry = id==1 ?true:false;
		
		String dialogBody = retry ? text_unlicensed_dialog_retry_body:text_unlicensed_dialog_body;
		
		    	new AlertDialog.Builder(context)
		               .setTitle(text_unlicensed_dialog_title)
		               .setCancelable(false)
		               .setMessage(dialogBody)		            
		               .setPositiveButton(retry ? "Retry":"Buy app",
		            		              new DialogInterface.OnClickListener() {
		                                          public void onClick(DialogInterface dialog, int which) {
		                                        	  	// The dialog is not cancelable, so the user must
		                                        	  	// choose Retry, Buy app or Exit.
		                                        	  	if (showRetry == true)
		                                        	  	{
		                                        	  		doCheck();	
		                                        	  	}
		                                        	 	else
		                                        	 	{	 
			                                        	 	// Open the app's store page, then quit
			                                        	 	Intent goMarket = null;
			                                         		// Builds the store listing URL from this app's
			                                         		// package name; the Activity is finished after the
			                                         		// store is launched.
			                                         		goMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id=" + context.getPackageName()));
			                                        		context.startActivity(goMarket);
			                                                ((Activity)context).finish();		                                        	 	
		                                        	 	}
		                                          }
		                                      })
		                .setNegativeButton("Exit",
		                                   new DialogInterface.OnClickListener() {
		                                       // Leaving the unlicensed dialog always closes the
		                                       // Activity.
		                                       public void onClick(DialogInterface dialog, int which) {
		                                          ((Activity)context).finish();
		                                       }
		                                   })
		               .create()
		               .show();
	}

	/**
	 * Unlike createDialog, this builder keeps the default cancelable setting, so Back dismisses it
	 * without finishing the Activity.
	 */
	protected void createErrorDialog(String message) {

		    	new AlertDialog.Builder(context)
		    		               .setTitle("Error")
		    		               .setMessage(message)		    		              
		    		                .setNegativeButton("Exit",
		    		                                   new DialogInterface.OnClickListener() {
		    		                                       public void onClick(DialogInterface dialog, int which) {
		    		                                          ((Activity)context).finish();
		    		                                       }
		    		                                   })
		    		               .create()
		    		               .show();
	}



}
