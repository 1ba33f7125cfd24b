package com.elralor.sdk;

import java.util.HashMap;

/**
 * Device error codes to the string resource ids of their messages.
 */
public class ErrorCodeMap extends HashMap<Integer, Integer> {
    public void put(int code, int messageId) {
        super.put(code, messageId);
    }
}
