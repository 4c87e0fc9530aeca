// Stands in for the Google Play licensing library's ServerManagedPolicy. No server answer is ever kept.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy
{
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator)
	{
	}
}
