package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sends what a device session read to the server through the SDK's tracking upload
 * (TrackingUtil, into the data set and table ErrorInfoReporter names): the user's key, the
 * device's category, product id, model name, local name and identifier (the payload's key,
 * requirementId, outputId, title, tag and name), the user indexes read and the read data, one
 * record a setting.
 */
public final class DataSender {
    public static final String TAG = LogUtil.getTag(DataSender.class);

    private DataSender() {
    }

    public static void send(Bundle data, Payload payload, ScanState state, CachedSession device, ArrayList userIndexes) {
        PropertyMap record = new PropertyMap();
        record.putString(String.valueOf(payload.key), "key");
        record.putString(String.valueOf(payload.requirementId), "category");
        record.putString(String.valueOf(payload.outputId), "productId");
        record.putString(String.valueOf(payload.title), "modelName");
        record.putString(String.valueOf(payload.tag), "localName");
        record.putString(String.valueOf(payload.name), "identifier");
        record.putString(String.valueOf(userIndexes), "userIndexes");
        if (data != null && !data.isEmpty()) {
            ArrayList records = SqlStatement.bundleToRecords(data);
            record.entries.put("data", Arrays.asList(records.toArray()).toArray(new PropertyMap[records.size()]));
        }
        TrackingUtil.sendTrackingData(MeasurementScheduler.appContext, record, new EventBuffer(16),
                ErrorInfoReporter.datasetName, ErrorInfoReporter.tableName);
    }
}
