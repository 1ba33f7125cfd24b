package com.elralor.sdk;

/** What the AGC config decryptor derives its key from: two salts, two secret parts, the algorithm and its iteration count. */
public final class KeyDerivationParams {
    public final String salt;
    public final String salt2;
    public final String secret;
    public final String secret2;
    public final String algorithm;
    public final int iterations;

    public KeyDerivationParams(String salt, String salt2, String secret, String secret2, String algorithm, int iterations) {
        this.salt = salt;
        this.salt2 = salt2;
        this.secret = secret;
        this.secret2 = secret2;
        this.algorithm = algorithm;
        this.iterations = iterations;
    }
}
