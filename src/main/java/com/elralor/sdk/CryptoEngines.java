package com.elralor.sdk;

/**
 * The JCA engine kinds the code asks for by algorithm name. Each constant holds the engine that
 * gives new instances of its kind.
 */
public enum CryptoEngines {
    CIPHER(new CipherEngine());

    public final CipherEngine engine;

    CryptoEngines(CipherEngine engine) {
        this.engine = engine;
    }
}
