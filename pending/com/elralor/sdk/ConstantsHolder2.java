package com.elralor.sdk;

public abstract class ConstantsHolder2 {

    static {
        String tag = LogManager.toLogTag("");
        Constants = tag;
    }
    public static final String Constants;
}
