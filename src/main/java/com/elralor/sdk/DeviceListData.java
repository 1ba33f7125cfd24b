package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The parsed device list (a config parse result, kind 18): one attribute map per device.
 */
public class DeviceListData extends BaseItemList {
    public ArrayList list;

    public DeviceListData(int kind) {
        super(kind);
    }
}
