/*
 * Runs one of several unrelated jobs chosen by an integer type code, so that a single Runnable
 * class can be posted to handlers and executors for Bluetooth state changes, device measurement
 * steps, wake lock timeouts and request timeouts. The constructor picks the type code. The meaning
 * of the public payload field depends on that code, and run() casts the payload to the type that
 * branch needs. Nothing else is shared between branches, and each branch runs once per call with
 * no ordering among them.
 */
package com.elralor.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.internal.zact;

import java.io.IOException;
import java.util.Iterator;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    public Object payload;

    /**
     * Selects type 9 and leaves payload null, so payload must be set to a Context before run() is
     * called.
     */
    public MultiTaskRunnable() {
        this.taskType = 9;
    }

    public MultiTaskRunnable(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * The two int arguments are ignored; this signature exists only to select type 7.
     */
    public MultiTaskRunnable(StateAction payload, int unused1, int unused2) {
        this.taskType = 7;
        this.payload = payload;
    }

    /**
     * The byte array is ignored; the signature selects type 5, whose branch only logs a warning.
     */
    public MultiTaskRunnable(StateAction payload, byte[] unused) {
        this.taskType = 5;
        this.payload = payload;
    }

    /**
     * Both extra arguments are ignored; the signature selects type 6.
     */
    public MultiTaskRunnable(StateAction payload, byte[] unused1, OperationResult unused2) {
        this.taskType = 6;
        this.payload = payload;
    }

    public final void run() {
        String tag;
        switch (this.taskType) {
            case 0:
                // The scheduler is read and called under the manager's lock, so it cannot be
                // cleared between the null check and the callback.
                synchronized (((BleManagerTask) this.payload).manager.lock) {
                    BleManager manager = ((BleManagerTask) this.payload).manager;
                    if (manager.scheduler != null) {
                        manager.scheduler.onBluetoothStateChanged(manager.bluetoothState);
                    }
                }
                return;
            case 1:
                // Same as type 0, but it reports the fixed state 2 instead of the manager's
                // current state.
                synchronized (((BleManagerTask) this.payload).manager.lock) {
                    if (((BleManagerTask) this.payload).manager.scheduler != null) {
                        ((BleManagerTask) this.payload).manager.scheduler.onBluetoothStateChanged(2);
                    }
                }
                return;
            case 2:
                // Mirror of type 1, reporting the fixed state 1.
                synchronized (((BleManagerTask) this.payload).manager.lock) {
                    if (((BleManagerTask) this.payload).manager.scheduler != null) {
                        ((BleManagerTask) this.payload).manager.scheduler.onBluetoothStateChanged(1);
                    }
                }
                return;
            case 3:
                OhqBleDevice ohqDevice = (OhqBleDevice) this.payload;
                if (ohqDevice.glucoseService != null) {
                    ohqDevice.glucoseService.onFinishMeasurement(true);
                    // The glucose service is cleared after the finish callback, so a second run of
                    // this task does nothing.
                    ohqDevice.glucoseService = null;
                    return;
                }
                return;
            case 4:
                // Builds an error result from code 17 and delivers it with no device and a zero
                // status.
                ErrorInfoReporter bleResult = BleResultFactory.create(17);
                ((ConnectCallback2) this.payload).onResult(null, 0, null, bleResult);
                return;
            case 5:
                StateAction stateAction2 = (StateAction) this.payload;
                Logger2.warn("[OGSC]", stateAction2.context.tag, "onStreaming", "callback is null.");
                return;
            case 6:
                StateAction stateAction1 = (StateAction) this.payload;
                Logger2.warn("[OGSC]", stateAction1.context.tag, "onSendTaskCommand", "callback is null.");
                return;
            case 7:
                break;
            case 8:
                StateAction stateAction = (StateAction) this.payload;
                OgscDevice ogscDevice = stateAction.context;
                // Recomputes the next sequence number for every user slot of every pending
                // command, then posts the finish event once the command list is exhausted.
                Iterator iterator = ogscDevice.commandList.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    tag = ogscDevice.tag;
                    if (hasNext) {
                        ResumeInfo command = (ResumeInfo) iterator.next();
                        Iterator it = ogscDevice.memoryMapAnalyzer.findUserIndices(command.userId).iterator();
                        while (it.hasNext()) {
                            int i = ((Integer) it.next()).intValue();
                            int indexSequenceNo = ogscDevice.memoryMapAnalyzer.readSequenceNumber(i, ogscDevice.previousData);
                            // A negative stored sequence number means the slot has no record, so
                            // that slot is left unchanged.
                            if (indexSequenceNo >= 0) {
                                int slotCount = ogscDevice.memoryMapAnalyzer.countSequenceBits(i);
                                // Wraps the number to the slot's capacity and then advances it by
                                // one. For example, stored 5 with 4 slots gives (5 % 4) + 1 = 2,
                                // and stored 4 gives 1. Zero slots yields -1.
                                indexSequenceNo = slotCount == 0 ? -1 : (indexSequenceNo % slotCount) + 1;
                                command.putVitalData(i, indexSequenceNo, "nextSequenceNo");
                                command.clearSentSequenceNo(i);
                                String tag2 = ogscDevice.tag;
                            }
                        }
                    } else {
                        // Posted only after every command has been updated, with a success result
                        // built from code 0.
                        stateAction.context.getStateMachine().postEvent("INNER_EVT_FINISH_MEASUREMENT", stateAction.context.timeoutEvent, new Object[]{BleResultFactory.create(0)});
                        return;
                    }
                }
            case 9:
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                intent.setFlags(268435456);
                ((Context) this.payload).startActivity(intent);
                return;
            case 10:
                ConnState connState = (ConnState) this.payload;
                connState.machineContext.processEvent(null);
                return;
            case 11:
                BleStateNode bleStateNode2 = (BleStateNode) this.payload;
                // If the exit action reports a positive delay, the node's handler is scheduled
                // before the transition event is processed. A zero or negative count schedules
                // nothing.
                Countable2 countable = bleStateNode2.exitAction;
                StateNode stateNode = bleStateNode2.state;
                if (countable != null) {
                    int delay = countable.count();
                    if (delay > 0) {
                        stateNode.machineContext.handler.postDelayed(bleStateNode2.handler, (long) delay);
                    }
                }
                BleResult result = stateNode.machineContext.processEvent(bleStateNode2.transition, new Object[]{Boolean.TRUE});
                // The timeout listener is optional and, when present, receives the same transition
                // and the result of processing it.
                if (bleStateNode2.timeout != null) {
                    bleStateNode2.timeout.onEvent(bleStateNode2.transition, result);
                }
                return;
            case 12:
                ((ClientWrapper) this.payload).release();
                return;
            case 13:
                ConnectedClient client = ((ClientWrapper) ((StateTimeoutListener) this.payload).wrapper).client;
                client.logMessage(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 14:
                ((zact) this.payload).w.dispatchEvent(new ResultStatus(4));
                return;
            case 15:
                WakeLockHolder wakeLock = (WakeLockHolder) this.payload;
                // Checking and releasing under the wake lock's own lock keeps a concurrent release
                // from running between the isHeld check and the release.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        String s = wakeLock.tag;
                        Log.e("WakeLock", s + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLock.forceRelease();
                        // If the forced release still leaves the lock held, the reference count is
                        // set to 1 so that a single release call brings it to zero.
                        if (wakeLock.isHeld()) {
                            wakeLock.referenceCount = 1;
                            wakeLock.release();
                        }
                    }
                    return;
                }
            default:
                // Any type code other than 0 through 15 treats the payload as a completion source
                // and fails it with a timeout. The message is logged only when trySetException
                // returns true.
                IOException timeoutException = new IOException("TIMEOUT");
                if (((CompletionSource) this.payload).trySetException(timeoutException)) {
                    Log.w("Rpc", "No response");
                }
                return;
        }
    }
}
