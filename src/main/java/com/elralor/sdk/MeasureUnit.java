package com.elralor.sdk;

/**
 * Power units of a Measurement, each with its factor to watts and its symbol.
 */
public enum MeasureUnit {
    WATTS(1.0, "Watts"),
    KILOCALORIES_PER_DAY(0.0484259259, "kcal/day");

    private final double factor;
    private final String symbol;

    MeasureUnit(double factor, String symbol) {
        this.factor = factor;
        this.symbol = symbol;
    }

    public final double getFactor() {
        return factor;
    }

    public final String getSymbol() {
        return symbol;
    }
}
