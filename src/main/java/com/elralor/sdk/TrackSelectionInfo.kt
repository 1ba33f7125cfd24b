package com.elralor.sdk

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/** One track a renderer may play: the group, the index in it and how well it is supported. */
abstract class TrackSelectionInfo(
    @JvmField val rendererIndex: Int,
    @JvmField val trackGroup: TrackGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: DefaultTrackSelector.Parameters,
    @JvmField val formatSupport: Int
) {
    @JvmField
    val format: Format = trackGroup.getFormat(trackIndex)
}
