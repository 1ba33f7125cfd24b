package com.elralor.sdk;

/**
 * Hears of each valid history record a body-fat scale sent, as a ResultHolder2.
 */
public interface HistoryListener {
    void onHistoryRecord(ResultHolder2 record);
}
