package com.elralor.sdk;

/**
 * An error answer: its code (0 when there is no error), detail code and detail text.
 */
public final class ErrorResult {
    public int code;
    public Object detailCode;
    public Object detail;

    public ErrorResult() {
    }

    /** The IXDADEX answer MeasurementScheduler builds: general code and message id (its text goes in detail). */
    public ErrorResult(int code, Object detailCode) {
        this.code = code;
        this.detailCode = detailCode;
    }

    /** The detail code, as the IXDADEX result handlers read it ("Error Detail"). */
    public Object getExtra() {
        return detailCode;
    }

    /** The detail text, as the IXDADEX result handlers read it ("Detailed"). */
    public Object getValue() {
        return detail;
    }
}
