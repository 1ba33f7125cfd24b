/*
 * Holds one logging tag, built with WorkManager's Logger.tagWithPrefix when the class loads.
 */
package com.elralor.sdk;

public abstract class ConstantsHolder2 {

    static {
        String tag = androidx.work.Logger.tagWithPrefix("");
        Constants = tag;
    }
    public static final String Constants;
}
