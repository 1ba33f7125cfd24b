package com.elralor.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The options a device session runs with: the user's e-mail (the registration key) and hash, the
 * option maps the app gave (scan, notification and other settings), whether every record is read
 * again (debug), the last sequence number read per user index, the scan timeout (s) and the
 * device configuration of the country.
 */
public final class ScanState {
    public String email;
    public String userHash;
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
}
