/*
 * Gives each thread its own lazily created object, chosen by `type`. Ciphers come from the shared
 * CryptoEngines factory in several AES modes, and the other types give a Random, a SecureRandom, a
 * UTC timestamp formatter or a Sentry Random. Cipher and SimpleDateFormat instances hold mutable
 * state, so a separate copy per thread lets them be used without locking. Each value is built on
 * the first `get` in a thread and reused after that.
 */
package com.elralor.sdk;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;

public final class ThreadLocalProvider extends ThreadLocal {
    public final int type;

    public ThreadLocalProvider(int i) {
        this.type = i;
    }

    @Override
    public final Object initialValue() {
        switch (this.type) {
            case 0:
                try {
                    return (Cipher) CryptoEngines.CIPHER.engine.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    // An unavailable algorithm surfaces from `get` as an unchecked
                    // IllegalStateException wrapping the cause.
                    throw new IllegalStateException(e);
                }
            case 1:
                try {
                    return (Cipher) CryptoEngines.CIPHER.engine.getInstance("AES/ECB/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 2:
                try {
                    return (Cipher) CryptoEngines.CIPHER.engine.getInstance("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 3:
                try {
                    return (Cipher) CryptoEngines.CIPHER.engine.getInstance("AES/GCM-SIV/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 4:
                return new Random();
            case 5:
                try {
                    return (Cipher) CryptoEngines.CIPHER.engine.getInstance("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            case 6:
                SecureRandom random = new SecureRandom();
                // Drawing one value right away makes the generator seed itself at creation rather
                // than on its first real use.
                random.nextLong();
                return random;
            case 7:
                // The pattern gives an ISO-style timestamp with milliseconds and a zone name;
                // Locale.ROOT keeps the output the same in every locale, and the UTC zone makes
                // `zzz` print "UTC".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSzzz", Locale.ROOT);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return simpleDateFormat;
            default:
                // Any unlisted type, 8 or above or negative, gets a Sentry Random.
                return new io.sentry.util.Random();
        }
    }
}
