package com.elralor.sdk;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

/**
 * The LE scan callback BleManager keeps in its adapter holder (TaggedHolder.payload, which
 * startScan and the scan stop hand to the scanner): each result goes to the manager's state
 * machine as EVT_FIND_DEVICE with the device, its RSSI and the raw advertising bytes, the
 * arguments onFindDevice checks. As TimedSendCoroutine's close step (kind 0), it holds the device
 * the coroutine connected and disconnects it when the coroutine's flow closes.
 */
public final class HolderCallback extends ScanCallback implements Function0<Unit> {
    public final TaggedHolder holder;
    public final ScanBackoffProvider provider;

    public ObjectHolder deviceHolder;
    public int kind;

    public HolderCallback(TaggedHolder holder, ScanBackoffProvider provider) {
        this.holder = holder;
        this.provider = provider;
    }

    public HolderCallback(ObjectHolder deviceHolder, int kind) {
        this.holder = null;
        this.provider = null;
        this.deviceHolder = deviceHolder;
        this.kind = kind;
    }

    /** The close step: disconnects the held device (BluetoothDevice2), if any, waiting for it. */
    @Override
    public Unit invoke() {
        BluetoothDevice2 device = (BluetoothDevice2) deviceHolder.value;
        if (device != null) {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> device.disconnect(continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        byte[] data = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        BleManager.dispatchCommand(this.provider.owner, "EVT_FIND_DEVICE", new Object[]{result.getDevice(), result.getRssi(), data});
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(1, result);
        }
    }
}
