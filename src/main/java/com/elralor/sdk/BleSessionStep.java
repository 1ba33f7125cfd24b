/*
 * Runs one step of a BLE session against the shared OhqDevice, with the step chosen by caseId.
 * Cases 0, 1 and the default write a 17-byte packet to the vendorUuid01 characteristic of
 * session.serviceUuid. Case 2 only waits for a configured wake-up time, and case 3 turns on
 * notifications for that characteristic when its client configuration descriptor shows them off.
 * The three writing cases share session.retryCount and compare it with the
 * bleSystemCommunicationRetryCount parameter. Once that limit is reached they cancel the
 * connection with result code 20 instead of writing. A non-empty write result also cancels the
 * connection, passing that same result.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;

public final class BleSessionStep extends BaseTask {
    
    /**
     * Session state shared by every step: retry counter, GATT config, service UUID and the owner
     * that holds parameters and the outgoing buffer.
     */
    public final OhqDevice session;
    
    /**
     * Picks the branch in execute; any value other than 0 to 3 runs the default branch.
     */
    public final int caseId;
    
    public BleSessionStep(OhqDevice session, int caseId) {
        super();
        this.caseId = caseId;
        this.session = session;
    }
    
    @Override
    public final void execute(TaskControl control, Object arg) {
        switch (caseId) {
            case 0:
                String tag = session.logTag;
                    int maxRetry = session.owner.getParamInt("bleSystemCommunicationRetryCount");
                    // retryCount is only ever incremented here, so each call uses up one attempt;
                    // e.g. with a limit of 3, the fourth and later calls cancel with code 20
                    // instead of writing.
                    if (session.retryCount < maxRetry) {
                        byte[] cmd = new byte[] { 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                        OperationResult result = session.config.writeCharacteristic(session.serviceUuid, GattUuids.vendorUuid01,
                                cmd, 1);
                        session.retryCount++;
                        // An empty result means the write went out; any other result ends the
                        // connection with that result as the reason.
                        if (!result.isEmpty()) {
                            session.config.cancelConnect(result);
                        }
                    } else {
                        session.config.cancelConnect(BleResultFactory.create(20));
                    }
                return;
            case 1:
                String tag1 = session.logTag;
                    int maxRetry1 = session.owner.getParamInt("bleSystemCommunicationRetryCount");
                    if (session.retryCount < maxRetry1) {
                        // Byte 0 is 0x00 and owner.buffer is copied in from byte 1, so the buffer
                        // must be at most 16 bytes or arraycopy throws.
                        byte[] packet = new byte[17];
                        packet[0] = 0x00;
                        System.arraycopy(session.owner.buffer, 0, packet, 1, session.owner.buffer.length);

                        // The configured delay runs only before the first attempt; retries write
                        // at once.
                        if (session.retryCount == 0) {
                            int delay;
                            // defaultParams is read under the owner's lock, with 50 passed as the
                            // fallback to getInt.
                            synchronized (session.owner) {
                                delay = DeviceLink.defaultParams.getInt("ohqUserRegistrationDelayTime", 50);
                            }
                            control.waitFor(delay);
                            // A cancel during the wait ends the step before writing, so retryCount
                            // stays unchanged.
                            if (control.isCancelled()) {
                                return;
                            }
                        }
                        OperationResult result = session.config.writeCharacteristic(session.serviceUuid, GattUuids.vendorUuid01,
                                packet, 1);
                        session.retryCount++;
                        if (!result.isEmpty()) {
                            session.config.cancelConnect(result);
                        }
                    } else {
                        session.config.cancelConnect(BleResultFactory.create(20));
                    }
                String tag2 = session.logTag;
                return;
            case 2:
                String tag3 = session.logTag;
                    // Only pauses for ohqWaitWakeupDeviceTime; nothing is written and retryCount
                    // is untouched.
                    control.waitFor(session.owner.getParamInt("ohqWaitWakeupDeviceTime"));
                return;
            case 3:
                String tag6 = session.logTag;
                    DescriptorHolder descriptor = session.config.getDescriptor(
                            session.serviceUuid,
                            GattUuids.vendorUuid01,
                            DescriptorUuids.clientConfig);
                    // With no descriptor found the step ends without doing anything.
                    if (descriptor != null) {
                        BluetoothGattDescriptor gattDescriptor = descriptor.descriptor;
                        gattDescriptor.getUuid();

                        byte[] descValue = gattDescriptor.getValue();

                        gattDescriptor.getUuid();
                        SqlStatement.formatHex(descValue);
                        byte[] raw = descValue != null ? descValue.clone() : null;

                        // A null value or the disable value counts as notifications off; any other
                        // value skips setNotification and returns at once.
                        if ((raw == null) || (Arrays.equals(raw, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE))) {
                            session.config.setNotification(session.serviceUuid,
                                    GattUuids.vendorUuid01, true);
                            // After enabling, the step blocks in waits of 1000 until the task is
                            // cancelled, so it ends only through cancellation.
                            while (!control.isCancelled()) {
                                control.waitFor(1000L);
                            }
                        }
                    }
                return;
            default:
                String tag4 = session.logTag;
                    int maxRetry2 = session.owner.getParamInt("bleSystemCommunicationRetryCount");
                    if (session.retryCount < maxRetry2) {
                        byte[] packet = new byte[17];
                        // Same layout and retry rules as case 1, but the first byte is 0x01 and
                        // the first-attempt delay comes from ohqUserAuthenticationDelayTime.
                        packet[0] = 0x01;
                        System.arraycopy(session.owner.buffer, 0, packet, 1, session.owner.buffer.length);

                        if (session.retryCount == 0) {
                            int delay;
                            synchronized (session.owner) {
                                delay = DeviceLink.defaultParams.getInt("ohqUserAuthenticationDelayTime", 50);
                            }
                            control.waitFor(delay);
                            if (control.isCancelled()) {
                                return;
                            }
                        }
                        OperationResult result = session.config.writeCharacteristic(session.serviceUuid, GattUuids.vendorUuid01,
                                packet, 1);
                        session.retryCount++;
                        if (!result.isEmpty()) {
                            session.config.cancelConnect(result);
                        }
                    } else {
                        session.config.cancelConnect(BleResultFactory.create(20));
                    }
                String tag5 = session.logTag;
                return;
        }
    }
}
