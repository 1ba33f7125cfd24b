package com.elralor.sdk;

/**
 * A device guide entry of the batch configuration.
 */
public class GuideFile {
    public static int defaultType = 11;
}
