package com.elralor.sdk;

/**
 * What owns a media-source factory loader (MediaSourceRegistry); it is only kept (no member is
 * called).
 */
public interface LoaderOwner {
}
