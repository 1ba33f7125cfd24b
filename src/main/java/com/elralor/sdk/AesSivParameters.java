/*
 * A value object for AES-SIV parameters: a key size in bytes and a variant. Two instances are
 * equal only when the other object is also an AesSivParameters with the same size and variant. The
 * hash mixes the class with both fields. toString names the variant and ends with the key size
 * followed by "-byte key)".
 */
package com.elralor.sdk;

import java.util.Objects;

public final class AesSivParameters extends Checks {
    public final int keySizeBytes;
    public final AesSivVariant variant;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AesSivParameters)) {
            return false;
        }
        AesSivParameters other = (AesSivParameters) obj;
        // The variant is compared with ==, by identity.
        return other.keySizeBytes == this.keySizeBytes && other.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(AesSivParameters.class, this.keySizeBytes, this.variant);
    }

    @Override
    public final String toString() {
        return RecordProtocolUtil.appendIntAndString(new StringBuilder("AesSiv Parameters (variant: ").append(this.variant).append(", "), this.keySizeBytes, "-byte key)");
    }

    public AesSivParameters(int keySizeBytes, AesSivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
