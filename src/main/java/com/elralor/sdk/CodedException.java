package com.elralor.sdk;

import java.io.IOException;

/**
 * A data source failure with a reason code.
 */
public class CodedException extends IOException {
    public final int code;

    public CodedException(int code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    public CodedException(Exception cause, int code) {
        super(cause);
        this.code = code;
    }
}
