// Stand-in for media3's SmoothStreaming manifest element parser, SsManifestParser's
// SmoothStreamingMediaParser (short name Hk0), made with the manifest's base URI: parse reads the
// root element (SmoothStreamingMedia) and its attributes.
package com.elralor.sdk;

import androidx.media3.common.ParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SmoothStreamingMediaParser {
    public final String baseUri;

    public SmoothStreamingMediaParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw ParserException.createForMalformedManifest("No root element", null);
            }
            event = parser.next();
        }
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return new SsManifest(baseUri, parser.getName(), attributes);
    }
}
