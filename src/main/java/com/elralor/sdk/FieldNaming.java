package com.elralor.sdk;

import com.google.gson.FieldNamingPolicy;

/** How a GsonBuilder's Gson names fields in JSON: Gson's own policy of the same name. */
public enum FieldNaming {
    IDENTITY(FieldNamingPolicy.IDENTITY);

    public final FieldNamingPolicy policy;

    FieldNaming(FieldNamingPolicy policy) {
        this.policy = policy;
    }
}
