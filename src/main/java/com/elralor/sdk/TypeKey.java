/*
 * Lookup key pairing a type with a qualifying annotation class, where NoAnnotation stands for no
 * qualifier. Both classes must be non-null, because equality and hashing call methods on them.
 */
package com.elralor.sdk;

public final class TypeKey {
    public final Class annotation;
    public final Class type;

    public TypeKey(Class cls, Class cls2) {
        this.annotation = cls;
        this.type = cls2;
    }

    public static TypeKey of(Class cls) {
        return new TypeKey(NoAnnotation.class, cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact TypeKey class, then compares the type first and the annotation
        // second.
        if (obj == null || TypeKey.class != obj.getClass()) {
            return false;
        }
        TypeKey typeKey = (TypeKey) obj;
        if (!this.type.equals(typeKey.type)) {
            return false;
        }
        return this.annotation.equals(typeKey.annotation);
    }

    @Override
    public final int hashCode() {
        return this.annotation.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        Class cls = this.type;
        Class cls2 = this.annotation;
        if (cls2 == NoAnnotation.class) {
            return cls.getName();
        }
        return "@" + cls2.getName() + " " + cls.getName();
    }
}
