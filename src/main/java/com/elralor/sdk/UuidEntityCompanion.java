package com.elralor.sdk;

/**
 * Companion of UuidEntity (UuidEntity.Companion); its serializer is UuidEntity.serializerLazy.
 */
public final class UuidEntityCompanion {
}
