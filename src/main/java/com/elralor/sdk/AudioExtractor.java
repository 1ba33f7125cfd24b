/*
 * Marker interface that adds no members to Guava's ListenableFuture.
 */
package com.elralor.sdk;

import com.google.common.util.concurrent.ListenableFuture;

public interface AudioExtractor extends ListenableFuture {
}
