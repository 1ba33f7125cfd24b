package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import unnamed.Device;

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

    /** The supported models' ids: the device types the collector connects. */
    public static final List<String> MODELS = new ArrayList<>();

    static {
        // The advertising-data thermometer (unnamed.Device): the files give its model id, not the
        // name it advertises, so a device is one when it names that model. Its readings come from
        // the scan's service data, kept as the "serviceData" of its advertising data.
        MODELS.add("relsib-wy50");
        FACTORIES.add((model, address, serviceData, manufacturerData) -> {
            if (!"relsib-wy50".equals(model)) {
                return null;
            }
            Map<String, Object> advertisingData = null;
            if (serviceData != null || manufacturerData != null) {
                advertisingData = new HashMap<>();
                advertisingData.put("serviceData", serviceData);
                advertisingData.put("manufacturerData", manufacturerData);
            }
            return new Device(ScannerRegistry.currentScanner(), address, model, null, advertisingData);
        });
        // The BM1000C pulse oximeter (Bm1000cDevice), a GATT peripheral: as the thermometer, a device is
        // one when it names that model. Its readings come from its notifications once connected.
        MODELS.add(Bm1000cDevice.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                Bm1000cDevice.MODEL.equals(model) ? new Bm1000cDevice(ScannerRegistry.currentScanner(), address, model) : null);
        // The glucose meters (GlucoseMeterDevice, the standard Glucose profile over GATT): a device is one
        // when it names one of their models. Their stored records are read with the record-access transfer.
        MODELS.addAll(GlucoseMeterDevice.MODELS);
        FACTORIES.add((model, address, serviceData, manufacturerData) -> GlucoseMeterDevice.MODELS.contains(model)
                ? new GlucoseMeterDevice(ScannerRegistry.currentScanner(), address, model, model) : null);
        // The BP08 blood-pressure monitor (Bp08Device), read over a classic Bluetooth socket: a device is one
        // when it names that model. Its stored records are read once connected.
        MODELS.add(Bp08Device.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                Bp08Device.MODEL.equals(model) ? new Bp08Device(ScannerRegistry.currentScanner(), address, model) : null);
        // The NC150 thermometer (Nc150Device, GATT): a device is one when it names that model. Its stored
        // readings are read once connected, each acknowledged.
        MODELS.add(Nc150Device.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                Nc150Device.MODEL.equals(model) ? new Nc150Device(ScannerRegistry.currentScanner(), address, model) : null);
        // The AMP-01 urine-strip analyser (Amp01Device, a classic Bluetooth serial link through U60): a device is
        // one when it names that model. Its stored records are read once connected.
        MODELS.add(Amp01Device.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                Amp01Device.MODEL.equals(model) ? new Amp01Device(ScannerRegistry.currentScanner(), address, model) : null);
        // The WT100 body-fat scale (Wt100Device, the scale session over GATT): a device is one when it names that
        // model. Its stored measurements are read through the session once connected.
        MODELS.add(Wt100Device.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                Wt100Device.MODEL.equals(model) ? new Wt100Device(ScannerRegistry.currentScanner(), address, model) : null);
        // The GemoDin analyzer (GemoDinDevice, over a classic Bluetooth serial-port socket): a device is one when it
        // names that model. Its stored analyses are read through the session's chain once connected.
        MODELS.add(GemoDinDevice.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                GemoDinDevice.MODEL.equals(model) ? new GemoDinDevice(ScannerRegistry.currentScanner(), address, model) : null);
        // The Omron-protocol monitor (IxdadexDevice, through the IXDADEX and OHQ/OGSC layers): a device is one
        // when it names that model, or when it advertises as the OHQ layer finds its monitors (a local name
        // "<prefix>_<group id><included group id>..." with the OHQ manufacturer data, company 0x020E). Its device
        // is the DeviceLoadRequest DispatchAdapter reads its readings for.
        MODELS.add(IxdadexDevice.MODEL);
        FACTORIES.add((model, address, serviceData, manufacturerData) ->
                IxdadexDevice.MODEL.equals(model) || model != null && model.contains("_") && manufacturerData != null
                        && manufacturerData.containsKey(IxdadexDevice.COMPANY)
                        ? new IxdadexDevice(ScannerRegistry.currentScanner(), address) : null);
    }

    private DeviceRegistry() {
    }

    /**
     * The supported device a scanned entry is (ScanFlowMapper kind 6), or null: its advertised name
     * and address, with the service data and the manufacturer data ({code, data}, as one code's
     * bytes) its attributes hold. The rssi plays no part in which device it is.
     */
    public static Device2 toDevice(String address, String name, int rssi, Map<?, ?> attributes) {
        Map<?, ?> serviceData = (Map<?, ?>) attributes.get("serviceData");
        Map<?, ?> manufacturer = (Map<?, ?>) attributes.get("manufacturerData");
        Map<Object, Object> manufacturerData = null;
        if (manufacturer != null) {
            manufacturerData = new HashMap<>();
            manufacturerData.put(manufacturer.get("code"), manufacturer.get("data"));
        }
        return find(name, address, serviceData, manufacturerData);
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
