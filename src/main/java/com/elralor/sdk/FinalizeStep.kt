package com.elralor.sdk

/** A chain's result step that forwards the list the chain loaded to the producer. */
typealias FinalizeStep = unnamed.ListForwarder
