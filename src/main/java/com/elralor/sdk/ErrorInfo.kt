package com.elralor.sdk

/** An IXDADEX answer (code, detail code and text) as the checks build it: ErrorResult. */
typealias ErrorInfo = ErrorResult
