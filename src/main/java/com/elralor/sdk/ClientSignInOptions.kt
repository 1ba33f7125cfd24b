package com.elralor.sdk

/**
 * A Google API client's sign-in options; DEFAULT is the one its settings take when none is given.
 */
class ClientSignInOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT = ClientSignInOptions()
    }
}
