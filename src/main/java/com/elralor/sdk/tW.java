package com.elralor.sdk;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

/**
 * Declares seven methods: start, flush and shutdown, plus a, c, d and m, which take a Bundle,
 * indices, times or CryptoInfo.
 */
public interface tW {
    void a(Bundle bundle);

    void c(int i, CryptoInfo wlVar, long j, int i2);

    void d(int i, int i2, long j, int i3);

    void flush();

    void m();

    void shutdown();

    void start();
}
