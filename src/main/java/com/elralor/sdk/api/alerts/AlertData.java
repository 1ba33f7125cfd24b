package com.elralor.sdk.api.alerts;

import java.util.HashMap;
import java.util.Map;

/**
 * Object representing a generic alert.
 *
 */
public abstract class AlertData {
    public final String domain;
    public final int code;
    /**
     * This is a raw Map, so getAdditionalInfo() returns it through an unchecked conversion to
     * Map<String, Object>.
     */
    public final Map additionalInfo;

    /**
     * Starts with an empty mutable map, so alerts built this way never return null additional
     * info.
     */
    public AlertData(@AlertDomain String domain, int code) {
        this.domain = domain;
        this.code = code;
        additionalInfo = new HashMap<String, Object>();
    }

    /**
     * The map is kept by reference, so later changes by the caller show through
     * getAdditionalInfo(). A null map is returned as null.
     */
    public AlertData(@AlertDomain String domain, int code, Map<String, Object> additionalInfo) {
        this.domain = domain;
        this.code = code;
        this.additionalInfo = additionalInfo;
    }
    /**
     * @return Returns The additional info for the current alert.
     */
    public Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * @return Returns the code of the current alert.
     */
    public int getCode() {
        return code;
    }

    /**
     * @return Returns the domain of the current alert.
     */
    @AlertDomain public String getDomain() {
        return domain;
    }
}
