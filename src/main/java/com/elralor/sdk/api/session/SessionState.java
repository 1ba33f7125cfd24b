package com.elralor.sdk.api.session;

/**
 * States of a session.
 *
 */
public enum SessionState {
    /**
     * Initializing state.
     * */
    INITIALIZING,
    /**
     * Ready state.
     */
    READY,
    /**
     * Starting state.
     * */
    STARTING,
    /**
     * Processing state.
     * */
    PROCESSING,
    /**
     * Stopping state.
     * */
    STOPPING,
    /**
     * Terminating state.
     * */
    TERMINATING,
    /**
     * Terminated state.
     * */
    TERMINATED;
}
