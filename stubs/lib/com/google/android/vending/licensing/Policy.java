// Stands in for the Google Play licensing library's Policy: the verdict codes a check reports.
package com.google.android.vending.licensing;

public interface Policy
{
	int NOT_LICENSED = 1;
	int RETRY = 2;
}
