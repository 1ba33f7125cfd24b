package com.elralor.sdk.api.license;

/**
 * Information about total and remaining offline measurements for current license.
 *
 */
public class LicenseOfflineMeasurements {
    public final long totalMeasurements;
    public final long remainingMeasurements;
    public final long measurementEndTimestamp;

    /**
     * No relation between the values is enforced: remaining may exceed total, and the timestamp is
     * stored exactly as passed.
     */
    public LicenseOfflineMeasurements(long totalMeasurements, long remainingMeasurements, long measurementEndTimestamp) {
        this.totalMeasurements = totalMeasurements;
        this.remainingMeasurements = remainingMeasurements;
        this.measurementEndTimestamp = measurementEndTimestamp;
    }

    /**
     * Copies the values through the getters. A null argument throws NullPointerException.
     */
    public LicenseOfflineMeasurements(LicenseOfflineMeasurements measurements) {
        this(measurements.getTotalMeasurements(), measurements.getRemainingMeasurements(), measurements.getMeasurementEndTimestamp());
    }

    /**
     * @return Returns the measurement end timestamp.
     */
    public long getMeasurementEndTimestamp() {
        return measurementEndTimestamp;
    }

    /**
     * @return Returns the current number of remaining offline measurements.
     */
    public long getRemainingMeasurements() {
        return remainingMeasurements;
    }

    /**
     * @return Returns the total number of offline measurements.
     */
    public long getTotalMeasurements() {
        return totalMeasurements;
    }
}
