/*
 * Abstract hook acting on a Gson JsonReader. The static INSTANCE stays null until some code
 * assigns it.
 */
package com.elralor.sdk;

import com.google.gson.stream.JsonReader;

public abstract class NameToValuePromoter {
    public static NameToValuePromoter INSTANCE;

    public abstract void promoteNameToValue(JsonReader jsonReader);
}
