/*
 * Parses an npt range value into start and stop times in milliseconds, with UNSET for a stop the
 * value leaves open. DEFAULT starts at 0 with no stop.
 */
package com.elralor.sdk;

import androidx.media3.common.ParserException;

/** A Range header's play range in ms ("npt=start-stop"; "now" is 0, no stop is unknown). */
public final class PlayRange {
    public static final long UNSET = -9223372036854775807L;
    public static final PlayRange DEFAULT = new PlayRange(0, UNSET);

    public final long startTimeMs;
    public final long stopTimeMs;

    public PlayRange(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    public static PlayRange parse(String value) throws ParserException {
        if (!value.startsWith("npt=") || !value.contains("-")) {
            throw ParserException.createForMalformedManifest(value, null);
        }
        // The limit of 2 keeps an empty stop part, so "npt=10-" gives ["10", ""]. The contains
        // check above guarantees a second element.
        String[] times = value.substring(4).split("-", 2);
        try {
            // Seconds are parsed as a float, multiplied by 1000 and truncated: "npt=1.5-3" gives
            // start 1500 and stop 3000.
            long start = times[0].equals("now") ? 0 : (long) (Float.parseFloat(times[0]) * 1000);
            long stop = times[1].isEmpty() ? UNSET : (long) (Float.parseFloat(times[1]) * 1000);
            return new PlayRange(start, stop);
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest(value, e);
        }
    }
}
