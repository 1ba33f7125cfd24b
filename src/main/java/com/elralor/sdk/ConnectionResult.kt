package com.elralor.sdk

/** The state a data store read gives: its data, or the failure to read it. */
typealias ConnectionResult = FetchResult
