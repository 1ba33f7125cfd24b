/*
 * Picks a Kotlin ReflectionFactory once, at class load, and builds class references.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class ReflectionFactoryHolder {
    public static final ReflectionFactory factory;

    static {
        ReflectionFactory reflectionFactory = null;
        try {
            // Loads the full reflection implementation by name. A missing class, a failed
            // instantiation or a failed cast leaves the variable null, and the base
            // ReflectionFactory is used instead.
            reflectionFactory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        factory = reflectionFactory;
    }

    public static ClassReference getDescriptor(Class cls) {
        factory.getClass();
        // Returns a new ClassReference for cls, whichever factory was chosen.
        return new ClassReference(cls);
    }
}
