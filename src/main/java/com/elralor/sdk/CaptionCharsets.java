package com.elralor.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset a caption service's language code is read in. */
public final class CaptionCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
