package com.elralor.sdk;

import com.google.gson.ToNumberPolicy;

/** How a GsonBuilder's Gson reads JSON numbers: Gson's own policy of the same name. */
public enum NumberStrategy {
    DOUBLE(ToNumberPolicy.DOUBLE),
    LAZILY_PARSED_NUMBER(ToNumberPolicy.LAZILY_PARSED_NUMBER);

    public final ToNumberPolicy policy;

    NumberStrategy(ToNumberPolicy policy) {
        this.policy = policy;
    }
}
