/*
 * A fixed-capacity stack pool: release and tryRelease push onto the top, acquire pops the top and
 * clears that slot, and size counts the stored entries.
 */
package com.elralor.sdk

open class ObjectPool(maxSize: Int) {
    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    val pool: Array<Any?> = arrayOfNulls(maxSize)
    var size: Int = 0

    constructor() : this(256)

    open fun acquire(): Any? = if (size > 0) { val i = --size; pool[i].also { pool[i] = null } } else null

    fun release(instance: Any) {
        // When the pool is full the instance is dropped silently, and there is no duplicate check,
        // unlike tryRelease.
        if (size < pool.size) pool[size++] = instance
    }

    open fun tryRelease(instance: Any): Boolean {
        for (e in 0 until size) {
            // Compares by identity and scans all stored entries.
            if (pool[e] === instance) throw IllegalStateException("Already in the pool!")
        }
        return if (size < pool.size) { pool[size++] = instance; true } else false
    }
}
