package com.elralor.sdk;

/** Work chained after a task: given the finished task, returns the next task's result. */
public interface TaskContinuation {
    Object apply(ResultData task) throws Exception;
}
