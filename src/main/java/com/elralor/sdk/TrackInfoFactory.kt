package com.elralor.sdk

import androidx.media3.common.TrackGroup

/** Makes the track entries of one renderer's track group, given each format's support. */
interface TrackInfoFactory {
    fun createTasks(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): TrackInfoList
}
