package com.elralor.sdk;

/**
 * A blood-pressure monitor's records as text, each a run of digits whose length depends on the
 * record code; readFrames takes them off the front one record at a time.
 */
public final class BloodPressureStringReader {
    public final StringBuilder buffer;

    public BloodPressureStringReader(String text) {
        this.buffer = new StringBuilder(text);
    }

    /** Removes and returns the first length characters; the rest stays for the next take. */
    public String take(int length) {
        String chunk = buffer.substring(0, length);
        buffer.delete(0, length);
        return chunk;
    }
}
