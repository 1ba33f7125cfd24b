/*
 * Builds DataTypeRequest messages, starting from the default instance it is given.
 */
package com.elralor.sdk;

/**
 * Builder of DataTypeRequest.
 */
public final class RequestBuilder extends MessageBuilder {
    public RequestBuilder(DataTypeRequest defaultInstance) {
        super(defaultInstance);
    }
}
