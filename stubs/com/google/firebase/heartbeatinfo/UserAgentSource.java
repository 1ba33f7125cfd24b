// Stand-in for Firebase's user-agent publisher (a service that can't be had here).
package com.google.firebase.heartbeatinfo;

public interface UserAgentSource {
    String userAgent();
}
