package com.elralor.sdk

class VersionStorageWriter(
    private val owner: SessionManager,
    private val currentVersion: String,
    private val newVersion: String,
) {
    suspend operator fun invoke() {
        // Written in order, so slot 7 changes only after slot 6 does.
        owner.storage.write(6, currentVersion)
        owner.storage.write(7, newVersion)
    }
}
