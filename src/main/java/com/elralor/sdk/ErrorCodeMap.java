package com.elralor.sdk;

import java.util.HashMap;

/**
 * Device error codes to the string resource ids of their messages.
 */
public class ErrorCodeMap extends HashMap<Integer, Integer> {
    public void put(int code, int messageId) {
        super.put(code, messageId);
    }

    /** The message id of code, or 0 when none is registered (as SparseIntArray.get gives). */
    public int get(int code) {
        Integer messageId = super.get(code);
        return messageId == null ? 0 : messageId;
    }
}
