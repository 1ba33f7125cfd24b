package com.elralor.sdk;

/**
 * A Health Connect client parcelable of data points, carried as a DataPointBatch.
 */
public final class DataPointListRecord extends ParcelableBase {
    public final GrowableList dataPoints;

    public DataPointListRecord(GrowableList dataPoints) {
        this.dataPoints = dataPoints;
    }

    @Override
    public final MessageLite toMessage() {
        MessageBuilder builder = DataPointBatch.newBuilder();
        builder.copyOnWrite();
        DataPointBatch.addAllDataPoint((DataPointBatch) builder.instance, this.dataPoints);
        return builder.build();
    }
}
