package com.elralor.sdk;

/**
 * Where a compliance record's product id comes from.
 */
public enum ProductOrigin {
    NOT_SET,
    EVENT_OVERRIDE
}
