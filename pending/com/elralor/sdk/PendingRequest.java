package com.elralor.sdk;

import java.util.ArrayList;

/**
 * One data type's part of an OGSC measurement transfer plan (StateAction builds one per resume
 * info into the registry's request list): the command builders of its memory blocks, with its
 * record count and byte total, both -1 until the plan for the type is complete.
 */
public final class PendingRequest {
    public final MediaSourceRegistry registry;
    public final Integer dataType;
    public final Payload payload;
    /** The builders of the type's parent blocks, in index order; children hang on their parents. */
    public final ArrayList builders = new ArrayList();
    public Integer recordCount = -1;
    public Integer totalSize = -1;

    public PendingRequest(MediaSourceRegistry registry, Integer dataType, Payload payload) {
        this.registry = registry;
        this.dataType = dataType;
        this.payload = payload;
    }
}
