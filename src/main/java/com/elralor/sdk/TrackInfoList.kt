package com.elralor.sdk

/** An unchangeable list of track entries, in the order they were added. */
class TrackInfoList(items: List<TrackSelectionInfo>) : AbstractList<TrackSelectionInfo>() {
    private val items: List<TrackSelectionInfo> = ArrayList(items)

    override val size: Int
        get() = items.size

    override fun get(index: Int): TrackSelectionInfo = items[index]
}
