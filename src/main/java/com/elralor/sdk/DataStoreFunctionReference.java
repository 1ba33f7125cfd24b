/*
 * Describes, as a Kotlin property reference, a top-level dataStore property read from a Context,
 * with no bound receiver, so the class passed in names the property's owner. Its reflected form
 * comes from Reflection.property1, and calling it as a two-argument function runs resolveDataStore
 * first.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

public final class DataStoreFunctionReference extends PropertyReference1Impl implements KProperty1, Function2 {
    public DataStoreFunctionReference(Class cls) {
        // The signature string ties the reference to a getter mapping a Context to a DataStore;
        // the trailing 0 is the flags argument.
        super(CallableReference.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final KCallable computeReflected() {
        // Reflection's factory hands the reference back: it serves as its own callable.
        return Reflection.property1(this);
    }

    public final void resolveDataStore() {
        ((DataStoreFunctionReference) getReflected()).resolveDataStore();
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        resolveDataStore();
        throw null;
    }
}
