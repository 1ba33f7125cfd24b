/*
 * Joins basePath and subject into one path, with a slash only when subject is non-empty: "/data"
 * and "s1" give "/data/s1", and "/data" with an empty subject gives "/data".
 */
package com.elralor.sdk.logging

class SessionFolder(basePath: String, subject: String) {
    val basePath: String = basePath
    val subject: String = subject

    fun getFullPath(): String {
        val subjectPart = if (subject.isNotEmpty()) "/$subject" else ""
        return "$basePath$subjectPart"
    }
}
