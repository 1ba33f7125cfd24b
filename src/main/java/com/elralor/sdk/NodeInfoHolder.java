package com.elralor.sdk;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Holds the node whose actions a clickable span forwards to.
 */
public final class NodeInfoHolder {
    public final AccessibilityNodeInfo nodeInfo;

    public NodeInfoHolder(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
}
