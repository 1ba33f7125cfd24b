package com.elralor.sdk;

import java.util.Date;

public final class PassThroughDateAdapter extends com.google.gson.internal.bind.a {

    @Override
    public final Date b(Date date) {
        return date;
    }

    public PassThroughDateAdapter(Class cls) {
        super(cls);
    }
}
