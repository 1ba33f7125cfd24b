package com.elralor.sdk;

/** The transport's upload job: its state holds the upload context. */
public final class UploadWorker {
    public final State state;

    public UploadWorker(Object uploadContext) {
        this.state = new State(uploadContext);
    }

    public static final class State {
        public Object value;

        public State(Object value) {
            this.value = value;
        }
    }
}
