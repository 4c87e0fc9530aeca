// Stands in for the old AdMob library's AdSize: the banner size.
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
