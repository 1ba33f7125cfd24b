package com.elralor.sdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Receives the outcome of one database call: a value, or an error message with its details.
 */
public interface ResultHandler {
    void onSuccess(Serializable value);

    void onError(String message, HashMap details);
}
