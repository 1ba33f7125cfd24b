package com.elralor.sdk;

/**
 * The two 16-bit values a DVB subtitle track's initialization data starts with, as the subtitle
 * factory reads them (width, then height); the DVB decoder hands them on in that order.
 */
public final class PageSize {
    public final int width;
    public final int height;

    public PageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
