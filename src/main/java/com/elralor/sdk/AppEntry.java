package com.elralor.sdk;

/**
 * One app element of the batch configuration: its file type, target OS, terminal type and URL.
 */
public class AppEntry {
    public Integer fileType;
    public String targetOs;
    public String terminalType;
    public String url;

    public String getUrl() {
        return this.url;
    }
}
