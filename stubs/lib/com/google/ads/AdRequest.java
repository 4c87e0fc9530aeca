// Stands in for the old AdMob library's AdRequest. No ad is fetched, so the test devices are not kept.
package com.google.ads;

public class AdRequest
{
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String deviceId)
	{
	}
}
