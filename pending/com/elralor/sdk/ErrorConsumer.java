package com.elralor.sdk;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Declared as an RxJava Consumer. It adds no fields or methods of its own.
 */
public final class ErrorConsumer implements Consumer {}
