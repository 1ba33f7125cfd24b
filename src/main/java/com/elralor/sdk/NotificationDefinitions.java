package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The phone-notification kinds a device knows (NotificationDefinition entries), in the order the
 * device numbers them.
 */
public final class NotificationDefinitions {
    public final ArrayList entries = new ArrayList<>();
}
