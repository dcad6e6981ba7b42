/*
 * Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesRepairableException
 * (named by the advertising-id caller; the stand-in never throws it).
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception
{
	public GooglePlayServicesRepairableException(String msg)
	{
		super(msg);
	}
}
