// Stands in for the Google Play licensing library's LicenseChecker and for the licence server behind it.
// No server can be reached, so every check is refused as not licensed.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	public LicenseChecker(Context context, Policy policy, String publicKey)
	{
	}

	public void checkAccess(LicenseCheckerCallback callback)
	{
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public void onDestroy()
	{
	}
}
