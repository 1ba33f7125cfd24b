package com.elralor.sdk.api.vital_signs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Results of the vital signs measurements.
 *
 */
public class VitalSignsResults {
    public final HashMap<Long, VitalSign> results;
    public final long measurementDuration;

    public VitalSignsResults() {
        this.results = new HashMap<Long, VitalSign>();
        measurementDuration = 0;
    }

    public VitalSignsResults(long measurementDuration) {
        this.results = new HashMap<Long, VitalSign>();
        this.measurementDuration = measurementDuration;
    }

    /**
     * @return Measurement duration.
     */
    public long getMeasurementDuration() {
        return measurementDuration;
    }

    /**
     * Get a particular vital sign
     * @param vitalSignType
     * @return The VitalSign object corresponding to the vital sign specified in the argument, or null if not available.
     */
    public VitalSign getResult(@VitalSignType long vitalSignType) {
        Long type = vitalSignType;
        if (!results.containsKey(type)) {
            return null;
        }

        return results.get(vitalSignType);
    }

    /**
     * Get all defined vital signs
     * @return List of VitalSign objects with all the available VitalSign, if results list is empty a new ArrayList will be returned.
     */
    public List<VitalSign> getResults() {
        // Returns a copy of the values, so changing the list leaves the results untouched.
        return new ArrayList<VitalSign>(results.values());
    }

    /**
     * Returns the live key set, not a copy. Removing a key here also removes that result.
     */
    public Set<Long> getVitalSignTypes() {
        return results.keySet();
    }

    /**
     * Results are keyed by the sign's own type, so a second sign of the same type replaces the
     * first. A null sign throws NullPointerException.
     */
    public void set(VitalSign vitalSign) {
        Long type = vitalSign.getType();
        results.put(type, vitalSign);
    }
}
