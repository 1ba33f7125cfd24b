package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the batch config files by path with their parsers. A missing or unreadable file is
 * rethrown as XmlPullParserException; a failure to close the stream is only logged.
 */
public final class ConfigXmlReader {
    public static final String TAG = LogUtil.tagOf(ConfigXmlReader.class);

    /** The device list: its device entries and their per-OS BLE timing settings. */
    public static DeviceDefinitionStore readDeviceStore(String filePath) throws XmlPullParserException {
        FileInputStream stream = open(filePath);
        try {
            DeviceConfigParser parser = new DeviceConfigParser(stream);
            parser.parse();
            return new DeviceDefinitionStore(parser.devices, parser.osSettings);
        } finally {
            close(stream);
        }
    }

    /** The update info: one AppEntry per app element. */
    public static ItemListHolder readItemList(String filePath) throws XmlPullParserException {
        FileInputStream stream = open(filePath);
        try {
            ConfigXmlParser parser = new ConfigXmlParser(stream);
            parser.parse();
            return new ItemListHolder(parser.applications);
        } finally {
            close(stream);
        }
    }

    /** A Term_Commu_Set file: one BleOsConfig per osVer element. */
    public static ResultList readResultList(String filePath) throws XmlPullParserException {
        FileInputStream stream = open(filePath);
        try {
            BleConfigXmlParser parser = new BleConfigXmlParser(stream);
            parser.parse();
            return new ResultList(parser.osConfigs);
        } finally {
            close(stream);
        }
    }

    public static FileInputStream open(String filePath) throws XmlPullParserException {
        try {
            return new FileInputStream(filePath);
        } catch (IOException e) {
            throw new XmlPullParserException("parse error for :" + e.getMessage());
        }
    }

    public static void close(FileInputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            LogUtil.logError(TAG, e);
            e.printStackTrace();
        }
    }
}
