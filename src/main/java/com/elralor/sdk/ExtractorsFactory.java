/*
 * Supplies media extractors; the URI variant ignores its arguments and calls createExtractors.
 */
package com.elralor.sdk;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
	MediaExtractor[] createExtractors();

	default MediaExtractor[] getExtractorsForUri(Uri uri, Map responseHeaders) {
		return this.createExtractors();
	}
}
