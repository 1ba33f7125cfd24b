package com.elralor.sdk;

/**
 * A device help download entry of the batch configuration.
 */
public class HelpFile {
    public static int defaultType = 13;
}
