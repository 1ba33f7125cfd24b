package com.elralor.sdk;

/**
 * The argument type of an OHQ stream acknowledgement; ConnectionCallback (kind 20) accepts only a
 * null one, so no member is read.
 */
public final class ResponseAck {
}
