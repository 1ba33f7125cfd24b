/*
 * Builds a list of per-OS-version BLE settings from the XML events that the XmlConfigParser base
 * class feeds in. Each osVer start tag creates a fresh BleOsConfig and records its ver attribute.
 * The setting tags that follow fill fields on that current object, and the matching osVer end tag
 * appends it to osConfigs and clears it. Setting tags are therefore expected inside an osVer
 * element, with calls arriving in document order: start tag, then child tags, then end tag.
 * Callers read osConfigs once parsing has finished.
 */
package com.elralor.sdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a BLE config XML file into configuration.
 */
public final class BleConfigXmlParser extends XmlConfigParser {
    /**
     * Completed configs, in the order their osVer elements closed. A version that appears twice
     * yields two entries; nothing is merged.
     */
    public final ArrayList<BleOsConfig> osConfigs = new ArrayList<>();
    /**
     * The config being filled between an osVer start tag and its end tag. It is null outside that
     * span, which is why setting tags are expected only inside osVer.
     */
    public BleOsConfig currentOsConfig = null;

    static {
        LogUtil.tag(BleConfigXmlParser.class);
    }

    public BleConfigXmlParser(FileInputStream xmlInputStream) {
        super(xmlInputStream);
        ExecutorService executor = LogUtil.executor;
    }

    @Override
    public final void onEndTag(String name) {
        // Only the osVer end tag does anything. Every other end tag is ignored, because values are
        // read at their start tags.
        boolean equals = name.equals("osVer");
        ExecutorService executor = LogUtil.executor;
        if (equals) {
            // Appends the finished object, then clears the slot so the next osVer starts from a
            // new BleOsConfig instead of overwriting this one.
            this.osConfigs.add(this.currentOsConfig);
            this.currentOsConfig = null;
        }
    }

    @Override
    public final void onStartTag(String name) throws IOException, XmlPullParserException {
        // Dispatches on the element name. Names that match no branch are skipped without their
        // content being read.
        boolean equals = name.equals("terminal");
        ExecutorService executor = LogUtil.executor;
        if (equals) {
            // The terminal element's text is read and discarded: its content is consumed but not
            // stored.
            readStringText();
        } else if (name.equals("osVer")) {
            // Each osVer gets a new object, so any setting absent for a version keeps whatever
            // value BleOsConfig's constructor leaves.
            BleOsConfig config = new BleOsConfig();
            this.currentOsConfig = config;
            config.osVersion = readStringAttribute("ver");
        } else if (name.equals("bleUnstableConnectionTimeout")) {
            BleOsConfig config = this.currentOsConfig;
            // Numeric settings are parsed from the element's text by readIntText and stored as
            // Integer.
            Integer value = readIntText();
            config.bleUnstableConnectionTimeout = value;
        } else if (name.equals("bleUnstableConnectionRetryCount")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.bleUnstableConnectionRetryCount = value;
        } else if (name.equals("bleConnectionLimit")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.bleConnectionLimit = value;
        } else if (name.equals("bleParallelConnectionLimit")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.bleParallelConnectionLimit = value;
        } else if (name.equals("bleOsMessageFromBluetooth")) {
            BleOsConfig config = this.currentOsConfig;
            // Flag settings go through readBoolean, which yields an Integer that is stored in an
            // Integer field rather than a boolean.
            Integer flag = readBoolean();
            config.bleOsMessageFromBluetooth = flag;
        } else if (name.equals("bleConnectionOptimizationTimeOut")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.bleConnectionOptimizationTimeOut = value;
        } else if (name.equals("bleGuardTimeOut")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.bleGuardTimeOut = value;
        } else if (name.equals("bleCallRefreshFlag")) {
            BleOsConfig config = this.currentOsConfig;
            Integer flag = readBoolean();
            config.bleCallRefreshFlag = flag;
        } else if (name.equals("bleCallCreateBondFlag")) {
            BleOsConfig config = this.currentOsConfig;
            Integer flag = readBoolean();
            config.bleCallCreateBondFlag = flag;
        } else if (name.equals("bleCallRemoveBondFlag")) {
            BleOsConfig config = this.currentOsConfig;
            Integer flag = readBoolean();
            config.bleCallRemoveBondFlag = flag;
        } else if (name.equals("ohqBlockComWriteTimeInterval")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.ohqBlockComWriteTimeInterval = value;
        } else if (name.equals("bleCallCreateBondAdvancedSetting")) {
            BleOsConfig config = this.currentOsConfig;
            // The AdvancedSetting elements keep their raw text as a String, with no further
            // parsing.
            String text = readStringText();
            config.bleCallCreateBondAdvancedSetting = text;
        } else if (name.equals("bleCallCreateBondLimit")) {
            BleOsConfig config = this.currentOsConfig;
            Integer value = readIntText();
            config.bleCallCreateBondLimit = value;
        } else if (name.equals("bleCallRefreshAdvancedSetting")) {
            BleOsConfig config = this.currentOsConfig;
            String text = readStringText();
            config.bleCallRefreshAdvancedSetting = text;
        } else if (name.equals("bleCallRemoveBondAdvancedSetting")) {
            BleOsConfig config = this.currentOsConfig;
            String text = readStringText();
            config.bleCallRemoveBondAdvancedSetting = text;
        } else if (name.equals("bleAutoPairFlag")) {
            BleOsConfig config = this.currentOsConfig;
            Integer flag = readBoolean();
            config.bleAutoPairFlag = flag;
        } else if (name.equals("bleAutoPairFlagAdvancedSetting")) {
            BleOsConfig config = this.currentOsConfig;
            String text = readStringText();
            config.bleAutoPairFlagAdvancedSetting = text;
        } else if (name.equals("bleAutoSetPinFlag")) {
            BleOsConfig config = this.currentOsConfig;
            Integer flag = readBoolean();
            config.bleAutoSetPinFlag = flag;
        } else if (name.equals("bleAutoSetPinFlagAdvancedSetting")) {
            BleOsConfig config = this.currentOsConfig;
            String text = readStringText();
            config.bleAutoSetPinFlagAdvancedSetting = text;
        }
    }
}
