/*
 * A serializable base for entities whose name defaults to a name-based UUID built from their
 * content. Subclasses supply a data source, an analysis type, a long from destroy and a source
 * string. describe joins the first three into one string. getName hashes that string under
 * UuidNamespaces.DEFAULT with a UuidHasher built from "SHA-1" and 5, then caches the resulting
 * text in name.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

@Serializable
public abstract class UuidEntity {
    public String name;
    public final Lazy uuidLazy;
    public static final UuidEntityCompanion Companion = new UuidEntityCompanion();
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UuidEntitySerializerProvider(0));

    public abstract DataSource getDataSource();

    public abstract AnalysisType getAnalysisType();

    public abstract long destroy();

    public abstract String getSource();

    public static final void write(UuidEntity entity, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        // The name is read through getName, which first fills in an empty name. So the comparison
        // with "" does not match, and element 0 is written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(entity.getName(), "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 0, entity.getName());
        }
    }

    public UuidEntity() {
        this.name = "";
        this.uuidLazy = LazyKt.lazy(new UuidProvider(1));
    }

    public UuidEntity(int i, String str) {
        // When bit 0 of i is clear, the given string is ignored and name starts as "", to be
        // derived on the first getName call.
        if ((i & 1) == 0) {
            this.name = "";
        } else {
            this.name = str;
        }
        this.uuidLazy = LazyKt.lazy(new UuidProvider(0));
    }

    public String describe() {
        // An empty separator, prefix and postfix simply concatenate the parts; for example, type
        // A, value 42 and source S give A42S.
        return CollectionsKt.joinToString((Iterable) ArraysKt.asList(new String[]{getAnalysisType().name(), String.valueOf(destroy()), getDataSource().toString()}), "", "", "", -1, "...", null);
    }

    public final String getName() {
        // An empty name is replaced with the UUID text, so later calls return the cached value.
        // Because the text is never empty, the UUID is computed only once.
        if (this.name.length() == 0) {
            UUID uuid = UuidNamespaces.DEFAULT;
            String str = describe();
            Intrinsics.checkNotNullParameter(str, "name");
            UUID uuid2 = UuidNamespaces.DEFAULT;
            Intrinsics.checkNotNullParameter(uuid2, "namespace");
            String uuid3 = NameBasedUuid.create(uuid2, str, new UuidHasher("SHA-1", 5)).toString();
            Intrinsics.checkNotNullExpressionValue(uuid3, "toString(...)");
            this.name = uuid3;
        }
        return this.name;
    }
}
