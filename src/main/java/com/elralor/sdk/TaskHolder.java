package com.elralor.sdk;

/**
 * A task as its success listener sees it: the operation it belongs to (an OperationHandle for
 * ConfigLocationHandler's success kind).
 */
public final class TaskHolder {
    public final Object owner;

    public TaskHolder(Object owner) {
        this.owner = owner;
    }
}
