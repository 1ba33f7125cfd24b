package com.elralor.sdk

/** The AppGallery Connect site a configuration is routed to; DEFAULT when none is recognized. */
enum class Region {
    DEFAULT,
    CHINA,
    GERMANY,
    RUSSIA,
    SINGAPORE,
}
