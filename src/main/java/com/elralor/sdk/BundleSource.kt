package com.elralor.sdk

/**
 * Where a payload's bundles come from; it is only kept (no member is called).
 */
interface BundleSource
