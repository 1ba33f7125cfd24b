package com.elralor.sdk;

public interface Connection2 {

    ConnectionRequest request(int timeoutMillis, int priority);
    void setListener(ConnectionListener listener);
    void open();

    /**
     * Interface fields are implicitly public static final, so all implementations share this one
     * pool.
     */
    BufferPool pool = new BufferPool(28);

}
