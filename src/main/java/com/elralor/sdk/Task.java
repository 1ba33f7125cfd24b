package com.elralor.sdk;

/**
 * A unit of work run by execute (RunnableTask, CompositeTask).
 */
public interface Task {
    void execute();
}
