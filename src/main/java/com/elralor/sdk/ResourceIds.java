/*
 * Holds a fixed public array of three integer identifiers.
 */
package com.elralor.sdk;

public abstract class ResourceIds {

    public static final int[] ids = {2130903593, 2130903594, 2130903595};
}
