/*
 * An immutable value made of an OS release, a code name and a rooted flag, compared, hashed and
 * printed by all three fields.
 */
package com.elralor.sdk;

import java.util.Objects;

public final class OsData {
    public final String osCodeName;
    public final String osRelease;
    public final boolean isRooted;

    @Override
    public final String toString() {
        return (new StringBuilder("OsData{osRelease=")).append(this.osRelease).append(", osCodeName=").append(this.osCodeName).append(", isRooted=").append(this.isRooted).append("}").toString();
    }

    public OsData(String osRelease, String osCodeName, boolean isRooted) {
        // Null strings throw NullPointerException with the field's message, which lets equals and
        // hashCode dereference both strings without null checks.
        Objects.requireNonNull(osRelease, "Null osRelease");
        this.osRelease = osRelease;
        Objects.requireNonNull(osCodeName, "Null osCodeName");
        this.osCodeName = osCodeName;
        this.isRooted = isRooted;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof OsData)) {
            return false;
        }
        OsData that = (OsData) o;
        if (!this.osRelease.equals(that.osRelease) || !this.osCodeName.equals(that.osCodeName) || this.isRooted != that.isRooted) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is computed as ((h(release) ^ 1000003) * 1000003 ^ h(codeName)) * 1000003, then
        // XORed with 1231 when rooted or 1237 otherwise, as in Boolean.hashCode. Int overflow
        // wraps.
        int result = (this.osRelease.hashCode() ^ 1000003) * 1000003;
        result = (result ^ this.osCodeName.hashCode()) * 1000003;
        return result ^ (this.isRooted ? 1231 : 1237);
    }
}
