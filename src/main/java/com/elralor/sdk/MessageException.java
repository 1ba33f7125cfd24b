/*
 * Exception carrying a message string, passed unchanged to its superclass constructor.
 */
package com.elralor.sdk;

public final class MessageException extends CP {
    public MessageException(String str) {
        super(str);
    }
}
