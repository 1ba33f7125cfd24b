package com.elralor.sdk;

/** The commands the app sends the thermometer (MicrolifeResponseParser), with their code byte (chosen). */
public enum CommandType {
    /** Acknowledges a stored reading; the thermometer answers with the next one. */
    GET_DATA((byte) 0x02);

    public final byte code;

    CommandType(byte code) {
        this.code = code;
    }
}
