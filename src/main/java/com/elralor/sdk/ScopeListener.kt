package com.elralor.sdk

/**
 * Hands a command's outcome to the callbackFlow scope that waits for it (kind 24: the partner-auth
 * check's). Code 0 sends the device (null when there is none) into the scope and closes it; any
 * other code closes the scope with an exception built from the status.
 */
class ScopeListener(@JvmField val kind: Int, @JvmField val scope: ChannelScope) : CommandListener {
    override fun handleVitalsResult(data: DeviceAddress?, status: ErrorResult) {
        if (status.code == 0) {
            scope.trySend(data)
            scope.channel.close()
        } else {
            scope.channel.close(
                Exception("Error Code : " + status.code + "\nError Detail : " + status.detailCode + "\nDetailed: " + status.detail)
            )
        }
    }
}
