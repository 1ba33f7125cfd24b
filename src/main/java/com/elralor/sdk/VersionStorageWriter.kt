package com.elralor.sdk

import com.segment.analytics.kotlin.core.Storage

class VersionStorageWriter(
    private val owner: SessionManager,
    private val currentVersion: String,
    private val newVersion: String,
) {
    suspend operator fun invoke() {
        // Written in order, so the stored build (slot 7) changes only after the version (slot 6) does.
        owner.storage.write(Storage.Constants.AppVersion, currentVersion)
        owner.storage.write(Storage.Constants.AppBuild, newVersion)
    }
}
