/*
 * Immutable licence grant built in one constructor call; each getter returns its field exactly as
 * given, and the class neither checks the values nor relates them to each other.
 */
package com.elralor.sdk.license;

/**
 * What a granted licence carries: the activation id, the enabled vital signs (for the camera and
 * for external sensors, as VitalSignTypes masks) and the offline measurement allowance.
 */
public class LicenseTokenData {
    private final String activationId;
    /**
     * Bit mask of VitalSignTypes flags for camera measurements; each enabled sign sets its own
     * bit, so several signs combine with bitwise OR.
     */
    private final long enabledVitalSigns;
    /**
     * The same kind of mask for signs measured by external sensors; it is kept apart from the
     * camera mask, so a sign can be enabled in one and not the other.
     */
    private final long externalSensorEnabledVitalSigns;
    /**
     * The offline allowance is kept as three separate numbers: the total granted, how many remain,
     * and the timestamp at which offline measuring ends.
     */
    private final long totalOfflineMeasurements;
    private final long remainingOfflineMeasurements;
    private final long offlineMeasurementEndTimestamp;

    public LicenseTokenData(String activationId, long enabledVitalSigns, long externalSensorEnabledVitalSigns,
                            long totalOfflineMeasurements, long remainingOfflineMeasurements,
                            long offlineMeasurementEndTimestamp) {
        this.activationId = activationId;
        this.enabledVitalSigns = enabledVitalSigns;
        this.externalSensorEnabledVitalSigns = externalSensorEnabledVitalSigns;
        this.totalOfflineMeasurements = totalOfflineMeasurements;
        this.remainingOfflineMeasurements = remainingOfflineMeasurements;
        this.offlineMeasurementEndTimestamp = offlineMeasurementEndTimestamp;
    }

    public String getActivationId() {
        return activationId;
    }

    public long getEnabledVitalSigns() {
        return enabledVitalSigns;
    }

    public long getExternalSensorEnabledVitalSigns() {
        return externalSensorEnabledVitalSigns;
    }

    public long getTotalOfflineMeasurements() {
        return totalOfflineMeasurements;
    }

    public long getRemainingOfflineMeasurements() {
        return remainingOfflineMeasurements;
    }

    public long getOfflineMeasurementEndTimestamp() {
        return offlineMeasurementEndTimestamp;
    }
}
