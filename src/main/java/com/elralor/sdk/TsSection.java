package com.elralor.sdk;

/** A transport stream's elementary stream entry: its language (name), descriptor bytes (data), extra formats and pid. */
public final class TsSection {
    public Object name;
    public Object data;
    public Object extra;
    public int pid;

    public int getPid() {
        return pid;
    }
}
