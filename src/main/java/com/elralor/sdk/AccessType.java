/*
 * Access kinds with integer codes: 0 unknown, 1 read, 2 write.
 */
package com.elralor.sdk;

public enum AccessType {
    ACCESS_TYPE_UNKNOWN(0),
    ACCESS_TYPE_READ(1),
    ACCESS_TYPE_WRITE(2);

    public final int value;

    AccessType(int value) {
        this.value = value;
    }
}
