package com.elralor.sdk

import android.content.Context

/** A client of the Health Connect service: says who calls it in every request. */
class ServiceHealthClient(private val context: Context, private val sdkVersion: Int) {
    fun requestContext(): RequestContext {
        val importance = android.app.ActivityManager.RunningAppProcessInfo()
        android.app.ActivityManager.getMyMemoryState(importance)
        val inForeground = importance.importance <= android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        return RequestContext(context.packageName, sdkVersion, null, inForeground)
    }
}
