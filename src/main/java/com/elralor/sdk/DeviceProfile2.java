package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The regional information model (a config parse result, kind 18, as ItemListHolder): the
 * phone-notification settings parsed from it.
 */
public class DeviceProfile2 extends BaseItemList {
    public final ArrayList notifies;

    public DeviceProfile2(ArrayList notifies) {
        super(18);
        this.notifies = notifies;
    }
}
