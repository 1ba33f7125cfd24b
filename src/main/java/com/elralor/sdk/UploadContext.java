package com.elralor.sdk;

/** What an upload is for, with its priority. */
public interface UploadContext {
    UploadContext withPriority(Priority priority);
}
