/*
 * Holds a VitalDataCommandBuilder and a DeviceCommand together in two mutable public fields.
 */
package com.elralor.sdk;

public final class CommandHolder {
    public VitalDataCommandBuilder builder;
    public DeviceCommand command;
}
