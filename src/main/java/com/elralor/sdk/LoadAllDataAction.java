package com.elralor.sdk;

/**
 * A pair of values tagged with a kind. The vitals sessions send their events as
 * (EventType, 14, data), which the listeners' dispatchers read back through first and second;
 * the BLE manager keeps its primary and secondary connection queues in first and second
 * (kind 28).
 */
public final class LoadAllDataAction {
    public final int kind;
    public Object first;
    public Object second;
    /** As Crashlytics' crash marker: the marker file's name and the file store (a BleConnection) it lies in. */
    public Object fileName;
    public Object store;
    /** As a glucose meter's load-all-data transfer: the device and its characteristics' accessor. */
    public BleContext device;
    public Object connection;

    public LoadAllDataAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** An event of this kind with no type and no data. */
    public LoadAllDataAction(int kind) {
        this.kind = kind;
    }

    /** A transport stream's caption services (TaggedHolder's Allocators), held in first; no file names its kind. */
    public LoadAllDataAction(java.util.List services) {
        this(services, 0, null);
    }

    /** The flag only selects this overload; first and second stay null until the caller sets them. */
    public LoadAllDataAction(int kind, boolean unused) {
        this.kind = kind;
    }

    /** A glucose meter's load-all-data transfer on the device's connection (run by execute); no file names its kind. */
    public LoadAllDataAction(BleContext device, CharacteristicAccessor connection) {
        this.kind = 0;
        this.device = device;
        this.connection = connection;
    }

    /** The BLE manager's queues (kind 28): the next device, from the primary queue first, or null. */
    public final synchronized Object peekNext() {
        Object next = ((java.util.LinkedList) this.first).peek();
        return next != null ? next : ((java.util.LinkedList) this.second).peek();
    }

    /** Takes the device peekNext gives off its queue. */
    public final synchronized Object pollNext() {
        Object next = ((java.util.LinkedList) this.first).poll();
        return next != null ? next : ((java.util.LinkedList) this.second).poll();
    }

    // As an RTSP client's message listener (second: the client), it is handed each parsed answer;
    // what the client does next with one is in no first-commit file.
    public void onDescribeResponse(DataPair headersAndDescription) {
    }

    public void onOptionsResponse(CompositeBuilder publicMethods) {
    }

    public void onPauseResponse() {
    }

    public void onPlayResponse(DataPair rangeAndTracks) {
    }

    public void onSetupResponse(TaggedValue session) {
    }
}
