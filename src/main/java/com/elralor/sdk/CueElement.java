package com.elralor.sdk;

/**
 * One style change in a caption row: from character position on, the style (a colour index,
 * 7 italics, 8 unchanged) and whether the text is underlined.
 */
public final class CueElement {
    public final int style;
    public final boolean underline;
    public int position;

    public CueElement(int style, boolean underline, int position) {
        this.style = style;
        this.underline = underline;
        this.position = position;
    }
}
