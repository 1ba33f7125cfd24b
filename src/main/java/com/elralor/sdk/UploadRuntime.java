package com.elralor.sdk;

/** The transport runtime: one a process, with its uploader. */
public final class UploadRuntime {
    private static volatile UploadRuntime instance;

    public final Uploader uploader;

    public UploadRuntime(Uploader uploader) {
        this.uploader = uploader;
    }

    public static UploadRuntime getInstance() {
        UploadRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    /** Uploads what is waiting for a context, the attempt numbered. */
    public interface Uploader {
        void upload(UploadContext context, int attempt);
    }
}
