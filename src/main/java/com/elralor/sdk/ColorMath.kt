package com.elralor.sdk

/** Scratch arrays of the color computations, one per thread. */
object ColorMath {
    /** The XYZ components (3 doubles) of the color being converted. */
    @JvmField
    val xyzBuffer = ThreadLocal<DoubleArray>()
}
