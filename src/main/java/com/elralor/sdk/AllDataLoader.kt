package com.elralor.sdk

/**
 * A device's load-all-data transfer as DeviceDataLoader2 names it: the LoadAllDataAction built on
 * the device and its connection, whose load is its execute.
 */
typealias AllDataLoader = LoadAllDataAction

suspend fun LoadAllDataAction.load(): List<*> = execute()
