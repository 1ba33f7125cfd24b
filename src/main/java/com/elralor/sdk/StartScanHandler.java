/*
 * Runs after a permission request and starts a Bluetooth LE scan from arguments captured at
 * construction. A denied permission, an adapter that is off or unreadable, or a missing scanner
 * each reports an error coded "startScan" and returns early. On success the scan lists are turned
 * into Android ScanFilters and combined with ScanSettings, the plugin's earlier scan results are
 * cleared, the scan starts, and true is sent back.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StartScanHandler implements ValueCallback{
    public final MethodChannel.Result result;
    public final BluetoothPlugin plugin;
    public final int scanMode;
    public final boolean legacy;
    /**
     * Raw entries, each converted by toUuidString before parsing.
     */
    public final List serviceUuids;
    public final List deviceAddresses;
    public final List deviceNames;
    /**
     * Only this list's size is read. Its contents never reach a filter.
     */
    public final List adapterFilters;
    public final List manufacturerFilters;
    public final List serviceDataFilters;
    /**
     * Copied onto the plugin as scanOptions just before the scan starts.
     */
    public final HashMap options;
    public StartScanHandler(BluetoothPlugin plugin, MethodChannel.Result result,int scanMode,boolean legacy, List serviceUuids,  List deviceAddresses, List deviceNames,  List adapterFilters,List manufacturerFilters,  List serviceDataFilters,HashMap options)
    {
        this.plugin = plugin;
        this.result = result;
        this.scanMode = scanMode;
        this.legacy = legacy;
        this.serviceUuids = serviceUuids;
        this.deviceAddresses = deviceAddresses;
        this.deviceNames = deviceNames;
        this.adapterFilters = adapterFilters;
        this.manufacturerFilters = manufacturerFilters;
        this.serviceDataFilters = serviceDataFilters;
        this.options = options;
    }
    @Override
    public final void onResult(String permission,boolean granted) {

        BluetoothPlugin fbp = plugin;
        MethodChannel.Result result=this.result;
        String errorCode = "startScan";
        if (!granted) {
            // The error message names the permission that was refused.
            result.error(errorCode, RecordProtocolUtil.concat3("FlutterBluePlus requires ", permission, " permission"), null);
            return;
        }

        // a failing state query is treated like a disabled adapter
        boolean adapterOn;
        try {
            adapterOn = fbp.adapter.getState() == BluetoothAdapter.STATE_ON;
        } catch(Exception e) {
            adapterOn = false;
        }
        if (!adapterOn) {
            result.error(errorCode, "bluetooth must be turned on", null);
            return;
        }

        // get BluetoothLeScanner
        BluetoothLeScanner scanner = fbp.adapter.getBluetoothLeScanner();

        // The scanner can be null even after the state check passed, so this second guard is still
        // needed.
        if (scanner == null) {
            result.error(errorCode, "getBluetoothLeScanner() is null. Is the Adapter on?", null);
            return;
        }

        // Build ScanSettings
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        settingsBuilder.setScanMode(scanMode);
        // setLegacy(false) lets the scan report extended advertisements. setPhy then asks for
        // every PHY the adapter supports.
        settingsBuilder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED);
        settingsBuilder.setLegacy(legacy);

        // Each entry becomes its own ScanFilter, and Android reports a result when it matches any
        // one filter. When every list is empty, no filter is set and all advertisements are
        // reported.
        ArrayList<ScanFilter> filters = new ArrayList<>();
        for(int i=0; i<serviceUuids.size(); i++) {
            String uuid = BluetoothPlugin.toUuidString(serviceUuids.get(i));
            ParcelUuid pu = ParcelUuid.fromString(uuid);
            ScanFilter f = new ScanFilter.Builder().setServiceUuid(pu).build();
            filters.add(f);
        }
        for(int i=0; i<deviceAddresses.size(); i++) {
            String address = (String) deviceAddresses.get(i);
            ScanFilter f = new ScanFilter.Builder().setDeviceAddress(address).build();
            filters.add(f);
        }
        for(int i=0; i<deviceNames.size(); i++) {
            String name = (String) deviceNames.get(i);
            ScanFilter f = new ScanFilter.Builder().setDeviceName(name).build();
            filters.add(f);
        }
        // On API 33 and later, a non-empty adapterFilters list adds two solicitation-UUID filters
        // built by ScanFilterHelper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && adapterFilters.size()>0) {
            filters.add(ScanFilterHelper.withSolicitationUuid(new ScanFilter.Builder()).build());
            filters.add(ScanFilterHelper.withSolicitationUuidMask(new ScanFilter.Builder()).build());
        }
        for(int i=0; i<manufacturerFilters.size(); i++) {
            HashMap<String,Object> g = (HashMap<String,Object>) manufacturerFilters.get(i);
            // Each map needs an int under "manufacturer_id" and hex strings under "data" and
            // "mask".
            int manufacturerId  = (int)   g.get("manufacturer_id");
            byte[] data = BluetoothPlugin.decodeHexString((String) g.get("data"));
            byte[] mask = BluetoothPlugin.decodeHexString((String) g.get("mask"));
            ScanFilter f;
            // An empty mask hex string builds the filter without a mask. Otherwise the mask
            // selects which data bits must match.
            if(mask.length == 0)
                f = new ScanFilter.Builder().setManufacturerData(manufacturerId, data).build();
            else
                f = new ScanFilter.Builder().setManufacturerData(manufacturerId, data, mask).build();
            filters.add(f);
        }
        for(int i=0; i<serviceDataFilters.size(); i++) {
            HashMap<String,Object> g = (HashMap<String,Object>) serviceDataFilters.get(i);
            // Service-data maps use the same data and mask rules as manufacturer filters, with the
            // UUID taken from the "service" key.
            String service = BluetoothPlugin.toUuidString((String) g.get("service"));
            ParcelUuid serviceUuid = ParcelUuid.fromString(service);
            byte[] data = BluetoothPlugin.decodeHexString((String) g.get("data"));
            byte[] mask = BluetoothPlugin.decodeHexString((String) g.get("mask"));
            ScanFilter f;
            if(mask.length == 0)
                f = new ScanFilter.Builder().setServiceData(serviceUuid, data).build();
            else
                f = new ScanFilter.Builder().setServiceData(serviceUuid, data, mask).build();
            filters.add(f);
        }

        // Store scan options
        plugin.scanOptions = this.options;

        // Clear previously scanned devices
        plugin.scannedDevices.clear();
        // The device list and the address list are cleared together, so neither keeps entries from
        // an earlier scan.
        plugin.scannedAddresses.clear();

        // Start Scan
        scanner.startScan(filters, settingsBuilder.build(), plugin.createScanCallback());
        // isScanning becomes true only after startScan returns without throwing.
        plugin.isScanning = true;
        result.success(true);


    }
}
