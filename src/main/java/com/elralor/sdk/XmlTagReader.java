/*
 * Base for XML readers that keep a subclass-supplied XmlPullParser and a running tag depth.
 * modTagCount must be fed each event to keep mTagCount current, while each read method consumes
 * the next event and expects text.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlTagReader {
    public static final String TAG = LogUtil.tagFor(XmlTagReader.class);
    public XmlPullParser parser;
    public int mTagCount;

    public final void modTagCount(int eventType) {
        ExecutorService executor = LogUtil.executor;
        // Log messages are built but not emitted.
        StringBuilder sb = new StringBuilder();
        sb.append("modTagCount() start eventType:").append(eventType);

        // Only START_TAG and END_TAG change the depth; other event types leave it as is.
        switch (eventType) {
            case XmlPullParser.START_TAG:
                this.mTagCount++;
                break;
            case XmlPullParser.END_TAG:
                this.mTagCount--;
                break;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("modTagCount() end mTagCount:").append(this.mTagCount);
    }

    public final Integer readHexFromText() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        if (this.parser.next() == XmlPullParser.TEXT) {
            try {
                String text = this.parser.getText().trim();
                // Requires a lowercase 0x prefix after trimming, so "0x1F" gives 31, while "1F",
                // "0X1F", a bare "0x" or a value past int range all end in the exception below.
                if (text.startsWith("0x")) {
                    return Integer.decode(text);
                }
                throw new NumberFormatException();
            } catch (NumberFormatException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("readHexFromText() NumberFormatException:").append(e.getMessage());
                LogUtil.logError(TAG, e);
                e.printStackTrace();
            }
        }
        // Reached when the next event is not TEXT or parsing failed; the event has been consumed
        // either way.
        throw new XmlPullParserException("readHexFromText()");
    }

    public final String readStringFromText() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        if (this.parser.next() == XmlPullParser.TEXT) {
            return this.parser.getText().trim();
        }
        throw new XmlPullParserException("readStringFromText");
    }
}
