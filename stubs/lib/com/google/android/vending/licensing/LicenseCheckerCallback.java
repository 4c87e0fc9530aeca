// Stands in for the Google Play licensing library's LicenseCheckerCallback: where a check's verdict arrives.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow(int reason);
	void dontAllow(int reason);
	void applicationError(int errorCode);
}
