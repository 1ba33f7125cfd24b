package com.elralor.sdk;

/**
 * Reads a configuration value by its slash-separated path ("/client/app_id"), or the default when
 * the configuration lacks it (ConfigLocationHandler's config stream, DeviceCommandClient's
 * resources reader).
 */
public interface ConfigReader {
    String getString(String path, String defaultValue);
}
