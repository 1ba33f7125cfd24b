/*
 * Releases one count of a CountDownLatch on whichever outcome a Flutter method call reports
 * (success, error or not implemented), discarding any value, so a thread awaiting the latch wakes
 * in every case.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.CountDownLatch;

public final class LatchResult implements MethodChannel.Result {
    public final CountDownLatch latch;

    public LatchResult(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void success(Object obj) {
        this.latch.countDown();
    }

    @Override
    public final void error(String str, String str2, Object obj) {
        this.latch.countDown();
    }

    @Override
    public final void notImplemented() {
        this.latch.countDown();
    }
}
