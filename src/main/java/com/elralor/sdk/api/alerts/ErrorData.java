package com.elralor.sdk.api.alerts;

import java.util.Map;

/**
 * Error alert: a domain and a code, with optional additional info.
 */
public class ErrorData extends AlertData {
    public ErrorData(@AlertDomain String domain, int code) {
        super(domain, code);
    }

    public ErrorData(@AlertDomain String domain, int code, Map<String, Object> additionalInfo) {
        super(domain, code, additionalInfo);
    }
}
