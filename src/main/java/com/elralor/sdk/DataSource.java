package com.elralor.sdk;

/**
 * Where an analysis came from: the device's address and its model id (e.g. "contec-bp08abt",
 * "berrymed-bm1000c"). Equal address and model make equal sources; AnalyzerSource serializes it.
 */
public final class DataSource {
    public final String address;
    public final String model;

    public DataSource(String address, String model) {
        this.address = address;
        this.model = model;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataSource)) {
            return false;
        }
        DataSource that = (DataSource) other;
        return java.util.Objects.equals(address, that.address) && java.util.Objects.equals(model, that.model);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(address, model);
    }

    @Override
    public String toString() {
        return "DataSource(address=" + address + ", model=" + model + ")";
    }
}
