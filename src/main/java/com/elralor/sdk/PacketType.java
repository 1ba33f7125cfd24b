package com.elralor.sdk;

/** The kinds of frame the thermometer notifies (MicrolifeResponseParser): a stored reading, or another. */
public enum PacketType {
    DATA,
    UNKNOWN
}
