// Stand-in for Firebase's heartbeat kinds (a service that can't be had here): the code sent for a
// log type is the type's number.
package com.google.firebase.heartbeatinfo;

public final class HeartBeatCodes {
    private HeartBeatCodes() {
    }

    public static int code(int logType) {
        return logType;
    }
}
