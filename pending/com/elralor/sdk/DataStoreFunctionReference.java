package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

public final class DataStoreFunctionReference extends FunctionReferenceBase implements FunctionSource, Function2 {
    public DataStoreFunctionReference(Class cls) {
        // Describes the unbound function getDataStore(Context) returning a DataStore, by name and
        // JVM signature.
        super(UnboundReceiver.INSTANCE, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final CallableFunction asFunction() {
        // null check on the reflection factory
        ReflectionSupport.FACTORY.getClass();
        // The reference serves as its own callable function.
        return this;
    }

    public final void resolveDataStore() {
        ((DataStoreFunctionReference) getReflectedTarget()).resolveDataStore();
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        resolveDataStore();
        // invoke never returns a value; every call ends in an exception.
        throw null;
    }
}
