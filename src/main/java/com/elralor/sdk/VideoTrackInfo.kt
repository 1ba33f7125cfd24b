package com.elralor.sdk

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/** A video track, with the renderer's selection flags and whether it fits the viewport. */
class VideoTrackInfo(
    rendererIndex: Int,
    trackGroup: TrackGroup,
    trackIndex: Int,
    parameters: DefaultTrackSelector.Parameters,
    formatSupport: Int,
    @JvmField val selectionFlags: Int,
    @JvmField val isWithinViewport: Boolean
) : TrackSelectionInfo(rendererIndex, trackGroup, trackIndex, parameters, formatSupport)
