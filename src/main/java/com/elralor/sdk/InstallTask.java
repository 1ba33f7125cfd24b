package com.elralor.sdk;

/**
 * A messaging set-up job (the topic sync) run once messaging may start by itself.
 */
public interface InstallTask extends Runnable {
}
