package com.elralor.sdk

/**
 * normalizeZero, which its callers name as a member of NumberHelpers or SdkHelpers (it stood
 * top-level in SdkHelpers.kt, where neither call finds it).
 */
object NumberHelpers {
    // Turns -0.0 into 0.0.
    @JvmStatic
    fun normalizeZero(value: Double): Double {
        // -0.0 == 0.0 is true, so both zeros come back as positive zero; NaN passes through unchanged.
        if (value == 0.0) {
            return 0.0
        }
        return value
    }
}
