/*
 * Mutable holder of a batch name, its item list and a timestamp, all unset initially.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class EventBatch
{
	public String name;
	public ArrayList items;
	public long timestamp;

	public EventBatch()
	{
	}
}
