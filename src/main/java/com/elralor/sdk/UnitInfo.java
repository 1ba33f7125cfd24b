package com.elralor.sdk;

/**
 * One unit element of the unit name list.
 */
public class UnitInfo {
    public String unitName;
}
