/*
 * Builds one caption cue on a grid 32 columns wide. text holds the current row, spans holds style
 * markers keyed by character position, and lines holds finished rows. append and backspace edit
 * the current row and keep the markers aligned with it. build joins the finished rows with the
 * styled current row and places the result by indent, tabOffset and row. buildSpannedText turns
 * the markers into underline, italic and color spans. A builder with no text, markers or rows
 * yields no cue.
 */
package com.elralor.sdk;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.media3.common.text.Cue;

import java.util.ArrayList;

public final class CueBuilder {
    public int indent;
    public final StringBuilder text;
    public final ArrayList spans = new ArrayList();
    public final ArrayList lines = new ArrayList();
    /**
     * 15 is the starting row. build turns rows above 7 into lines counted up from the bottom.
     */
    public int row = 15;
    public int tabOffset = 0;
    public int mode;
    public int rowCount;

    public CueBuilder(int mode, int rowCount) {
        this.mode = mode;
        this.indent = 0;
        this.text = new StringBuilder();
        this.rowCount = rowCount;
    }

    public final void append(char c) {
        // A row holds at most 32 characters, and any later characters are silently dropped.
        if (this.text.length() < 32) {
            this.text.append(c);
        }
    }

    public final void backspace() {
        int length = this.text.length();
        if (length > 0) {
            this.text.delete(length - 1, length);
            // Walks the markers from the end and moves back by one each marker sitting at the old
            // end of the row, stopping at the first that does not. This keeps them at the new end.
            // For example, with "AB" and a marker at 2, the marker moves to 1.
            for (int size = this.spans.size() - 1; size >= 0; size--) {
                CueElement cueElement = (CueElement) this.spans.get(size);
                if (cueElement.position != length) {
                    return;
                }
                cueElement.position--;
            }
        }
    }

    public final Cue build(int anchor) {
        float position;
        int column;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int index = 0;
        while (true) {
            ArrayList arrayList = this.lines;
            if (index >= arrayList.size()) {
                break;
            }
            spannableStringBuilder.append((CharSequence) arrayList.get(index));
            spannableStringBuilder.append('\n');
            index++;
        }
        spannableStringBuilder.append((CharSequence) buildSpannedText());
        // Returns null when there is neither finished text nor a current row.
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        int offset = this.tabOffset;
        int start = this.indent + offset;
        // start is the left column and remaining is the number of columns left free to the right.
        // The length counts all joined rows, including their newlines.
        int remaining = (32 - start) - spannableStringBuilder.length();
        int difference = start - remaining;
        if (anchor == Integer.MIN_VALUE) {
            int currentMode = this.mode;
            // Only mode 2 picks an anchor on its own. It centers the cue (1) when the two margins
            // differ by less than 3 or the text overflows, and anchors it at the end (2) when the
            // left margin is larger. Otherwise it anchors at the start (0). For example, start 4
            // with 20 characters gives remaining 8 and difference -4, so the anchor is 0.
            anchor = (currentMode != 2 || (Math.abs(difference) >= 3 && remaining >= 0)) ? (currentMode != 2 || difference <= 0) ? 0 : 2 : 1;
        }
        if (anchor != 1) {
            if (anchor != 2) {
                column = start;
            } else {
                column = 32 - remaining;
            }
            // Maps columns 0 to 32 onto 10% to 90% of the width. For example, column 4 gives 4 /
            // 32 × 0.8 + 0.1 = 0.2.
            position = (column / 32.0f) * 0.8f + 0.1f;
        } else {
            position = 0.5f;
        }
        int currentRow = this.row;
        // Line type 1 counts lines, and negative values count from the bottom, so row 15 becomes
        // line -2. Rows up to 7 are used as given, except in mode 1, where they are moved up by
        // rowCount - 1.
        int line = currentRow > 7 ? currentRow - 17 : this.mode == 1 ? currentRow - (this.rowCount - 1) : currentRow;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        return new Cue.Builder().setText(spannableStringBuilder).setTextAlignment(alignment).setLine(line, 1).setPosition(position).setPositionAnchor(anchor).build();
    }

    public final SpannableString buildSpannedText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.text);
        int length = spannableStringBuilder.length();
        int underlineStart = -1;
        int italicStart = -1;
        int color = -1;
        int nextColor = -1;
        int index = 0;
        int colorStart = 0;
        boolean italic = false;
        while (true) {
            ArrayList arrayList = this.spans;
            if (index >= arrayList.size()) {
                break;
            }
            CueElement cueElement = (CueElement) arrayList.get(index);
            boolean underline = cueElement.underline;
            int style = cueElement.style;
            // style 8 keeps the current style, style 7 switches to italics without a color change
            if (style != 8) {
                italic = style == 7;
                if (style != 7) {
                    nextColor = CueStyle.COLORS[style];
                }
            }
            int position = cueElement.position;
            index++;
            // When the next marker shares this position, or this marker sits at the end of the
            // text, no span boundary is made here. The style and color state still carry forward,
            // so the last marker at a position wins.
            if (position == (index < arrayList.size() ? ((CueElement) arrayList.get(index)).position : length)) {
                continue;
            }
            if (underlineStart != -1 && !underline) {
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // extend the span.
                spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, position, 33);
                underlineStart = -1;
            } else if (underlineStart == -1 && underline) {
                underlineStart = position;
            }
            if (italicStart != -1 && !italic) {
                // StyleSpan(2) is Typeface.ITALIC.
                spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, position, 33);
                italicStart = -1;
            } else if (italicStart == -1 && italic) {
                italicStart = position;
            }
            if (nextColor != color) {
                if (color != -1) {
                    // A color span closes only when the color actually changes. The initial value
                    // -1 means no color is open yet, so nothing is emitted then.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, position, 33);
                }
                color = nextColor;
                colorStart = position;
            }
        }
        // Closes any still-open span at the end of the text, skipping spans that would be empty.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final boolean isEmpty() {
        return this.spans.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }
}
