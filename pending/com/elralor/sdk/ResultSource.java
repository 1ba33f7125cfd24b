package com.elralor.sdk;

/**
 * Takes the result of a call made off its thread: TaskRunnable3 (type 4) runs the call and posts
 * the result to it through PostedTask kind 7, on the handler's thread.
 */
public interface ResultSource {
    void accept(Object result);
}
