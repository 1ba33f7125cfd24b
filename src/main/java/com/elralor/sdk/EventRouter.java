/*
 * Runs one operation for one device session, chosen by kind. Most kinds forward a typed result:
 * they validate the payload, unpack it and post a runnable to the device's callback handler,
 * passing along this task and a small variant number. Request kinds work in four steps. They store
 * the caller's callback on the shared session, lock a per-service holder and, if it is idle (1),
 * switch it to a busy state. They then install an internal callback bound to this task and issue a
 * GATT read, write or notify call. If the holder is null or busy, or the call is refused, a
 * PostedTask with a kind-specific code is posted instead, so the outcome still reaches the
 * handler. Kind 21 fills the session's holder fields that the request kinds read, and kind 22
 * clears the session's RequestHolder so that the next kind 21 builds them again.
 */
package com.elralor.sdk;

import android.text.format.Time;

import java.util.UUID;

/**
 * One task per operation kind, bound to one device session. execute() picks the operation by
 * kind; the same payload conventions apply to every branch.
 */
public final class EventRouter implements BleTask {

    /**
     * Fixed at construction, so a given instance always runs the same branch of execute().
     */
    public final int kind;
    /**
     * Shared with other tasks bound to the same device. Every branch posts through
     * session.device.callbackHandler, and request branches read and write the holder and callback
     * fields kept on this object.
     */
    public final OhqBleDevice session;

    /**
     * Stores both values and does no other work; which branch execute() takes depends only on
     * kind.
     */
    public EventRouter(OhqBleDevice session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    /**
     * Each branch checks the payload's types and count with StateMachine before casting. On a
     * mismatch it returns without posting anything, so the caller gets no callback at all.
     */
    @Override
    public final void execute(Object callback, Object... payload) {
        // Every case returns, so there is no fall-through. Each label from 0 to 25 is present.
        switch (this.kind) {
            case 17:
                subscribeData(callback, payload);
                return;

            case 16: {
                OhqBleDevice session1 = this.session;
                String tag1 = session1.logTag;
                if (!StateMachine.checkArgs(new Class[]{Boolean.class}, payload)) {
                    return;
                }
                boolean success = (boolean) ((Boolean) payload[0]);
                // CallbackRunner is shared by kinds 2, 8, 11, 16, 18 and the default branch, which
                // pass variants 0, 1, 2, 3, 4 and 5 in that order. The variant is only handed on;
                // its meaning is decided inside CallbackRunner.
                session1.device.callbackHandler.post(new CallbackRunner(this, success, 3));
                return;
            }

            case 15: {
                OhqBleDevice session2 = this.session;
                String tag2 = session2.logTag;
                if (!StateMachine.checkArgs(new Class[]{DeviceStatusFields.class, SessionState2.class}, payload)) {
                    return;
                }
                DeviceStatusFields dataSource = (DeviceStatusFields) payload[0];
                SessionState2 readService = (SessionState2) payload[1];
                // Kind 7 uses the same runnable class with code 10. Here code 13 and a false flag
                // are passed together with both payload objects, in payload order.
                session2.device.callbackHandler.post(new TaskRunnable3(13, this, dataSource, readService, false));
                return;
            }

            case 14:
                subscribeNotifications(callback, payload);
                return;

            case 13: {
                OhqBleDevice session4 = this.session;
                String tag4 = session4.logTag;
                if (!StateMachine.checkArgs(new Class[]{Integer.class, Boolean.class}, payload)) {
                    return;
                }
                int state1 = (int) ((Integer) payload[0]);
                boolean result2 = (boolean) ((Boolean) payload[1]);
                // IntFlagTask is also used by kind 20 with variant 1. Both branches unbox an
                // Integer and a Boolean in that payload order.
                session4.device.callbackHandler.post(new IntFlagTask(this, state1, result2, 0));
                return;
            }

            case 12:
                requestSetting(callback, payload);
                return;

            case 11: {
                OhqBleDevice session6 = this.session;
                String tag6 = session6.logTag;
                if (!StateMachine.checkArgs(new Class[]{Boolean.class}, payload)) {
                    return;
                }
                boolean state2 = (boolean) ((Boolean) payload[0]);
                session6.device.callbackHandler.post(new CallbackRunner(this, state2, 2));
                return;
            }

            case 10: {
                OhqBleDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{MeasurementData.class, GlucoseRecord.class, ConfigHolder2.class}, payload)) {
                    return;
                }
                MeasurementData record = (MeasurementData) payload[0];
                GlucoseRecord glucoseRecord = (GlucoseRecord) payload[1];
                ConfigHolder2 writeCallback = (ConfigHolder2) payload[2];
                // All three payload objects are passed through unchanged, in payload order, with
                // variant 7.
                session.device.callbackHandler.post(new CharacteristicWriter(this, record, glucoseRecord, writeCallback, 7));
                return;
            }

            case 9:
                startPairing(callback, payload);
                return;

            case 8: {
                OhqBleDevice session8 = this.session;
                String tag8 = session8.logTag;
                if (!StateMachine.checkArgs(new Class[]{Boolean.class}, payload)) {
                    return;
                }
                boolean state3 = (boolean) ((Boolean) payload[0]);
                session8.device.callbackHandler.post(new CallbackRunner(this, state3, 1));
                return;
            }

            case 7: {
                OhqBleDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{DataPacket2.class, ConfigRecord.class}, payload)) {
                    return;
                }
                DataPacket2 responseData = (DataPacket2) payload[0];
                ConfigRecord record = (ConfigRecord) payload[1];
                session.device.callbackHandler.post(new TaskRunnable3(10, this, responseData, record, false));
                return;
            }

            case 6: {
                String tag = this.session.logTag;
                if (!StateMachine.checkArgs(new Class[]{ChannelCallback.class}, payload)) {
                    return;
                }
                OhqBleDevice session = this.session;
                ChannelCallback sensorCallback = (ChannelCallback) payload[0];
                // The caller's callback is stored before the idle check. A second kind-6 call made
                // while a read is pending therefore replaces the stored callback, even though its
                // own request then goes to the fallback post.
                session.glucoseService = sensorCallback;
                // This internal callback wraps this task. The holder calls it when the read
                // completes, so the result can reach the stored session callback.
                ChannelCallback session4Callback = new ChannelCallback(this, 1);
                ConnectionState controlResultStore = session.statusService;
                boolean success;
                if (controlResultStore != null) {
                    // Under the holder's lock, the idle check and the switch to busy state 2
                    // happen as one step. Two tasks of this class therefore cannot both start a
                    // request on the same holder.
                    synchronized (controlResultStore) {
                        success = false;
                        if (controlResultStore.state == 1) {
                            controlResultStore.state = 2;
                            controlResultStore.callback = session4Callback;
                            ChannelStep successResp = new ChannelStep(controlResultStore, 1);
                            success = controlResultStore.client.readCharacteristic(ServiceUuids.bloodPressureService, GattUuids.bloodPressureFeature, successResp);
                            // A refused read leaves no internal callback installed and puts the
                            // holder back to idle state 1, so a later request can start.
                            if (!success) {
                                controlResultStore.callback = null;
                                controlResultStore.state = 1;
                            }
                        }
                    }
                    // Only a started read returns here; its result arrives later through the
                    // holder's callback. A null holder, a holder not in state 1, or a refused read
                    // all continue to the fallback post below.
                    if (success) return;
                }
                // PostedTask codes differ per request kind: 18 for kind 0, 19 for 3, 20 for 5, 21
                // for 6, 22 for 9, 23 for 12, 24 for 14, 25 for 17, 26 for 19, 27 for 23 and 28
                // for 25.
                this.session.device.callbackHandler.post(new PostedTask(21, this));
                String logTag = this.session.logTag;
                return;
            }

            case 5: {
                String tag = this.session.logTag;
                if (!StateMachine.checkArgs(new Class[]{BatteryLevelNotifier.class}, payload)) {
                    return;
                }
                OhqBleDevice session = this.session;
                BatteryLevelNotifier controlServiceRef = (BatteryLevelNotifier) payload[0];
                session.alarmService = controlServiceRef;
                // The ready flag is cleared before the request starts. Only kind 4 with a true
                // result sets it again.
                session.ready = false;
                BatteryLevelNotifier alternateCallback = new BatteryLevelNotifier(this, 1);
                ConnectionState controlRefStore = session.controlService;
                boolean success;
                if (controlRefStore != null) {
                    synchronized (controlRefStore) {
                        success = false;
                        // Kinds 3 and 5 both use session.controlService, so a pending battery read
                        // (state 2) blocks enabling notifications (state 3), and the reverse.
                        if (controlRefStore.state == 1) {
                            controlRefStore.state = 3;
                            controlRefStore.alternateCallback = alternateCallback;
                            ByteResultCallback byteResultCallback = new ByteResultCallback(controlRefStore, 1);
                            // Notifications are enabled (true). The first callback slot gets null
                            // and the second gets ByteResultCallback variant 1, while the internal
                            // callback sits in alternateCallback rather than callback.
                            success = controlRefStore.client.setNotify(ServiceUuids.batteryService, GattUuids.batteryLevel, true, null, byteResultCallback);
                            if (!success) {
                                controlRefStore.alternateCallback = null;
                                controlRefStore.state = 1;
                            }
                        }
                    }
                    // On failure only the alternateCallback slot and the state are rolled back;
                    // the callback slot used by kind 3 is left alone.
                    if (success) return;
                }
                this.session.device.callbackHandler.post(new PostedTask(20, this));
                String logTag = this.session.logTag;
                return;
            }

            case 4: {
                OhqBleDevice session = this.session;
                String tag3 = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{ResultHolder.class, Boolean.class}, payload)) {
                    return;
                }
                ResultHolder delegateCallback = (ResultHolder) payload[0];
                boolean event2 = (boolean) ((Boolean) payload[1]);
                // Only a true result marks the session ready; false leaves the flag as it was.
                if (event2) {
                    session.ready = true;
                }
                // ResultTask is shared by kinds 1, 4 and 24 with variants 2, 3 and 4. Each passes
                // its first payload object and its Boolean.
                session.device.callbackHandler.post(new ResultTask(this, delegateCallback, event2, 3));
                return;
            }

            case 3: {
                String tag = this.session.logTag;
                if (!StateMachine.checkArgs(new Class[]{BatteryLevelNotifier.class}, payload)) {
                    return;
                }
                OhqBleDevice session = this.session;
                BatteryLevelNotifier batteryService = (BatteryLevelNotifier) payload[0];
                session.alarmService = batteryService;
                // Like kind 5, this branch overwrites session.alarmService and clears ready before
                // it knows whether the holder is free.
                session.ready = false;
                BatteryLevelNotifier connectionStateCallback = new BatteryLevelNotifier(this, 0);
                ConnectionState resultControlStore = session.controlService;
                boolean success;
                if (resultControlStore != null) {
                    synchronized (resultControlStore) {
                        success = false;
                        // State 2 here marks a pending read. The internal callback goes in the
                        // callback slot, and ByteResultCallback variant 0 is the read's completion
                        // handler.
                        if (resultControlStore.state == 1) {
                            resultControlStore.state = 2;
                            resultControlStore.callback = connectionStateCallback;
                            ByteResultCallback batteryLevelCallback = new ByteResultCallback(resultControlStore, 0);
                            success = resultControlStore.client.readCharacteristic(ServiceUuids.batteryService, GattUuids.batteryLevel, batteryLevelCallback);
                            if (!success) {
                                resultControlStore.callback = null;
                                resultControlStore.state = 1;
                            }
                        }
                    }
                    if (success) return;
                }
                // Posted when there is no battery holder, when it is busy, or when
                // readCharacteristic returned false.
                this.session.device.callbackHandler.post(new PostedTask(19, this));
                String logTag = this.session.logTag;
                return;
            }

            case 2: {
                OhqBleDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{Boolean.class}, payload)) {
                    return;
                }
                boolean state = (boolean) ((Boolean) payload[0]);
                session.device.callbackHandler.post(new CallbackRunner(this, state, 0));
                return;
            }

            case 1: {
                OhqBleDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{TimeBytesEncoder.class, Boolean.class}, payload)) {
                    return;
                }
                TimeBytesEncoder initialData = (TimeBytesEncoder) payload[0];
                boolean retryCallback = (boolean) ((Boolean) payload[1]);
                // The TimeBytesEncoder object is passed through as received; nothing is encoded in
                // this branch.
                session.device.callbackHandler.post(new ResultTask(this, initialData, retryCallback, 2));
                return;
            }

            case 0: {
                String tag = this.session.logTag;
                if (!StateMachine.checkArgs(new Class[]{CtsNotifyHandler.class}, payload)) {
                    return;
                }
                OhqBleDevice session = this.session;
                CtsNotifyHandler writeCallback = (CtsNotifyHandler) payload[0];
                // session.readService holds the caller's handler for the current-time notify
                // request. A later kind-0 call replaces it before its own idle check.
                session.readService = writeCallback;
                CtsNotifyHandler successCallback = new CtsNotifyHandler(this, 0);
                ConnectionState resultStore = session.recordService;
                boolean success;
                if (resultStore != null) {
                    synchronized (resultStore) {
                        success = false;
                        // session.recordService is also used by kind 25 (syncTime, state 2). A
                        // pending time write blocks this notify request (state 4), and the
                        // reverse.
                        if (resultStore.state == 1) {
                            resultStore.state = 4;
                            resultStore.alternateCallback = successCallback;
                            TimeCallback notifyResp = new TimeCallback(resultStore, 1);
                            TimeCallback notifyRespError = new TimeCallback(resultStore, 2);
                            // Two TimeCallback variants, 1 and 2, fill the two callback slots of
                            // setNotify. Both are bound to the same holder.
                            success = resultStore.client.setNotify(ServiceUuids.timeService, GattUuids.currentTime, true, notifyResp, notifyRespError);
                            if (!success) {
                                resultStore.alternateCallback = null;
                                resultStore.state = 1;
                            }
                        }
                    }
                    if (success) return;
                }
                this.session.device.callbackHandler.post(new PostedTask(18, this));
                String logTag = this.session.logTag;
                return;
            }

            // Taken only for kinds below 0 or above 25, since every value from 0 to 25 has its own
            // label, even though default appears before cases 18 to 25.
            default: {
                OhqBleDevice session13 = this.session;
                String tag13 = session13.logTag;
                if (!StateMachine.checkArgs(new Class[]{Boolean.class}, payload)) {
                    return;
                }
                boolean state4 = (boolean) ((Boolean) payload[0]);
                session13.device.callbackHandler.post(new CallbackRunner(this, state4, 5));
                return;
            }

            case 18: {
                OhqBleDevice session14 = this.session;
                String tag14 = session14.logTag;
                if (!StateMachine.checkArgs(new Class[]{Boolean.class}, payload)) {
                    return;
                }
                boolean state5 = (boolean) ((Boolean) payload[0]);
                session14.device.callbackHandler.post(new CallbackRunner(this, state5, 4));
                return;
            }

            case 19:
                startStreaming(callback, payload);
                return;

            case 20: {
                OhqBleDevice session = this.session;
                String tag = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{Integer.class, Boolean.class}, payload)) {
                    return;
                }
                int stateCode = (int) ((Integer) payload[0]);
                boolean activeState = (boolean) ((Boolean) payload[1]);
                // Same runnable class as kind 13, with variant 1 instead of 0.
                session.device.callbackHandler.post(new IntFlagTask(this, stateCode, activeState, 1));
                return;
            }

            case 21:
                initializeClients(callback, payload);
                return;

            case 22: {
                OhqBleDevice session = this.session;
                String tag = session.logTag;
                // No payload check and no callback post. Clearing session.service makes the next
                // kind 21 create a new RequestHolder and holders. The holder fields already stored
                // on the session are not cleared here.
                session.service = null;
                return;
            }

            case 23:
                enableSensor(callback, payload);
                return;

            case 24: {
                OhqBleDevice session = this.session;
                String tag2 = session.logTag;
                if (!StateMachine.checkArgs(new Class[]{EventData.class, Boolean.class}, payload)) {
                    return;
                }
                EventData controlHandler = (EventData) payload[0];
                boolean event1 = (boolean) ((Boolean) payload[1]);
                session.device.callbackHandler.post(new ResultTask(this, controlHandler, event1, 4));
                return;
            }

            case 25:
                syncTime(callback, payload);
                return;
        }
    }

    /**
     * Starts the glucose setup: stores the caller's MeasurementCallback and token, then chains
     * four GATT calls on session.controlCharacteristic. Expects an Integer token followed by a
     * MeasurementCallback.
     */
    private void startPairing(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{Integer.class, MeasurementCallback.class}, payload)) {
            return;
        }
        int token = (int) ((Integer) payload[0]);
        OhqBleDevice session = this.session;
        session.batteryService = (MeasurementCallback) payload[1];
        MeasurementCallback initCallback = new MeasurementCallback(this, 1);
        PacketRecordParser resultStore = session.controlCharacteristic;
        boolean success;
        if (resultStore != null) {
            synchronized (resultStore) {
                success = false;
                // This holder tracks progress in phase, not state; 1 is idle and 2 marks this
                // setup as running. requestSetting uses phase 4 on the same holder, so only one of
                // the two can run at a time.
                if (resultStore.phase == 1) {
                    resultStore.phase = 2;
                    resultStore.callback = initCallback;
                    // The token from the payload is stored on the holder before any GATT call is
                    // made.
                    resultStore.state = token;
                    GattNotifyHandler initNotifyHandler = new GattNotifyHandler(resultStore, 0);
                    UUID service = ServiceUuids.glucoseService;
                    UUID characteristic = GattUuids.glucoseMeasurement;
                    // The three notify requests and the feature read run only while each earlier
                    // call returned true. For example, if the context notify is refused, the
                    // access-control-point notify and the feature read are never issued.
                    success = resultStore.client.setNotify(service, characteristic, true, null, initNotifyHandler);
                    if (success) {
                        // Each GattNotifyHandler variant (0 to 3) matches one step of the chain:
                        // measurement, context, access control point, feature read.
                        GattNotifyHandler recordHandler = new GattNotifyHandler(resultStore, 1);
                        success = resultStore.client.setNotify(service, GattUuids.glucoseMeasurementContext, true, null, recordHandler);
                        if (success) {
                            GattNotifyHandler responseHandler = new GattNotifyHandler(resultStore, 2);
                            success = resultStore.client.setNotify(service, GattUuids.recordAccessControlPoint, true, null, responseHandler);
                            if (success) {
                                GattNotifyHandler readHandler = new GattNotifyHandler(resultStore, 3);
                                success = resultStore.client.readCharacteristic(service, GattUuids.glucoseFeature, readHandler);
                            }
                        }
                    }
                    // Runs if any step of the chain was refused. Notify requests that had already
                    // been accepted are not undone here.
                    if (!success) {
                        resultStore.callback = null;
                        resultStore.phase = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no glucose holder, when it is not in phase 1, or when any step of
        // the chain was refused.
        this.session.device.callbackHandler.post(new PostedTask(22, this));
        String logTag = this.session.logTag;
    }

    /**
     * Builds the session's per-service holders from the services the connected device offers.
     * Takes no payload and posts nothing.
     */
    private void initializeClients(Object callback, Object[] payload) {
        OhqBleDevice session12 = this.session;
        String tag12 = session12.logTag;
        // Runs only while the session has no RequestHolder, so repeated kind-21 calls keep
        // existing holders and any busy states they carry until kind 22 clears them.
        if (session12.service == null) {
            session12.connection = session12.device;
            OhqBleDevice session18 = this.session;
            // The RequestHolder mode is 0 when the connection mode is 0, and 1 for any other
            // connection mode.
            session18.service = new RequestHolder(session18.connection, (session18.connection.mode == 0) ? 0 : 1);
            StatusService statusCharacteristic = null;
            if (session18.hasService(ServiceUuids.deviceInfoService)) {
                OhqBleDevice session10 = this.session;
                RequestHolder deviceInfoStore = session10.service;
                ResponseState deviceInfoState;
                // Creates the device-info holder in idle state 1 on first use and reuses it
                // afterwards, so every task on this RequestHolder shares one instance.
                synchronized (deviceInfoStore) {
                    synchronized (deviceInfoStore) {
                        if (deviceInfoStore.callbackState == null) {
                            ResponseState newState = new ResponseState(deviceInfoStore.owner);
                            newState.callback = null;
                            newState.state = 1;
                            deviceInfoStore.callbackState = newState;
                        }
                        deviceInfoState = deviceInfoStore.callbackState;
                    }
                }
                session10.deviceInfoService = deviceInfoState;
            } else {
                // A service the device lacks leaves the matching holder null, and requests for it
                // go straight to their fallback post.
                this.session.deviceInfoService = null;
            }
            OhqBleDevice session10 = this.session;
            UUID timeServiceUuid = ServiceUuids.timeService;
            if (session10.hasService(timeServiceUuid)) {
                OhqBleDevice session11 = this.session;
                RequestHolder connectionHandler = session11.service;
                ConnectionState timeState;
                synchronized (connectionHandler) {
                    synchronized (connectionHandler) {
                        if (connectionHandler.firstStore == null) {
                            ConnectionState connectionState = new ConnectionState(connectionHandler.owner);
                            connectionState.callback = null;
                            connectionState.alternateCallback = null;
                            connectionState.state = 1;
                            // When the time holder is created, notifications on current time are
                            // switched off with no callbacks, and the result is not checked. The
                            // battery and device-info holders get no such call.
                            connectionHandler.owner.setNotify(timeServiceUuid, GattUuids.currentTime, false, null, null);
                            connectionHandler.firstStore = connectionState;
                        }
                        timeState = connectionHandler.firstStore;
                    }
                }
                session11.recordService = timeState;
            } else {
                this.session.recordService = null;
            }
            if (this.session.hasService(ServiceUuids.batteryService)) {
                OhqBleDevice session7 = this.session;
                RequestHolder resultHandler = session7.service;
                ConnectionState batteryState;
                synchronized (resultHandler) {
                    synchronized (resultHandler) {
                        // The battery holder is created in idle state 1 with both callback slots
                        // empty, and the same instance is reused on later calls.
                        if (resultHandler.secondStore == null) {
                            ConnectionState config = new ConnectionState(resultHandler.owner);
                            config.callback = null;
                            config.alternateCallback = null;
                            config.state = 1;
                            resultHandler.secondStore = config;
                        }
                        batteryState = resultHandler.secondStore;
                    }
                }
                session7.controlService = batteryState;
            } else {
                this.session.controlService = null;
            }
            OhqBleDevice session9 = this.session;
            UUID bloodPressureServiceUuid = ServiceUuids.bloodPressureService;
            if (session9.hasService(bloodPressureServiceUuid)) {
                OhqBleDevice session = this.session;
                RequestHolder bloodPressureHandler = session.service;
                ConnectionState bloodPressureState;
                synchronized (bloodPressureHandler) {
                    synchronized (bloodPressureHandler) {
                        if (bloodPressureHandler.thirdStore == null) {
                            ConnectionState resultStore = new ConnectionState(bloodPressureHandler.owner);
                            resultStore.callback = null;
                            resultStore.alternateCallback = null;
                            resultStore.state = 1;
                            // As with the time holder, the blood-pressure measurement notify is
                            // switched off once, when this holder is first created.
                            bloodPressureHandler.owner.setNotify(bloodPressureServiceUuid, GattUuids.bloodPressureMeasurement, false, null, null);
                            bloodPressureHandler.thirdStore = resultStore;
                        }
                        bloodPressureState = bloodPressureHandler.thirdStore;
                    }
                }
                session.statusService = bloodPressureState;
            } else {
                this.session.statusService = null;
            }
            if (this.session.hasService(ServiceUuids.glucoseService)) {
                OhqBleDevice glucoseSession = this.session;
                RequestHolder glucoseHandler = glucoseSession.service;
                // The glucose holder comes from the RequestHolder's getPrimaryHandler rather than
                // being built here.
                glucoseSession.controlCharacteristic = glucoseHandler.getPrimaryHandler();
            } else {
                this.session.controlCharacteristic = null;
            }
            OhqBleDevice readService;
            // If either of the two UUIDs is present, the holder comes from getBuffer; if neither
            // is, statusCharacteristic stays null from its declaration. Both branches pick the
            // same session object.
            if (!this.session.hasService(BleUuids.serviceUuid) && !this.session.hasService(BleUuids.legacyServiceUuid)) {
                readService = this.session;
            } else {
                readService = this.session;
                statusCharacteristic = readService.service.getBuffer();
            }
            readService.statusCharacteristic = statusCharacteristic;
        }
        String logTag = this.session.logTag;
    }

    /**
     * Reads the system ID from the device-information service through session.deviceInfoService.
     * Expects one EventDispatcher, which is stored as the caller's callback.
     */
    private void enableSensor(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{EventDispatcher.class}, payload)) {
            return;
        }
        EventDispatcher session13Callback = (EventDispatcher) payload[0];
        OhqBleDevice session = this.session;
        session.configService = session13Callback;
        EventDispatcher controlCallback = new EventDispatcher(this, 0);
        ResponseState session5Store = session.deviceInfoService;
        boolean success;
        if (session5Store != null) {
            synchronized (session5Store) {
                success = false;
                // ResponseState uses the same idle-1, busy-2 convention as the ConnectionState
                // holders.
                if (session5Store.state == 1) {
                    session5Store.state = 2;
                    session5Store.callback = controlCallback;
                    ByteResultCallback notifyCallback = new ByteResultCallback(session5Store, 2);
                    // ByteResultCallback variant 2 is the completion handler for this read;
                    // variants 0 and 1 are used by the battery requests.
                    success = session5Store.client.readCharacteristic(ServiceUuids.deviceInfoService, GattUuids.systemId, notifyCallback);
                    if (!success) {
                        session5Store.callback = null;
                        session5Store.state = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no device-info holder, when it is busy, or when the read was
        // refused.
        this.session.device.callbackHandler.post(new PostedTask(27, this));
        String logTag = this.session.logTag;
    }

    /**
     * Writes a time value to the current-time characteristic. Expects an android Time followed by
     * a TimeWriteCallback.
     */
    private void syncTime(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{Time.class, TimeWriteCallback.class}, payload)) {
            return;
        }
        Time time = (Time) payload[0];
        OhqBleDevice session = this.session;
        session.timeService = (TimeWriteCallback) payload[1];
        TimeWriteCallback writeCallback = new TimeWriteCallback(this, 0);
        ConnectionState configStore = session.recordService;
        boolean success;
        if (configStore != null) {
            synchronized (configStore) {
                success = false;
                // Shares session.recordService with kind 0, so a pending notify (state 4) makes
                // this write go to the fallback post.
                if (configStore.state == 1) {
                    configStore.state = 2;
                    configStore.callback = writeCallback;
                    TimeCallback successWrapper = new TimeCallback(configStore, 0);
                    // The Time is encoded only after the holder is claimed, inside the lock. The
                    // bytes come from TimeBytesEncoder.toBytes, and TimeCallback variant 0 handles
                    // completion.
                    success = configStore.client.writeCharacteristic(ServiceUuids.timeService, GattUuids.currentTime, TimeBytesEncoder.toBytes(time), successWrapper);
                    if (!success) {
                        configStore.callback = null;
                        configStore.state = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no time holder, when it is busy, or when the write was refused.
        this.session.device.callbackHandler.post(new PostedTask(28, this));
        String logTag = this.session.logTag;
    }

    /**
     * Reads a features characteristic through session.statusCharacteristic. Expects one
     * MeasurementCallback3, which is stored on session.overrideService.
     */
    private void subscribeNotifications(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{MeasurementCallback3.class}, payload)) {
            return;
        }
        MeasurementCallback3 resultCallback = (MeasurementCallback3) payload[0];
        OhqBleDevice session = this.session;
        session.overrideService = resultCallback;
        MeasurementCallback3 resultHandler = new MeasurementCallback3(this, 0);
        StatusService resultRespStore = session.statusCharacteristic;
        boolean success;
        if (resultRespStore != null) {
            synchronized (resultRespStore) {
                success = false;
                // StatusService tracks progress in mode; 1 is idle, and kinds 14, 17 and 19 set 2,
                // 7 and 6 on the same holder, so only one of them runs at a time.
                if (resultRespStore.mode == 1) {
                    resultRespStore.mode = 2;
                    resultRespStore.callback = resultHandler;
                    ConnectCallback subscribeCallback = new ConnectCallback(resultRespStore, 2);
                    // Unlike the other branches, both UUIDs are passed through the holder's
                    // resolveUuid before use, so the holder decides which UUIDs are actually read.
                    UUID service = resultRespStore.resolveUuid(BleUuids.serviceUuid);
                    UUID characteristic = resultRespStore.resolveUuid(GattUuids.plxFeatures);
                    success = resultRespStore.client.readCharacteristic(service, characteristic, subscribeCallback);
                    if (!success) {
                        resultRespStore.callback = null;
                        resultRespStore.mode = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no holder, when it is busy, or when the read was refused.
        this.session.device.callbackHandler.post(new PostedTask(24, this));
        String logTag = this.session.logTag;
    }

    /**
     * Requests glucose records on session.controlCharacteristic. Expects an Integer and a
     * GetRecordsCallback, which is stored on session.resultService.
     */
    private void requestSetting(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{Integer.class, GetRecordsCallback.class}, payload)) {
            return;
        }
        Integer statusHandler = (Integer) payload[0];
        GetRecordsCallback controlHandler = (GetRecordsCallback) payload[1];
        OhqBleDevice session = this.session;
        session.resultService = controlHandler;
        GetRecordsCallback storeRespHandler = new GetRecordsCallback(this, 2);
        PacketRecordParser controlRespStore = session.controlCharacteristic;
        boolean success;
        if (controlRespStore != null) {
            synchronized (controlRespStore) {
                success = false;
                // Phase 4 marks this request; the internal handler goes in dataSource rather than
                // callback, so startPairing's callback slot is left alone.
                if (controlRespStore.phase == 1) {
                    controlRespStore.phase = 4;
                    controlRespStore.dataSource = storeRespHandler;
                    GattNotifyHandler resultRespNotifyHandler = new GattNotifyHandler(controlRespStore, 2);
                    DeviceLink bleConnection = controlRespStore.client;
                    UUID service = ServiceUuids.glucoseService;
                    UUID resultResp = GattUuids.recordAccessControlPoint;
                    // Notifications on the record access control point are enabled first, with
                    // GattNotifyHandler variant 2 as in startPairing. The command is written only
                    // if that call returned true.
                    success = bleConnection.setNotify(service, resultResp, true, null, resultRespNotifyHandler);
                    if (success) {
                        DeviceLink controlCharWriteHandler = controlRespStore.client;
                        // The command bytes come from ByteCommand, with the payload Integer as its
                        // fourth argument. The write has no completion callback, so any response
                        // is expected through the notify handler.
                        ByteCommand cmd = new ByteCommand(4, 3, 2, statusHandler);
                        success = controlCharWriteHandler.writeCharacteristic(service, resultResp, cmd.build(), null);
                    }
                    // If either the notify or the write was refused, the holder returns to phase 1
                    // with no dataSource installed.
                    if (!success) {
                        controlRespStore.dataSource = null;
                        controlRespStore.phase = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no glucose holder, when it is not in phase 1, or when a call was
        // refused.
        this.session.device.callbackHandler.post(new PostedTask(23, this));
        String logTag = this.session.logTag;
    }

    /**
     * Sends a command to the record access control point through session.statusCharacteristic.
     * Expects one DeleteRecordsCallback, which is stored on session.dataService.
     */
    private void subscribeData(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{DeleteRecordsCallback.class}, payload)) {
            return;
        }
        DeleteRecordsCallback controlCallback = (DeleteRecordsCallback) payload[0];
        OhqBleDevice session = this.session;
        session.dataService = controlCallback;
        DeleteRecordsCallback controlCallbackHandler = new DeleteRecordsCallback(this, 0);
        StatusService controlResultStore = session.statusCharacteristic;
        boolean success;
        if (controlResultStore != null) {
            synchronized (controlResultStore) {
                success = false;
                if (controlResultStore.mode == 1) {
                    controlResultStore.mode = 7;
                    controlResultStore.writer = controlCallbackHandler;
                    // The holder enables indications itself. If that returns false, no write is
                    // made, success stays false and the rollback below runs.
                    boolean notifySuccess = controlResultStore.enableIndication();
                    if (notifySuccess) {
                        UUID service = controlResultStore.resolveUuid(BleUuids.serviceUuid);
                        UUID characteristic = controlResultStore.resolveUuid(GattUuids.recordAccessControlPoint);
                        // UUIDs go through resolveUuid, as in subscribeNotifications. The write
                        // has no completion callback; the holder's writer slot receives later
                        // results.
                        ByteCommand cmd = new ByteCommand(3, 2, 0, null);
                        success = controlResultStore.client.writeCharacteristic(service, characteristic, cmd.build(), null);
                    }
                    if (!success) {
                        controlResultStore.writer = null;
                        controlResultStore.mode = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no holder, when it is busy, or when either step was refused.
        this.session.device.callbackHandler.post(new PostedTask(25, this));
        String logTag = this.session.logTag;
    }

    /**
     * Turns on notifications through session.statusCharacteristic. Expects one GetRecordsCallback,
     * which replaces any stored by requestSetting since both write session.resultService.
     */
    private void startStreaming(Object callback, Object[] payload) {
        String tag = this.session.logTag;
        if (!StateMachine.checkArgs(new Class[]{GetRecordsCallback.class}, payload)) {
            return;
        }
        GetRecordsCallback controlCallback = (GetRecordsCallback) payload[0];
        OhqBleDevice session = this.session;
        session.resultService = controlCallback;
        GetRecordsCallback readHandler = new GetRecordsCallback(this, 3);
        StatusService storeRespStore = session.statusCharacteristic;
        boolean success;
        if (storeRespStore != null) {
            synchronized (storeRespStore) {
                success = false;
                // Mode 6 marks this request; the internal handler sits in the holder's reader
                // slot, separate from the writer slot used by kind 17.
                if (storeRespStore.mode == 1) {
                    storeRespStore.mode = 6;
                    storeRespStore.reader = readHandler;
                    // The whole request is the holder's enableNotification call; its boolean
                    // result alone decides between returning and rolling back.
                    success = storeRespStore.enableNotification();
                    if (!success) {
                        storeRespStore.reader = null;
                        storeRespStore.mode = 1;
                    }
                }
            }
            if (success) return;
        }
        // Posted when there is no holder, when it is busy, or when enabling notifications was
        // refused.
        this.session.device.callbackHandler.post(new PostedTask(26, this));
        String logTag = this.session.logTag;
    }
}
