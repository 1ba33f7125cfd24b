package com.elralor.sdk

/** A chain of an optional step run before and a block of its attributes: RequestChain, as the chain runners name it. */
typealias ChainOf = RequestChain
