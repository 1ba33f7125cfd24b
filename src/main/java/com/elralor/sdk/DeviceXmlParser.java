/*
 * Reads an XML stream of device elements into a list of string maps, one map per device. parse
 * drives the pull parser to the end of the document. It forwards start tags to onStartElement,
 * which creates a map on a device tag and fills it from child elements. End tags go to
 * onEndElement, which appends the finished map. The attributes field carries the current map
 * between those calls, and the tag count kept by modTagCount must end at zero or parsing fails.
 */
package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class DeviceXmlParser extends XmlTagReader {
    /**
     * Maps collected in document order, one entry per closed device element.
     */
    public final ArrayList devices;
    public HashMap attributes;

    static {
        LogUtil.register(DeviceXmlParser.class);
    }

    /**
     * If the parser cannot be created or given the stream, the error is logged and parser stays
     * null. parse then throws instead of returning an empty list.
     */
    public DeviceXmlParser(FileInputStream fileInputStream) {
        this.parser = null;
        ExecutorService executor = LogUtil.executor;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(false);
            this.parser = factory.newPullParser();
            this.parser.setInput(fileInputStream, "utf-8");
        } catch (XmlPullParserException e) {
            e.getMessage();
            LogUtil.logError(XmlTagReader.TAG, e);
            e.printStackTrace();
        }
        this.devices = new ArrayList();
    }

    public final DeviceListData parse() throws XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        String tag = XmlTagReader.TAG;
        XmlPullParser xmlPullParser = this.parser;
        if (xmlPullParser != null) {
            try {
                int eventType = xmlPullParser.getEventType();
                // In XmlPullParser, event 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG; other
                // events such as text only reach modTagCount.
                while (eventType != 1) {
                    modTagCount(eventType);
                    String name = xmlPullParser.getName();
                    ExecutorService loopExecutor = LogUtil.executor;
                    switch (eventType) {
                        case 2:
                            onStartElement(name);
                            break;
                        case 3:
                            onEndElement(name);
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException xmlPullParserException) {
                xmlPullParserException.getMessage();
                LogUtil.logError(tag, xmlPullParserException);
                xmlPullParserException.printStackTrace();
                throw xmlPullParserException;
            } catch (NullPointerException | IOException e) {
                Exception exception = e;
                exception.getMessage();
                LogUtil.logError(tag, exception);
                exception.printStackTrace();
            }
            if (this.mTagCount != 0) {
                ExecutorService failExecutor = LogUtil.executor;
                throw new XmlPullParserException("start and end tag is not same");
            }
            ExecutorService resultExecutor = LogUtil.executor;
            ArrayList deviceList = this.devices;
            DeviceListData deviceListData = new DeviceListData(18);
            deviceListData.list = deviceList;
            return deviceListData;
        }
        throw new XmlPullParserException("xmlPullParser is null");
    }

    public final void onEndElement(String str) {
        ExecutorService executor = LogUtil.executor;
        if (str.equals("device")) {
            this.devices.add(this.attributes);
        }
    }

    public final void onStartElement(String str) throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;
        XmlPullParser xmlPullParser = this.parser;
        String tag = XmlTagReader.TAG;
        // A device tag starts a new map and must carry an integer id attribute. The first
        // attribute named id, matched case-insensitively after trimming, whose value parses is
        // stored in normalized form, so "007" becomes "7". Non-numeric id values are logged and
        // skipped, and if none parses the tag is rejected.
        if (str.equals("device")) {
            HashMap map = new HashMap();
            this.attributes = map;
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String attName = xmlPullParser.getAttributeName(i).trim();
                if (attName.equalsIgnoreCase("id")) {
                    Integer id;
                    try {
                        id = Integer.valueOf(xmlPullParser.getAttributeValue(i));
                        ExecutorService parsedExecutor = LogUtil.executor;
                    } catch (NumberFormatException e) {
                        e.getMessage();
                        LogUtil.logError(tag, e);
                        e.printStackTrace();
                        continue;
                    }
                    map.put("id", Integer.toString(id.intValue()));
                    return;
                }
            }
            ExecutorService failExecutor = LogUtil.executor;
            throw new XmlPullParserException("readIntFromAttribute() attrName: id");
        }
        // Child elements write into the map of the most recent device tag; tags not listed here
        // are ignored.
        switch (str) {
            case "modelName":
                attributes.put("modelName", readStringFromText());
                break;
            case "modelDisplayName":
                attributes.put("modelDisplayName", readStringFromText());
                break;
            case "modelSeries":
                attributes.put("modelSeries", readStringFromText());
                break;
            case "noOfUsers": {
                HashMap map = this.attributes;
                StringBuilder builder = new StringBuilder();
                // noOfUsers requires the next event to be TEXT (4) holding an integer, so " 12 "
                // is stored as "12"; anything else throws.
                if (xmlPullParser.next() == 4) {
                    try {
                        Integer userCount = Integer.valueOf(xmlPullParser.getText().trim());
                        map.put("noOfUsers", builder.append(userCount).append("").toString());
                        return;
                    } catch (NumberFormatException e) {
                        e.getMessage();
                        LogUtil.logError(tag, e);
                        e.printStackTrace();
                    }
                }
                throw new XmlPullParserException("readIntFromText()");
            }
            case "category":
            case "deviceGroupIDKey":
            case "deviceGroupIncludedGroupIDKey":
            case "deviceGroupIncludedGroupSubIDKey":
                // These values are stored as the string form of readHexFromText()'s result.
                this.attributes.put(str, readHexFromText() + "");
                break;
            case "identifier":
            case "deviceProtocol":
            case "image":
            case "thumbnail":
            case "parentId":
                attributes.put(str, readStringFromText() + "");
                break;
            default:
        }
    }
}
