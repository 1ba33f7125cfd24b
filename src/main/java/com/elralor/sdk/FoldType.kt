package com.elralor.sdk

/** One value of a fold's type, named by its description. */
class FoldType(private val description: String) {
    override fun toString(): String = description
}
