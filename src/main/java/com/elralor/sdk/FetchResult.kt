package com.elralor.sdk

/** What a data store's read gives: the data read, or the failure to read it. */
interface FetchResult
