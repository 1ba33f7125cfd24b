package com.elralor.sdk

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/** A text track, with the language of the selected audio (null when none). */
class TextTrackInfo(
    rendererIndex: Int,
    trackGroup: TrackGroup,
    trackIndex: Int,
    parameters: DefaultTrackSelector.Parameters,
    formatSupport: Int,
    @JvmField val selectedAudioLanguage: String?
) : TrackSelectionInfo(rendererIndex, trackGroup, trackIndex, parameters, formatSupport)
