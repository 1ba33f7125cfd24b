/*
 * Wraps an AndroidClientInfo as a ClientInfo whose client type is fixed to ANDROID_FIREBASE, with
 * equality, hashing and text that depend only on the wrapped info.
 */
package com.elralor.sdk;

/** Client info for Android platform. */
public final class AndroidClientInfo2 extends ClientInfo {

    public final AndroidClientInfo androidClientInfo;

    public AndroidClientInfo2(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            return ((ClientType) ClientType.ANDROID_FIREBASE).equals(ClientType.ANDROID_FIREBASE) && (this.androidClientInfo.equals(
                    ((AndroidClientInfo2) that).androidClientInfo));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for the fixed type and then the wrapped info, multiplies by 1000003
        // before XOR-ing each hash in, so wrappers of equal infos hash equally.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= ClientType.ANDROID_FIREBASE.hashCode();
        h$ *= 1000003;
        h$ ^= androidClientInfo.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + ClientType.ANDROID_FIREBASE
                + ", androidClientInfo=" + androidClientInfo
                + "}";
    }
}
