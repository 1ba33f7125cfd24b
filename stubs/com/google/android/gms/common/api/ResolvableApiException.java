// Stand-in for Google Play services' ResolvableApiException (not served by any registry): a failure the
// user can resolve through the status's intent.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
