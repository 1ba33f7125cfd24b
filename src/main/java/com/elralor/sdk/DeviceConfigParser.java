/*
 * Parses a device configuration XML stream into public lists of device entries and their related
 * records, through start-tag and end-tag handlers that override XmlConfigParser. onStartTag
 * creates a record when its element opens and fills it from child elements. onEndTag checks some
 * records, appends each finished record to its list and clears the current reference. parseState
 * tracks which section is open, with rangeState and settingState as sub-states. The current*
 * fields, pendingValues, pendingTag and pendingStrings carry partial data between the two
 * handlers, so tags must arrive in document order and nested the way the branches expect.
 */
package com.elralor.sdk;

import kotlin.Unit;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Nothing clears the result lists, so the records of every device in one input stream pile up in
 * the same lists of one parser instance.
 */
public final class DeviceConfigParser extends XmlConfigParser {

    static {
        // Runs once when the class loads and registers it with LogUtil before any instance exists.
        LogUtil.register(DeviceConfigParser.class);
    }

    /**
     * Each result list is appended to in onEndTag when the matching element closes, so a record
     * shows up here only after its end tag has been seen.
     */
    public final ArrayList devices;
    /**
     * Gets one LoggerHolder for each string held in pendingStrings when a device closes, so it
     * grows by the number of language entries of each device.
     */
    public final ArrayList deviceIds;
    public final ArrayList userInputs;
    public final ArrayList settings;
    public final ArrayList displayItems;
    /**
     * Gets one PrimaryInit for each distinct disp_ key of each display item; vitalItemDetails gets
     * the same for vital items.
     */
    public final ArrayList displayItemDetails;
    public final ArrayList vitalSettings;
    public final ArrayList vitalItemDetails;
    public final ArrayList indexes;
    public final ArrayList unitConversions;
    public final ArrayList osSettings;
    /**
     * Records being built: each is set when its element opens and is later appended to its list.
     * Child tags dereference it, so a child tag that arrives with no open parent throws
     * NullPointerException.
     */
    public DeviceEntry currentDevice;
    public LoggerInit currentUserInput;
    public LibraryLoader currentSetting;
    public VitalSetting currentVitalSetting;
    public LogInitializer2 currentIndex;
    public LogInitializer currentUnitConversion;
    public IntegerHolder currentDisplayItem;
    public DeviceConfig currentOsSetting;
    /**
     * Selects the section that handles a tag after mapping through StateSwitchMaps.parseStates.
     * Tags move it: device sets 2, and the end of device sets it back to 1.
     */
    public int parseState;
    /**
     * Tracks which userInputRange child is open: birthDay 2, height 3, weight 4, walkStride 5,
     * userArea 6, gender 7. It picks how min, max and unit are read, and goes back to 1 when the
     * child closes.
     */
    public int rangeState;
    /**
     * Tracks which named setting is open, taken from the id attribute of name: 2 for User ID up to
     * 14 for Activity Consumption Calorie Target. Any other id gives 1, and so does the end of
     * name.
     */
    public int settingState;
    /**
     * Holds the type attribute of the open targetOS element, which is copied into each osVer
     * record; it is null outside targetOS.
     */
    public String osType;
    /**
     * Maps the part of a tag after disp_ to that element's text, for the open display or vital
     * item. A new map is made at each item start and set to null at its end.
     */
    public HashMap pendingValues;
    /**
     * Tag names in the device section are compared with this field, so the deviceHelp element is
     * matched through it.
     */
    public final String deviceHelpTag = "deviceHelp";
    /**
     * True between the language start and end tags. While it is true, unrecognised tags in the
     * device section add their text to pendingStrings.
     */
    public boolean inLanguage;
    /**
     * Holds the text of the last deviceHelp element whose os attribute is absent or Android; it
     * stays null if there was none and is cleared when the device closes.
     */
    public String pendingTag;
    /**
     * Texts gathered inside language for the open device; at the device end they become deviceIds
     * entries and the list is cleared.
     */
    public final ArrayList pendingStrings;

    /**
     * Hands the stream to XmlConfigParser and starts with empty lists, no open records and every
     * state at 1.
     */
    public DeviceConfigParser(FileInputStream input) {
        super(input);

        this.devices = new ArrayList();
        this.deviceIds = new ArrayList();
        this.userInputs = new ArrayList();
        this.settings = new ArrayList();
        this.displayItems = new ArrayList();
        this.displayItemDetails = new ArrayList();
        this.vitalSettings = new ArrayList();
        this.vitalItemDetails = new ArrayList();
        this.indexes = new ArrayList();
        this.unitConversions = new ArrayList();
        this.osSettings = new ArrayList();
        this.currentDevice = null;
        this.currentUserInput = null;
        this.currentSetting = null;
        this.currentVitalSetting = null;
        this.currentIndex = null;
        this.currentUnitConversion = null;
        // All three states start at 1, the same value the end-tag handler returns them to:
        // parseState after device, rangeState and settingState after their child elements.
        this.parseState = 1;
        this.rangeState = 1;
        this.settingState = 1;
        this.osType = null;
        this.pendingValues = null;
        this.inLanguage = false;
        this.pendingTag = null;
        this.pendingStrings = new ArrayList();
        ExecutorService executor = LogUtil.executor;
    }

    /**
     * Dispatches a start tag by the current section. A tag either opens a record and moves
     * parseState deeper, or reads its value into the open record. Tags not recognised in the
     * section are ignored, except inside language, where they are collected.
     */
    @Override
    public final void onStartTag(String tag) throws IOException, XmlPullParserException {
        ExecutorService executor = LogUtil.executor;

        // the state values are mapped to branch numbers through StateSwitchMaps
        switch (StateSwitchMaps.parseStates[StringUtils.ordinal(parseState)]) {
            // Outside a device only the device tag counts: it builds a DeviceEntry with its id
            // attribute and enters the device section.
            case 1:
                if (tag.equals("device")) {
                    (this.currentDevice = new DeviceEntry()).id = readIntAttribute("id");
                    this.parseState = 2;
                }
                break;
            // In the device section, field tags read their value into currentDevice. The section
            // tags userInputRange, setting, vitalData, unitConvert and targetOS switch parseState
            // instead.
            case 2:
                if (tag.equals("displayName") || tag.equals("displaySubName")) {
                    DeviceEntry device = this.currentDevice;
                    readStringText();

                    device.getClass();
                } else if (tag.equals("deviceType")) {
                    DeviceEntry device = this.currentDevice;
                    String value = readStringText();

                    device.getClass();
                    device.deviceType = value;
                } else if (tag.equals("category")) {
                    DeviceEntry device = this.currentDevice;
                    Integer idValue = readHexText();

                    device.getClass();
                    device.category = idValue;
                } else if (tag.equals("standard")) {
                    // The standard text maps to a fixed number: WLP 1, GLP 2, BLP 3, PLXP 4. For
                    // example, WLP stores 1 in device.standard.
                    String value = readStringText();

                    DeviceEntry device;
                    Integer standardId;
                    if (value.equals("GLP")) {
                        device = this.currentDevice;
                        standardId = 2;
                    } else if (value.equals("WLP")) {
                        device = this.currentDevice;
                        standardId = 1;
                    } else if (value.equals("BLP")) {
                        device = this.currentDevice;
                        standardId = 3;
                    } else {
                        // Any other standard text breaks out of the switch here, so
                        // device.standard keeps its earlier value.
                        if (!value.equals("PLXP"))
                            break;

                        device = this.currentDevice;
                        standardId = 4;
                    }

                    device.getClass();
                    device.standard = standardId;
                } else if (tag.equals("maxID")) {
                    DeviceEntry device = this.currentDevice;
                    Integer maxIdValue = readIntText();

                    device.getClass();
                    device.maxId = maxIdValue;
                } else if (tag.equals("deviceRegist")) {
                    DeviceEntry device = this.currentDevice;
                    Integer registId = readIntText();

                    device.getClass();
                } else if (tag.equals("classifiedDeviceID")) {
                    DeviceEntry device = this.currentDevice;
                    Integer classifiedId = readHexText();

                    device.getClass();
                    device.classifiedDeviceId = classifiedId;
                } else if (tag.equals("internalClassifiedDeviceID")) {
                    DeviceEntry device = this.currentDevice;
                    Integer internalId = readHexText();

                    device.getClass();
                    device.internalClassifiedDeviceId = internalId;
                } else if (tag.equals("bleScanLocalName")) {
                    DeviceEntry device = this.currentDevice;
                    String scanName = readStringText();

                    device.getClass();
                    device.bleScanLocalName = scanName;
                } else if (tag.equals("bgBle")) {
                    DeviceEntry device = this.currentDevice;
                    readBoolean();

                    device.getClass();
                } else if (tag.equals("indexInfo")) {
                    DeviceEntry device = this.currentDevice;
                    String indexInfo = readStringText();

                    device.getClass();
                } else if (tag.equals("registScanMaxTimeout") || tag.equals("registScanMinTimeout")
                        || tag.equals("deviceScanTimeout")) {
                    DeviceEntry device = this.currentDevice;
                    Integer scanTimeout = readIntText();

                    device.getClass();
                } else if (tag.equals("deviceConnectTimeout")) {
                    DeviceEntry device = this.currentDevice;
                    Integer connectTimeout = readIntText();

                    device.getClass();
                    device.deviceConnectTimeout = connectTimeout;
                } else if (tag.equals("pinCodeInput")) {
                    DeviceEntry device = this.currentDevice;
                    readBoolean();

                    device.getClass();
                } else if (tag.equals("bleChipName")) {
                    DeviceEntry device = this.currentDevice;
                    String chipName = readStringText();

                    device.getClass();
                    device.bleChipName = chipName;
                } else if (tag.equals("sspMode")) {
                    DeviceEntry device = this.currentDevice;
                    String sspMode = readStringText();

                    device.getClass();
                    device.sspMode = sspMode;
                } else if (tag.equals(this.deviceHelpTag)) {
                    String attrOs = getAttribute("os");
                    // A missing os attribute counts as Android. An element for any other os is
                    // skipped without its text being read.
                    if (attrOs == null || attrOs.equals("Android"))
                        this.pendingTag = readStringText();
                } else if (tag.equals("language")) {
                    this.inLanguage = true;
                } else if (tag.equals("order")) {
                    DeviceEntry device = this.currentDevice;
                    Integer orderValue = readIntText();

                    device.getClass();
                } else if (tag.equals("userInput")) {
                    // Starts a new user input record. It is added to userInputs when userInput
                    // closes, but it is set to null only when userInputRange closes.
                    this.currentUserInput = new LoggerInit();
                    this.currentDevice.getId();
                } else if (tag.equals("birthDay") || tag.equals("height") || tag.equals("weight")
                        || tag.equals("gender") || tag.equals("walkStride")
                        || tag.equals("userArea") || tag.equals("bodyTemperatureAlarm")
                        || tag.equals("weightReductionTarget")
                        || tag.equals("pairingGuidanceSelection")) {
                    LoggerInit userInput = this.currentUserInput;
                    Integer inputValue = readIntText();

                    userInput.getClass();
                } else if (tag.equals("userInputRange")) {
                    // The range values that follow are applied to currentUserInput, so a userInput
                    // element must have opened before this.
                    this.parseState = 3;
                } else if (tag.equals("setting")) {
                    // Opens a setting record; the end of setting adds it to settings and returns
                    // to the device section.
                    this.parseState = 4;
                    this.currentSetting = new LibraryLoader();
                    this.currentDevice.getId();
                } else if (tag.equals("vitalData")) {
                    this.parseState = 7;
                } else if (tag.equals("unitConvert")) {
                    this.parseState = 8;
                } else if (tag.equals("targetOS")) {
                    // targetOS keeps its type attribute in osType for every osVer inside it.
                    this.parseState = 9;
                    this.osType = readStringAttribute("type");
                } else if (this.inLanguage) {
                    this.pendingStrings.add(readStringText());
                }
                break;
            // In the range section, the name of the child element sets rangeState, and min, max
            // and unit inside that child are read according to that state.
            case 3:
                if (tag.equals("birthDay")) {
                    this.rangeState = 2;
                    break;
                } else if (tag.equals("height")) {
                    this.rangeState = 3;
                    break;
                } else if (tag.equals("weight")) {
                    this.rangeState = 4;
                    break;
                } else if (tag.equals("walkStride")) {
                    this.rangeState = 5;
                    break;
                } else if (tag.equals("userArea")) {
                    this.rangeState = 6;
                    break;
                } else if (tag.equals("gender")) {
                    this.rangeState = 7;
                    break;
                } else if (tag.equals("min")) {
                    // min and max read a string for some mapped range states and an int for
                    // another. States the map sends to any other branch read nothing.
                    switch (StateSwitchMaps.rangeStates[StringUtils.ordinal(this.rangeState)]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            LoggerInit rangeMin = this.currentUserInput;
                            String minValue = readStringText();

                            rangeMin.getClass();
                            break;
                        }
                        case 5: {
                            LoggerInit initMin = this.currentUserInput;
                            Integer minInt = readIntText();

                            initMin.getClass();
                            break;
                        }
                    }
                } else if (tag.equals("max")) {
                    switch (StateSwitchMaps.rangeStates[StringUtils.ordinal(this.rangeState)]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            LoggerInit rangeMax = this.currentUserInput;
                            String maxValue = readStringText();

                            rangeMax.getClass();
                            break;
                        }

                        case 5: {
                            LoggerInit initMax = this.currentUserInput;
                            Integer maxInt = readIntText();

                            initMax.getClass();
                            break;
                        }
                    }
                } else if (tag.equals("unit")) {
                    switch (StateSwitchMaps.rangeStates[StringUtils.ordinal(this.rangeState)]) {
                        case 2:
                        case 3:
                        case 4: {
                            LoggerInit rangeUnit = this.currentUserInput;
                            Integer unitId = readHexText();

                            rangeUnit.getClass();
                            break;
                        }

                    }
                }
                break;
            // In the settings section, name picks settingState from its id attribute. order, unit
            // and the nested displaySetting and unitSetting sections follow it.
            case 4:
                if (tag.equals("name")) {
                    // For example, a name element with id Walk Stride sets settingState to 3.
                    String id = readStringAttribute("id");

                    if (id.equals("User ID")) {
                        this.settingState = 2;
                    }
                    else if (id.equals("Walk Stride")) {
                        this.settingState = 3;
                    }
                    else if (id.equals("Display Setting")) {
                        this.settingState = 4;
                    }
                    else if (id.equals("Unit Setting")) {
                        this.settingState = 5;
                    }
                    else if (id.equals("Area Setting")) {
                        this.settingState = 6;
                    }
                    else if (id.equals("Sleep Alarm")) {
                        this.settingState = 7;
                    }
                    else if (id.equals("Sleep Format Time")) {
                        this.settingState = 8;
                    }
                    else if (id.equals("Sleep Auto Lighting")) {
                        this.settingState = 9;
                    }
                    else if (id.equals("Temperature Alarm")) {
                        this.settingState = 10;
                    }
                    else if (id.equals("Temperature Buzzer")) {
                        this.settingState = 11;
                    }
                    else if (id.equals("Temperature BackLight")) {
                        this.settingState = 12;
                    }
                    else if (id.equals("Weight Reduction Target")) {
                        this.settingState = 13;
                    }
                    else if (id.equals("Activity Consumption Calorie Target")) {
                        this.settingState = 14;
                    } else {
                        this.settingState = 1;
                    }

                } else if (tag.equals("order")) {
                    Integer orderValue = readIntText();
                    LibraryLoader currentSetting;

                    switch (StateSwitchMaps.settingStates[StringUtils.ordinal(this.settingState)]) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            currentSetting = this.currentSetting;

                            currentSetting.getClass();
                            break;
                    }

                }
                else if (tag.equals("unit") && this.settingState == 3) {
                    LibraryLoader hexSetting = this.currentSetting;
                    Integer hexValue = readHexText();

                    hexSetting.getClass();
                }
                else if (tag.equals("displaySetting")) {
                    this.parseState = 5;
                } else if (tag.equals("unitSetting")) {
                    this.parseState = 6;
                    this.pendingValues = new HashMap();
                }
                break;
            // In the display settings section, each known item tag creates an IntegerHolder whose
            // value is a fixed type code. display, edit, default, order and disp_ children fill
            // it.
            case 5:
                if (tag.equals("order")) {
                    IntegerHolder displayOrder = this.currentDisplayItem;
                    Integer displayOrderValue = readIntText();

                    displayOrder.getClass();
                }
                else if (tag.equals("display") || tag.equals("edit") || tag.equals("default")) {
                    IntegerHolder displayFlag = this.currentDisplayItem;
                    readOnOff();

                    displayFlag.getClass();
                }
                else if (tag.equals("bodyfatPercentage")
                        || tag.equals("builtfatPercentageLevel")
                        || tag.equals("skeletalMuscleRate")
                        || tag.equals("basalMetabolism")
                        || tag.equals("bmi")
                        || tag.equals("bodyAge")
                        || tag.equals("clock")
                        || tag.equals("aerobicsStep")
                        || tag.equals("calories")
                        || tag.equals("distance")
                        || tag.equals("steps")
                        || tag.equals("basalTenstuation")
                        || tag.equals("menstruation")) {
                    // A new map for each item keeps the disp_ texts of one item from spilling into
                    // the next.
                    this.currentDisplayItem = new IntegerHolder();
                    this.pendingValues = new HashMap();
                    IntegerHolder currentDisplayItem = this.currentDisplayItem;
                    this.currentDevice.getId();

                    currentDisplayItem.getClass();

                    // Each listed item tag maps to its own constant. basalTenstuation and
                    // menstruation have no mapping of their own, so they reach the else and get
                    // -1.
                    Integer val;
                    if (tag.equals("bodyfatPercentage")) {
                        val = Integer.valueOf(0x10001009);
                    }
                    else if (tag.equals("builtfatPercentageLevel")) {
                        val = Integer.valueOf(0x1000100A);
                    }
                    else if (tag.equals("skeletalMuscleRate")) {
                        val = Integer.valueOf(0x1000100B);
                    }
                    else if (tag.equals("basalMetabolism")) {
                        val = Integer.valueOf(0x1000100C);
                    }
                    else if (tag.equals("bmi")) {
                        val = Integer.valueOf(0x1000100D);
                    }
                    else if (tag.equals("bodyAge")) {
                        val = Integer.valueOf(0x1000100E);
                    }
                    else if (tag.equals("clock")) {
                        val = Integer.valueOf(0x10002001);
                    }
                    else if (tag.equals("aerobicsStep")) {
                        val = Integer.valueOf(0x10002002);
                    }
                    else if (tag.equals("calories")) {
                        val = Integer.valueOf(0x10002003);
                    }
                    else if (tag.equals("distance")) {
                        val = Integer.valueOf(0x10002004);
                    }
                    else if (tag.equals("steps")) {
                        val = Integer.valueOf(0x10002005);
                    } else {
                        val = -1;
                    }

                    IntegerHolder displayType = this.currentDisplayItem;
                    displayType.getClass();
                    displayType.value = val;
                }
                else if (tag.startsWith("disp_")) {
                    String key = tag.split("disp_")[1];
                    this.pendingValues.put(key, readStringText());
                }
                break;
            // The unit settings section works like display settings, using VitalSetting records
            // for weight, heightAndWalkingStride and distance.
            case 6:
                if (tag.equals("order")) {
                    VitalSetting vitalSetting = this.currentVitalSetting;
                    Integer orderValue = readIntText();

                    vitalSetting.getClass();
                }
                else if (tag.equals("display") || tag.equals("edit") || tag.equals("default")) {
                    VitalSetting vitalFlag = this.currentVitalSetting;
                    readOnOff();

                    vitalFlag.getClass();
                }
                else if (tag.equals("weight") || tag.equals("heightAndWalkingStride")
                        || tag.equals("distance")) {
                    this.currentVitalSetting = new VitalSetting();
                    this.pendingValues = new HashMap();
                    VitalSetting currentVitalSetting = this.currentVitalSetting;
                    this.currentDevice.getId();

                    currentVitalSetting.getClass();

                    // Every vital item gets typeId -1, whichever of the three tags opened it.
                    Integer vitalId = -1;

                    VitalSetting vitalType = this.currentVitalSetting;
                    vitalType.getClass();
                    vitalType.typeId = vitalId;
                }
                else if (tag.equals("unit")) {
                    VitalSetting vitalUnit = this.currentVitalSetting;
                    Integer unitId = readHexText();

                    vitalUnit.getClass();
                }
                else if (tag.startsWith("disp_")) {
                    String key = tag.split("disp_")[1];
                    this.pendingValues.put(key, readStringText());
                }
                break;
            // In the vital data section, each index element opens a record, and unit and order
            // inside it apply to that record until index closes.
            case 7:
                if (tag.equals("index")) {
                    this.currentIndex = new LogInitializer2();
                    this.currentDevice.getId();
                    LogInitializer2 currentIndex = this.currentIndex;
                    readHexAttribute();

                    currentIndex.getClass();
                }
                else if (tag.equals("unit")) {
                    LogInitializer2 indexUnit = this.currentIndex;
                    Integer unitId = readHexText();

                    indexUnit.getClass();
                }
                else if (tag.equals("order")) {
                    LogInitializer2 indexOrder = this.currentIndex;
                    Integer orderValue = readIntText();

                    indexOrder.getClass();
                }
                break;
            // In the unit conversion section, fromUnit only reads its attribute, while toUnit
            // opens the conversion record that formula then fills.
            case 8:
                if (tag.equals("fromUnit")) {
                    readHexAttribute();
                }
                else if (tag.equals("toUnit")) {
                    this.currentUnitConversion = new LogInitializer();
                    this.currentDevice.getId();
                    this.currentUnitConversion.getClass();
                    LogInitializer convertTo = this.currentUnitConversion;
                    readHexAttribute();

                    convertTo.getClass();
                }
                else if (tag.equals("formula")) {
                    LogInitializer convertFormula = this.currentUnitConversion;
                    String formula = readStringText();

                    convertFormula.getClass();
                }
                break;
            // In the target OS section, each osVer opens a DeviceConfig linked to the device id
            // and osType. The ble and ogsc tags set its fields until osVer closes.
            case 9:
                if (tag.equals("osVer")) {
                    this.currentOsSetting = new DeviceConfig();
                    // equipmentId links this record to the open device, so osVer must sit inside a
                    // device.
                    this.currentOsSetting.equipmentId = this.currentDevice.getId();

                    DeviceConfig osSetting = this.currentOsSetting;
                    String osType = this.osType;
                    osSetting.getClass();

                    osSetting.osType = osType;
                    osSetting = this.currentOsSetting;
                    String version = readStringAttribute("ver");

                    osSetting.getClass();
                }
                else if (tag.equals("bleConnectionTimeOut")) {
                    DeviceConfig configTimeout = this.currentOsSetting;
                    Integer timeoutValue = readIntText();

                    configTimeout.getClass();
                    configTimeout.connectionTimeout = timeoutValue;
                }
                else if (tag.equals("bleFirstConnectionWaitTimeOut")) {
                    DeviceConfig configFirstTimeout = this.currentOsSetting;
                    Integer firstTimeoutValue = readIntText();

                    configFirstTimeout.getClass();
                    configFirstTimeout.firstConnectionTimeout = firstTimeoutValue;
                }
                else if (tag.equals("bleSystemCommunicationTimeOut")) {
                    DeviceConfig configSystemTimeout = this.currentOsSetting;
                    Integer systemTimeoutValue = readIntText();

                    configSystemTimeout.getClass();
                    configSystemTimeout.systemCommunicationTimeout = systemTimeoutValue;
                }
                else if (tag.equals("bleSystemCommunicationRetryCount")) {
                    DeviceConfig configSystemRetry = this.currentOsSetting;
                    Integer retryValue = readIntText();

                    configSystemRetry.getClass();
                    configSystemRetry.systemCommunicationRetryCount = retryValue;
                }
                else if (tag.equals("bleCommunicationPreparationTimeOut")) {
                    DeviceConfig configPrepTimeout = this.currentOsSetting;
                    Integer prepTimeoutValue = readIntText();

                    configPrepTimeout.getClass();
                    configPrepTimeout.communicationPreparationTimeout = prepTimeoutValue;
                }
                else if (tag.equals("bleDuplicateConnection")) {
                    DeviceConfig configDuplicate = this.currentOsSetting;
                    Integer duplicateValue = readBoolean();

                    configDuplicate.getClass();
                    configDuplicate.duplicateConnection = duplicateValue;
                }
                else if (tag.equals("ogscWlCommandSendTimeOut")) {
                    DeviceConfig configSendTimeout = this.currentOsSetting;
                    Integer sendTimeoutValue = readIntText();

                    configSendTimeout.getClass();
                    configSendTimeout.wlCommandSendTimeout = sendTimeoutValue;
                }
                else if (tag.equals("ogscWlCommandSendRetryCount")) {
                    DeviceConfig configSendRetry = this.currentOsSetting;
                    Integer sendRetryValue = readIntText();

                    configSendRetry.getClass();
                    configSendRetry.wlCommandSendRetryCount = sendRetryValue;
                }
                else if (tag.equals("ogscConnectionCancelDelayTime")) {
                    DeviceConfig configCancelDelay = this.currentOsSetting;
                    Integer delayValue = readIntText();

                    configCancelDelay.getClass();
                    configCancelDelay.connectionCancelDelayTime = delayValue;
                }
                else if (tag.equals("ogscTimeUpdateRule")) {
                    DeviceConfig configTimeUpdate = this.currentOsSetting;
                    Integer timeUpdateValue = readIntText();

                    configTimeUpdate.getClass();
                    configTimeUpdate.timeUpdateRule = timeUpdateValue;
                }
                else if (tag.equals("bgBleTime")) {
                    DeviceConfig configBgBleTime = this.currentOsSetting;
                    String bgBleTimeValue = readStringText();

                    configBgBleTime.getClass();
                }
                break;
        }
    }

    /**
     * Closes records. On each record's end tag it checks the record where needed, appends it to
     * its list, builds detail entries from the pending strings or map, and clears state so the
     * next element starts empty.
     */
    @Override
    public final void onEndTag(String value) throws XmlPullParserException {
        ExecutorService executor = LogUtil.executor;

        switch (StateSwitchMaps.parseStates[StringUtils.ordinal(this.parseState)]) {
            case 2:
                // A device closes only with maxId 1, 2 or 4. Any other value, such as 3, throws
                // XmlPullParserException with the value appended to the message, and that device
                // is not added to devices.
                if (value.equals("device")) {
                    int maxId = this.currentDevice.maxId;
                    if (maxId != 1 && maxId != 2 && maxId != 4) {
                        throw new XmlPullParserException(
                                RecordProtocolUtil.appendInt(
                                        maxId,
                                        "checkEquipmentInfoData invalid maxId value is "));
                    }

                    // The device is added first, then one deviceIds entry for each collected
                    // language string. With three strings, three LoggerHolder objects are
                    // appended.
                    this.devices.add(this.currentDevice);
                    ArrayList pending = this.pendingStrings;
                    Iterator<String> iterator = pending.iterator();
                    while (iterator.hasNext()) {
                        String s = iterator.next();
                        LoggerHolder deviceId = new LoggerHolder();
                        // localizePath combines pendingTag with each string; pendingTag is still
                        // null here if no deviceHelp for Android was seen.
                        String deviceValue = XmlConfigParser.localizePath(this.pendingTag, s);
                        DeviceEntry device = this.currentDevice;
                        device.getId();
                        ExecutorService loopExecutor = LogUtil.executor;
                        this.deviceIds.add(deviceId);
                    }
                    // Resetting these before going back to state 1 keeps one device's help text
                    // and language strings from carrying into the next device. The clear goes
                    // through the local alias, which is the same list as pendingStrings.
                    this.currentDevice = null;
                    this.pendingTag = null;
                    pending.clear();
                    this.parseState = 1;
                } else if (value.equals("userInput")) {
                    // The end of userInput appends the record but leaves currentUserInput set; it
                    // becomes null when userInputRange closes.
                    this.userInputs.add(this.currentUserInput);
                } else if (value.equals("language")) {
                    this.inLanguage = false;
                }
                break;
            case 3:
                // Leaving the range section returns to the device section.
                if (value.equals("userInputRange")) {
                    this.parseState = 2;
                    this.currentUserInput = null;
                } else if (value.equals("birthDay") || value.equals("height") || value.equals("weight")
                        || value.equals("walkStride") || value.equals("gender") || value.equals("userArea")
                        || value.equals("pairingGuidanceSelection")) {
                    // Closing a range child resets rangeState, so a min, max or unit outside any
                    // child does not reuse the state of the previous child.
                    this.rangeState = 1;
                }
                break;
            case 4:
                // Ending name resets settingState, which limits the Walk Stride unit check to tags
                // inside name.
                if (value.equals("name")) {
                    this.settingState = 1;
                } else if (value.equals("setting")) {
                    this.parseState = 2;
                    this.settings.add(this.currentSetting);
                    this.currentSetting = null;
                    this.parseState = 2;
                }
                break;
            case 5:
                // The item is added first, then one PrimaryInit for each map key. With disp_en and
                // disp_fr, two details are added, in the HashMap's unspecified key order.
                if (value.equals("bodyfatPercentage")
                        || value.equals("builtfatPercentageLevel")
                        || value.equals("skeletalMuscleRate")
                        || value.equals("basalMetabolism")
                        || value.equals("bmi")
                        || value.equals("bodyAge")
                        || value.equals("clock")
                        || value.equals("aerobicsStep")
                        || value.equals("calories")
                        || value.equals("distance")
                        || value.equals("steps")
                        || value.equals("basalTenstuation")
                        || value.equals("menstruation")) {
                    this.displayItems.add(this.currentDisplayItem);
                    Iterator iter = this.pendingValues.keySet().iterator();
                    while (iter.hasNext()) {
                        String k = (String) iter.next();
                        PrimaryInit detail = new PrimaryInit();
                        DeviceEntry dev = this.currentDevice;
                        dev.getId();
                        ExecutorService loopExecutor = LogUtil.executor;

                        IntegerHolder itemType = this.currentDisplayItem;
                        Integer typeId = itemType.value;

                        String displayValue = (String) this.pendingValues.get(k);
                        this.displayItemDetails.add(detail);
                    }
                    // Both are cleared here, so disp_ tags belong inside an item element, whose
                    // start makes the map again.
                    this.currentDisplayItem = null;
                    this.pendingValues = null;
                } else if (value.equals("displaySetting")) {
                    this.parseState = 4;
                }
                break;
            case 6:
                // Works the same way for vital items: the record is added, then one VitalDetail
                // for each distinct disp_ key.
                if (value.equals("weight")
                        || value.equals("heightAndWalkingStride")
                        || value.equals("distance")) {
                    this.vitalSettings.add(this.currentVitalSetting);
                    Iterator iter = this.pendingValues.keySet().iterator();
                    while (iter.hasNext()) {
                        String k = (String) iter.next();
                        VitalDetail detail = new VitalDetail();
                        DeviceEntry dev = this.currentDevice;
                        dev.getId();
                        ExecutorService loopExecutor = LogUtil.executor;

                        VitalSetting itemType = this.currentVitalSetting;
                        Integer typeId = itemType.typeId;

                        String displayValue = (String) this.pendingValues.get(k);
                        this.vitalItemDetails.add(detail);
                    }
                    this.currentVitalSetting = null;
                    this.pendingValues = null;
                } else if (value.equals("unitSetting")) {
                    this.parseState = 4;
                }
                break;
            case 7:
                // Each index element yields exactly one record here, carrying whatever unit and
                // order were read inside it.
                if (value.equals("index")) {
                    this.indexes.add(this.currentIndex);
                    this.currentIndex = null;
                } else if (value.equals("vitalData")) {
                    this.parseState = 2;
                }
                break;
            case 8:
                if (value.equals("fromUnit")) {
                    // nothing to close here
                } else if (value.equals("toUnit")) {
                    // Each toUnit gives one conversion, so several toUnit elements after one
                    // fromUnit give several records.
                    this.unitConversions.add(this.currentUnitConversion);
                    this.currentUnitConversion = null;
                } else if (value.equals("unitConvert")) {
                    this.parseState = 2;
                }
                break;
            case 9:
                // Leaving targetOS returns to the device section and puts osType back to its null
                // outside-section value.
                if (value.equals("targetOS")) {
                    this.parseState = 2;
                    this.osType = null;
                } else if (value.equals("osVer")) {
                    // The record is appended with whatever fields were set inside osVer; fields
                    // not set keep their initial values.
                    this.osSettings.add(this.currentOsSetting);
                    this.currentOsSetting = null;
                }
                break;
        }
    }
}
