package com.elralor.sdk

/**
 * The results-array factory CombineFlows is given: the combined flows' array, whose size the
 * array of latest values handed to the transform takes.
 */
class ArrayFactory(@JvmField val source: Any?)
