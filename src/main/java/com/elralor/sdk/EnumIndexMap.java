/*
 * Holds an int table sized to StringUtils.valuesOf(3), with entry 2 set to 1 and every other entry
 * left at 0.
 */
package com.elralor.sdk;

public abstract class EnumIndexMap {

    public static final int[] indexMap;

    static {
        int[] iArr = new int[StringUtils.valuesOf(3).length];
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        indexMap = iArr;
    }
}
