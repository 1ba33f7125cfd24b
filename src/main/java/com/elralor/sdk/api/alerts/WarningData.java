package com.elralor.sdk.api.alerts;

import java.util.Map;

/**
 * Warning alert: a domain and a code, with optional additional info.
 */
public class WarningData extends AlertData {
    public WarningData(@AlertDomain String domain, int code) {
        super(domain, code);
    }

    public WarningData(@AlertDomain String domain, int code, Map<String, Object> additionalInfo) {
        super(domain, code, additionalInfo);
    }
}
