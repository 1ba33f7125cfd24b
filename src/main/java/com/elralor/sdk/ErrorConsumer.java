package com.elralor.sdk;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An RxJava Consumer that accepts any value and does nothing with it.
 */
public final class ErrorConsumer implements Consumer {
    @Override
    public void accept(Object value) {
    }
}
