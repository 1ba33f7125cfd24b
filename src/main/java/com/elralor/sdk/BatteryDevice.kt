package com.elralor.sdk

/**
 * A battery-powered MedKit device: whether it is prepared is asked through its converter, launched
 * in the scope its info keys.
 */
interface BatteryDevice : Device2 {
    interface Info {
        fun key(): TaskScope
    }

    fun converter(): InterceptorPipeline

    fun info(): Info
}
