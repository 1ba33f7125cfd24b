package com.elralor.sdk;

/** Maps OhqAppDetector's broadcast type (1 ACTION_UUID, 2 ACL_CONNECTED) to its counter index 0 or 1; -1 for any other. */
public final class ModeConverter {
    private ModeConverter() {
    }

    public static int toMode(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}
