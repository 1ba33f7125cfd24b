package com.elralor.sdk;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Integer remainders that stay in range for negative values. */
public final class IntModUtil {
    /** value modulo n as an int in 0 to n - 1 (the fraction dropped): -1.5 modulo 60 gives 58. */
    public static int floorMod(double value, int n) {
        return (int) Math.floorMod((long) Math.floor(value), (long) n);
    }

    /** Whether this app's process is in the foreground or visible to the user. */
    public static boolean isAppInForeground() {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * A property map as JSON: nested property maps and maps become objects. Null when there is no
     * map or a value cannot be put (a NaN or infinite number).
     */
    public static JSONObject toJson(PropertyMap map) {
        if (map == null) {
            return null;
        }
        try {
            return toJsonObject(map.entries);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject toJsonObject(Map<?, ?> entries) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : entries.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof PropertyMap) {
                value = toJsonObject(((PropertyMap) value).entries);
            } else if (value instanceof Map) {
                value = toJsonObject((Map<?, ?>) value);
            }
            json.put(String.valueOf(entry.getKey()), value);
        }
        return json;
    }

    /** The BigQuery REST address that rows of a project's dataset table are inserted at. */
    public static String buildUrl(Context context, String projectId, String datasetId, String tableId) {
        return "https://bigquery.googleapis.com/bigquery/v2/projects/" + projectId + "/datasets/" + datasetId
                + "/tables/" + tableId + "/insertAll";
    }
}
