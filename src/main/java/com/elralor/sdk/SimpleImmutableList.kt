package com.elralor.sdk

/** Builds a TrackInfoList entry by entry. */
object SimpleImmutableList {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private val items = ArrayList<TrackSelectionInfo>()

        fun add(item: TrackSelectionInfo): Builder {
            items.add(item)
            return this
        }

        fun build(): TrackInfoList = TrackInfoList(items)
    }
}
