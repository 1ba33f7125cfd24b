package com.elralor.sdk;

/**
 * One database call as the plug-in received it: its method name, its arguments by key, whether it
 * runs inside a transaction, and whether the caller wants no result back.
 */
public interface DatabaseOperation {
    String getOperation();

    Object getParameter(String key);

    boolean isInTransaction();

    boolean hasNoResult();
}
