package com.elralor.sdk

/** A sync chain's disconnect step. */
typealias DisconnectStep = DisconnectBlock
