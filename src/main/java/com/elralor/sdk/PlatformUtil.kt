package com.elralor.sdk

import androidx.media3.common.util.Util

/** The platform helpers the playback code uses, over media3's Util. */
object PlatformUtil {
    @JvmField
    val sdkInt: Int = Util.SDK_INT

    /** The error code in a platform diagnostics string such as a MediaDrm or codec diagnostic. */
    @JvmStatic
    fun errorCodeFromDiagnostics(diagnosticsInfo: String?): Int = Util.getErrorCodeFromPlatformDiagnosticsInfo(diagnosticsInfo)

    /** The playback error code for a MediaDrm error code. */
    @JvmStatic
    fun errorCodeForDrmError(mediaDrmErrorCode: Int): Int = Util.getErrorCodeForMediaDrmErrorCode(mediaDrmErrorCode)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Util.areEqual(first, second)

    @JvmStatic
    fun ceilDivide(numerator: Int, denominator: Int): Int = Util.ceilDivide(numerator, denominator)
}
