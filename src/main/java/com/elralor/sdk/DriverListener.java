/*
 * Gives fixed or empty answers for several SDK interfaces, such as a count of 1000, an unseekable
 * seek map, a null name and no-op lifecycle calls. It also carries static helpers: cumulative
 * month-day offsets, a wrapped month lookup, okio path conversion and a stack-trace trimmer that
 * caps how often a repeating frame cycle is kept.
 */
package com.elralor.sdk;

import android.os.Build;
import android.view.View;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

import okio.Path;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

/** @exclude */
public final class DriverListener implements ValueLimit, MediaSeeker, NameProvider, ContainerFactory, SessionListener, StackTraceTrimmer {

	public DriverListener(final View view) {
		if (Build.VERSION.SDK_INT >= 30) {
			new ViewHelperApi30(view);
		} else {
			new EventBuffer(view);
		}
	}

	public DriverListener(final int variant) {
		switch (variant) {
			case 15: {
				Collections.emptyList();
				Collections.emptyList();
				return;
			}
			default: {
				ComponentRegistry entry = Defaults.defaultRegistry;
				SharedState state = SharedState.instance;
				return;
			}
		}
	}

	public DriverListener() {
	}

	@Override
	public final int count() {
		return 1000;
	}

	@Override
	public final long read(final ExtractorInput mediaInput) {
		return -1L;
	}

	@Override
	public final void start() {
	}

	@Override
	public final SeekMap createSeekMap() {
		return new SeekMap.Unseekable(-9223372036854775807L);
	}

	@Override
	public final String getName() {
		return null;
	}

	@Override
	public final CapacityContainer create(final int i) {
		SizedContainer container = new SizedContainer();
		// Capacity comes from Kotlin's mapCapacity for i * 2 expected entries.
		container.setCapacity(kotlin.collections.MapsKt.mapCapacity(i * 2));
		return container;
	}

	@Override
	public final void onMessage(final long j, final String str) {
	}

	@Override
	public final void startSeek(final long j) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void reset() {
	}

	/**
	 * Entry k is the sum of the day counts of the first k MonthInfo values, leap or regular per z;
	 * e.g. with 31 and 28 days the offsets begin 0, 31, 59, and the last of the 13 entries is the
	 * yearly total.
	 */
	public static final int[] computeOffsets(DriverListener driverListener, boolean z) {
		int[] iArr = new int[13];
		int i = 0;
		for (int i2 = 0; i2 < 13; i2++) {
			i += i2 == 0 ? 0 : z ? MonthInfo.VALUES[i2 - 1].leapDays : MonthInfo.VALUES[i2 - 1].days;
			iArr[i2] = i;
		}
		return iArr;
	}

	/**
	 * For example, 13 maps to index 0 and 0 maps to index 11.
	 */
	public static MonthInfo getStep(int i) {
		// i is one-based; i - 1 is wrapped into 0..11.
		return MonthInfo.VALUES[Math.floorMod(i - 1, 12)];
	}

	/**
	 * When a frame recurs and the frames since its last sighting repeat right after it, that block
	 * is copied only while repeatCount is under 10, so a cycle keeps at most ten consecutive
	 * copies; e.g. A B A B A B keeps all six frames and returns the input array itself.
	 */
	@Override
	public final StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] frames) {
		HashMap<StackTraceElement, Integer> seen = new HashMap<StackTraceElement, Integer>();
		StackTraceElement[] out = new StackTraceElement[frames.length];
		int outIdx = 0;
		int repeatCount = 1;

		for (int i = 0; i < frames.length; i++) {
			StackTraceElement current = frames[i];
			Integer lastIndex = seen.get(current);
			if (lastIndex != null) {
				int span = i - lastIndex;
				// Keeps i + k inside the array for the comparison below.
				boolean duplicated = i + span <= frames.length;
				// the frames since the last occurrence must repeat from here on
				for (int k = 0; duplicated && k < span; k++) {
					if (!frames[lastIndex + k].equals(frames[i + k])) {
						duplicated = false;
					}
				}
				if (duplicated) {
					int count = i - lastIndex;
					if (repeatCount < 10) {
						System.arraycopy(frames, i, out, outIdx, count);
						outIdx += count;
						repeatCount++;
					}
					seen.put(current, i);
					// Skips the rest of the matched block; the loop increment then lands on the
					// frame after it.
					i += count - 1;
					continue;
				}
			}
			repeatCount = 1;
			out[outIdx++] = frames[i];
			seen.put(current, i);
		}

		StackTraceElement[] trimmed = new StackTraceElement[outIdx];
		System.arraycopy(out, 0, trimmed, 0, outIdx);
		return outIdx < frames.length ? trimmed : frames;
	}

	public static final Path fromFile(File file) {
		String separator = Path.DIRECTORY_SEPARATOR;
		String path = file.toString();
		return fromString(path, false);
	}

	public static final Path fromString(String s, boolean z) {
		return Path.get(s, z);
	}
}
