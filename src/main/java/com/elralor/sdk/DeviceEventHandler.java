/*
 * Runs one of several fixed actions on a shared OgscDevice, chosen by the event number given at
 * construction, each time a state machine calls execute. Some branches only record request data,
 * such as user ids, settings bundles, the device time and callbacks. Others work on that data:
 * they merge the app's settings with the settings last read from the device, write the result into
 * a copy of the device's memory-map bytes, and build the BLE command list for notifications. The
 * rest report outcomes by posting runnables to the device's Handler, reset the session after a
 * sync, or turn a command response into a follow-up event. Every branch reads and writes fields of
 * the one session object, so the handlers share state through it.
 */
package com.elralor.sdk;

import android.nfc.FormatException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * A BleTask whose only state is which branch of execute to run and the session that branch works
 * on, so one instance is made per event kind and device.
 */
public final class DeviceEventHandler implements BleTask {
    /**
     * Chooses the branch in execute: 0 to 15 have their own cases, and any other value takes the
     * default branch, which handles command responses.
     */
    public final int eventType;
    /**
     * Every branch reads and changes this device's fields, so handlers built for the same device
     * see each other's results through it.
     */
    public final OgscDevice session;

    public DeviceEventHandler(OgscDevice device, int eventType) {
        this.eventType = eventType;
        this.session = device;
    }

    /**
     * Finishes a sync session. It fills a report from the session's counters, hands it to the
     * result object, clears the two callbacks on the connection's actions and then resets the
     * device. It returns without doing anything unless the first argument is an OperationResult.
     */
    private final void updateDeviceSetting(Object event, Object... args) {
        OgscDevice device = this.session;
        if (!StateMachine.checkArgs(new Class[]{OperationResult.class}, args)) {
            return;
        }
        OperationResult resultCode = (OperationResult) args[0];
        // Any earlier retry, counted by branch 4 of execute, replaces whatever result was passed
        // in with the flagBit0 value before it goes into the report.
        if (device.retryIndex > 0) {
            resultCode.setValue(FeatureFlags.flagBit0);
        }
        OgscReport report = new OgscReport();
        // The report's extras are the same Bundle as the equipment definition, so the custom
        // dimension lookup below reads the device's own definition.
        Bundle extras = report.extras = device.equipmentDefinition;
        report.param1 = device.lastUpdateMillis;
        report.param2 = device.sentCount;
        report.deviceName = device.lastError;
        report.cancel = device.syncState == 2;
        report.errorCode = resultCode.value;
        // Only the first entry of the custom dimension list is used as the transfer mode; a
        // missing or empty list leaves the report's transfer mode unset.
        ArrayList<String> stringArrayList = extras.getStringArrayList("ogscGACustomDimensionInfo");
        if (stringArrayList != null && stringArrayList.size() > 0) {
            report.transferMode = stringArrayList.get(0);
        }
        // Each counter is copied into the report before its source is cleared. Reversing the order
        // would report zero or an empty string, and the counts would then start fresh for the next
        // session.
        TimestampSeeker counters = report.monitorCounters;
        MemoryMapAnalyzer analyzer = device.memoryMapAnalyzer;
        counters.timeUs = analyzer.errorCount;
        analyzer.errorCount = 0;
        counters.dataSource = analyzer.text;
        analyzer.text = "";
        // The sent count was already copied into param2 above, so both report fields carry the
        // value from before it is zeroed here.
        counters.position = device.sentCount;
        device.sentCount = 0L;
        // The record is handed over before the result object is reset, so the report still carries
        // the error code taken from it above.
        resultCode.onEvent(report.toRecord(), "ogsc");
        resultCode.onReset();
        resultCode.reportUnsupported();
        // Each callback is cleared while holding its own lock, so any code that takes the same
        // lock cannot see a half-cleared state; the device reset follows only after both are
        // cleared.
        OhqDevice actions = ((DeviceLink) device.connection).getActions();
        synchronized (actions.ogscCallbackLock) {
            actions.ogscCallback = null;
        }
        OhqDevice actions2 = ((DeviceLink) device.connection).getActions();
        synchronized (actions2.listenerLock) {
            actions2.listener = null;
        }
        device.resetState();
        device.resetSession();
    }

    /**
     * Drops a system command from the pending list after its response arrives. It needs an
     * OperationResult and a SysCommand as arguments, and does nothing when the list has not been
     * created.
     */
    private final void removePendingCommand(Object event, Object... args) {
        if (!StateMachine.checkArgs(new Class[]{OperationResult.class, SysCommand.class}, args)) {
            return;
        }
        SysCommand command = (SysCommand) args[1];
        // The list's own monitor guards the removal, so the list is shared with other code that
        // locks on it in the same way.
        ArrayList pending = this.session.pendingSysCommands;
        if (pending != null) {
            synchronized (pending) {
                this.session.pendingSysCommands.remove(command);
            }
        }
    }

    /**
     * Builds the bytes to write to the device's settings area. For each user it settles conflicts
     * between app and device values by their DCI counters, may add a new device time, marks the
     * users to send, encodes every value into a copy of the last read bytes and updates the
     * checksums. It does work only when previousMeasurement and previousData are both present and
     * non-empty; otherwise it just logs the final error line.
     */
    private final void updateDciSettings(Object event, Object... args) {
        OgscDevice device = this.session;
        BaseBundle previous = device.previousMeasurement;
        if (previous != null && !previous.isEmpty()) {
            byte[] previousData = device.previousData;
            if (previousData != null && previousData.length != 0) {
                // An absent app bundle is replaced by an empty one, so the steps below can put
                // entries into it even when the caller supplied no settings.
                if (device.dataBundle == null) {
                    device.dataBundle = new Bundle();
                }
                // Resolve DCI conflicts between the app's settings and the device's settings
                Locale locale = Locale.US;
                // Setting keys are lower-case hexadecimal text of a number: 4115 gives "1013" and
                // 27 gives "1b". The same form must be used wherever these keys are looked up.
                String dciKey = String.format(locale, "%x", Integer.valueOf(4115));
                String dciFlagKey = String.format(locale, "%x", Integer.valueOf(27));
                // The loop goes over a copy of the key set because the body replaces entries of
                // dataBundle while it runs. Key "0" is left out because it holds the common
                // settings, not a user's.
                for (String userKey : new HashSet<>(device.dataBundle.keySet())) {
                    if (userKey != null && !userKey.equals("0")) {
                        Bundle appSetting = device.dataBundle.getBundle(userKey);
                        if (appSetting == null) {
                            continue;
                        }
                        Bundle deviceSetting = device.previousMeasurement.getBundle(userKey);
                        if (deviceSetting == null) {
                            continue;
                        }
                        // When the app's values agree with the device's values on the keys they
                        // share, each key the device reports is dropped from the app setting, so
                        // nothing the device already holds is written again.
                        if (BuildInfo.areEqual(BundleUtil.filterKeys(appSetting, deviceSetting.keySet()),
                                BundleUtil.filterKeys(deviceSetting, appSetting.keySet()))) {
                            for (String key : deviceSetting.keySet()) {
                                appSetting.remove(key);
                            }
                            continue;
                        }
                        // A missing DCI entry or missing "data" counts as 0, and the text is read
                        // as a decimal number. A non-numeric string would throw
                        // NumberFormatException out of this method.
                        BaseBundle appDci = appSetting.getBundle(dciKey);
                        long appDciValue = appDci != null ? Long.parseLong(appDci.getString("data", "0")) : 0L;
                        BaseBundle appDciFlag = appSetting.getBundle(dciFlagKey);
                        // The app's count is its DCI value plus one when the flag entry holds
                        // anything other than "0". For example, data "5" with flag "1" gives 6,
                        // and data "5" with no flag entry gives 5.
                        long appCount = appDciValue
                                + ((appDciFlag != null ? appDciFlag.getString("data", "0") : "0").equals("0") ? 0L : 1L);
                        Bundle deviceDci = deviceSetting.getBundle(dciKey);
                        if (deviceDci != null) {
                            // Unlike the app side, no default is given here, so a device DCI
                            // bundle without "data" hands null to Long.parseLong.
                            long deviceDciValue = Long.parseLong(deviceDci.getString("data"));
                            // Only in mode 0 can the device win. It wins when its counter is at
                            // least the larger of the app count and 4294967296. In that case the
                            // app's values for the keys the device reports are dropped, and the
                            // device keeps its own.
                            if (device.dciMode == 0) {
                                "dci".concat(userKey);
                                synchronized (Logger2.class) {}
                                Logger2.logMethod("[OGSC]", device.tag, "updateSettingWithDCI", 4, "DCI=(app:", appCount,
                                        " ,lib:", 4294967296L, ", device:", deviceDciValue, ")");
                                if (deviceDciValue >= Math.max(appCount, 4294967296L)) {
                                    Logger2.logMethod("[OGSC]", device.tag, "updateSettingWithDCI", 4, "win device.");
                                    for (String key : deviceSetting.keySet()) {
                                        appSetting.remove(key);
                                    }
                                    continue;
                                }
                            }
                            // Otherwise the app wins. Copies of the app setting and of the
                            // device's DCI entry are used, so the device's bundle read earlier is
                            // left unchanged.
                            Bundle newSetting = BundleUtil.copy(appSetting);
                            Bundle newDci = BundleUtil.copy(deviceDci);
                            // The written counter is the device's counter plus one, capped at
                            // 4294967295: a device value of 7 is stored as "8", and any value from
                            // 4294967294 upward is stored as "4294967295".
                            newDci.putString("data", "" + Math.min(1L + deviceDciValue, 4294967295L));
                            newSetting.putBundle(dciKey, newDci);
                            device.dataBundle.putBundle(userKey, newSetting);
                            Logger2.logMethod("[OGSC]", device.tag, "updateSettingWithDCI", 4, "win app(lib).");
                        } else {
                            Logger2.logMethod("[OGSC]", device.tag, "updateSettingWithDCI", 4,
                                    "win app(lib), because DCI is not supported.");
                        }
                    }
                }
                // The time step runs only when the caller supplied a device time. Its outcome is
                // recorded in timeUpdated and, when a new time is written, in the common "0"
                // bundle.
                if (device.deviceTime != null) {
                    String newTime;
                    // When the device supports adjusting the update time, the new time is moved
                    // forward by an average of earlier time-setting delays as well as by the one
                    // second that both paths add.
                    if (device.deviceCapabilities.getBoolean("adjust_updateTime_support")) {
                        Calendar current = device.deviceTime.calendar;
                        int offsetMillis;
                        if (device.preferences != null) {
                            int count = 0;
                            int total = 0;
                            // Up to five stored delays are read, under keys built from the prefix
                            // and the index, stopping at the first one that is missing, since the
                            // default is -1. For example, stored values 1200 and 1800 followed by
                            // a missing key give a total of 3000 over a count of 2.
                            for (; count < 5; count++) {
                                String key = RecordProtocolUtil.appendInt(count, "time_setting_diff_");
                                long diff = device.preferences.getLong(key, -1L);
                                if (diff < 0L) {
                                    break;
                                }
                                total = (int) (total + diff);
                            }
                            // The average is capped at 5000 ms. With no stored delays, or a total
                            // of zero, it falls back to 1000 ms, so the example above yields 1500
                            // ms.
                            if (total > 0 && count > 0) {
                                offsetMillis = total / count;
                                if (offsetMillis > 5000) {
                                    offsetMillis = 5000;
                                }
                            } else {
                                offsetMillis = 1000;
                            }
                        } else {
                            offsetMillis = 1000;
                        }
                        // The stored calendar is cloned so that adding the offset does not move
                        // the device time object itself. The adjusted calendar is kept as
                        // updateTime.
                        if (current != null) {
                            Calendar calendar = (Calendar) current.clone();
                            calendar.add(Calendar.MILLISECOND, offsetMillis);
                            calendar.add(Calendar.SECOND, 1);
                            // Gives fourteen digits: a four-digit year, then two digits each for
                            // month, day, hour, minute and second. One is added to the month
                            // because Calendar months start at zero.
                            newTime = String.format(Locale.US, "%1$04d%2$02d%3$02d%4$02d%5$02d%6$02d",
                                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                            device.updateTime = calendar;
                        } else {
                            Logger2.log(4, "[OGSC]", device.tag, "date error");
                            newTime = null;
                        }
                    } else {
                        // Without adjustment support the new time is simply the device time plus
                        // one second, and updateTime is left unchanged.
                        Calendar current = device.deviceTime.calendar;
                        if (current != null) {
                            Calendar calendar = (Calendar) current.clone();
                            calendar.add(Calendar.SECOND, 1);
                            newTime = String.format(Locale.US, "%1$04d%2$02d%3$02d%4$02d%5$02d%6$02d",
                                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                        } else {
                            Logger2.log(4, "[OGSC]", device.tag, "date error");
                            newTime = null;
                        }
                    }
                    // The new time is wrapped in the same data, exponent and unit layout as the
                    // other setting entries. It may carry a null "data" when the date was missing,
                    // and the decision below handles that case.
                    Bundle timeData = new Bundle();
                    timeData.putString("data", newTime);
                    timeData.putInt("exponent", 0);
                    timeData.putInt("unit", 0);
                    Bundle commonSetting;
                    // The last time the device reported is read from the common "0" block under
                    // key "1001", the hex of 4097. It stays null when either bundle is missing.
                    if (device.previousMeasurement.containsKey("0")) {
                        commonSetting = device.previousMeasurement.getBundle("0");
                    } else {
                        commonSetting = null;
                    }
                    BaseBundle lastTime;
                    if (commonSetting == null) {
                        Logger2.log(4, "[OGSC]", device.tag, "settingInfo error");
                        lastTime = null;
                    } else {
                        String timeKey = Integer.toHexString(4097);
                        if (commonSetting.containsKey(timeKey)) {
                            lastTime = commonSetting.getBundle(timeKey);
                        } else {
                            lastTime = null;
                        }
                    }
                    Bundle common = device.previousMeasurement.getBundle("0");
                    int timeMode;
                    Bundle modeInfo;
                    // The mode comes from entry "f" of the common block and defaults to 0. Mode 1
                    // always writes the new time; any other mode goes through the timeUpdateRule
                    // check below.
                    if (common != null && (modeInfo = common.getBundle("f")) != null) {
                        timeMode = OgscDevice.getIntParam(0, "data", modeInfo);
                    } else {
                        timeMode = 0;
                    }
                    // 0 writes the new time, 1 marks the time as not updated, 2 marks it as updated
                    int timeResult;
                    decide: {
                        if (1 != timeMode) {
                            // The seconds elapsed since timeSettingNanos are clamped at zero, and
                            // the last device time is moved forward by that amount before the
                            // comparison.
                            long elapsed = System.nanoTime() - device.timeSettingNanos;
                            long elapsedSeconds;
                            if (elapsed > 0L) {
                                elapsedSeconds = elapsed / 1000000000L;
                            } else {
                                elapsedSeconds = 0L;
                            }
                            MemoryMapAnalyzer analyzer = device.memoryMapAnalyzer;
                            if (elapsedSeconds < 0L) {
                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "illegal argument");
                                timeResult = 1;
                            } else {
                                // Rule 0 always writes. Rules 1 and 2 allow 600 seconds of drift,
                                // rule 3 allows 60 and rule 4 allows 30. Any other rule value
                                // leaves the time marked as not updated.
                                int rule = analyzer.optionBundle.getInt("timeUpdateRule", 0);
                                if (rule == 0) {
                                    timeResult = 0;
                                } else {
                                    long threshold;
                                    if (rule != 1 && rule != 2) {
                                        if (rule != 3) {
                                            if (rule != 4) {
                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "timeUpdateRule error ", rule);
                                                timeResult = 1;
                                                break decide;
                                            }
                                            threshold = 30L;
                                        } else {
                                            threshold = 60L;
                                        }
                                    } else {
                                        threshold = 600L;
                                    }
                                    String newTimeText = timeData.getString("data");
                                    if (newTimeText == null) {
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "tmpNewtime is null.");
                                        timeResult = 1;
                                    } else {
                                        // A missing last-time bundle becomes an empty string. A
                                        // bundle without "data" falls back to the new time, so the
                                        // difference then comes down to the elapsed seconds.
                                        String lastTimeText = lastTime != null ? lastTime.getString("data", newTimeText) : "";
                                        Date newDate = MemoryMapAnalyzer.parseTimestamp(newTimeText);
                                        Date lastDate = MemoryMapAnalyzer.parseTimestamp(lastTimeText);
                                        if (newDate == null) {
                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "fromFormatNewDate is null.");
                                            timeResult = 1;
                                        } else {
                                            long diffMillis;
                                            // The difference is the absolute gap in whole seconds
                                            // between the new time and the shifted last time. When
                                            // there is no last date it is zero.
                                            if (lastDate != null) {
                                                lastDate = new Date(elapsedSeconds * 1000L + lastDate.getTime());
                                                diffMillis = Math.abs(newDate.getTime() - lastDate.getTime());
                                            } else {
                                                diffMillis = 0L;
                                            }
                                            long diffSeconds = diffMillis / 1000L;
                                            if (lastDate != null) {
                                                // Rule 4 writes the new time whenever the gap
                                                // exceeds 30 seconds, and otherwise marks the time
                                                // as already updated.
                                                if (rule == 4) {
                                                    if (diffSeconds > threshold) {
                                                        timeResult = 0;
                                                    } else {
                                                        timeResult = 2;
                                                    }
                                                } else {
                                                    // For rules 1 to 3, a gap above the threshold is
                                                    // written only when both times fall on the same
                                                    // calendar day or the gap is a full day or more. For
                                                    // example, with rule 3, a gap of 90 seconds within
                                                    // one day writes the time, while 90 seconds across
                                                    // midnight marks it as not updated.
                                                    DateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                                                    boolean sameDay = format.format(newDate).equals(format.format(lastDate));
                                                    if (diffSeconds > threshold) {
                                                        if (sameDay || diffSeconds >= 86400L) {
                                                            timeResult = 0;
                                                        } else {
                                                            timeResult = 1;
                                                        }
                                                    } else {
                                                        timeResult = 2;
                                                    }
                                                }
                                            } else if (rule == 1) {
                                                timeResult = 0;
                                            } else {
                                                timeResult = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            timeResult = 0;
                        }
                    }
                    // Results 1 and 2 only set the flag. Result 0 puts the new time into the app's
                    // common block under key "100e" (the hex of 4110) and sets the flag as well.
                    if (timeResult != 0) {
                        if (timeResult == 1) {
                            device.deviceTime.timeUpdated = false;
                        } else {
                            device.deviceTime.timeUpdated = true;
                        }
                    } else {
                        String timeKey = Integer.toHexString(4110);
                        Bundle data = device.dataBundle;
                        if (data != null) {
                            Bundle commonData = data.getBundle("0");
                            Bundle updated;
                            if (commonData != null) {
                                // The common block is cloned before the time is added, so a bundle
                                // the caller passed in is not changed by this write.
                                updated = (Bundle) commonData.clone();
                            } else {
                                updated = new Bundle();
                            }
                            updated.putBundle(timeKey, timeData);
                            device.dataBundle.putBundle("0", updated);
                        }
                        device.deviceTime.timeUpdated = true;
                    }
                }
                // Without an explicit id list, user ids are taken from 1 upward for as long as the
                // analyzer finds indices for the user. For example, if users 1 and 2 have indices
                // and user 3 has none, ids 1 and 2 are used.
                ArrayList<Integer> userIds = new ArrayList<>();
                ArrayList<Integer> blockIds = device.blockIdsToSend;
                if (blockIds == null) {
                    for (int userId = 1; device.memoryMapAnalyzer.findUserIndices(userId).size() != 0; userId++) {
                        userIds.add(userId);
                    }
                } else {
                    userIds = blockIds;
                }
                // Each listed user gets a flag entry with data "1" under the key "0024", the
                // four-digit hex of 36. A user with no settings gets a bundle holding only this
                // flag.
                String sendFlagKey = String.format(Locale.US, "%04x", Integer.valueOf(36));
                for (Integer userId : userIds) {
                    String userKey = userId.toString();
                    Bundle userSetting = device.dataBundle.getBundle(userKey);
                    if (userSetting == null) {
                        userSetting = new Bundle();
                    }
                    Bundle flag = new Bundle();
                    flag.putString("data", "1");
                    flag.putInt("exponent", 0);
                    flag.putInt("unit", 0);
                    userSetting.putBundle(sendFlagKey, flag);
                    device.dataBundle.putBundle(userKey, userSetting);
                }
                byte[] currentData = device.currentData;
                // Writing starts from the bytes of the last successful write if there are any, and
                // otherwise from the bytes last read. A copy is used, so currentData changes only
                // after every step has succeeded.
                byte[] written = (currentData != null && currentData.length != 0 ? currentData.clone() : device.previousData.clone());
                // Only the settings returned by filterByIndexes are encoded below, not the whole
                // of dataBundle.
                Bundle settings = OgscDevice.filterByIndexes(device, device.dataBundle);
                MemoryMapAnalyzer analyzer = device.memoryMapAnalyzer;
                OperationResult result = CommandResultFactory.create(0);
                int length = written.length;
                // Values are written into a second copy, which is copied back only after every
                // user has succeeded. A failure partway through therefore leaves written exactly
                // as it was.
                byte[] work = new byte[length];
                System.arraycopy(written, 0, work, 0, written.length);
                Bundle memoryMap = analyzer.getMemoryMap();
                // Each memory-map lookup defaults to -1 and fails with code 15 when negative (or,
                // for the word size, when zero or less). The first failure ends the block.
                apply: {
                    if (memoryMap == null) {
                        result = CommandResultFactory.create(15);
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                    } else {
                        int blockNum = MemoryMapAnalyzer.readIntValue(-1, "index_setting_info_num_of_blocks", memoryMap);
                        if (blockNum < 0) {
                            result = CommandResultFactory.create(15);
                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "blockNum error.");
                        } else {
                            int indexSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", memoryMap);
                            if (indexSize < 0) {
                                result = CommandResultFactory.create(15);
                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "indexSize error.");
                            } else {
                                // The block count itself is used as the block number in the size
                                // and address-offset keys, so these values come from the entry
                                // numbered the same as the count.
                                long blockIndex = blockNum;
                                int blockSize = MemoryMapAnalyzer.readIntValue(-1,
                                        RecordProtocolUtil.concatLongBetween("index_setting_info_block_", blockIndex, "_size"), memoryMap);
                                if (blockSize < 0) {
                                    result = CommandResultFactory.create(15);
                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "blockSize error.");
                                } else {
                                    int blockAddressOffset = MemoryMapAnalyzer.readIntValue(-1,
                                            RecordProtocolUtil.concatLongBetween("index_setting_info_block_", blockIndex, "_address_offset"),
                                            memoryMap);
                                    if (blockAddressOffset < 0) {
                                        result = CommandResultFactory.create(15);
                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "blockAddressOffset error.");
                                    } else {
                                        int wordSize = MemoryMapAnalyzer.readIntValue(-1, "word_size_in_bytes", memoryMap);
                                        if (wordSize <= 0) {
                                            result = CommandResultFactory.create(15);
                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "wordSize error.");
                                        } else if (blockAddressOffset * wordSize + blockSize + indexSize == length) {
                                            // Every setting bundle must hold a bundle for each
                                            // user key and for each setting key; a missing one
                                            // fails with code 12 and stops all encoding.
                                            for (String userKey : settings.keySet()) {
                                                Bundle userSetting = settings.getBundle(userKey);
                                                if (userSetting == null) {
                                                    result = CommandResultFactory.create(12);
                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                            "get deviceSetting error: ", userKey);
                                                    break apply;
                                                }
                                                String configKey = unnamed.StringUtils.concat("user", userKey);
                                                Bundle userConfig = analyzer.configBundle.getBundle(configKey);
                                                // A user with no configuration in the analyzer's
                                                // config bundle is skipped without an error, so its
                                                // values are not written.
                                                if (userConfig != null) {
                                                    userSetting.toString();
                                                    userConfig.toString();
                                                    for (String key : userSetting.keySet()) {
                                                        BaseBundle settingInfo = userSetting.getBundle(key);
                                                        if (settingInfo == null) {
                                                            result = CommandResultFactory.create(12);
                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                    "get settingInfo error: ", key);
                                                            break apply;
                                                        }
                                                        // The configuration key is tried in lower case and
                                                        // then in upper case. A setting with no
                                                        // configuration under either form is skipped, not
                                                        // treated as a failure.
                                                        Bundle config = userConfig.getBundle(key.toLowerCase());
                                                        if (config == null) {
                                                            config = userConfig.getBundle(key.toUpperCase());
                                                        }
                                                        if (config != null) {
                                                            Bundle valueMap = config.getBundle("value");
                                                            if (valueMap == null) {
                                                                result = CommandResultFactory.create(12);
                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                        "get valueMap error: ", key);
                                                                break apply;
                                                            }
                                                            valueMap.toString();
                                                            int type = config.getInt("type", 0);
                                                            String data = settingInfo.getString("data");
                                                            if (data == null) {
                                                                result = CommandResultFactory.create(12);
                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                        "get settingInfo map error: ", key);
                                                                break apply;
                                                            }
                                                            // Any error inside this block leaves it with a
                                                            // failing result. The lines after it then log the
                                                            // error and end encoding, because every successful
                                                            // path ends in the continue below.
                                                            convert: {
                                                                long value;
                                                                int exponent;
                                                                // Type 0 reads the text as an SFLOAT, giving a
                                                                // mantissa and an exponent. Any other type reads the
                                                                // text as a hexadecimal integer with exponent 0, so
                                                                // "1A" gives 26.
                                                                if (type == 0) {
                                                                    try {
                                                                        ConfigLink sfloat = SqlStatement.parseSfloat(data);
                                                                        value = sfloat.mantissa;
                                                                        exponent = sfloat.exponent;
                                                                    } catch (NullPointerException | FormatException e) {
                                                                        result = CommandResultFactory.create(13);
                                                                        Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                                                                        break convert;
                                                                    }
                                                                } else {
                                                                    try {
                                                                        value = Long.parseLong(data, 16);
                                                                        exponent = 0;
                                                                    } catch (NumberFormatException e) {
                                                                        result = CommandResultFactory.create(12);
                                                                        Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                                                                        break convert;
                                                                    }
                                                                }
                                                                // In format 1, a convert table keyed by the original
                                                                // text can replace the value with its decimal entry;
                                                                // an entry that is not numeric fails with code 12.
                                                                if (1 == analyzer.formatType) {
                                                                    BaseBundle convertMap = config.getBundle("convert");
                                                                    if (convertMap != null) {
                                                                        String converted = convertMap.getString(data);
                                                                        if (converted != null) {
                                                                            try {
                                                                                value = Long.parseLong(converted);
                                                                            } catch (NumberFormatException e) {
                                                                                result = CommandResultFactory.create(12);
                                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                        "convertMap error: ", key);
                                                                                break convert;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // In format 1 a value is treated as a date only when
                                                                // dataType is 10, with 4 as the default. In other
                                                                // formats the valueType entry decides, and 0 is the
                                                                // default.
                                                                int valueType = 1 == analyzer.formatType
                                                                        ? config.getInt("dataType", 4) == 10 ? 1 : 0
                                                                        : config.getInt("valueType", 0);
                                                                // A date value is its decimal digits read as a
                                                                // timestamp. A null parse gives code 2, and that
                                                                // later ends encoding.
                                                                if (1 == valueType) {
                                                                    Date date = MemoryMapAnalyzer.parseTimestamp(String.valueOf(value));
                                                                    result = CommandResultFactory.create(0);
                                                                    if (date == null) {
                                                                        result = CommandResultFactory.create(2);
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "date is null.");
                                                                    } else {
                                                                        date.getYear();
                                                                        date.getMonth();
                                                                        date.getDate();
                                                                        date.getHours();
                                                                        date.getMinutes();
                                                                        date.getSeconds();
                                                                        Bundle yearMap = valueMap.getBundle("year");
                                                                        // The year is written as years since 1900 plus 1900,
                                                                        // and the month plus one. Each part is written only
                                                                        // if its bit map exists, and the first non-empty
                                                                        // result stops the chain.
                                                                        if (yearMap != null
                                                                                && !(result = analyzer.writeBitValue(date.getYear() + 1900L,
                                                                                yearMap, work)).isEmpty()) {
                                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "yearMap error.");
                                                                        } else {
                                                                            Bundle monthMap = valueMap.getBundle("month");
                                                                            if (monthMap != null
                                                                                    && !(result = analyzer.writeBitValue(date.getMonth() + 1L,
                                                                                    monthMap, work)).isEmpty()) {
                                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "monthMap error.");
                                                                            } else {
                                                                                Bundle dayMap = valueMap.getBundle("day");
                                                                                if (dayMap != null
                                                                                        && !(result = analyzer.writeBitValue(date.getDate(),
                                                                                        dayMap, work)).isEmpty()) {
                                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "dayMap error.");
                                                                                } else {
                                                                                    Bundle hourMap = valueMap.getBundle("hour");
                                                                                    if (hourMap != null
                                                                                            && !(result = analyzer.writeBitValue(date.getHours(),
                                                                                            hourMap, work)).isEmpty()) {
                                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "hourMap error.");
                                                                                    } else {
                                                                                        Bundle minuteMap = valueMap.getBundle("minute");
                                                                                        if (minuteMap != null
                                                                                                && !(result = analyzer.writeBitValue(date.getMinutes(),
                                                                                                minuteMap, work)).isEmpty()) {
                                                                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "minuteMap error.");
                                                                                        } else {
                                                                                            Bundle secondMap = valueMap.getBundle("second");
                                                                                            if (secondMap != null) {
                                                                                                result = analyzer.writeBitValue(date.getSeconds(), secondMap, work);
                                                                                                if (!result.isEmpty()) {
                                                                                                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                                            "secondMap error.");
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Numeric values are rescaled from the setting's
                                                                    // exponent, plus the SFLOAT exponent, to the
                                                                    // configured exponent. They are also converted
                                                                    // between units when the two unit codes differ.
                                                                    int unit = settingInfo.getInt("unit", 0);
                                                                    int totalExponent = settingInfo.getInt("exponent", 0) + exponent;
                                                                    int configUnit;
                                                                    try {
                                                                        // The configured unit is hexadecimal text defaulting
                                                                        // to "0000", compared as a number with the setting's
                                                                        // unit. Text that is not valid hex fails with code
                                                                        // 12.
                                                                        configUnit = Integer.parseInt(config.getString("unit", "0000"), 16);
                                                                    } catch (NumberFormatException e) {
                                                                        result = CommandResultFactory.create(12);
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                "convert Hex error: ", key);
                                                                        break convert;
                                                                    }
                                                                    int configExponent = 1 == analyzer.formatType ? config.getInt("index", 0)
                                                                            : config.getInt("exponent", 0);
                                                                    Long converted = value;
                                                                    // A positive shift multiplies before the unit
                                                                    // conversion, and a negative shift divides after it.
                                                                    // For example, value 123 with exponent 0 against a
                                                                    // configured -1 becomes 1230, while 1234 with -2
                                                                    // against -1 becomes 123, since the cast drops the
                                                                    // fraction.
                                                                    int shift = totalExponent - configExponent;
                                                                    if (shift > 0) {
                                                                        converted = value * (long) Math.pow(10.0, shift);
                                                                    }
                                                                    long scaled = converted;
                                                                    // Only two unit pairs can be converted. Any other
                                                                    // mismatch sets converted to null and fails with
                                                                    // code 13. For example, 1500 under unit 8208 with
                                                                    // configured unit 8195 and no shift becomes 680.
                                                                    if (unit != configUnit) {
                                                                        if (unit != 4144) {
                                                                            if (unit != 8208 || configUnit != 8195) {
                                                                                converted = null;
                                                                            } else {
                                                                                // pounds to kilograms
                                                                                converted = (long) (scaled * 0.4536);
                                                                            }
                                                                        } else if (configUnit != 4098) {
                                                                            converted = null;
                                                                        } else {
                                                                            // inches to centimetres
                                                                            converted = (long) (scaled * 2.54);
                                                                        }
                                                                    }
                                                                    // The negative shift uses Math.pow with a negative
                                                                    // power, so the multiplication divides by ten for
                                                                    // each step and the cast to long truncates.
                                                                    if (converted != null && shift < 0) {
                                                                        converted = (long) (Math.pow(10.0, shift) * converted.longValue());
                                                                    }
                                                                    if (converted == null) {
                                                                        result = CommandResultFactory.create(13);
                                                                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                                "convertUnit error: ", key);
                                                                        break convert;
                                                                    }
                                                                    result = analyzer.writeBitValue(converted, valueMap, work);
                                                                }
                                                                // Success moves on to the next setting key; any
                                                                // other result falls through to the log and the exit
                                                                // from all encoding.
                                                                if (result.value == 0L) {
                                                                    continue;
                                                                }
                                                                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                                                        "set Value error: ", key);
                                                            }
                                                            break apply;
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached only when every user and key succeeded, so
                                            // this is the one place the encoded bytes reach
                                            // written.
                                            System.arraycopy(work, 0, written, 0, written.length);
                                        } else {
                                            result = CommandResultFactory.create(15);
                                            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "indexSize error.");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any encoding failure is passed on as a communicate error event with its result,
                // and currentData keeps the bytes it had before.
                if (!result.isEmpty()) {
                    Logger2.logMethodError("[OGSC]", device.tag, "updateDeviceSetting", 4, "fail set writeIndex.", " errorCode:", result);
                    OgscDevice.notifyEvent(device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{result});
                    return;
                }
                // Block checksums are computed over the final bytes only after all values are in.
                // A checksum failure also ends in a communicate error.
                OperationResult checksumResult = device.memoryMapAnalyzer.updateBlockChecksums(written);
                if (!checksumResult.isEmpty()) {
                    Logger2.logMethodError("[OGSC]", device.tag, "updateDeviceSetting", 4, "fail set checkSum.", " errorCode:",
                            checksumResult);
                    OgscDevice.notifyEvent(device, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{checksumResult});
                    return;
                }
                // From here on, the next call starts from these bytes rather than previousData.
                device.currentData = written;
                return;
            }
        }
        // Reached only when the earlier measurement or its bytes were missing or empty, so nothing
        // is written.
        Logger2.logMethodError("[OGSC]", device.tag, "updateDeviceSetting", 4, "readIndex is null.");
    }

    @Override
    public final void execute(Object event, Object... args) {
        // Each case reads the session afresh. Cases that report to the app post a runnable to the
        // device's Handler and silently skip reporting when that Handler is null.
        switch (this.eventType) {
            case 0:
                {
                    OgscDevice device = this.session;
                    // Settings are handed back only when the last result is empty, as a filtered
                    // copy, so the app cannot change dataBundle through the callback; after a
                    // failure it receives null.
                    Bundle result = device.lastResult.isEmpty() ? OgscDevice.filterByIndexes(device, BundleUtil.copy(device.dataBundle)) : null;
                    SerializableHolder callback = device.notifyCallback;
                    DeviceInfo3 deviceTime = device.deviceTime;
                    OperationResult lastResult = device.lastResult;
                    ArrayList commands = device.commandList;
                    CallbackRunnable runnable = new CallbackRunnable(this, callback, commands, lastResult, result, deviceTime);
                    Handler handler = device.handler;
                    if (handler != null) {
                        handler.post(runnable);
                    }
                    return;
                }
            case 1:
                {
                    OgscDevice device = this.session;
                    // Connect type 3 reads the serial number from the firmware info and any other
                    // type, including the default 1, reads the system id; the read holds the
                    // firmware info's lock.
                    String key = device.deviceCapabilities.getInt("connect_type", 1) == 3 ? "SERIAL_NO" : "SYSTEM_ID";
                    String deviceId;
                    synchronized (this.session.firmwareInfo) {
                        deviceId = this.session.firmwareInfo.getString(key, null);
                    }
                    if (deviceId != null) {
                        this.session.serialId = deviceId;
                    } else {
                        // A missing id is reported as a communicate error with code 1, and
                        // serialId keeps its previous value.
                        Logger2.logMethodError("[OGSC]", this.session.tag, "setDeviceID", 4, "deviceID is null.");
                        OgscDevice.notifyEvent(this.session, "INNER_EVT_COMMUNICATE_ERROR", new Object[]{CommandResultFactory.create(1)});
                    }
                    return;
                }
            case 2:
                {
                    OgscDevice device = this.session;
                    SerialIdCallback callback = device.serialIdCallback;
                    String serialId = device.serialId;
                    OperationResult lastResult = device.lastResult;
                    // Posts the serial id callback together with the current serial id and last
                    // result, tagged with 11.
                    CharacteristicWriter writer = new CharacteristicWriter(this, callback, serialId, lastResult, 11);
                    Handler handler = device.handler;
                    if (handler != null) {
                        handler.post(writer);
                    }
                    return;
                }
            case 3:
                {
                    // Removes the answered command from commandHistory under the list's own lock.
                    // The default branch later checks that same list to decide whether a response
                    // belongs to this session.
                    if (StateMachine.checkArgs(new Class[]{OperationResult.class, DeviceCommand.class}, args)) {
                        DeviceCommand command = (DeviceCommand) args[1];
                        ArrayList history = this.session.commandHistory;
                        if (history != null) {
                            synchronized (history) {
                                this.session.commandHistory.remove(command);
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    // Counts a retry; the sync report built by branch 7 replaces its result code
                    // with flagBit0 whenever this count is above zero.
                    this.session.retryIndex++;
                    return;
                }
            case 5:
                {
                    OgscDevice device = this.session;
                    // The response list is cleared first, so if building fails it stays empty and
                    // never holds a partial command list.
                    device.responseList = new ArrayList<>();
                    ArrayList<SysCommand> commands = new ArrayList<>();
                    ArrayList<SysCommand> created = new ArrayList<>();
                    int index = 0;
                    while (true) {
                        // Once every item is done, a table-info command (129, two zero bytes) and
                        // a notify-enable command (130, a bit mask) are added after the item
                        // commands. The list is used only if both could be created.
                        if (index >= device.notifyList.size()) {
                            SysCommand tableInfo = device.createBleValueCommand(129, new byte[]{0, 0});
                            if (tableInfo == null) {
                                Logger2.log(4, "[OGSC]", device.tag, "fail create command of tableInfo.");
                            } else {
                                created.add(tableInfo);
                                // Bit i is set when item i is enabled. For example, items 0 and 2
                                // enabled give a mask of 5, sent low byte first as {5, 0}; only
                                // the first sixteen items fit in the two bytes.
                                int enabledMask = 0;
                                for (int i = 0; i < device.notifyList.size(); i++) {
                                    enabledMask += (((NotifyItem) device.notifyList.get(i)).enabled ? 1 : 0) << i;
                                }
                                byte[] mask = new byte[2];
                                mask[1] = (byte) ((0xff00 & enabledMask) >> 8);
                                mask[0] = (byte) (enabledMask & 0xff);
                                SysCommand notifyEnable = device.createBleValueCommand(130, mask);
                                if (notifyEnable == null) {
                                    Logger2.log(4, "[OGSC]", device.tag, "fail create command of notifyEnable.");
                                } else {
                                    created.add(notifyEnable);
                                    commands = created;
                                }
                            }
                            break;
                        }
                        // Each item has five consecutive ids starting at 131 + 5 × index. The name
                        // halves use the second and third, the category the fourth and the
                        // priority text the fifth, so item 2 sends ids 142 to 145.
                        int base = index * 5;
                        int identifierId = base + 131;
                        NotifyItem item = (NotifyItem) device.notifyList.get(index);
                        ArrayList<SysCommand> identifier = new ArrayList<>();
                        identifierBlock: {
                            if (item != null && identifierId >= 0) {
                                // The name is a zero-filled 32-byte field sent as two 16-byte
                                // halves. A positive appId is written as decimal ASCII, -1 uses
                                // appName, and any other value sends all zeros. A longer appName
                                // is cut to its first 32 bytes.
                                byte[] name = new byte[32];
                                try {
                                    int appId = item.appId;
                                    if (appId > 0) {
                                        byte[] bytes = String.valueOf(appId).getBytes("US-ASCII");
                                        System.arraycopy(bytes, 0, name, 0, bytes.length);
                                    } else if (appId == -1) {
                                        byte[] bytes = item.appName.getBytes("US-ASCII");
                                        System.arraycopy(bytes, 0, name, 0, Math.min(bytes.length, name.length));
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    Logger2.logException(device.tag, e, e.getMessage());
                                    break identifierBlock;
                                }
                                // The first 16 bytes of the name go out under the lower id and the
                                // last 16 under the next, so the device can put the 32-byte field
                                // back together in order.
                                byte[] firstHalf = new byte[16];
                                byte[] secondHalf = new byte[16];
                                System.arraycopy(name, 0, firstHalf, 0, 16);
                                System.arraycopy(name, 16, secondHalf, 0, 16);
                                SysCommand first = device.createBleValueCommand(base + 132, firstHalf);
                                SysCommand second = device.createBleValueCommand(base + 133, secondHalf);
                                if (first != null && second != null) {
                                    identifier.add(first);
                                    identifier.add(second);
                                } else {
                                    Logger2.log(4, "[OGSC]", device.tag, "fail create commend.");
                                }
                            } else {
                                Logger2.log(4, "[OGSC]", device.tag, "argument is illegal");
                            }
                        }
                        // If any command for an item cannot be made, the whole loop stops.
                        // commands then stays empty and the failure is logged below.
                        if (identifier.isEmpty()) {
                            Logger2.log(4, "[OGSC]", device.tag, "fail create command of identifier.");
                            break;
                        }
                        created.addAll(identifier);
                        int categoryId = base + 134;
                        SysCommand category;
                        if (item != null && categoryId >= 0) {
                            category = device.createBleValueCommand(categoryId, new byte[]{item.category});
                        } else {
                            Logger2.log(4, "[OGSC]", device.tag, "argument is illegal");
                            category = null;
                        }
                        if (category == null) {
                            Logger2.log(4, "[OGSC]", device.tag, "fail create command of category.");
                            break;
                        }
                        created.add(category);
                        int priorityId = base + 135;
                        SysCommand priority;
                        priorityBlock: {
                            // The priority text is read under the item's lock, so it is not read
                            // while another thread holds that lock.
                            failed: {
                                if (item != null && priorityId >= 0) {
                                    String priorityText;
                                    synchronized (item) {
                                        priorityText = item.priorityText;
                                    }
                                    byte[] bytes;
                                    try {
                                        bytes = priorityText.getBytes("US-ASCII");
                                    } catch (Exception e) {
                                        Logger2.logException(device.tag, e, e.getMessage());
                                        break failed;
                                    }
                                    // The priority text is zero-padded to 16 bytes; longer text is
                                    // cut to its first 16 bytes.
                                    byte[] text = new byte[16];
                                    if (bytes.length != 0) {
                                        System.arraycopy(bytes, 0, text, 0, Math.min(bytes.length, text.length));
                                    }
                                    priority = device.createBleValueCommand(priorityId, text);
                                    break priorityBlock;
                                }
                                Logger2.log(4, "[OGSC]", device.tag, "argument is illegal");
                            }
                            priority = null;
                        }
                        if (priority == null) {
                            Logger2.log(4, "[OGSC]", device.tag, "fail create command of priorityText.");
                            break;
                        }
                        created.add(priority);
                        index++;
                    }
                    // On success the responses are expected in the order of these commands,
                    // starting from an empty sequence. The checksum over all their bytes joined
                    // end to end is then kept in sequenceNo.
                    if (commands.isEmpty()) {
                        Logger2.logMethodError("[OGSC]", this.session.tag, "makeNotifyCommands", 4, "fail make notification command list.");
                    } else {
                        OgscDevice target = this.session;
                        target.responseList = commands;
                        target.sequenceNo = 0;
                        int total = 0;
                        for (SysCommand command : commands) {
                            total += command.toBytes().length;
                        }
                        byte[] all = new byte[total];
                        int offset = 0;
                        for (SysCommand command : (ArrayList<SysCommand>) target.responseList) {
                            byte[] bytes = command.toBytes();
                            System.arraycopy(bytes, 0, all, offset, bytes.length);
                            offset += bytes.length;
                        }
                        target.sequenceNo = AlphaUtil.computeChecksum(all);
                    }
                    return;
                }
            case 6:
                {
                    OgscDevice device = this.session;
                    // Stores the user ids, settings and device time of a new setting request only
                    // when the four arguments have the expected types; the fourth argument, a
                    // callback, is checked but not kept here.
                    if (StateMachine.checkArgs(new Class[]{ArrayList.class, Bundle.class, DeviceInfo3.class, SettingResultCallback.class}, args)) {
                        device.blockIdsToSend = (ArrayList) args[0];
                        device.dataBundle = (Bundle) args[1];
                        device.deviceTime = (DeviceInfo3) args[2];
                    }
                    return;
                }
            case 7:
                updateDeviceSetting(event, args);
                return;
            case 8:
                {
                    OgscDevice device = this.session;
                    Object first = args[0];
                    if (first != null && first instanceof OperationResult) {
                        OperationResult result = (OperationResult) first;
                        SerialIdCallback serialCallback = device.serialIdCallback;
                        TaskRunnable3 task;
                        Handler handler;
                        // The result goes to just one callback, the first that is set, checked in
                        // this order: serial id (tag 25), setting (26), notify (27). Nothing is
                        // posted when none is set or the Handler is null.
                        if (serialCallback != null) {
                            task = new TaskRunnable3(25, this, result, serialCallback, false);
                            handler = device.handler;
                            if (handler == null) {
                                return;
                            }
                        } else {
                            SettingCallback settingCallback = device.settingCallback;
                            if (settingCallback != null) {
                                task = new TaskRunnable3(26, this, result, settingCallback, false);
                                handler = device.handler;
                                if (handler == null) {
                                    return;
                                }
                            } else {
                                SerializableHolder notifyCallback = device.notifyCallback;
                                if (notifyCallback == null) {
                                    return;
                                }
                                task = new TaskRunnable3(27, this, result, notifyCallback, false);
                                handler = device.handler;
                                if (handler == null) {
                                    return;
                                }
                            }
                        }
                        handler.post(task);
                    }
                    return;
                }
            case 9:
                removePendingCommand(event, args);
                return;
            case 10:
                {
                    OgscDevice device = this.session;
                    if (StateMachine.checkArgs(new Class[]{SerialIdCallback.class}, args)) {
                        device.serialIdCallback = (SerialIdCallback) args[0];
                    }
                    return;
                }
            case 11:
                {
                    OgscDevice device = this.session;
                    // Starts a user-list request. The device id value comes from the count (null
                    // gives 0), each non-null entry is copied by rebuilding it from its string
                    // form, and the retry and error counts are reset.
                    if (StateMachine.checkArgs(new Class[]{Integer.class, ArrayList.class, UserListCallback.class}, args)) {
                        Integer count = (Integer) args[0];
                        device.deviceIdValue = count == null ? 0 : count.intValue();
                        ArrayList users = (ArrayList) args[1];
                        device.commandList = new ArrayList<>();
                        ArrayList<Integer> userIds = new ArrayList<>();
                        if (users != null) {
                            for (ResumeInfo info : (ArrayList<ResumeInfo>) users) {
                                if (info != null) {
                                    ResumeInfo copy = new ResumeInfo(info.toString());
                                    device.commandList.add(copy);
                                    userIds.add(info.userId);
                                }
                            }
                        }
                        // The user ids taken from the list become the block ids, so branch 12
                        // sends exactly these users instead of searching the memory map.
                        device.blockIdsToSend = userIds;
                        device.tempSettings = null;
                        device.retryCount = 0;
                        device.errorCount = 0;
                    }
                    return;
                }
            case 12:
                updateDciSettings(event, args);
                return;
            case 13:
                {
                    OgscDevice device = this.session;
                    // Maps the active connection state to a number: 1 for disconnected, 2 for
                    // connecting, 3 for connected and 4 for disconnecting, keeping the previous
                    // number when none of them is active.
                    OperationResult result = CommandResultFactory.create(0);
                    int previousState = device.dataFormat;
                    int state = 1;
                    if (device.stateDisconnected.isActive()) {
                        // When moving into the disconnected state from another state, the result
                        // passed as the first argument is used. For a command whose counter is not
                        // 1, the codes flagBit6 and flagBit37 are swapped for flagBit0 or for the
                        // last result's code.
                        if (previousState != 1) {
                            result = (OperationResult) args[0];
                            DeviceCommand lastCommand = device.lastCommand;
                            if (lastCommand != null && lastCommand.counter != 1) {
                                long code = result.value;
                                if (code == FeatureFlags.flagBit6 || code == FeatureFlags.flagBit37) {
                                    result.setValue(device.lastResult.isEmpty() ? FeatureFlags.flagBit0 : device.lastResult.value);
                                }
                            }
                        }
                        // After a clean disconnect of a session with no sync in progress and a
                        // known serial id, the device address and each user's DCI counter (key
                        // "dci" plus the user key) are stored under the serial id.
                        if (result.isEmpty() && device.syncState == 0 && device.serialId != null) {
                            Bundle info = new Bundle();
                            info.putString("bdaddr", ((DeviceLink) device.connection).device.deviceAddress);
                            info.putInt("profile", 0);
                            if (device.dataBundle != null) {
                                String dciKey = String.format(Locale.US, "%x", Integer.valueOf(4115));
                                for (String userKey : device.dataBundle.keySet()) {
                                    Bundle userSetting = device.dataBundle.getBundle(userKey);
                                    if (userSetting.containsKey(dciKey)) {
                                        BaseBundle dci = userSetting.getBundle(dciKey);
                                        if (dci != null) {
                                            String data = dci.getString("data");
                                            if (data != null) {
                                                long dciValue = Long.parseLong(data);
                                                info.putLong("dci" + userKey, dciValue);
                                            }
                                        }
                                    }
                                }
                            }
                            ErrorLog.storeDeviceInfo(info, device.serialId);
                        }
                    } else if (device.stateConnecting.isActive()) {
                        state = 2;
                    } else if (device.stateConnected.isActive()) {
                        state = 3;
                    } else if (device.stateDisconnecting.isActive()) {
                        state = 4;
                    } else {
                        state = previousState;
                    }
                    // The app is told about every change of state and also about each repeated
                    // connected state. In that connected case the event is compared by reference,
                    // and the single-access event reports code 33.
                    if (previousState != state || previousState == 3 && state == 3) {
                        OperationResult notified = state == 3 && event == "INNER_EVT_TERM_SINGLE_ACCESS" ? CommandResultFactory.create(33) : result;
                        ReadCallback callback = device.readCallback;
                        ConnectStateNotifier notifier = new ConnectStateNotifier(this, callback, previousState, state, notified);
                        Handler handler = device.handler;
                        if (handler != null) {
                            handler.post(notifier);
                        }
                    }
                    // The new state is saved whether or not a notification was posted, so the next
                    // call compares against it.
                    device.dataFormat = state;
                    return;
                }
            case 14:
                {
                    OgscDevice device = this.session;
                    DeviceCommand lastCommand = device.lastCommand;
                    // Reports the end of a setting session only for a command whose counter is not
                    // 1. Settings go back as a filtered copy only after an empty last result, with
                    // timeUpdated taken as false when no device time was given.
                    if (lastCommand != null && lastCommand.counter != 1) {
                        Bundle result = null;
                        if (device.lastResult.isEmpty()) {
                            Bundle data = device.dataBundle;
                            if (data != null) {
                                result = OgscDevice.filterByIndexes(device, BundleUtil.copy(data));
                            }
                        }
                        SerializableHolder callback = device.notifyCallback;
                        DeviceInfo3 deviceTime = device.deviceTime;
                        boolean timeUpdated = false;
                        if (deviceTime != null) {
                            Logger2.logValue(3, "[OGSC]", "OCLTimeSetting", deviceTime.timeUpdated);
                            timeUpdated = deviceTime.timeUpdated;
                        }
                        OperationResult lastResult = device.lastResult;
                        CallbackRunnable runnable = new CallbackRunnable(this, Boolean.valueOf(timeUpdated), lastResult, result, callback, deviceTime);
                        Handler handler = device.handler;
                        if (handler != null) {
                            handler.post(runnable);
                        }
                    }
                    return;
                }
            case 15:
                {
                    OgscDevice device = this.session;
                    SettingsHolder holder = device.notifySettingCallback;
                    OperationResult lastResult = device.lastResult;
                    // Posts the notify setting holder with the last result under tag 28.
                    TaskRunnable3 task = new TaskRunnable3(28, this, holder, lastResult, false);
                    Handler handler = device.handler;
                    if (handler != null) {
                        handler.post(task);
                    }
                    return;
                }
            default:
                {
                    // Handles a response to a command. The request and response bytes are both
                    // posted for logging, but the response is acted on only when the command is
                    // still in commandHistory.
                    if (StateMachine.checkArgs(new Class[]{OperationResult.class, DeviceCommand.class}, args)) {
                        OperationResult received = (OperationResult) args[0];
                        DeviceCommand command = (DeviceCommand) args[1];
                        if (received != null && command != null) {
                            byte[] response;
                            synchronized (command) {
                                response = command.response;
                            }
                            OgscDevice.postToHandler(this.session, command.getRequest());
                            OgscDevice.postToHandler(this.session, response);
                            SqlStatement.toHexString(response);
                            if (this.session.commandHistory.contains(command)) {
                                if (!received.isEmpty()) {
                                    Logger2.logMethod("[OGSC]", this.session.tag, "onReceiveWlCommand", 4, "receive wlCommand error:", received);
                                    // A failure already present in the received result skips
                                    // reading the response. maskFirst raises the
                                    // block-length-changed event and every other failure a
                                    // response error.
                                    if (received.value == BitmaskConstants.maskFirst) {
                                        OgscDevice.notifyEvent(this.session, "INNER_EVT_WL_BLOCK_LENGTH_CHANGED", new Object[]{received, command});
                                        return;
                                    }
                                    OgscDevice.notifyEvent(this.session, "INNER_EVT_WL_COM_RES_ERROR", new Object[]{received, command});
                                    return;
                                }
                                OgscDevice device = this.session;
                                // The status is the second-to-last byte of the response. With no
                                // response it stays -1, which falls into the generic error code
                                // built from 255.
                                byte resultByte = -1;
                                synchronized (command) {
                                    byte[] data = command.response;
                                    if (data != null) {
                                        resultByte = data[data.length - 2];
                                    }
                                }
                                OperationResult result;
                                if (resultByte == 0) {
                                    result = CommandResultFactory.create(0);
                                } else {
                                    int unsignedCode = resultByte & 0xff;
                                    Logger2.log(4, "[OGSC]", device.tag, "resultCode:", Integer.toHexString(unsignedCode));
                                    // For status -24 (e8 in the log), byte 2 selects the kind.
                                    // Kind 1 reads the bit flags from byte 4, and the lowest set
                                    // bit among the first five chooses codes 21 to 25, so flags
                                    // 0x06 give 22. Any other kind or flag gives 26.
                                    if (resultByte == -24) {
                                        int kind;
                                        synchronized (command) {
                                            byte[] data = command.response;
                                            kind = data != null ? DeviceCommand.toUnsigned(data[2]) : 0;
                                        }
                                        int errorId;
                                        if (kind == 1) {
                                            byte[] flags = {0, 0};
                                            synchronized (command) {
                                                byte[] data = command.response;
                                                if (data != null) {
                                                    flags = new byte[2];
                                                    System.arraycopy(data, 3, flags, 0, 2);
                                                }
                                            }
                                            byte status = flags[1];
                                            if ((status & 1) != 0) {
                                                errorId = 21;
                                            } else if ((status & 2) != 0) {
                                                errorId = 22;
                                            } else if ((status & 4) != 0) {
                                                errorId = 23;
                                            } else if ((status & 8) != 0) {
                                                errorId = 24;
                                            } else if ((status & 0x10) != 0) {
                                                errorId = 25;
                                            } else {
                                                errorId = 26;
                                            }
                                        } else {
                                            errorId = 26;
                                        }
                                        result = CommandResultFactory.create(errorId);
                                    } else {
                                        // Other non-zero statuses become a result holding the
                                        // unsigned status, so -1 is stored as 255.
                                        result = new OperationResult(unsignedCode, 12884901888L);
                                    }
                                }
                                // Success is posted straight to the state machine. maskThird and
                                // maskFourth are ignored, maskSecond ends single access, and any
                                // other code raises a response error carrying the command.
                                if (result.isEmpty()) {
                                    this.session.getStateMachine().postEvent("INNER_EVT_WL_COM_RES_SUCCESS", null, new Object[]{result, command});
                                } else {
                                    long code = result.value;
                                    if (code != BitmaskConstants.maskThird && code != BitmaskConstants.maskFourth) {
                                        if (code == BitmaskConstants.maskSecond) {
                                            OgscDevice.notifyEvent(this.session, "INNER_EVT_TERM_SINGLE_ACCESS", new Object[]{null});
                                        } else {
                                            Logger2.logMethodError("[OGSC]", this.session.tag, "onReceiveWlCommand", 4,
                                                    "command resultCode error.");
                                            OgscDevice.notifyEvent(this.session, "INNER_EVT_WL_COM_RES_ERROR", new Object[]{result, command});
                                        }
                                    } else {
                                        OgscDevice.notifyEvent(this.session, "INNER_EVT_IGNORE_ERROR", new Object[]{result, command});
                                    }
                                }
                            }
                        } else {
                            // A null result or command is reported as a response error with code
                            // 1, passing the command even when it is null.
                            Logger2.logMethodError("[OGSC]", this.session.tag, "onReceiveWlCommand", 4, "received wlCommand is null.");
                            OgscDevice.notifyEvent(this.session, "INNER_EVT_WL_COM_RES_ERROR", new Object[]{CommandResultFactory.create(1), command});
                        }
                    }
                    return;
                }
        }
    }
}
