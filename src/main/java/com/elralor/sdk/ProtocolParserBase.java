package com.elralor.sdk;

/**
 * Base of the sonic protocol parsers; holds the mode its subclass passes in.
 */
public abstract class ProtocolParserBase {
    public final int mode;

    protected ProtocolParserBase(int mode) {
        this.mode = mode;
    }
}
