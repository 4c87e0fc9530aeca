// Stands in for the Google Play licensing library's AESObfuscator. Nothing is stored, so it obfuscates nothing.
package com.google.android.vending.licensing;

public class AESObfuscator
{
	public AESObfuscator(byte[] salt, String applicationId, String deviceId)
	{
	}
}
