/*
 * Immutable value holding the app id, device model, OS version and Android app details, with
 * field-by-field equality, a combined hash and a readable form. The SDK version and log
 * environment are fixed constants rather than fields, so they enter hashCode and toString but
 * never differ between instances.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Information about the application, the device and the SDK.
 */
public final class ApplicationInfo2 {
    /**
     * The application id.
     */
    public final String appId;

    /**
     * The device model.
     */
    public final String deviceModel;

    /**
     * The OS version running on the device.
     */
    public final String osVersion;

    /**
     * The Android application info.
     */
    public final AndroidAppInfo androidAppInfo;

    public ApplicationInfo2(final String appId, final String deviceModel, final String osVersion,
            final AndroidAppInfo androidAppInfo) {
        // Only appId is checked for null; deviceModel, osVersion and androidAppInfo are stored as
        // given.
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.androidAppInfo = androidAppInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationInfo2)) {
            return false;
        }
        ApplicationInfo2 that = (ApplicationInfo2) other;
        // appId goes through Intrinsics.areEqual, which accepts nulls; the other fields are
        // compared by calling equals on this instance's values.
        if (!Intrinsics.areEqual(appId, that.appId)) {
            return false;
        }
        if (!deviceModel.equals(that.deviceModel)) {
            return false;
        }
        if (!osVersion.equals(that.osVersion)) {
            return false;
        }
        return androidAppInfo.equals(that.androidAppInfo);
    }

    /**
     * The hash multiplies by 31 at each step, folding in appId, deviceModel, the fixed constant,
     * osVersion through HashHelper.addHash, the production log environment and finally
     * androidAppInfo.
     */
    @Override
    public int hashCode() {
        // 47594046 is the hash code of the SDK version string "2.0.8".
        return androidAppInfo.hashCode() + (LogEnvironment.LOG_ENVIRONMENT_PROD.hashCode() + HashHelper.addHash(osVersion,
                ((deviceModel.hashCode() + (appId.hashCode() * 31)) * 31 + 47594046) * 31, 31)) * 31;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ApplicationInfo(appId=");
        sb.append(appId);
        sb.append(", deviceModel=");
        sb.append(deviceModel);
        // The sessionSdkVersion text is fixed here and not read from any field.
        sb.append(", sessionSdkVersion=2.0.8, osVersion=");
        sb.append(osVersion);
        sb.append(", logEnvironment=");
        sb.append(LogEnvironment.LOG_ENVIRONMENT_PROD);
        sb.append(", androidAppInfo=");
        sb.append(androidAppInfo);
        sb.append(")");
        return sb.toString();
    }
}
