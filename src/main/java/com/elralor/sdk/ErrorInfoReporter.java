/*
 * Collects error-report data and sends it once through TrackingUtil. Nested maps arrive through
 * onEvent into payload; reportUnsupported then sends payload with the event cache, but only while
 * a context is set, and clears both afterwards, so later calls do nothing. convert keeps codes
 * that carry bit 36 only if they were added to the shared registry in the static initializer,
 * replacing others with one generic code. onReset stores record limits in shared preferences and
 * trims the stored tracking data to them.
 */
package com.elralor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class ErrorInfoReporter extends OperationResult {
    /**
     * Static and mutable, so it switches sending on or off for every instance at once; the static
     * initializer sets it to true.
     */
    public static Boolean bigQueryEnabled;
    public static final String datasetName;
    public static final String tableName;
    public PropertyMap payload = null;
    /**
     * Event buffer created with 16 as its argument; it is sent together with payload.
     */
    public final EventBuffer cache = new EventBuffer(16);

    static {
        // Adds the recognised result codes to the registry shared through OperationResult, which
        // convert checks.
        ArrayList list = OperationResult.registry;
        list.add(Long.valueOf(BitmaskRegistry.mask1));
        list.add(Long.valueOf(BitmaskRegistry.mask2));
        list.add(Long.valueOf(BitmaskRegistry.mask3));
        list.add(Long.valueOf(BitmaskRegistry.mask4));
        list.add(Long.valueOf(BitmaskRegistry.mask5));
        list.add(Long.valueOf(BitmaskRegistry.mask6));
        list.add(Long.valueOf(BitmaskRegistry.mask7));
        list.add(Long.valueOf(BitmaskRegistry.mask8));
        list.add(Long.valueOf(BitmaskRegistry.mask0));
        list.add(Long.valueOf(BitmaskRegistry.mask9));
        // A scan stopped on request (ScanRequest.stopScan's status 14).
        list.add(Long.valueOf(BitmaskRegistry.compose(14, 68719476736L)));
        bigQueryEnabled = Boolean.TRUE;
        datasetName = "";
        tableName = "";
    }

    public ErrorInfoReporter(int i, long l) {
        super(i, l);
        this.payload = new PropertyMap();
    }

    @Override
    public final long convert(long code) {
        // Unregistered codes in the 0x1000000000 range fall back to a generic code
        if ((68719476736L & code) == 68719476736L && !OperationResult.registry.contains(code)) {
            // Example: a code with bit 36 set that is not registered, such as one built by compose
            // with a status other than 14, is replaced; a code without bit 36 passes through
            // unchanged.
            code = 73014444031L;
        }
        Long.toHexString(code);
        return code;
    }

    @Override
    public final void reportUnsupported() {
        if (this.context == null) {
            return;
        }
        // Locking the class serialises reporting across all instances, as the flag and names it
        // reads are static.
        synchronized (ErrorInfoReporter.class) {
            if (bigQueryEnabled) {
                Logger2.log(4, "[BLE]", "ErrorInfo", "BigQueryREST insert is Called");
                // Both names must be non-empty to be used; otherwise fixed fallback names are
                // passed instead.
                if (!datasetName.isEmpty() && !tableName.isEmpty()) {
                    TrackingUtil.sendTrackingData(this.context, this.payload, this.cache, datasetName, tableName);
                } else {
                    TrackingUtil.sendTrackingData(this.context, this.payload, this.cache, "Kj<@Z&-)b&", "esNSD;pEb5");
                }
            } else {
                Logger2.log(4, "[BLE]", "ErrorInfo", "BigQueryREST insert isn't Called");
            }
            // Clearing context makes any later call return at the null check, so each instance
            // reports at most once.
            this.payload = null;
            this.context = null;
        }
    }

    @Override
    public final synchronized void onEvent(PropertyMap propertyMap, String key) {
        this.payload.putNested(propertyMap, key);
    }

    @Override
    public final void onReset() {
        Context context = this.context;
        if (context != null) {
            HashMap trackingCache = TrackingUtil.cache;
            SharedPreferences sharedPreferences = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", 0);
            // Writes a limit of 20 for the main table and 30 for its cache, each applied before
            // trimToMaxSize so the trim sees the new limit.
            sharedPreferences.edit().putInt("TankingMaxSize|ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE", 20).apply();
            SqlStatement.trimToMaxSize(context, "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE");
            sharedPreferences.edit().putInt("TankingMaxSize|ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE|cache", 30).apply();
            SqlStatement.trimToMaxSize(context, "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE|cache");
        }
    }
}
