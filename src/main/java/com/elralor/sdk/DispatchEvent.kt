package com.elralor.sdk

/** An event handed to DispatchEventListeners. */
interface DispatchEvent
