package com.elralor.sdk

/**
 * A logger's configuration as the device workers check it: the lowest level the logger writes,
 * which is its holder's setting.
 */
val Logger3.config: LoggerConfig
    get() = LoggerConfig().also { it.minLevel = (holder as ConfigHolder).config }

/** The lowest level written, as the download worker names it. */
val LoggerConfig.minSeverity: LogLevel
    get() = minLevel

/** A logger's level settings, as the stream chain reads them. */
val Logger3.settings: LoggerConfig
    get() = config

/** The lowest level written, as the GemoDin client names it. */
val LoggerConfig.config: LogLevel
    get() = minLevel
