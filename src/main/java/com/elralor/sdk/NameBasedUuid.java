package com.elralor.sdk;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Name-based UUIDs (RFC 4122 section 4.3): the hash of the namespace's 16 bytes followed by the
 * name's UTF-8 bytes, cut to 16 bytes, with the hasher's version and the RFC 4122 variant set.
 * Equal namespace and name give equal UUIDs.
 */
public final class NameBasedUuid {
    private NameBasedUuid() {
    }

    public static UUID create(UUID namespace, String name, UuidHasher hasher) {
        MessageDigest digest = hasher.digest;
        byte[] hash;
        // One digest per hasher: the lock keeps two threads from mixing their input.
        synchronized (digest) {
            digest.reset();
            digest.update(ByteBuffer.allocate(16).putLong(namespace.getMostSignificantBits()).putLong(namespace.getLeastSignificantBits()).array());
            digest.update(name.getBytes(StandardCharsets.UTF_8));
            hash = digest.digest();
        }
        hash[6] = (byte) ((hash[6] & 0x0f) | (hasher.version << 4));
        hash[8] = (byte) ((hash[8] & 0x3f) | 0x80);
        ByteBuffer buffer = ByteBuffer.wrap(hash, 0, 16);
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
