/*
 * Holds the state for one linked BLE device and sends requests to it. It has handler slots that
 * start null and a fixed set of EventRouter instances, each bound to this object and an integer
 * code. The request methods first check that connection and one required slot are set, then pack
 * their arguments into an Object array and send a named command through the device link. A request
 * returns result code 0 when the command is accepted, 11 when a required slot is unset, and 12
 * when sendCommand returns false.
 */
package com.elralor.sdk;

import android.text.format.Time;

import java.util.UUID;

public final class OhqBleDevice {
    /**
     * Nothing in this class assigns these slots, or connection, after construction, so both
     * request methods return code 11 until they are set from outside.
     */
    public RequestHolder service = null;
    public DeviceLink connection;
    public ResponseState deviceInfoService = null;
    public ConnectionState recordService = null;
    public ConnectionState controlService = null;
    public ConnectionState statusService = null;
    public PacketRecordParser controlCharacteristic = null;
    public StatusService statusCharacteristic = null;
    public EventDispatcher configService = null;
    public CtsNotifyHandler readService = null;
    public TimeWriteCallback timeService = null;
    public BatteryLevelNotifier alarmService = null;
    public ChannelCallback glucoseService = null;
    public MeasurementCallback batteryService = null;
    public MeasurementCallback3 overrideService = null;
    public GetRecordsCallback resultService = null;
    public DeleteRecordsCallback dataService = null;

    public boolean ready = false;

    public final String logTag;

    /**
     * Commands always go out through this link. The separate connection field is only tested for
     * null as a precondition.
     */
    public final DeviceLink device;

    public OhqBleDevice(DeviceLink bleDevice) {
        // Requires bleDevice and its inner device to be non-null, because the address is read here
        // to build the log tag.
        logTag = "OHQBleStpDevice(" + bleDevice.device.deviceAddress + ")";
        this.device = bleDevice;
    }

    /**
     * Each of the codes 0 through 26 is used by exactly one router, which gives 27 routers, all
     * created with this instance as owner.
     */
    public final EventRouter callback21 = new EventRouter(this, 21);
    public final EventRouter callback22 = new EventRouter(this, 22);
    public final EventRouter callback23 = new EventRouter(this, 23);
    public final EventRouter callback24 = new EventRouter(this, 24);
    public final EventRouter callback25 = new EventRouter(this, 25);
    public final EventRouter callback26 = new EventRouter(this, 26);
    public final EventRouter callback0 = new EventRouter(this, 0);
    public final EventRouter callback2 = new EventRouter(this, 2);
    public final EventRouter callback1 = new EventRouter(this, 1);
    public final EventRouter callback3 = new EventRouter(this, 3);
    public final EventRouter callback4 = new EventRouter(this, 4);
    public final EventRouter callback5 = new EventRouter(this, 5);
    public final EventRouter callback6 = new EventRouter(this, 6);
    public final EventRouter callback7 = new EventRouter(this, 7);
    public final EventRouter callback8 = new EventRouter(this, 8);
    public final EventRouter callback9 = new EventRouter(this, 9);
    public final EventRouter callback10 = new EventRouter(this, 10);
    public final EventRouter callback11 = new EventRouter(this, 11);
    public final EventRouter callback12 = new EventRouter(this, 12);
    public final EventRouter callback13 = new EventRouter(this, 13);
    public final EventRouter callback14 = new EventRouter(this, 14);
    public final EventRouter callback15 = new EventRouter(this, 15);
    public final EventRouter callback16 = new EventRouter(this, 16);
    public final EventRouter callback17 = new EventRouter(this, 17);
    public final EventRouter callback18 = new EventRouter(this, 18);
    public final EventRouter callback19 = new EventRouter(this, 19);
    public final EventRouter callback20 = new EventRouter(this, 20);

    /**
     * For example, with connection set but controlCharacteristic null, this returns 11 and sends
     * nothing. With both set, it sends [sequenceNumber, callback] and returns 12 only when
     * sendCommand reports false.
     */
    public final OperationResult queryStoredRecords(int sequenceNumber, GetRecordsCallback callback) {
        OperationResult result = BundleUtil.resultCode(0);
        if ((this.connection == null) || (this.controlCharacteristic == null)) {
            Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
            return BundleUtil.resultCode(11);
        }
        Object[] objects = new Object[2];
        objects[0] = sequenceNumber;
        objects[1] = callback;

        if (!this.device.sendCommand("EVT_GLS_GET_NUMBER_OF_STORED_RECORDS", objects)) {
            result = BundleUtil.resultCode(12);
        }
        return result;
    }

    public final OperationResult syncTime(Time time, TimeWriteCallback callback) {
        // Time.month is zero-based, so one is added for display. weekDay 0 (Sunday) is logged as
        // 7, so Sunday shows 7 and Monday 1. time must be non-null, because it is read here before
        // any check.
        Logger2.logJoined(4, "[OHQ]", this.logTag, new Object[]{time.year, "/", time.month + 1, "/", time.monthDay, " ", time.hour, ":", time.minute, ":", time.second, " ", time.weekDay == 0 ? 7 : time.weekDay});

        OperationResult result = BundleUtil.resultCode(0);

        // This request is gated on recordService, whereas queryStoredRecords checks
        // controlCharacteristic. Connection is required in both cases.
        if ((this.connection == null) || (recordService == null)) {
            Logger2.log(4, "[OHQ]", "OHQBleStpDevice", "not have the service.");
            return BundleUtil.resultCode(11);
        }

        Object[] objects = new Object[2];
        objects[0] = time;
        objects[1] = callback;

        if (!this.device.sendCommand("EVT_CTS_SET_TIME", objects)) {
            result = BundleUtil.resultCode(12);
        }

        return result;
    }

    public final boolean hasService(UUID uuid) {
        // getServices takes an array of UUIDs, so the single UUID is wrapped in a one-element
        // array.
        UUID[] obj = new UUID[1];
        obj[0] = uuid;
        BleService[] services = this.device.device.getServices(obj);

        // A null result and an empty array both count as absent, and the missing UUID is logged
        // before false is returned.
        if (services != null && services.length > 0) {
            return true;
        } else {
            Logger2.logJoined(4, "[OHQ]", this.logTag, new Object[]{"not has service UUID(", uuid.toString(), ")."});
            return false;
        }
    }
}
