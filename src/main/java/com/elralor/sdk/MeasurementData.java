package com.elralor.sdk;

/**
 * What a glucose meter's feature read tells the STP session (GattNotifyHandler): flag is bit 5 of
 * the 2-byte feature value. A sensor status is reported with a record only when it is set.
 */
public final class MeasurementData {
    public int flag;
}
