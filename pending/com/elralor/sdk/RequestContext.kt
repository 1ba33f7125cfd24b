package com.elralor.sdk

import android.os.Parcel
import android.os.Parcelable

/** Who calls the Health Connect service: the package, its SDK version and whether it is in front. */
class RequestContext(
    @JvmField val callingPackage: String,
    @JvmField val sdkVersion: Int,
    @JvmField val permissionToken: String?,
    @JvmField val isInForeground: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callingPackage)
        dest.writeInt(sdkVersion)
        dest.writeString(permissionToken)
        dest.writeInt(if (isInForeground) 1 else 0)
    }
}
