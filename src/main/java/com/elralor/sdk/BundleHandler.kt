package com.elralor.sdk

/**
 * What handles a payload's bundles; it is only kept (no member is called).
 */
interface BundleHandler
