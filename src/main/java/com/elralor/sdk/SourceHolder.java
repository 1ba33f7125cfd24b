package com.elralor.sdk;

/** @exclude */
public final class SourceHolder {

	/**
	 * Set once by the constructor, which does not reject null.
	 */
	public final SourceEntry source;

	public SourceHolder(SourceEntry source) {
		this.source = source;
	}

	/** The source's current timeline in the playlist; null until the player has one. */
	public androidx.media3.common.Timeline timeline;
}
