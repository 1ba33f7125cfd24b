/*
 * Holds a single battery level reading as a float field.
 */
package com.elralor.sdk;

public final class BatteryLevel {
	
	public float level;
}
