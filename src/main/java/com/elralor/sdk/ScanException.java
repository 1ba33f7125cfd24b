package com.elralor.sdk;

import java.io.IOException;

/** The error a sample source met, thrown again when its stream is checked. */
public class ScanException extends IOException {
    public ScanException(String message) {
        super(message);
    }
}
