package com.elralor.sdk;

/**
 * The host controller a HostContext keeps; no member is called.
 */
public interface HostController {
}
