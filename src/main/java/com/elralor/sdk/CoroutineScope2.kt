package com.elralor.sdk

/** The callbackFlow scope the IXDADEX checks and scans run in (ChannelScope under another name). */
typealias CoroutineScope2 = ChannelScope
