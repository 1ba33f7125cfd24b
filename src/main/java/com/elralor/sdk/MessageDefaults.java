package com.elralor.sdk;

/** The default message: one shared instance with no field set, the value a map entry starts with. */
public final class MessageDefaults {
    private static final MessageDefaults DEFAULT_INSTANCE = new MessageDefaults();

    private MessageDefaults() {}

    public static MessageDefaults defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
