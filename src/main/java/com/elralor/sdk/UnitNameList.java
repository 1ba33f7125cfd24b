package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The parsed unit name list of the region batch: one UnitInfo per unit element, in document order.
 */
public final class UnitNameList {
    public final ArrayList units;

    public UnitNameList(ArrayList units) {
        this.units = units;
    }
}
