package com.elralor.sdk

import io.flutter.plugin.common.MethodChannel

/**
 * The reply of the plug-in's method call that a work request is registered from (the WorkManager
 * plug-in's argument readers in SdkHelpers.kt take it beside the call).
 */
typealias RequestCallback = MethodChannel.Result
