package com.elralor.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The options a device session runs with: the user's e-mail (the registration key, which the
 * IXDADEX checks also read as the user hash and the key: one value under three names), the
 * option maps the app gave (scan, notification and other settings), whether every record is read
 * again (debug), the last sequence number read per user index, the scan timeout (s) and the
 * device configuration of the country.
 */
public final class ScanState {
    public String email;
    public ArrayList options = new ArrayList<>();
    public boolean forceAllTransfer;
    public HashMap sequenceNumbers = new HashMap<>();
    public int timeout;
    public HashMap deviceConfig = new HashMap<>();

    /**
     * The device groups the session is set up for (maps with deviceGroupIDKey,
     * deviceGroupIncludedGroupIDKey, deviceProtocol...), and whether scanning is enabled.
     */
    public ArrayList<HashMap<String, Object>> groups = new ArrayList<>();
    public boolean enabled;

    /** The user hash the IXDADEX checks read: the registration key, the e-mail. */
    public String getUserHash() {
        return this.email;
    }

    public void setUserHash(String userHash) {
        this.email = userHash;
    }
}
