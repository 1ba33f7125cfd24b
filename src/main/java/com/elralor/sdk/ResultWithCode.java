/*
 * Pairs a VitalSignsResults with a nullable Integer code in one immutable holder.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;

public final class ResultWithCode
{
    public final Integer code;
    public final VitalSignsResults results;

    public ResultWithCode(VitalSignsResults results, Integer code)
    {
        this.results = results;
        this.code = code;
    }
}
