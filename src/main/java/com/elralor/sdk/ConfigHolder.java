/*
 * Holds a log-level setting and an untyped list, both volatile across threads.
 */
package com.elralor.sdk;

import java.util.List;

public final class ConfigHolder {
    public volatile LogLevel config;
    public volatile List items;
}
