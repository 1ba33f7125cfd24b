package com.elralor.sdk;

import java.util.regex.Pattern;

/**
 * Regular expressions for ini-style section headers and key/value properties.
 */
public final class SysFileParser {

    /**
     * Simple name of {@link BundleJsonLoader}.
     */
    public static final String TAG = BundleJsonLoader.class.getSimpleName();

    /**
     * An ini file section header. E.g. [MySection]
     */
    public static final Pattern SECTION_PATTERN = Pattern.compile("^\\[(.+)\\]");

    /**
     * A key value property. Where the key and value are separated by an '=' char.
     * E.g. My Key=My Value
     */
    public static final Pattern ENTRY_PATTERN = Pattern.compile("(.+)=(.+)");
}
