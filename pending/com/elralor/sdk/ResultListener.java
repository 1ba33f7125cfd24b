package com.elralor.sdk;

public interface ResultListener {

    void onError(String message);

    void onResult(WorkSpec... values);

    boolean isCancelled();
}
