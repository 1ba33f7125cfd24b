/*
 * Runs a pull-style XML reader over a configuration stream and passes each element start and end
 * to a subclass. The constructor builds a namespace-aware, non-validating parser that reads the
 * stream as UTF-8. parse() then walks events to the end of the document, keeps an open-tag count
 * through modTagCount, and calls onStartTag or onEndTag. Inside those callbacks a subclass reads
 * attributes, or advances to element text with the read*Text helpers; these turn a missing or
 * malformed value into XmlPullParserException. parse() also fails when start and end tags do not
 * balance.
 */
package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlConfigParser {
    public static final String TAG = LogUtil.getTag(XmlConfigParser.class);

    /**
     * Stays null if the factory or setInput failed in the constructor, and parse() then refuses to
     * run.
     */
    public XmlPullParser parser = null;
    /**
     * Number of elements currently open. It goes up on each start tag, down on each end tag, and
     * must be back at 0 when parse() finishes.
     */
    public int tagCount;

    // Puts the lower-case "language_region" of a tag such as "en-US" in place of the "*****" placeholder.
    public static String localizePath(String path, String languageTag) {
        ExecutorService executor = LogUtil.executor;
        if (!languageTag.contains("-")) {
            return path;
        }
        String[] parts = languageTag.split("-");
        String language = parts[0];
        Locale locale = Locale.US;
        // Locale.US keeps the lowercasing independent of the default locale. A tag such as "en-"
        // splits into a single part, so parts[1] throws ArrayIndexOutOfBoundsException.
        String localeSuffix = language.toLowerCase(locale) + "_" + parts[1].toLowerCase(locale);
        return path.replace("/*****/", "/" + localeSuffix + "/").replace("_*****_", "_" + localeSuffix + "_");
    }

    public abstract void onEndTag(String name) throws XmlPullParserException;

    /**
     * Called by parse() while the parser sits on a start tag, so attributes can be read here. An
     * IOException thrown here is logged and ends parsing rather than propagating.
     */
    public abstract void onStartTag(String name) throws IOException, XmlPullParserException;

    public XmlConfigParser(FileInputStream is) {
        ExecutorService executor = LogUtil.executor;
        try {
            XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
            newInstance.setNamespaceAware(true);
            newInstance.setValidating(false);
            XmlPullParser newPullParser = newInstance.newPullParser();
            this.parser = newPullParser;
            newPullParser.setInput(is, "utf-8");
        } catch (XmlPullParserException e) {
            e.getMessage();
            LogUtil.logError(TAG, e);
            e.printStackTrace();
        }
    }

    public final void parse() throws XmlPullParserException {
        String tag = TAG;
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        if (xmlPullParser == null) {
            throw new XmlPullParserException("xmlPullParser is null");
        }
        try {
            // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT. A
            // text event consumed by a read helper inside a callback is never seen by this loop.
            for (int eventType = xmlPullParser.getEventType(); eventType != 1; eventType = xmlPullParser.next()) {
                modTagCount(eventType);
                String name = xmlPullParser.getName();
                executor = LogUtil.executor;
                if (eventType == 2) {
                    onStartTag(name);
                } else if (eventType == 3) {
                    onEndTag(name);
                }
            }
        } catch (XmlPullParserException e) {
            e.getMessage();
            LogUtil.logError(tag, e);
            e.printStackTrace();
            throw e;
        } catch (NullPointerException | IOException e) {
            e.getMessage();
            LogUtil.logError(tag, e);
            e.printStackTrace();
        }
        if (this.tagCount != 0) {
            executor = LogUtil.executor;
            throw new XmlPullParserException("start and end tag is not same");
        }
        executor = LogUtil.executor;
    }

    /**
     * Only START_TAG (2) and END_TAG (3) change the count, so for <a><b/></a> it goes 1, 2, 1, 0.
     */
    public final void modTagCount(int tag) {
        ExecutorService executor = LogUtil.executor;
        "modTagCount() start eventType:".concat(String.valueOf(tag));
        if (tag == 2) {
            this.tagCount++;
        } else if (tag == 3) {
            this.tagCount--;
        }
        "modTagCount() end mTagCount:".concat(String.valueOf(this.tagCount));
    }

    /**
     * Matches attribute names after trimming and ignoring case, and returns the first match's
     * value or null. Outside a start tag getAttributeCount() returns -1, so the loop returns null
     * at once.
     */
    public final String getAttribute(String attrName) {
        ExecutorService executor = LogUtil.executor;
        int i = 0;
        while (true) {
            XmlPullParser xmlPullParser = this.parser;
            if (i >= xmlPullParser.getAttributeCount()) {
                executor = LogUtil.executor;
                return null;
            } else if (xmlPullParser.getAttributeName(i).trim().equalsIgnoreCase(attrName)) {
                executor = LogUtil.executor;
                return xmlPullParser.getAttributeValue(i);
            } else {
                i++;
            }
        }
    }

    public final Integer readIntText() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        // Advances one event and expects element text: " 42 " gives 42. An empty element (next
        // event END_TAG) or text such as "4x" ends in XmlPullParserException.
        if (xmlPullParser.next() == 4) {
            try {
                return Integer.valueOf(xmlPullParser.getText().trim());
            } catch (NumberFormatException e) {
                "readIntFromText() NumberFormatException:".concat(String.valueOf(e.getMessage()));
                LogUtil.logError(TAG, e);
                e.printStackTrace();
            }
        }
        throw new XmlPullParserException("readIntFromText()");
    }

    public final Integer readHexText() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        if (xmlPullParser.next() == 4) {
            try {
                String trim = xmlPullParser.getText().trim();
                // Only a lowercase "0x" prefix passes, so "0x1F" gives 31 while "1F" or "0X1F" is
                // rejected. "0xFFFFFFFF" exceeds Integer.MAX_VALUE, and Integer.decode rejects it.
                if (trim.startsWith("0x")) {
                    return Integer.decode(trim);
                }
                throw new NumberFormatException();
            } catch (NumberFormatException e) {
                "readHexFromText() NumberFormatException:".concat(String.valueOf(e.getMessage()));
                LogUtil.logError(TAG, e);
                e.printStackTrace();
            }
        }
        throw new XmlPullParserException("readHexFromText()");
    }

    public final String readStringText() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        // An element with no text makes the next event END_TAG, which raises the exception.
        if (xmlPullParser.next() == 4) {
            return xmlPullParser.getText().trim();
        }
        throw new XmlPullParserException("readStringFromText");
    }

    public final Integer readBoolean() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        // Maps Yes or True to 1 and No or False to 0, ignoring case; any other text, such as "1",
        // is rejected.
        if (xmlPullParser.next() == 4) {
            String trim = xmlPullParser.getText().trim();
            if (trim.equalsIgnoreCase("Yes")) {
                return 1;
            }
            if (trim.equalsIgnoreCase("True")) {
                return 1;
            }
            if (trim.equalsIgnoreCase("No")) {
                return 0;
            }
            if (trim.equalsIgnoreCase("False")) {
                return 0;
            }
        }
        throw new XmlPullParserException("readBoolFromText()");
    }

    public final void readOnOff() throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        // Only checks that the text is exactly "ON" or "OFF" and returns nothing. Case matters, so
        // "on" is rejected.
        if (xmlPullParser.next() == 4) {
            String trim = xmlPullParser.getText().trim();
            if (trim.equals("ON")) {
                return;
            }
            if (trim.equals("OFF")) {
                return;
            }
        }
        throw new XmlPullParserException("readOnOffFromText()");
    }

    /**
     * Same lookup as getAttribute(), but a missing attribute raises XmlPullParserException instead
     * of returning null.
     */
    public final String readStringAttribute(String attrName) throws XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        int i = 0;
        while (true) {
            XmlPullParser xmlPullParser = this.parser;
            if (i >= xmlPullParser.getAttributeCount()) {
                executor = LogUtil.executor;
                throw new XmlPullParserException("readStringFromAttribute() attrName:".concat(attrName));
            } else if (xmlPullParser.getAttributeName(i).trim().equalsIgnoreCase(attrName)) {
                executor = LogUtil.executor;
                return xmlPullParser.getAttributeValue(i);
            } else {
                i++;
            }
        }
    }

    public final Integer readIntAttribute(String attrName) throws XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        int i = 0;
        while (true) {
            XmlPullParser xmlPullParser = this.parser;
            if (i >= xmlPullParser.getAttributeCount()) {
                break;
            }
            if (xmlPullParser.getAttributeName(i).trim().equalsIgnoreCase(attrName)) {
                // The value is not trimmed, so " 5" fails to parse. A parse failure is logged and
                // the scan goes on, ending in XmlPullParserException unless a later matching
                // attribute parses.
                try {
                    Integer valueOf = Integer.valueOf(xmlPullParser.getAttributeValue(i));
                    executor = LogUtil.executor;
                    return valueOf;
                } catch (NumberFormatException e) {
                    e.getMessage();
                    LogUtil.logError(TAG, e);
                    e.printStackTrace();
                }
            }
            i++;
        }
        executor = LogUtil.executor;
        throw new XmlPullParserException("readIntFromAttribute() attrName: ".concat(attrName));
    }

    public final Integer readHexAttribute() throws XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        int i = 0;
        while (true) {
            XmlPullParser xmlPullParser = this.parser;
            if (i >= xmlPullParser.getAttributeCount()) {
                break;
            }
            // Always reads the attribute named "id". Like readHexText(), it needs an untrimmed
            // value starting with lowercase "0x", so "0x10" gives 16.
            if (xmlPullParser.getAttributeName(i).trim().equalsIgnoreCase("id")) {
                try {
                    String attributeValue = xmlPullParser.getAttributeValue(i);
                    if (attributeValue.startsWith("0x")) {
                        Integer decode = Integer.decode(attributeValue);
                        executor = LogUtil.executor;
                        return decode;
                    }
                    throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    e.getMessage();
                    LogUtil.logError(TAG, e);
                    e.printStackTrace();
                }
            }
            i++;
        }
        executor = LogUtil.executor;
        throw new XmlPullParserException("readHexFromAttribute()");
    }
}
