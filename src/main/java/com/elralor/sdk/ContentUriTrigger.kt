/*
 * Pairs a content URI with a descendants flag. Two triggers are equal only when both fields match,
 * and the hash is the uri hash times 31 plus the flag hash.
 */
package com.elralor.sdk

import android.net.Uri

class ContentUriTrigger(val triggersForDescendants: Boolean, val uri: Uri) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ContentUriTrigger::class.java) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        if (triggersForDescendants != other.triggersForDescendants) {
            return false
        } else return true
    }

    override fun hashCode(): Int {
        val result = uri.hashCode()
        return triggersForDescendants.hashCode() + result * 31
    }

}
