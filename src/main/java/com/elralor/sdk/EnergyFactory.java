package com.elralor.sdk;

/**
 * Makes energies (Energy2) from a value in kilocalories.
 */
public final class EnergyFactory {
    private EnergyFactory() {
    }

    public static Energy2 of(double kilocalories) {
        return Energy2.of(kilocalories);
    }
}
