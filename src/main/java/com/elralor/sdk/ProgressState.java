package com.elralor.sdk;

/**
 * State of a ProgressSource.
 */
public class ProgressState {
}
