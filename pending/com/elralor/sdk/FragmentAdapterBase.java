package com.elralor.sdk;

public abstract class FragmentAdapterBase extends FragmentAdapter {
    public FragmentAdapterBase(androidx.fragment.app.o host, String tag) {
        super(host, tag);
    }
}
