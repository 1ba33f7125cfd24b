/*
 * Exposes DefaultConstants.INSTANCE as DEFAULT to every implementing type.
 */
package com.elralor.sdk;

public interface ConstantsHolder {
    DefaultConstants DEFAULT = DefaultConstants.INSTANCE;
}
