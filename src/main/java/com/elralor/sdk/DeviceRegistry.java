package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The MedKit device models the plug-in supports: find makes the device of a model at an address
 * (from its advertised or paired name, and its advertising data), or null when no supported model
 * is that one.
 */
public final class DeviceRegistry {
    /** Makes the device of one supported model, or null when the name is not that model. */
    public interface Factory {
        Device2 create(String model, String address, Map<?, ?> serviceData, Map<?, ?> manufacturerData);
    }

    /** The supported models' factories; a device class joins here as it comes into the build. */
    static final List<Factory> FACTORIES = new ArrayList<>();

    private DeviceRegistry() {
    }

    public static Device2 find(String model, String address, Map<?, ?> serviceData, Map<?, ?> manufacturerData) {
        for (Factory factory : FACTORIES) {
            Device2 device = factory.create(model, address, serviceData, manufacturerData);
            if (device != null) {
                return device;
            }
        }
        return null;
    }
}
