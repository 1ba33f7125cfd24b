package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/** Who calls the Health Connect service: the package, its SDK version and whether it is in front. */
public final class RequestContext implements Parcelable {
    public final String callingPackage;
    public final int sdkVersion;
    public final String permissionToken;
    public final boolean isInForeground;

    public RequestContext(String callingPackage, int sdkVersion, String permissionToken, boolean isInForeground) {
        this.callingPackage = callingPackage;
        this.sdkVersion = sdkVersion;
        this.permissionToken = permissionToken;
        this.isInForeground = isInForeground;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callingPackage);
        dest.writeInt(sdkVersion);
        dest.writeString(permissionToken);
        dest.writeInt(isInForeground ? 1 : 0);
    }
}
