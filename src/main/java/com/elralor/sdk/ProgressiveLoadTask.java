/*
 * Loads one chunk by pulling bytes from a data source through an extractor, and can resume after
 * an interrupted attempt. bytesLoaded records how far the input got past the request start, so a
 * later load reopens only the remaining subrange and skips extractor initialisation. cancelLoad
 * sets a volatile flag that is checked before each read.
 */
package com.elralor.sdk;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;

import java.io.IOException;

public final class ProgressiveLoadTask extends Ai {
	public final Ef extractor;
	public ChunkExtractor.TrackOutputProvider chunkHolder;
	public volatile boolean cancelled;
	public long bytesLoaded;

	public ProgressiveLoadTask(DataSource2 dataPipe, HttpRequest chunkHttpRequest, Format allocator, int trackType, Object trackData, Ef extractor) {
		super(dataPipe, chunkHttpRequest, 2, allocator, trackType, trackData, -9223372036854775807L, -9223372036854775807L);

		this.extractor = extractor;
	}

	@Override
	public final void load() throws IOException {
		// Only a fresh load initialises the extractor; a resumed load keeps whatever state it
		// already has.
		if (this.bytesLoaded == 0L) {
			this.extractor.init(this.chunkHolder, -9223372036854775807L, -9223372036854775807L);
		}

		boolean terminated;
		try {
			HttpRequest dataSpec = this.request.subrange(this.bytesLoaded);
			DefaultExtractorInput input = new DefaultExtractorInput(this.source, dataSpec.position, this.source.open(dataSpec));

			try {
				do {
					if (this.cancelled) {
						break;
					}

					int result = extractor.delegate.read2(input, Ef.POSITION_HOLDER);
					Preconditions.checkState(result != 1);
					// Reading repeats while read2 returns 0; any other result ends the loop, and a
					// result of 1 fails the state check instead.
					terminated = result == 0;
				} while (terminated);
			} finally {
				// Updated even when a read throws; e.g. a request starting at 1000 with input at
				// 1500 leaves bytesLoaded at 500 for the next attempt.
				this.bytesLoaded = input.position - this.request.position;
			}
		} finally {
			// The source is closed on every exit path, including cancellation and errors.
			ReflectionUtil.closeQuietly(this.source);
		}
	}

	@Override
	public final void cancelLoad() {
		this.cancelled = true;
	}
}
