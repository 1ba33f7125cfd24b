/*
 * Returns level 1 when the user is a profile user or the "healthconnect" system service is absent,
 * and level 3 otherwise.
 */
package com.elralor.sdk

import android.content.Context
import android.os.UserManager

object HealthConnectSupport {

    const val SUPPORT_LEVEL_UNAVAILABLE = 1
    const val SUPPORT_LEVEL_AVAILABLE = 3

    @JvmStatic
    fun getSupportLevel(context: Context): Int {
        val um = context.getSystemService(Context.USER_SERVICE) as UserManager
        if (um.isProfile) return SUPPORT_LEVEL_UNAVAILABLE
        val hcManager = context.getSystemService("healthconnect")
        return if (hcManager == null) SUPPORT_LEVEL_UNAVAILABLE else SUPPORT_LEVEL_AVAILABLE
    }
}
