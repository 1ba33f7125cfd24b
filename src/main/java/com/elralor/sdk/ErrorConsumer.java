package com.elralor.sdk;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An RxJava Consumer. The first commit gives it no accept of its own and nothing calls one, so
 * accept takes the value and does nothing.
 */
public final class ErrorConsumer implements Consumer {
    @Override
    public void accept(Object value) {
    }
}
