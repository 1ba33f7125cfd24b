// Stand-in for Firebase's heartbeat info source (a service that can't be had here).
package com.google.firebase.heartbeatinfo;

public interface HeartBeatSource {
}
