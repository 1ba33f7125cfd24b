package com.elralor.sdk

import android.content.Intent

/** Handed an intent (null when none came). */
fun interface IntentReceiver {
    fun onIntent(intent: Intent?)
}
