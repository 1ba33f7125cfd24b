package com.elralor.sdk

/** One value of a fold's state, named by its description. */
class FoldState(private val description: String) {
    override fun toString(): String = description
}
