/*
 * Immutable holder pairing an ApiCallback with an integer mode and a RequestListener.
 */
package com.elralor.sdk;

public final class RequestConfig
{
	public final RequestListener listener;
	public final int mode;
	public final ApiCallback source;

	public RequestConfig(ApiCallback call, int i, RequestListener listener)
	{
		this.source = call;
		this.mode = i;
		this.listener = listener;
	}
}
