/*
 * Carries out one step of a device state machine: each instance binds a case index to an
 * OgscDevice or to an OhqBleManager, and execute runs the matching action when the machine fires
 * it. Screen actions only change the manager's scan mode and wake lock. Device actions check their
 * argument array against expected classes, then update fields on the shared OgscDevice, call its
 * DeviceLink connection, post runnables to the device Handler, or post INNER_EVT events back to
 * the state machine. Some actions depend on state left by others: the definition load fills
 * deviceCapabilities and indexSettings, which the connect, read-index and transfer-setup actions
 * read later, and previousData is reset, appended to, then reversed and parsed in separate steps.
 */
package com.elralor.sdk;

import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance is fixed when it is built: a caseIndex plus one target, with the other target left
 * null. The same object can therefore be registered once and executed many times.
 */
public final class StateAction implements BleTask
{
    /**
     * Chooses the branch in execute. Device actions use 0 to 28, and every other value falls to
     * the transfer-setup default. Screen actions use 0 and 1, and every other value is handled
     * like 2.
     */
    public final int caseIndex;
    /**
     * Device whose fields the device actions read and update. It is null for instances made with
     * the manager constructor.
     */
    public final OgscDevice context;
    
    /**
     * Builds a device action. Because manager is left null, execute takes the caseIndex switch
     * instead of the screen path.
     */
    public StateAction(final OgscDevice context, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.manager = null;
    }

    /**
     * The screen state machine's actions of an OhqBleManager: 0 enters SCREEN_ON or DEEP (the scan
     * mode follows the screen again and the wake lock is let go), 1 enters SHALLOW (the wake lock
     * keeps scanning alive for the shallow screen-off timeout), 2 leaves SHALLOW.
     */
    public final OhqBleManager manager;

    /**
     * Builds a screen action. A non-null manager makes execute run runScreenAction and return
     * before any code touches context, which stays null here.
     */
    public StateAction(final OhqBleManager manager, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = null;
        this.manager = manager;
    }

    /**
     * Applies one screen transition to the manager. Every acquire and release is guarded by
     * isHeld, so the lock is taken at most once while SHALLOW lasts and is released only when it
     * is held. Repeating a transition therefore leaves the lock as it was.
     */
    private final void runScreenAction() {
        final OhqBleManager manager = this.manager;
        Logger2.trace(1, "[OHQ]", "OHQBleManager", this.caseIndex);
        switch (this.caseIndex) {
            case 0:
                // The scan mode is updated first, so the new scan settings are applied while a
                // held lock is still held. The lock is let go only after that.
                manager.updateScanMode();
                if (manager.wakeLock.isHeld()) {
                    manager.wakeLock.release();
                }
                break;
            case 1:
                if (!manager.wakeLock.isHeld()) {
                    manager.wakeLock.acquire();
                }
                break;
            // Covers 2 and any other index, so all of them release a held lock without changing
            // the scan mode.
            default:
                if (manager.wakeLock.isHeld()) {
                    manager.wakeLock.release();
                }
                break;
        }
        Logger2.trace(2, "[OHQ]", "OHQBleManager");
    }

    /**
     * Handles the definition-load action and does nothing unless the only argument is a Bundle. It
     * loads four tables for memoryMapAnalyzer. It then finds the equipment definition inside the
     * bundle, or else in a .sys file under wlpDefinitionFolderPath. Finally it parses the
     * definition's ohq_parameter, model and memory_map sections into connection parameters,
     * deviceCapabilities and indexSettings.
     */
    private final void loadDefinition(final Object o, final Object... array) {
        final String tag = this.context.tag;
        if (!StateMachine.checkArgs(new Class[] { Bundle.class }, array)) {
            return;
        }
        final Bundle bundle = (Bundle)array[0];
        final Bundle settings = this.context.equipmentDefinition;
        // The key set of equipmentDefinition is passed to BundleUtil.filterKeys as the filter, and
        // putAll then overwrites equal keys already present. The unfiltered bundle still goes to
        // setDeviceParameter on the next line.
        settings.putAll(BundleUtil.filterKeys(bundle, settings.keySet()));
        ((DeviceLink)this.context.connection).setDeviceParameter(bundle);
        final String folderPath = bundle.getString("wlpDefinitionFolderPath");
        if (folderPath != null) {
            // split with limit 0 drops trailing empty strings, so the last element is the last
            // non-empty segment: "/sdcard/defs/A1/" gives "A1". For "/" the array is empty, so the
            // length check leaves definitionFolderName unchanged.
            final String[] parts = folderPath.split("/", 0);
            if (parts.length != 0) {
                this.context.definitionFolderName = parts[parts.length - 1];
            }
        }
        // A folder path wins over ogscEquipmentName: tables 0 to 3 come from files in the folder,
        // and otherwise from assets named by the equipment. With neither key, the analyzer keeps
        // the tables it already had. formatType falls back to 1 when the option table has no
        // formatVersion.
        if (folderPath != null) {
            final MemoryMapAnalyzer analyzer = this.context.memoryMapAnalyzer;
            analyzer.configBundle = BundleJsonLoader.loadFromFile(0, folderPath);
            analyzer.userBundle = BundleJsonLoader.loadFromFile(1, folderPath);
            analyzer.vitalDataBundle = BundleJsonLoader.loadFromFile(2, folderPath);
            final Bundle optionTable = BundleJsonLoader.loadFromFile(3, folderPath);
            analyzer.optionBundle = optionTable;
            analyzer.formatType = optionTable.getInt("formatVersion", 1);
        }
        else if (bundle.containsKey("ogscEquipmentName")) {
            final MemoryMapAnalyzer analyzer = this.context.memoryMapAnalyzer;
            final String equipmentName = bundle.getString("ogscEquipmentName");
            BleLog.logValues(4, "[OGSC]", "OGSCMemoryMapAnalyzer", new Object[] { equipmentName });
            analyzer.configBundle = BundleJsonLoader.loadFromAssets(0, equipmentName);
            analyzer.userBundle = BundleJsonLoader.loadFromAssets(1, equipmentName);
            analyzer.vitalDataBundle = BundleJsonLoader.loadFromAssets(2, equipmentName);
            final Bundle optionTable = BundleJsonLoader.loadFromAssets(3, equipmentName);
            analyzer.optionBundle = optionTable;
            analyzer.formatType = optionTable.getInt("formatVersion", 1);
        }
        // The definition comes from ogscEquipmentDefinitionInfo when that bundle is present and
        // non-empty. Only otherwise, and only with a folder path, is a .sys file parsed. With
        // neither, definition stays null and everything after the null check below is skipped, so
        // deviceCapabilities and indexSettings stay untouched.
        Bundle definition = bundle.getBundle("ogscEquipmentDefinitionInfo");
        Bundle memoryMapResult = null;
        if (definition != null && !definition.isEmpty()) {
            // normalizeMemoryMap may return null or an empty bundle. rootBundle is replaced only
            // with a non-empty result, but an empty non-null result still flows on to the parsing
            // below.
            definition = OgscDevice.normalizeMemoryMap(this.context, definition);
            final MemoryMapAnalyzer analyzer = this.context.memoryMapAnalyzer;
            if (definition != null && !definition.isEmpty()) {
                analyzer.rootBundle = definition;
            }
        }
        else if (folderPath != null) {
            final String parserTag = SysFileParser.TAG;
            final Bundle sysDefinition = new Bundle();
            // An empty path skips the directory scan, so sysDefinition stays empty and is still
            // normalized below.
            if (folderPath.isEmpty()) {
                BleLog.log(4, "[OGSC]", parserTag, "folderPath is none.");
            }
            else {
                // listFiles returns null when the path is not a directory or cannot be listed. The
                // first regular file whose name contains ".sys" anywhere is taken, in listFiles
                // order. That order is not defined, so when several files match, which one is
                // picked is not fixed.
                final File[] files = new File(folderPath).listFiles();
                String fileName = null;
                if (files != null) {
                    for (final File file : files) {
                        if (file.isFile() && file.getName().contains(".sys")) {
                            fileName = file.getName();
                            break;
                        }
                    }
                }
                final String filePath;
                if (fileName != null) {
                    filePath = new StringBuilder().append(folderPath).append("/").append(fileName).toString();
                }
                else {
                    filePath = null;
                }
                if (filePath != null && !filePath.isEmpty()) {
                    BufferedReader reader = null;
                    try {
                        // lines before the first section header go into a bundle that is not stored
                        Bundle section = new Bundle();
                        // The file is decoded with the "SJIS" charset name, an alias of Shift_JIS.
                        // The reader is declared outside the try so the finally block can close it
                        // even when reading fails part way.
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "SJIS"));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines starting with a semicolon are comment lines and are skipped. A
                            // semicolon later in a line is left for the patterns to handle.
                            if (line.startsWith(";")) {
                                continue;
                            }
                            // A section header opens a new bundle stored under group 1. A repeated
                            // section name replaces the earlier bundle in sysDefinition, so only
                            // the last section with that name survives.
                            final Matcher sectionMatcher = SysFileParser.SECTION_PATTERN.matcher(line);
                            if (sectionMatcher.find()) {
                                section = new Bundle();
                                sysDefinition.putBundle(sectionMatcher.group(1), section);
                                continue;
                            }
                            // Entries go into the section opened most recently, as strings keyed
                            // by group 1. A key seen twice in one section keeps its last value.
                            // Lines matching neither pattern are ignored.
                            final Matcher entryMatcher = SysFileParser.ENTRY_PATTERN.matcher(line);
                            if (entryMatcher.find()) {
                                section.putString(entryMatcher.group(1), entryMatcher.group(2));
                            }
                        }
                    }
                    catch (FileNotFoundException ex) {
                        BleLog.log(4, "[OGSC]", SysFileParser.TAG, "FileNotFoundException:", ex.getMessage());
                    }
                    catch (IOException ex) {
                        BleLog.log(4, "[OGSC]", SysFileParser.TAG, "IOException:", ex.getMessage());
                    }
                    finally {
                        // reader is still null when the FileInputStream could not be opened, and
                        // then there is nothing to close. A close failure is logged and does not
                        // change the parsed result.
                        if (reader != null) {
                            try {
                                reader.close();
                            }
                            catch (IOException ex) {
                                BleLog.log(4, "[OGSC]", SysFileParser.TAG, "close:", ex.getMessage());
                            }
                        }
                    }
                }
                else {
                    BleLog.log(4, "[OGSC]", SysFileParser.TAG, "filePath is none.");
                }
            }
            // Runs even when no .sys file was found, in which case it gets an empty bundle.
            // rootBundle changes only for a non-empty result.
            definition = OgscDevice.normalizeMemoryMap(this.context, sysDefinition);
            final MemoryMapAnalyzer analyzer = this.context.memoryMapAnalyzer;
            if (definition != null && !definition.isEmpty()) {
                analyzer.rootBundle = definition;
            }
        }
        if (definition != null) {
            final String tag1 = this.context.tag;
            // Builds connection options from ohq_parameter. An MTU size is passed on only when
            // readIntValue gives a value above 0. ohqUseCheckFlag becomes true only for the exact
            // string "true", so "TRUE" gives false.
            final Bundle ohqParameter = definition.getBundle("ohq_parameter");
            Bundle ohqOptions;
            if (ohqParameter == null) {
                ohqOptions = null;
            }
            else {
                ohqOptions = new Bundle();
                final int mtuSize = MemoryMapAnalyzer.readIntValue(-1, "ohqMtuSize", ohqParameter);
                if (mtuSize > 0) {
                    ohqOptions.putInt("ohqMtuSize", mtuSize);
                }
                final String useCheckFlag = ohqParameter.getString("ohqUseCheckFlag");
                if (useCheckFlag != null) {
                    ohqOptions.putBoolean("ohqUseCheckFlag", useCheckFlag.equals("true"));
                }
            }
            // Sent only when ohq_parameter exists. This second setDeviceParameter call carries
            // just these option keys; the full incoming bundle was sent earlier.
            if (ohqOptions != null) {
                ((DeviceLink)this.context.connection).setDeviceParameter(ohqOptions);
            }
            final String tag2 = this.context.tag;
            if (definition.getBundle("ble_parameter") != null) {
                new Bundle();
            }
            // A copy of the definition is stored, and its model and memory_map entries are then
            // set to the live deviceCapabilities and indexSettings bundles. Those same objects are
            // filled below by clear or putAll, so the stored copy shows the parsed values rather
            // than the raw strings.
            final Bundle definitionCopy = BundleUtil.copy(definition);
            this.context.equipmentDefinition.putBundle("ogscEquipmentDefinitionInfo", definitionCopy);
            definitionCopy.putBundle("model", this.context.deviceCapabilities);
            definitionCopy.putBundle("memory_map", this.context.indexSettings);
            final OgscDevice device = this.context;
            // Parses the model section into typed values. The five support flags are set only when
            // present, and are true only for the exact string "true". Each of the four numeric
            // keys must read as 0 or more when present. One bad value sets model to null, which
            // clears every capability below instead of merging a partial set.
            Bundle model = new Bundle();
            final Bundle modelSection = definition.getBundle("model");
            parseModel: {
                if (modelSection == null) {
                    BleLog.log(4, "[OGSC]", device.tag, "model section is null.");
                    break parseModel;
                }
                final String wlIdSupport = modelSection.getString("wl_id_support");
                if (wlIdSupport != null) {
                    model.putBoolean("wl_id_support", wlIdSupport.equals("true"));
                }
                final String firmwareUpdateSupport = modelSection.getString("firmware_update_support");
                if (firmwareUpdateSupport != null) {
                    model.putBoolean("firmware_update_support", firmwareUpdateSupport.equals("true"));
                }
                final String splitVitalBlockSupport = modelSection.getString("split_vital_block_support");
                if (splitVitalBlockSupport != null) {
                    model.putBoolean("split_vital_block_support", splitVitalBlockSupport.equals("true"));
                }
                final String keepConnectionSupport = modelSection.getString("keep_connection_support");
                if (keepConnectionSupport != null) {
                    model.putBoolean("keep_connection_support", keepConnectionSupport.equals("true"));
                }
                final String adjustUpdateTimeSupport = modelSection.getString("adjust_updateTime_support");
                if (adjustUpdateTimeSupport != null) {
                    model.putBoolean("adjust_updateTime_support", adjustUpdateTimeSupport.equals("true"));
                }
                if (modelSection.getString("single_access_read_frame_length") != null) {
                    final int value = MemoryMapAnalyzer.readIntValue(-1, "single_access_read_frame_length", modelSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "value convert error.");
                        model = null;
                        break parseModel;
                    }
                    model.putInt("single_access_read_frame_length", value);
                }
                if (modelSection.getString("single_access_write_frame_length") != null) {
                    final int value = MemoryMapAnalyzer.readIntValue(-1, "single_access_write_frame_length", modelSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "value convert error.");
                        model = null;
                        break parseModel;
                    }
                    model.putInt("single_access_write_frame_length", value);
                }
                if (modelSection.getString("ogscWlCommandSendRetryCount") != null) {
                    final int value = MemoryMapAnalyzer.readIntValue(-1, "ogscWlCommandSendRetryCount", modelSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "value convert error.");
                        model = null;
                        break parseModel;
                    }
                    model.putInt("ogscWlCommandSendRetryCount", value);
                }
                if (modelSection.getString("ogscConnectionCancelDelayTime") != null) {
                    final int value = MemoryMapAnalyzer.readIntValue(-1, "ogscConnectionCancelDelayTime", modelSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "value convert error.");
                        model = null;
                        break parseModel;
                    }
                    model.putInt("ogscConnectionCancelDelayTime", value);
                }
                final String connectType = modelSection.getString("connect_type");
                // A connect_type such as "WLD1.0" (WLD, one digit, a dot, one digit) is stored as
                // 3. "WLD10.0" or any other value leaves connect_type unset, so later getInt calls
                // see their default.
                if (connectType != null && Pattern.compile("^WLD[0-9]\\.[0-9]$").matcher(connectType).matches()) {
                    model.putInt("connect_type", 3);
                }
            }
            // The update runs under the bundle's own monitor. putAll merges, so capability keys
            // from an earlier load that the new model section lacks are kept; only a parse error
            // clears them all.
            synchronized (this.context.deviceCapabilities) {
                if (model == null) {
                    this.context.deviceCapabilities.clear();
                }
                else {
                    this.context.deviceCapabilities.putAll(model);
                }
            }
            final String tag3 = device.tag;
            // Parses memory_map into indexSettings. parsed starts as a copy of the raw section, so
            // keys not read here keep their raw values, and each checked key is overwritten with
            // its int. A failed check breaks out with memoryMapResult still null, and
            // indexSettings is then cleared instead of partly updated.
            final Bundle memoryMapSection = definition.getBundle("memory_map");
            parseMemoryMap: {
                if (memoryMapSection == null) {
                    BleLog.log(4, "[OGSC]", device.tag, "memoryMap section is null.");
                    break parseMemoryMap;
                }
                final Bundle parsed = new Bundle(memoryMapSection);
                // readIntValue gets 2 here instead of -1, so an absent word size counts as 2. A
                // value of 0 or less is rejected, because offsets in words are later multiplied by
                // it.
                final int wordSize = MemoryMapAnalyzer.readIntValue(2, "word_size_in_bytes", memoryMapSection);
                if (wordSize <= 0) {
                    BleLog.log(4, "[OGSC]", device.tag, "wordSizeInBytes error.");
                    break parseMemoryMap;
                }
                parsed.putInt("word_size_in_bytes", wordSize);
                final int dataTypeNum = MemoryMapAnalyzer.readIntValue(-1, "index_num_of_datatypes", memoryMapSection);
                if (dataTypeNum < 0) {
                    BleLog.log(4, "[OGSC]", device.tag, "data type num error.");
                    break parseMemoryMap;
                }
                parsed.putInt("index_num_of_datatypes", dataTypeNum);
                final int blockNum = MemoryMapAnalyzer.readIntValue(-1, "index_setting_info_num_of_blocks", memoryMapSection);
                if (blockNum < 0) {
                    BleLog.log(4, "[OGSC]", device.tag, "block num error.");
                    break parseMemoryMap;
                }
                parsed.putInt("index_setting_info_num_of_blocks", blockNum);
                final int unsendSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", memoryMapSection);
                if (unsendSize < 0) {
                    BleLog.log(4, "[OGSC]", device.tag, "pointer block size error.");
                    break parseMemoryMap;
                }
                parsed.putInt("index_setting_pointer_unsend_size", unsendSize);
                // Block 0 is recorded with the pointer unsend size, so the pointer area counts as
                // block 0, ahead of the numbered blocks 1 to blockNum.
                parsed.putInt("index_setting_info_block_0_size", unsendSize);
                // Blocks 1 to blockNum each need a size and an address offset, and with blockNum 0
                // both loops do nothing. For example, blockNum 2 needs a size and an offset for
                // block 1 and for block 2, and one negative or unreadable value stops the whole
                // parse.
                for (int block = 1; block <= blockNum; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "index_setting_info_block_", "_size");
                    final int value = MemoryMapAnalyzer.readIntValue(-1, key, memoryMapSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "block size error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, value);
                }
                for (int block = 1; block <= blockNum; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "index_setting_info_block_", "_address_offset");
                    final int value = MemoryMapAnalyzer.readIntValue(-1, key, memoryMapSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "address offset error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, value);
                }
                final int headerSize = MemoryMapAnalyzer.readIntValue(-1, "data_response_header_size", memoryMapSection);
                if (headerSize < 0) {
                    BleLog.log(4, "[OGSC]", device.tag, "header size error.");
                    break parseMemoryMap;
                }
                parsed.putInt("data_response_header_size", headerSize);
                final int checkSize = MemoryMapAnalyzer.readIntValue(-1, "data_response_check_size", memoryMapSection);
                if (checkSize < 0) {
                    BleLog.log(4, "[OGSC]", device.tag, "check size error.");
                    break parseMemoryMap;
                }
                parsed.putInt("data_response_check_size", checkSize);
                // Read and write addresses go through parseHexKey, which fills a bundle keyed by
                // the raw value. getInt on that same key then gives the number, or 0 when absent.
                // The raw value is cast to String. A result above 1048575, or a false return,
                // rejects the memory map.
                final Object readAddressValue = memoryMapSection.get("index_setting_read_address");
                final Bundle readAddressBundle = new Bundle();
                final boolean readAddressValid = device.parseHexKey(readAddressValue, readAddressBundle);
                final int readAddress = readAddressBundle.getInt((String)readAddressValue);
                if (readAddress > 1048575 || !readAddressValid) {
                    BleLog.log(4, "[OGSC]", device.tag, "address of readIndex error.");
                    break parseMemoryMap;
                }
                parsed.putInt("index_setting_read_address", readAddress);
                final Object writeAddressValue = memoryMapSection.get("index_setting_write_address");
                final Bundle writeAddressBundle = new Bundle();
                final boolean writeAddressValid = device.parseHexKey(writeAddressValue, writeAddressBundle);
                final int writeAddress = writeAddressBundle.getInt((String)writeAddressValue);
                if (writeAddress > 1048575 || !writeAddressValid) {
                    BleLog.log(4, "[OGSC]", device.tag, "address of writeIndex error.");
                    break parseMemoryMap;
                }
                parsed.putInt("index_setting_write_address", writeAddress);
                // Vital data blocks are counted from 1 until the first missing address key. With
                // blocks 1, 2 and 4 defined, only 1 and 2 are parsed, and block 4 stays in parsed
                // as its raw value. Unlike the index addresses, these addresses get no upper limit
                // check.
                for (int block = 1; ; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "data_", "_address");
                    if (!memoryMapSection.containsKey(key)) {
                        break;
                    }
                    final Object addressValue = memoryMapSection.get(key);
                    final Bundle addressBundle = new Bundle();
                    final boolean addressValid = device.parseHexKey(addressValue, addressBundle);
                    final int address = addressBundle.getInt((String)addressValue);
                    if (!addressValid) {
                        BleLog.log(4, "[OGSC]", device.tag, "block[", block, "]", "address of vitalBlock error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, address);
                }
                // Size keys are walked the same way. For each block found, the extended command
                // size is stored as read, including -1 when absent. The check pattern is stored
                // with negative values turned into 0.
                for (int block = 1; ; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "data_", "_size");
                    if (!memoryMapSection.containsKey(key)) {
                        break;
                    }
                    final int value = MemoryMapAnalyzer.readIntValue(-1, key, memoryMapSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "block[", block, "]", "size of vitalBlock error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, value);
                    final String extendedKey = "data_" + block + "_extended_command_size";
                    parsed.putInt(extendedKey, MemoryMapAnalyzer.readIntValue(-1, extendedKey, memoryMapSection));
                    final String patternKey = RecordProtocolUtil.concatIntBetween(block, "data_", "_check_pattern");
                    int checkPattern = MemoryMapAnalyzer.readIntValue(-1, patternKey, memoryMapSection);
                    if (checkPattern < 0) {
                        checkPattern = 0;
                    }
                    parsed.putInt(patternKey, checkPattern);
                }
                // Address steps, then each index's pointer maximum and minimum, follow the same
                // walk: stop at the first missing key and fail on a negative value.
                for (int block = 1; ; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "data_", "_address_step");
                    if (!memoryMapSection.containsKey(key)) {
                        break;
                    }
                    final int value = MemoryMapAnalyzer.readIntValue(-1, key, memoryMapSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "block[", block, "]", "addressStep of vitalBlock error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, value);
                }
                for (int block = 1; ; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "index_", "_data_pointer_max");
                    if (!memoryMapSection.containsKey(key)) {
                        break;
                    }
                    final int value = MemoryMapAnalyzer.readIntValue(-1, key, memoryMapSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "block[", block, "]", "data pointer max of vitalBlock error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, value);
                }
                for (int block = 1; ; block++) {
                    final String key = RecordProtocolUtil.concatIntBetween(block, "index_", "_data_pointer_min");
                    if (!memoryMapSection.containsKey(key)) {
                        break;
                    }
                    final int value = MemoryMapAnalyzer.readIntValue(-1, key, memoryMapSection);
                    if (value < 0) {
                        BleLog.log(4, "[OGSC]", device.tag, "block[", block, "]", "data pointer min of vitalBlock error.");
                        break parseMemoryMap;
                    }
                    parsed.putInt(key, value);
                }
                // One flag is stored per data type 1 to dataTypeNum, and an absent key counts as
                // false. Boolean.parseBoolean ignores case, so "TRUE" also gives true here, unlike
                // the model flags above.
                for (int dataType = 1; dataType <= dataTypeNum; dataType++) {
                    final String key = RecordProtocolUtil.concatIntBetween(dataType, "index_", "_num_of_unsend_update_each_time");
                    parsed.putBoolean(key, Boolean.parseBoolean(memoryMapSection.getString(key, Boolean.toString(false))));
                }
                // Reached only after every check above has passed.
                memoryMapResult = parsed;
            }
            // A parse failure clears the bundle entirely. Otherwise the result is merged in, which
            // keeps older keys that the new section lacks.
            final Bundle memoryMap = this.context.indexSettings;
            if (memoryMapResult == null) {
                memoryMap.clear();
            }
            else {
                memoryMap.putAll(memoryMapResult);
            }
        }
        final String tag4 = this.context.tag;
    }

    /**
     * Forwards a received command response. It needs an OperationResult and a DeviceCommand, reads
     * the response bytes under the command's monitor, and posts them with the result to the device
     * Handler. A null command sends null bytes, and without a Handler nothing is posted.
     */
    private final void postReceivedData(final Object o, final Object... array) {
        final OgscDevice context = this.context;
        final String a = context.tag;
        if (!StateMachine.checkArgs(new Class[] { OperationResult.class, DeviceCommand.class }, array)) {
            return;
        }
        final OperationResult operationResult = (OperationResult)array[0];
        final DeviceCommand deviceCommand = (DeviceCommand)array[1];
        byte[] f;
        if (deviceCommand != null) {
            synchronized (deviceCommand) {
                f = deviceCommand.response;
            }
        }
        else {
            f = null;
        }
        final MultiTaskRunnable runnable = new MultiTaskRunnable(this, f, operationResult);
        final Handler handler = context.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Feeds one vital-data response into the transfer. The response is checked, optionally
     * byte-swapped, and appended to the builder of the first pending CommandHolder when that
     * holder was made for this same command. Complete records are then cut from the parent builder
     * and its children and posted, with a progress update, to the device Handler.
     */
    private final void handleVitalData(final Object o, final Object... array) {
        final String tag = this.context.tag;
        if (!StateMachine.checkArgs(new Class[] { OperationResult.class, DeviceCommand.class }, array)) {
            return;
        }
        final DeviceCommand deviceCommand = (DeviceCommand)array[1];
        final MediaSourceRegistry registry = this.context.sendBuffer;
        ArrayList<PayloadBuffer> list = null;
        VitalDataCommandBuilder builder = null;
        if (deviceCommand != null) {
            final byte[] data = deviceCommand.getResponseData();
            byte[] copy;
            if (data == null) {
                BleLog.log(4, "[OGSC]", "p", "data is null.");
                copy = null;
            }
            else {
                final int length = data.length;
                // Only even, non-zero lengths are accepted, because the optional swap works on
                // byte pairs. With reverseSendData set to 1, each pair is swapped: 12 34 56 78
                // becomes 34 12 78 56. The swap writes into the copy, and the response array is
                // not modified.
                if (length % 2 == 0 && length != 0) {
                    copy = new byte[length];
                    System.arraycopy(data, 0, copy, 0, length);
                    if (((MemoryMapAnalyzer)((Payload)registry.player).key).optionBundle.getInt("reverseSendData", 0) == 1) {
                        for (int i = 0; i < length; i += 2) {
                            copy[i] = data[i + 1];
                            copy[i + 1] = data[i];
                        }
                    }
                }
                else {
                    BleLog.log(4, "[OGSC]", "p", "data length error.");
                    copy = null;
                }
            }
            if (copy != null) {
                // Only the head of the pending list is compared, and by identity. A response for
                // any other command leaves the list untouched and builder null, so no records are
                // produced and no progress is posted.
                synchronized ((ArrayList)registry.lock) {
                    final CommandHolder holder = (CommandHolder)((ArrayList)registry.lock).get(0);
                    if (holder != null && holder.command == deviceCommand) {
                        builder = holder.builder;
                        VitalDataCommandBuilder.appendBytes(builder, copy);
                        ((ArrayList)registry.lock).remove(holder);
                    }
                }
            }
        }
        if (builder != null) {
            // When the receiving builder has a parent, records are assembled from that parent, so
            // data arriving for a child still triggers a check of the whole group.
            final VitalDataCommandBuilder parent = builder.parent;
            if (parent != null) {
                builder = parent;
            }
            list = new ArrayList<>();
            // takes complete records while the parent and all of its children have enough data
            while (true) {
                final byte[] parentData = builder.buffer;
                // A record needs blockSize bytes in the parent and ratio times blockSize bytes in
                // each child. Example: parent blockSize 16 and one child with ratio 2 and
                // blockSize 8. The loop runs once the parent holds 16 bytes and the child 16, and
                // each record takes one parent block and two child blocks.
                if (parentData == null || parentData.length < builder.blockSize.intValue()) {
                    break;
                }
                boolean complete = true;
                for (final VitalDataCommandBuilder child : (ArrayList<VitalDataCommandBuilder>)builder.items) {
                    final byte[] childData = child.buffer;
                    if (childData == null || childData.length < child.ratio.intValue() * child.blockSize.intValue()) {
                        complete = false;
                        break;
                    }
                }
                if (!complete) {
                    break;
                }
                // takeData is called once on the parent and ratio times on each child, the same
                // amounts checked above. Each PayloadBuffer thus pairs one parent record with its
                // child blocks in order.
                final byte[] recordData = VitalDataCommandBuilder.takeData(builder);
                final ArrayList<PayloadBuffer> childBuffers = new ArrayList<>();
                for (final VitalDataCommandBuilder child : (ArrayList<VitalDataCommandBuilder>)builder.items) {
                    for (int i = 0; i < child.ratio.intValue(); i++) {
                        final byte[] childData = VitalDataCommandBuilder.takeData(child);
                        childBuffers.add(new PayloadBuffer(child, null, childData));
                    }
                }
                list.add(new PayloadBuffer(builder, childBuffers, recordData));
            }
            list.toString();
        }
        else {
            BleLog.log(4, "[OGSC]", "p", "vitalDataIndexInfo is null.");
        }
        // list stays null when the response was rejected or matched no pending command. Nothing
        // more happens then, not even a progress update. A non-null list also means deviceCommand
        // is non-null below.
        if (list == null) {
            return;
        }
        final OgscDevice context = this.context;
        // Progress adds the raw response length, not the record bytes taken, and is posted even
        // when no full record was completed. Example: with totalTransferSize 96, two 20-byte
        // responses give 40 of 96.
        final int length = deviceCommand.getResponseData().length;
        context.transferredSize += length;
        final int transferredSize = context.transferredSize;
        final int totalTransferSize = context.totalTransferSize;
        final MultiTaskRunnable runnable = new MultiTaskRunnable(this, totalTransferSize, transferredSize);
        final Handler handler = context.handler;
        if (handler != null) {
            handler.post(runnable);
        }
        // Records are posted only when at least one was completed. Partial data waits in the
        // builders for the next response.
        if (list.size() != 0) {
            final PostedTask postedTask = new PostedTask(this, list, 26, false);
            final Handler handler1 = context.handler;
            if (handler1 != null) {
                handler1.post(postedTask);
            }
        }
        final String tag1 = this.context.tag;
    }

    /**
     * Reports setting results. A copy of readIndexInfo filtered by OgscDevice.filterByIndexes, or
     * null when none was parsed, is posted with settingCallback and lastResult to the device
     * Handler.
     */
    private final void postNotification(final Object o, final Object... array) {
        final OgscDevice context = this.context;
        final String a = context.tag;
        final SettingCallback settingCallback = context.settingCallback;
        final Bundle readIndexInfo = context.readIndexInfo;
        final Bundle settingResult = readIndexInfo != null ? OgscDevice.filterByIndexes(context, BundleUtil.copy(readIndexInfo)) : null;
        final OperationResult result = context.lastResult;
        final CharacteristicWriter dataPersistenceService = new CharacteristicWriter(this, settingCallback, result, settingResult, 10);
        final Handler handler = context.handler;
        if (handler != null) {
            handler.post(dataPersistenceService);
        }
    }

    /**
     * Both local command lists are cleared before the connection is asked. They are therefore
     * empty even when the connection refuses CMD_CLEAR_COMMAND_LIST and only logs an illegal call.
     */
    private final void clearCommands(final Object o, final Object... array) {
        final OgscDevice context = this.context;
        final String a = context.tag;
        context.commandList.clear();
        context.pendingSysCommands.clear();
        final OhqDevice ohqDevice = ((DeviceLink)context.connection).getActions();
        if (ohqDevice.owner.tryCommand("CMD_CLEAR_COMMAND_LIST")) {
            BundleUtil.resultCode(0);
        }
        else {
            BleLog.log(4, "[OHQ]", ohqDevice.logTag, new Object[] { "illegal call" });
            BundleUtil.resultCode(12);
        }
    }

    /**
     * Keeps the argument as lastResult only when it is an OperationResult. Null or any other type
     * leaves the previous result, which case 16 and postNotification read.
     */
    private final void storeResult(final Object o, final Object... array) {
        final OgscDevice context = this.context;
        final String a = context.tag;
        final Object value = array[0];
        if (value != null && value instanceof OperationResult) {
            context.lastResult = (OperationResult)value;
        }
    }

    /**
     * Asks the device for its next command and hands it to the connection's actions for sending.
     */
    private final void sendNextCommand(final Object o, final Object... array) {
        final OgscDevice context = this.context;
        final String a = context.tag;
        final DeviceCommand command = context.createCommand();
        ((DeviceLink)context.connection).getActions().sendCommand(command);
        final String a1 = context.tag;
    }
    
    /**
     * Runs the action for this instance, and screen instances return right after runScreenAction.
     * Device cases that take arguments first check them with StateMachine.checkArgs and return
     * without any effect when the check fails.
     */
    @Override
    public final void execute(final Object o, final Object... array) {
        if (this.manager != null) {
            runScreenAction();
            return;
        }
        switch (this.caseIndex) {
            // Posts a task with code 24, the data type and the list to the device Handler. The
            // callback argument goes through RecordProtocolUtil.requireNull and is not passed on.
            case 0: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { Integer.class, ArrayList.class, UserListCallback.class }, array)) {
                    final Integer dataType = (Integer)array[0];
                    final ArrayList list = (ArrayList)array[1];
                    RecordProtocolUtil.requireNull(array[2]);
                    final TaskRunnable3 task = new TaskRunnable3(24, this, dataType, list, false);
                    final Handler handler = context.handler;
                    if (handler != null) {
                        handler.post(task);
                    }
                }
                return;
            }
            // Resets the read index buffers. previousData becomes an empty array so case 11 can
            // append to it, and readIndexInfo becomes an empty bundle, replacing the results of an
            // earlier read.
            case 1: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                context.previousData = new byte[0];
                context.readIndexInfo = new Bundle();
                final String a1 = context.tag;
                return;
            }
            // Stores the user id list and setting callback for a later setting step. A failed
            // argument check keeps the previous values.
            case 2: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { ArrayList.class, SettingCallback.class }, array)) {
                    context.userIds = (ArrayList)array[0];
                    context.settingCallback = (SettingCallback)array[1];
                }
                return;
            }
            case 3: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { byte[].class, DataOutputHolder.class }, array)) {
                    // Keeps the byte array to write for a later step.
                    context.writeData = (byte[])array[0];
                    if (array[1] != null) {
                        throw new ClassCastException();
                    }
                }
                return;
            }
            // Checks a sys command response. Commands not in pendingSysCommands are dumped but
            // otherwise ignored. A pending command goes through three checks in order: the
            // transport result, the status byte of the response, and, for one request type, a CRC
            // echo. The first failure posts INNER_EVT_SYS_COM_RES_ERROR with its result, and
            // passing all three posts INNER_EVT_SYS_COM_RES_SUCCESS.
            case 4: {
                final String a = this.context.tag;
                if (StateMachine.checkArgs(new Class[] { OperationResult.class, SysCommand.class }, array)) {
                    final OperationResult operationResult = (OperationResult)array[0];
                    final SysCommand sysCommand = (SysCommand)array[1];
                    if (operationResult != null && sysCommand != null) {
                        byte[] response;
                        // The response bytes are read under the command's own monitor, the same
                        // lock used for every later access to its data.
                        synchronized (sysCommand) {
                            response = sysCommand.data;
                        }
                        OgscDevice.dump(this.context, sysCommand.toBytes());
                        OgscDevice.dump(this.context, response);
                        final String a1 = this.context.tag;
                        ByteLog.toHex(response);
                        if (this.context.pendingSysCommands.contains(sysCommand)) {
                            // Processing continues only while each result's isEmpty is true, so a
                            // non-empty transport result ends the step here.
                            if (!operationResult.isEmpty()) {
                                BleLog.logError("[OGSC]", this.context.tag, "onReceiveSysCommand", 4, "command response error.");
                                OgscDevice.notifyEvent(this.context, "INNER_EVT_SYS_COM_RES_ERROR", new Object[] { operationResult, sysCommand });
                                return;
                            }
                            OperationResult codeResult = BundleUtil.resultCode(17);
                            synchronized (sysCommand) {
                                final byte[] responseData = sysCommand.data;
                                if (responseData != null) {
                                    // Byte 1 of the response is the status. 0 maps to result code
                                    // 0, and 3, 4, 5, 13, 24 and 25 map to 18, 19, 20, 21, 22 and
                                    // 23. Any other byte, or a null response, gives 17. Example: a
                                    // response whose byte 1 is 4 posts an error with code 19.
                                    switch (responseData[1]) {
                                        case 0:
                                            codeResult = BundleUtil.resultCode(0);
                                            break;
                                        case 13:
                                            codeResult = BundleUtil.resultCode(21);
                                            break;
                                        case 3:
                                            codeResult = BundleUtil.resultCode(18);
                                            break;
                                        case 4:
                                            codeResult = BundleUtil.resultCode(19);
                                            break;
                                        case 5:
                                            codeResult = BundleUtil.resultCode(20);
                                            break;
                                        case 24:
                                            codeResult = BundleUtil.resultCode(22);
                                            break;
                                        case 25:
                                            codeResult = BundleUtil.resultCode(23);
                                            break;
                                        default:
                                            codeResult = BundleUtil.resultCode(17);
                                            break;
                                    }
                                }
                            }
                            if (!codeResult.isEmpty()) {
                                BleLog.logError("[OGSC]", this.context.tag, "onReceiveSysCommand", 4, "command resultCode error.");
                                OgscDevice.notifyEvent(this.context, "INNER_EVT_SYS_COM_RES_ERROR", new Object[] { codeResult, sysCommand });
                                return;
                            }
                            // For a request whose first byte is 49 and second byte is 1, response
                            // bytes 2 and 3 go through SqlStatement.bytesToInt and must equal
                            // context.sequenceNo; a mismatch gives code 24. Other request types
                            // skip the comparison. A null request or response gives code 11.
                            final int crc = this.context.sequenceNo;
                            OperationResult crcResult = BundleUtil.resultCode(0);
                            synchronized (sysCommand) {
                                final byte[] commandData = sysCommand.request;
                                if (commandData != null && sysCommand.data != null) {
                                    final byte[] commandType = { 0 };
                                    System.arraycopy(commandData, 0, commandType, 0, 1);
                                    final byte[] commandCode = { 0 };
                                    System.arraycopy(sysCommand.request, 1, commandCode, 0, 1);
                                    if (commandType[0] == 49 && commandCode[0] == 1) {
                                        final byte[] crcBytes = { 0, 0 };
                                        System.arraycopy(sysCommand.data, 2, crcBytes, 0, 2);
                                        if (crc != SqlStatement.bytesToInt(crcBytes, 2, 1)) {
                                            BleLog.log(4, "[OHQ]", "OHQSysCommand", "CRC Error");
                                            crcResult = BundleUtil.resultCode(24);
                                        }
                                    }
                                }
                                else {
                                    BleLog.log(4, "[OHQ]", "OHQSysCommand", "commandData is null");
                                    crcResult = BundleUtil.resultCode(11);
                                }
                            }
                            if (crcResult.isEmpty()) {
                                final OgscDevice context = this.context;
                                // Success is posted straight to the state machine, while every
                                // error path goes through OgscDevice.notifyEvent.
                                context.getStateMachine().postEvent("INNER_EVT_SYS_COM_RES_SUCCESS", null, new Object[] { crcResult, sysCommand });
                            }
                            else {
                                BleLog.logError("[OGSC]", this.context.tag, "onReceiveSysCommand", 4, "CRC check error");
                                OgscDevice.notifyEvent(this.context, "INNER_EVT_SYS_COM_RES_ERROR", new Object[] { crcResult, sysCommand });
                            }
                        }
                        final String a2 = this.context.tag;
                    }
                    else {
                        // Reached when the result or the command is null. Code 1 is reported with
                        // whatever sysCommand was passed, possibly null.
                        BleLog.logError("[OGSC]", this.context.tag, "onReceiveSysCommand", 4, "received sysCommand is null.");
                        OgscDevice.notifyEvent(this.context, "INNER_EVT_SYS_COM_RES_ERROR", new Object[] { CommandResultFactory.create(1), sysCommand });
                    }
                }
                return;
            }
            // Builds the transfer plan. A MediaSourceRegistry is made from the analyzer,
            // capabilities, index settings, stored definition and read index. An
            // IllegalArgumentException from it ends the step with INNER_EVT_COMMUNICATE_ERROR and
            // code 2. Then one PendingRequest per ResumeInfo collects builders for every index
            // with unsent data, summing record counts and byte sizes.
            case 5: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                try {
                    final MemoryMapAnalyzer analyzer = context.memoryMapAnalyzer;
                    final Bundle modelInfo = context.deviceCapabilities;
                    final Bundle memoryMap = context.indexSettings;
                    final Bundle definition = context.equipmentDefinition.getBundle("ogscEquipmentDefinitionInfo");
                    final byte[] readIndexData = context.previousData;
                    final OhqDevice ohqDevice = ((DeviceLink)context.connection).getActions();
                    context.sendBuffer = new MediaSourceRegistry(analyzer, modelInfo, memoryMap, definition, readIndexData, ohqDevice);
                }
                catch (IllegalArgumentException ex) {
                    context.sendBuffer = null;
                    BleLog.logError("[OGSC]", context.tag, "makeTransferInformations", 4, new Object[] { "fail new OGSCWlpMeasurement" });
                    context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { CommandResultFactory.create(2) });
                }
                final MediaSourceRegistry registry = context.sendBuffer;
                if (registry != null) {
                    final ArrayList resumeInfos = context.commandList;
                    final Integer flags = context.transferFlags;
                    // Bit 0x1000 of transferFlags switches the registry to all-transfer, and the
                    // other bits are not looked at here.
                    registry.allTransfer = (flags.intValue() & 0x1000) == 4096;
                    ArrayList<Integer> indexes = new ArrayList<>();
                    // Totals start at -1 and are set only after every request has been built, so
                    // an aborted build leaves them at -1.
                    registry.totalCount = -1;
                    registry.totalSize = -1;
                    buildRequests: {
                        int count = 0;
                        int size = 0;
                        if (resumeInfos != null) {
                            for (final ResumeInfo resumeInfo : (ArrayList<ResumeInfo>)resumeInfos) {
                                final Integer dataType = resumeInfo.userId;
                                final PendingRequest request = new PendingRequest(registry, dataType, (Payload)registry.player);
                                ArrayList<Integer> requestIndexes = new ArrayList<>();
                                final ArrayList vitalIndexes = ((MemoryMapAnalyzer)request.payload.key).findUserIndices(request.dataType);
                                request.recordCount = -1;
                                request.totalSize = -1;
                                Integer recordCount = 0;
                                Integer totalSize = 0;
                                collect:
                                for (final Integer index : (ArrayList<Integer>)vitalIndexes) {
                                    VitalDataCommandBuilder builder = null;
                                    try {
                                        builder = new VitalDataCommandBuilder(request, index, resumeInfo, flags, request.payload);
                                    }
                                    catch (IllegalStateException ex) {}
                                    if (builder == null) {
                                        requestIndexes = null;
                                        break;
                                    }
                                    // An index with no pending positions adds nothing: it is not
                                    // requested or counted, and gets no child builders.
                                    if (builder.pendingPositions.size() == 0) {
                                        continue;
                                    }
                                    requestIndexes.add(index);
                                    // recordCount counts parent records only, while totalSize adds
                                    // the bytes of the parent and all its children. Example: a
                                    // parent with blockSize 16 and 3 remaining, plus one child
                                    // with blockSize 8 and 6 remaining, give 3 records and 16*3 +
                                    // 8*6 = 96 bytes.
                                    recordCount = builder.remaining.intValue() + recordCount;
                                    totalSize = builder.blockSize.intValue() * builder.remaining.intValue() + totalSize;
                                    for (final Integer childIndex : (ArrayList<Integer>)((MemoryMapAnalyzer)request.payload.key).findDependentIndices(index)) {
                                        VitalDataCommandBuilder child = null;
                                        // A constructor that throws IllegalStateException leaves
                                        // the builder null. For a parent or for any child, that
                                        // aborts the whole plan, and requests already added to
                                        // mediaSourceCache stay there.
                                        try {
                                            child = new VitalDataCommandBuilder(request, childIndex, resumeInfo, flags, request.payload);
                                        }
                                        catch (IllegalStateException ex) {}
                                        if (child == null) {
                                            requestIndexes = null;
                                            break collect;
                                        }
                                        child.parent = builder;
                                        totalSize = child.blockSize.intValue() * child.remaining.intValue() + totalSize;
                                        builder.items.add(child);
                                    }
                                    request.builders.add(builder);
                                }
                                // Setting indexes to null marks the failure for the check after
                                // the labelled block, which then posts code 13.
                                if (requestIndexes == null) {
                                    indexes = null;
                                    break buildRequests;
                                }
                                request.recordCount = recordCount;
                                request.totalSize = totalSize;
                                request.builders.toString();
                                indexes.addAll(requestIndexes);
                                ((ArrayList)registry.mediaSourceCache).add(request);
                                count = request.recordCount.intValue() + count;
                                size = request.totalSize.intValue() + size;
                            }
                        }
                        registry.totalCount = count;
                        registry.totalSize = size;
                    }
                    if (indexes == null) {
                        BleLog.logError("[OGSC]", context.tag, "makeTransferInformations", 4, "fail setMeasurementTransferInfo");
                        context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { CommandResultFactory.create(13) });
                    }
                    else {
                        // The unsent indexes are queued as pending blocks. An empty list is only
                        // logged, and the step still succeeds with a planned total of 0.
                        if (indexes.size() != 0) {
                            context.pendingBlocks.addAll(indexes);
                        }
                        else {
                            BleLog.logTrace("[OGSC]", context.tag, "makeTransferInformations", 4, "no unsent measurement indexes.");
                        }
                        // Progress restarts from 0 against the planned total, and handleVitalData
                        // adds each response length to it.
                        context.totalTransferSize = (Integer)context.sendBuffer.totalSize;
                        context.transferredSize = 0;
                        BleLog.logTrace("[OGSC]", context.tag, "makeTransferInformations", 2, new Object[0]);
                    }
                }
                return;
            }
            // Prepares a connection. It stores the connection type and callbacks, installs the
            // device's event, error and command handlers on the connection objects under their own
            // locks, and then sets connection parameters.
            case 6: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { Integer.class, byte[].class, Integer.class, ReadCallback.class, Placeholder2.class }, array)) {
                    context.connectionType = (Integer)array[0];
                    context.readCallback = (ReadCallback)array[3];
                    context.completeCallback = (Placeholder2)array[4];
                    final OhqDevice ohqDevice = ((DeviceLink)context.connection).getActions();
                    final OgscCallback ogscCallback = context.eventHandler;
                    synchronized (ohqDevice.ogscCallbackLock) {
                        ohqDevice.ogscCallback = ogscCallback;
                    }
                    final OhqDevice ohqDevice1 = ((DeviceLink)context.connection).getActions();
                    final ListenerWrapper listener = context.errorHandler;
                    synchronized (ohqDevice1.listenerLock) {
                        ohqDevice1.listener = listener;
                    }
                    final DeviceLink bleDevice = (DeviceLink)context.connection;
                    final ConfigLocationHandler configHandler = context.commandSender;
                    synchronized (bleDevice.stateLock) {
                        bleDevice.bleListener = configHandler;
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("bleDuplicateConnection", true);
                    // Duplicate connection is allowed and the service discovery timeout is set to
                    // 13000. For a fixed list of Build.MODEL strings, matched exactly and
                    // case-sensitively, a 1000 wait interval before connecting GATT is added.
                    // Other models leave that parameter unset.
                    bundle.putInt("bleDiscoverServiceTimeout", 13000);
                    final String model = Build.MODEL;
                    if (model.equals("ONE E1001") || model.equals("ONE E1003") || model.equals("ONE E1005")
                            || model.equals("ONE A2001") || model.equals("ONE A2003") || model.equals("ONE A2005")
                            || model.equals("ONEPLUS A3000") || model.equals("ONEPLUS A3003") || model.equals("ONEPLUS A3005")
                            || model.equals("A0001") || model.equals("One")) {
                        bundle.putInt("bleWaitConnectGattInterval", 1000);
                    }
                    ((DeviceLink)context.connection).setDeviceParameter(bundle);
                }
                return;
            }
            case 7: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                // Hands control to OgscDevice.proceed.
                context.proceed();
                final String a1 = context.tag;
                return;
            }
            case 8: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { OperationResult.class, DeviceCommand.class }, array)) {
                    // Keeps the product index response bytes for the check in case 13.
                    context.productIndexData = ((DeviceCommand)array[1]).getResponseData();
                }
                return;
            }
            case 9: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                // Parses currentData with the analyzer's settings parser into dataBundle.
                context.dataBundle = context.memoryMapAnalyzer.parseSettings(context.currentData);
                final String a1 = context.tag;
                return;
            }
            // Starts the connection, and a non-empty result from connect posts
            // INNER_EVT_COMMUNICATE_ERROR carrying that result.
            case 10: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { Integer.class, byte[].class, Integer.class, ReadCallback.class, Placeholder2.class }, array)) {
                    // A connection type of 1 gives mode 0, and every other value gives mode 1.
                    final int mode = ((Integer)array[0]).intValue() != 1 ? 1 : 0;
                    final byte[] address = (byte[])array[1];
                    final int intValue = (Integer)array[2];
                    // connect_type is 3 only when the model section matched the WLD pattern.
                    // Otherwise it is 0, since Bundle.getInt defaults to 0.
                    final int connectType = context.deviceCapabilities.getInt("connect_type");
                    final OperationResult result = ((DeviceLink)context.connection).connect(address, mode, connectType, intValue);
                    if (!result.isEmpty()) {
                        BleLog.logError("[OGSC]", context.tag, "connect", 4, "connect error.");
                        context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { result });
                    }
                }
                return;
            }
            // Appends one read index response to previousData. A null response posts
            // INNER_EVT_COMMUNICATE_ERROR with code 13 and leaves the gathered bytes as they were.
            case 11: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { OperationResult.class, DeviceCommand.class }, array)) {
                    final byte[] response = ((DeviceCommand)array[1]).getResponseData();
                    if (response == null) {
                        BleLog.logError("[OGSC]", context.tag, "storeReadIndex", 4, "response data is null.");
                        context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { CommandResultFactory.create(13) });
                    }
                    else {
                        // Appends this response to the read index gathered so far. For example, 16
                        // stored bytes plus 20 new bytes give 36. previousData must be non-null
                        // here; case 1 resets it to an empty array.
                        final byte[] stored = context.previousData;
                        final int length = stored.length;
                        final byte[] joined = new byte[response.length + length];
                        try {
                            System.arraycopy(stored, 0, joined, 0, length);
                            System.arraycopy(response, 0, joined, length, response.length);
                        }
                        catch (ArrayIndexOutOfBoundsException ex) {
                            BleLog.logError("[OGSC]", context.tag, "storeReadIndex", 4, "fail join command.");
                            context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { CommandResultFactory.create(13) });
                            return;
                        }
                        context.previousData = joined;
                    }
                }
                return;
            }
            // Posts the received byte array to the device Handler. The OperationResult argument is
            // only checked, not passed on.
            case 12: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { byte[].class, OperationResult.class }, array)) {
                    final byte[] data = (byte[])array[0];
                    final MultiTaskRunnable runnable = new MultiTaskRunnable(this, data);
                    final Handler handler = context.handler;
                    if (handler != null) {
                        handler.post(runnable);
                    }
                }
                return;
            }
            // Checks the product index read earlier by case 8. productIndexChecked is set first,
            // whatever the outcome.
            case 13: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                context.productIndexChecked = true;
                final MemoryMapAnalyzer analyzer = context.memoryMapAnalyzer;
                final byte[] productIndexData = context.productIndexData;
                // A null response clears analyzer.productIndex, and an empty one keeps the
                // previous value. Otherwise the first bytes are copied into a 14-byte array that
                // is created once and then reused, so the response needs at least 14 bytes.
                if (productIndexData == null) {
                    analyzer.productIndex = null;
                }
                else {
                    if (productIndexData.length != 0) {
                        if (analyzer.productIndex == null) {
                            analyzer.productIndex = new byte[14];
                        }
                        final byte[] productIndex = analyzer.productIndex;
                        System.arraycopy(productIndexData, 0, productIndex, 0, productIndex.length);
                    }
                }
                // A failed checksum logs the bytes under "P" and posts INNER_EVT_COMMUNICATE_ERROR
                // with code 10. A failed SBCC check only sets sbccError, and the serial id is
                // still derived.
                if (!MemoryMapAnalyzer.verifyChecksum(context.productIndexData, 1, 0)) {
                    BleLog.logError("[OGSC]", context.tag, "checkProductIndex", 4, "checkSum error.");
                    context.appendErrorLog("P", context.productIndexData);
                    context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { CommandResultFactory.create(10) });
                }
                else {
                    if (!context.memoryMapAnalyzer.verifyFrameChecksum(1, context.productIndexData)) {
                        BleLog.logError("[OGSC]", context.tag, "checkProductIndex", 4, "SBCC error.");
                        context.sbccError = true;
                    }
                    context.serialId = OgscDevice.toSerialIdString(context, context.productIndexData);
                }
                return;
            }
            case 14:
                loadDefinition(o, array);
                return;
            // Starts a fresh product index read: the checked flag and the stored index are
            // cleared, then one device info item is requested. A connect_type of 3 asks for
            // SERIAL_NO. Anything else, including an unset value read as 1, asks for SYSTEM_ID.
            case 15: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                context.productIndexChecked = false;
                context.memoryMapAnalyzer.productIndex = null;
                String s;
                if (context.deviceCapabilities.getInt("connect_type", 1) == 3) {
                    s = "SERIAL_NO";
                }
                else {
                    s = "SYSTEM_ID";
                }
                final ArrayList list = new ArrayList<String>();
                list.add(s);
                ((DeviceLink)context.connection).getActions().readDeviceInfo(context.connectionHandler, list);
                return;
            }
            case 16: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                // Cancels the connection using the result last stored by case 27.
                final OperationResult result = context.lastResult;
                ((DeviceLink)context.connection).cancelConnect(result);
                final String a1 = context.tag;
                return;
            }
            case 17: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                final ArrayList<String> list = new ArrayList<String>();
                // Firmware and software revisions are requested only when firmware_update_support
                // is true. Otherwise readDeviceInfo is still called, with an empty list.
                if (context.deviceCapabilities.getBoolean("firmware_update_support")) {
                    list.add("FIRMWARE_REVISION");
                    list.add("SOFTWARE_REVISION");
                }
                ((DeviceLink)context.connection).getActions().readDeviceInfo(context.connectionHandler, list);
                return;
            }
            // Validates and parses the gathered read index. After reversing previousData, it
            // checks the total length against the memory map and runs parity checks on the pointer
            // and unsend fields. It can keep a hex dump, then verifies each block's checksum and
            // SBCC. Only success or an SBCC-only mismatch reaches the final parse into
            // readIndexInfo.
            case 18: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                // reverseData may return null. The null is stored before the check, so a failed
                // reverse leaves previousData null.
                final byte[] readIndex = context.reverseData(context.previousData);
                context.previousData = readIndex;
                if (readIndex == null) {
                    BleLog.logError("[OGSC]", context.tag, "parseReadIndex", 4, new Object[] { "reverse data error." });
                    context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { CommandResultFactory.create(13) });
                    return;
                }
                final MemoryMapAnalyzer analyzer = context.memoryMapAnalyzer;
                Arrays.toString(readIndex);
                OperationResult result = CommandResultFactory.create(0);
                final Bundle memoryMap = analyzer.getMemoryMap();
                checkReadIndex: {
                    // A missing memory map gives code 15. Missing or negative sizes and offsets
                    // give code 12.
                    if (memoryMap == null) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memory map is null.");
                        result = CommandResultFactory.create(15);
                        break checkReadIndex;
                    }
                    final int blockNum = MemoryMapAnalyzer.readIntValue(-1, "index_setting_info_num_of_blocks", memoryMap);
                    if (blockNum < 0) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "block num error.");
                        result = CommandResultFactory.create(12);
                        break checkReadIndex;
                    }
                    final int unsendSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", memoryMap);
                    if (unsendSize < 0) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "pointer unsend size error.");
                        result = CommandResultFactory.create(12);
                        break checkReadIndex;
                    }
                    final int wordSize = MemoryMapAnalyzer.readIntValue(2, "word_size_in_bytes", memoryMap);
                    final long lastBlock = blockNum;
                    final int lastBlockSize = MemoryMapAnalyzer.readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_", lastBlock, "_size"), memoryMap);
                    if (lastBlockSize < 0) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "block size error.");
                        result = CommandResultFactory.create(12);
                        break checkReadIndex;
                    }
                    final int lastBlockOffset = MemoryMapAnalyzer.readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_", lastBlock, "_address_offset"), memoryMap);
                    if (lastBlockOffset < 0) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address offset error.");
                        result = CommandResultFactory.create(12);
                        break checkReadIndex;
                    }
                    // The read index must end exactly at the end of the last block. Example: last
                    // block offset 10 words, word size 2, last block size 20 and unsend size 8
                    // give 10*2 + 20 + 8 = 48 bytes. Any other length gives code 9.
                    if (lastBlockOffset * wordSize + lastBlockSize + unsendSize != readIndex.length) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "read index size error: indexSize", " != ", readIndex.length);
                        result = CommandResultFactory.create(9);
                        break checkReadIndex;
                    }
                    final int pointerSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", memoryMap);
                    if (pointerSize < 0) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "unsendSize error.");
                        result = CommandResultFactory.create(12);
                        break checkReadIndex;
                    }
                    // Two copies are taken: readIndexCopy feeds the block checksums below, and
                    // workData goes to checkParityError and the hex dump. The parity step
                    // therefore never receives readIndexCopy or previousData itself.
                    final byte[] readIndexCopy = new byte[readIndex.length];
                    System.arraycopy(readIndex, 0, readIndexCopy, 0, readIndex.length);
                    final ArrayList<Integer> ignoreCheckSumBlocks = analyzer.optionBundle.getIntegerArrayList("ignoreCheckSumBlocks");
                    final byte[] workData = readIndex.clone();
                    final Bundle pointerMap = analyzer.getMemoryMap();
                    if (pointerMap == null) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                    }
                    else {
                        // For each index counted by countIndexes, its data pointer field is
                        // checked using that index's bit layout and byte offset. A missing layout
                        // or negative offset is logged, and that index is skipped without failing
                        // the read index.
                        final int count = analyzer.countIndexes("index_%d_data_pointer_byte_offset_in_read");
                        for (int i = 1; i <= count; i++) {
                            final long index = i;
                            final String layoutKey = RecordProtocolUtil.concatLongBetween("index_", index, "_data_pointer_bit_layout");
                            final String layout = pointerMap.getString(layoutKey);
                            if (layout == null) {
                                BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data pointer bit layout error: ", layoutKey);
                            }
                            else {
                                final String offsetKey = RecordProtocolUtil.concatLongBetween("index_", index, "_data_pointer_byte_offset_in_read");
                                final int offset = MemoryMapAnalyzer.readIntValue(-1, offsetKey, pointerMap);
                                if (offset < 0) {
                                    BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error: ", offsetKey);
                                }
                                else {
                                    analyzer.checkParityError(offset, layout, workData);
                                }
                            }
                        }
                    }
                    final Bundle unsendMap = analyzer.getMemoryMap();
                    if (unsendMap == null) {
                        BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                    }
                    else {
                        // The same pass runs for each index's unsend count field.
                        final int count = analyzer.countIndexes("index_%d_num_of_unsend_byte_offset_in_read");
                        for (int i = 1; i <= count; i++) {
                            final long index = i;
                            final String layoutKey = RecordProtocolUtil.concatLongBetween("index_", index, "_num_of_unsend_bit_layout");
                            final String layout = unsendMap.getString(layoutKey);
                            if (layout == null) {
                                BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data pointer bit layout error: ", layoutKey);
                            }
                            else {
                                final String offsetKey = RecordProtocolUtil.concatLongBetween("index_", index, "_num_of_unsend_byte_offset_in_read");
                                final int offset = MemoryMapAnalyzer.readIntValue(-1, offsetKey, unsendMap);
                                if (offset < 0) {
                                    BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error: ", offsetKey);
                                }
                                else {
                                    analyzer.checkParityError(offset, layout, workData);
                                }
                            }
                        }
                    }
                    // With dumpReadIndex above 0, the first index_setting_pointer_unsend_size
                    // bytes of workData are kept as hex in readIndexHex. A size read as -1 is
                    // logged and skips the dump.
                    if (analyzer.dumpReadIndex > 0) {
                        final Bundle dumpMap = analyzer.getMemoryMap();
                        if (dumpMap == null) {
                            BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
                        }
                        else {
                            final int blockSize = MemoryMapAnalyzer.readIntValue(-1, "index_setting_pointer_unsend_size", dumpMap);
                            if (blockSize == -1) {
                                BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "read index block size error.");
                            }
                            else {
                                final byte[] pointerBlock = new byte[blockSize];
                                System.arraycopy(workData, 0, pointerBlock, 0, blockSize);
                                analyzer.readIndexHex = ByteLog.toHex(pointerBlock);
                            }
                        }
                    }
                    boolean sbccMismatch = false;
                    int errorCode = 0;
                    // Runs over blocks 1 to blockNum. A checksum failure stops the loop with
                    // code 10. An SBCC mismatch is only remembered, so later blocks are still
                    // checked.
                    for (int block = 1; block <= blockNum; block++) {
                        final long index = block;
                        final int offset = MemoryMapAnalyzer.readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_", index, "_address_offset"), memoryMap);
                        if (offset < 0) {
                            BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "addressOffset error.");
                            result = CommandResultFactory.create(12);
                            break checkReadIndex;
                        }
                        // Block data starts after the pointer area. Example: offset 3 words, word
                        // size 2 and pointer size 8 give a start at byte 3*2 + 8 = 14.
                        final int start = offset * wordSize + pointerSize;
                        final int blockSize = MemoryMapAnalyzer.readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_", index, "_size"), memoryMap);
                        if (blockSize < 0) {
                            BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "size error.");
                            result = CommandResultFactory.create(12);
                            break checkReadIndex;
                        }
                        final byte[] blockData = new byte[blockSize];
                        System.arraycopy(readIndexCopy, start, blockData, 0, blockSize);
                        boolean ignored;
                        if (ignoreCheckSumBlocks != null) {
                            ignored = ignoreCheckSumBlocks.contains(block);
                        }
                        else {
                            ignored = false;
                        }
                        // blocks listed as ignorable are skipped only while still erased (0xFF 0xFF)
                        if (!ignored || (blockData[0] & 0xff) != 255 || (blockData[1] & 0xff) != 255) {
                            if (!MemoryMapAnalyzer.verifyChecksum(blockData, 1, 0)) {
                                BleLog.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "check sum error.");
                                errorCode = 10;
                                break;
                            }
                            if (!analyzer.verifyFrameChecksum(1, blockData)) {
                                sbccMismatch = true;
                            }
                        }
                    }
                    // The result is code 0 when all blocks pass, 10 on a checksum failure, and 17
                    // when the checksums pass but some SBCC check failed.
                    if (errorCode == 0) {
                        if (!sbccMismatch) {
                            break checkReadIndex;
                        }
                        errorCode = 17;
                    }
                    result = CommandResultFactory.create(errorCode);
                }
                // Code 10 logs the reversed read index under "R" and then also takes the error
                // branch below. Code 17 only sets sbccError and then, like success, goes on to the
                // parse.
                if (result.value == 10L) {
                    context.appendErrorLog("R", context.previousData);
                }
                if (result.value == 17L) {
                    context.sbccError = true;
                }
                else if (!result.isEmpty()) {
                    BleLog.logError("[OGSC]", context.tag, "parseReadIndex", 4, "check readIndex error.");
                    context.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", context.timeoutEvent, new Object[] { result });
                    return;
                }
                // readIndexInfo is built from the settings parsed out of the reversed bytes. The
                // parse time is stored as a System.nanoTime reading, which can only be compared
                // with other nanoTime values.
                context.readIndexInfo = context.buildDeviceSetting(context.memoryMapAnalyzer.parseSettings(context.previousData));
                context.timeSettingNanos = System.nanoTime();
                return;
            }
            case 19:
                handleVitalData(o, array);
                return;
            case 20:
                postReceivedData(o, array);
                return;
            case 21: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { ArrayList.class, SettingsHolder.class }, array)) {
                    // Stores the notification list and its settings holder; a failed argument
                    // check keeps the previous values.
                    context.notifyList = (ArrayList)array[0];
                    context.notifySettingCallback = (SettingsHolder)array[1];
                }
                return;
            }
            case 22: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { Integer.class }, array)) {
                    // Stores the disconnect kind as syncState only when the single argument is an Integer.
                    context.syncState = (Integer)array[0];
                    final String a1 = context.tag;
                }
                return;
            }
            case 23: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                // Clears the serial id, setting, measurement and notify-setting callbacks.
                // readCallback and completeCallback, set in case 6, are left as they were.
                context.serialIdCallback = null;
                context.settingCallback = null;
                context.measurementCallback = null;
                context.notifySettingCallback = null;
                return;
            }
            case 24:
                postNotification(o, array);
                return;
            case 25: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                // Posts a task with code 8 to the device Handler. Nothing is posted when there is
                // no Handler.
                final MultiTaskRunnable runnable = new MultiTaskRunnable(8, this);
                final Handler handler = context.handler;
                if (handler != null) {
                    handler.post(runnable);
                }
                return;
            }
            case 26:
                clearCommands(o, array);
                return;
            case 27:
                storeResult(o, array);
                return;
            case 28:
                sendNextCommand(o, array);
                return;
            // Sets up a vital data transfer. It stores the user ids, temporary settings and
            // callbacks, then rebuilds commandList with one ResumeInfo per data type. Each of
            // those indexes gets the next sequence number to request, and case 5 later turns
            // commandList into transfer requests.
            default: {
                final OgscDevice context = this.context;
                final String a = context.tag;
                if (StateMachine.checkArgs(new Class[] { ArrayList.class, Bundle.class, MeasurementCallback2.class, SerializableHolder.class, Boolean.class }, array)) {
                    context.userIds = (ArrayList)array[0];
                    context.tempSettings = (Bundle)array[1];
                    context.measurementCallback = (MeasurementCallback2)array[2];
                    context.notifyCallback = (SerializableHolder)array[3];
                    // The boolean argument becomes 1 for true and 0 for false, and is inverted
                    // into transferFlags at the end.
                    final int booleanValue = ((Boolean)array[4]).booleanValue() ? 1 : 0;
                    context.commandList = new ArrayList<>();
                    final ArrayList dataTypes = context.userIds;
                    if (dataTypes != null) {
                        for (final Integer dataType : (ArrayList<Integer>)dataTypes) {
                            final ResumeInfo resumeInfo = new ResumeInfo(dataType.intValue());
                            for (final Integer index : (ArrayList<Integer>)context.memoryMapAnalyzer.findUserIndices(dataType)) {
                                final int indexValue = index;
                                // Starting point when no stored value is found: countSequenceBits
                                // of the index plus 1.
                                int next = context.memoryMapAnalyzer.countSequenceBits(indexValue) + 1;
                                Integer nextSequence = next;
                                int sequenceNo;
                                if (context.tempSettings != null) {
                                    final MemoryMapAnalyzer analyzer = context.memoryMapAnalyzer;
                                    final int definitionIndex = analyzer.resolveIndex(indexValue);
                                    final String key = RecordProtocolUtil.appendInt(definitionIndex, "vitalDataIndex");
                                    // The vital data definition for this index supplies the user
                                    // id. A missing bundle, or a userID of 0 or less, makes the
                                    // sequence number 65536.
                                    final BaseBundle bundle = analyzer.vitalDataBundle.getBundle(key);
                                    int userId;
                                    if (bundle == null) {
                                        userId = -1;
                                    }
                                    else {
                                        userId = bundle.getInt("userID", -1);
                                    }
                                    if (userId > 0) {
                                        // The user's settings are looked up by the decimal user
                                        // id, then by the item keyed with the lowercase hex form
                                        // of 4113. When that item's data parses to 0 or more, it
                                        // becomes the sequence number; a negative value keeps the
                                        // starting point.
                                        final Bundle userBundle = context.tempSettings.getBundle("" + userId);
                                        if (userBundle != null) {
                                            final BaseBundle item = userBundle.getBundle(String.format(Locale.US, "%x", Integer.valueOf(4113)));
                                            if (item != null && item.containsKey("data")) {
                                                final String string = item.getString("data", "65536");
                                                if (Integer.parseInt(string) >= 0) {
                                                    next = Integer.parseInt(string);
                                                }
                                                nextSequence = next;
                                            }
                                        }
                                        sequenceNo = nextSequence;
                                    }
                                    else {
                                        sequenceNo = 65536;
                                    }
                                }
                                else {
                                    sequenceNo = 65536;
                                }
                                final int range = context.memoryMapAnalyzer.countSequenceBits(index);
                                // The sequence number is wrapped into the range 1 to range.
                                // Example: range 100 and sequenceNo 99 give 199 % 100 + 1 = 100,
                                // and sequenceNo 100 gives 1. The 65536 fallback gives 65636 % 100
                                // + 1 = 37. A range of 0, or a negative sequence number, stores
                                // -1.
                                final Integer nextSequenceNo = sequenceNo >= 0 && range != 0 ? (sequenceNo + range) % range + 1 : -1;
                                resumeInfo.putVitalData(index, nextSequenceNo, "nextSequenceNo");
                                final BaseBundle values = resumeInfo.vitalDataBundle;
                                // The range itself is also stored, under vitalDataIndex followed
                                // by the index number.
                                values.putInt("vitalDataIndex" + (long)indexValue, range);
                            }
                            context.commandList.add(resumeInfo);
                        }
                    }
                    // A true fifth argument gives transferFlags 0, and false gives 1. When
                    // equipmentDefinition has ogscForcedAllTransferForDebug set, bits 0x300 are
                    // added, for example 1 | 0x300 = 0x301.
                    context.transferFlags = booleanValue ^ 1;
                    // Both position counters restart at 0 for the new transfer.
                    context.currentBlock = 0;
                    context.currentRecord = 0;
                    if (context.equipmentDefinition.getBoolean("ogscForcedAllTransferForDebug")) {
                        context.transferFlags = context.transferFlags.intValue() | 0x300;
                    }
                }
                return;
            }
        }
    }
}
