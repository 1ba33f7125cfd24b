package com.elralor.sdk;

import java.util.List;

/**
 * Works on a message's list field, found at an offset in the message object.
 */
public abstract class ListFieldOps {
    public abstract void makeImmutable(Object message, long offset);

    public abstract void mergeLists(long offset, Object message, Object other);

    public abstract List getList(Object message, long offset);
}
