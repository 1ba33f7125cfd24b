/*
 * Stateless Closeable whose close does nothing, shared through INSTANCE.
 */
package com.elralor.sdk;

import java.io.Closeable;

/** @exclude */
public final class NoOpCloseable implements Closeable {

	public static final NoOpCloseable INSTANCE = new NoOpCloseable();

	@Override
	public final void close() {
	}
}
