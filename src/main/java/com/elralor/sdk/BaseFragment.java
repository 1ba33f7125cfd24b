package com.elralor.sdk;

/** @exclude */
public final class BaseFragment extends androidx.fragment.app.FragmentManager { }
