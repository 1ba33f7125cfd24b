package com.elralor.sdk

/** The last of the stored-data states: the store is closed, and its state no longer changes. */
typealias ConnectedOutcome = FinishedContext
