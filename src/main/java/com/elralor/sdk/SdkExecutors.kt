package com.elralor.sdk

/** The SDK's shared executor (LogUtil.executor), as the IXDADEX startup reads it. */
typealias SdkExecutors = LogUtil
