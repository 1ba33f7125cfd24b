package com.elralor.sdk

/**
 * The downloads waiting to run: active while it takes new ones, paused while they are held back;
 * flush runs every waiting one and empties it.
 */
class DownloadQueue {
    @JvmField var active = true
    @JvmField var paused = false
    @JvmField val waiting = ArrayList<Runnable>()

    fun flush() {
        val toRun = ArrayList(waiting)
        waiting.clear()
        for (download in toRun) {
            download.run()
        }
    }
}
