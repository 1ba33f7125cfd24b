package com.elralor.sdk.session;

import com.elralor.sdk.api.vital_signs.VitalSignType;

import java.util.List;

/**
 * Bit mask of VitalSignType flags, fixed once constructed; the no-argument constructor enables
 * nothing.
 */
public class EnabledVitalSigns {

    private final long mEnabledVitalSigns;

    public EnabledVitalSigns() {
        mEnabledVitalSigns = 0;
    }

    public EnabledVitalSigns(long enabledVitalSigns) {
        mEnabledVitalSigns = enabledVitalSigns;
    }

    public EnabledVitalSigns(List<Long> vitalSigns) {
        // ORs every flag together. An empty list gives 0, and duplicate flags change nothing.
        mEnabledVitalSigns = vitalSigns.stream().reduce(0L, (a, b) -> a | b).longValue();
    }

    /**
     * @return Active vital signs represented as a flag.
     */
    public long getEnabledVitalsSigns() {
        return mEnabledVitalSigns;
    }

    /**
     * @param flag VitalSignType flag
     * @return true if flag vital sign is enabled
     * @see VitalSignType
     */
    public boolean isEnabled(@VitalSignType long flag) {
        // For example, with a mask of 5, flag 4 gives true and flag 2 gives false.
        return (flag & mEnabledVitalSigns) > 0L;
    }
}
