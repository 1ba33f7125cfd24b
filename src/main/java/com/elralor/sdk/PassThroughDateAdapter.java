/*
 * Gson date type whose deserialize returns the parsed Date unchanged, for fields already declared
 * as Date.
 */
package com.elralor.sdk;

import java.util.Date;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

public final class PassThroughDateAdapter extends DefaultDateTypeAdapter.DateType<Date> {

    @Override
    public final Date deserialize(Date date) {
        return date;
    }

    public PassThroughDateAdapter(Class cls) {
        super(cls);
    }
}
