/*
 * Turns downloaded, region-specific XML configuration files into Bluetooth connection settings for
 * the running device. Every loader picks its region folder from the scheduler's country code by
 * checking the US, EU and AP device-code tables in that order, and falls back to the US folder
 * when the code is in none of them. loadTermCommuSet takes the update info, loading it itself when
 * given null, and returns the per-OS ResultList that createDeviceSettings turns into a BleConfig.
 * buildDeviceBundle and buildBundleMap copy Android timing values from a DeviceDefinitionStore
 * into Bundles. buildDeviceBundle and applyAutoFlags also overlay per-device boolean flags that
 * they look up in a BleConfig's nested Bundles.
 */
package com.elralor.sdk;

import kotlin.Unit;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

public final class DeviceConfigManager {
	/**
	 * Log tag passed to LogUtil.logError by the region loaders; it is built from ConfigXmlReader's
	 * class rather than this one.
	 */
	public static final String TAG = LogUtil.tagOf(ConfigXmlReader.class);
	public final ArrayList entries = new ArrayList();
	/**
	 * Used only to reach the scheduler's country code and the ResourceExtractor; region paths are
	 * resolved again on each call, so results follow the current country code.
	 */
	public final Context context;

	public DeviceConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * Builds a BleConfig from the row of config whose osVersion equals os, ignoring case, and
	 * falls back to the first row. Returns null when os or model is null or empty, or when config
	 * is null.
	 */
	public static BleConfig createDeviceSettings(String model, String os, ResultList config) {
		if (model != null && !model.isEmpty() && os != null && !os.isEmpty()) {
			if (config != null) {
				ArrayList setting = config.items;
				Objects.toString(setting);
				BleOsConfig target = null;

				// the last entry whose OS name matches wins
				Iterator settingSummary;
				for(settingSummary = setting.iterator(); settingSummary.hasNext(); ) {
					BleOsConfig log = (BleOsConfig)settingSummary.next();
					String ex = log.osVersion;
					if (ex.equalsIgnoreCase(os)) {
						target = log;
					}
				}

				// No row matched os, so the first row is used; an empty items list makes get(0)
				// throw IndexOutOfBoundsException.
				if (target == null) {
					Objects.toString(setting);
					target = (BleOsConfig)setting.get(0);
				}

				BleConfig settings = new BleConfig();
				// Every absent Integer setting becomes -1, so -1 in the BleConfig means the file
				// left it unset; for example, a row without bleConnectionLimit gives
				// connectionLimit == -1.
				int unstableConnectionTimeout = target.bleUnstableConnectionTimeout == null ? -1 : target.bleUnstableConnectionTimeout;
				int unstableConnectionRetryCount = target.bleUnstableConnectionRetryCount == null ? -1 : target.bleUnstableConnectionRetryCount;
				int connectionLimit = target.bleConnectionLimit == null ? -1 : target.bleConnectionLimit;
				int parallelConnectionLimit = target.bleParallelConnectionLimit == null ? -1 : target.bleParallelConnectionLimit;
				int osMessageFromBluetooth = target.bleOsMessageFromBluetooth == null ? -1 : target.bleOsMessageFromBluetooth;
				int connectionOptimizationTimeOut = target.bleConnectionOptimizationTimeOut == null ? -1 : target.bleConnectionOptimizationTimeOut;
				int gardTimeOut = target.bleGuardTimeOut == null ? -1 : target.bleGuardTimeOut;
				int blockComWriteTimeInterval = target.ohqBlockComWriteTimeInterval == null ? -1 : target.ohqBlockComWriteTimeInterval;
				// An absent JSON advanced setting is replaced by the text "Undefined" rather than
				// null before it reaches JsonBundleUtils.jsonStringToBundle.
				String callCreateBondFlags;
				if (target.bleCallCreateBondAdvancedSetting != null) {
					callCreateBondFlags = target.bleCallCreateBondAdvancedSetting;
				} else {
					callCreateBondFlags = "Undefined";
				}

				int callCreateBondFlag = target.bleCallCreateBondFlag == null ? -1 : target.bleCallCreateBondFlag;
				int createBondMode = target.bleCallCreateBondLimit == null ? -1 : target.bleCallCreateBondLimit;
				String callRemoveBondFlags;
				if (target.bleCallRemoveBondAdvancedSetting != null) {
					callRemoveBondFlags = target.bleCallRemoveBondAdvancedSetting;
				} else {
					callRemoveBondFlags = "Undefined";
				}

				int autoSetPinFlag = target.bleAutoSetPinFlag == null ? -1 : target.bleAutoSetPinFlag;
				String callRefreshFlags;
				if (target.bleCallRefreshAdvancedSetting != null) {
					callRefreshFlags = target.bleCallRefreshAdvancedSetting;
				} else {
					callRefreshFlags = "Undefined";
				}

				int callRefreshFlag = target.bleCallRefreshFlag == null ? -1 : target.bleCallRefreshFlag;
				int callRemoveBondFlag = target.bleCallRemoveBondFlag == null ? -1 : target.bleCallRemoveBondFlag;
				String setAutoRegulationNotifyFlags;
				// The auto-pair JSON ends up in setAutoRegulation_NotifyBundleHolder, and
				// buildDeviceBundle and applyAutoFlags read it back under the key bleAutoPairFlag.
				if (target.bleAutoPairFlagAdvancedSetting != null) {
					setAutoRegulationNotifyFlags = target.bleAutoPairFlagAdvancedSetting;
				} else {
					setAutoRegulationNotifyFlags = "Undefined";
				}

				int autoPairFlag = target.bleAutoPairFlag == null ? -1 : target.bleAutoPairFlag;
				String clientRefWorkAreaFlags;
				// Likewise, the auto-set-PIN JSON goes to client_RefWorkAreaFlagBundleHolder and
				// is read back as bleAutoSetPinFlag.
				if (target.bleAutoSetPinFlagAdvancedSetting != null) {
					clientRefWorkAreaFlags = target.bleAutoSetPinFlagAdvancedSetting;
				} else {
					clientRefWorkAreaFlags = "Undefined";
				}

				settings.unstableConnectionTimeout = unstableConnectionTimeout;
				settings.unstableConnectionRetryCount = unstableConnectionRetryCount;
				settings.connectionLimit = connectionLimit;
				settings.parallelConnectionLimit = parallelConnectionLimit;
				settings.osMessageFromBluetooth = osMessageFromBluetooth;
				settings.connectionOptimizationTimeOut = connectionOptimizationTimeOut;
				settings.gardTimeOut = gardTimeOut;
				settings.blockComWriteTimeInterval = blockComWriteTimeInterval;
				// Each advanced-setting string becomes a Bundle that the flag lookups treat as two
				// levels: a group name maps to an inner Bundle, and inside it a flag key maps to a
				// Boolean.
				Bundle flagBundle = JsonBundleUtils.jsonStringToBundle(callCreateBondFlags);
				Objects.toString(flagBundle);
				settings.call_CreateBondBundleHolder = flagBundle;
				settings.callCreateBondFlag = callCreateBondFlag;
				settings.createBondMode = createBondMode;
				flagBundle = JsonBundleUtils.jsonStringToBundle(callRemoveBondFlags);
				Objects.toString(flagBundle);
				settings.call_RemoveBondBundleHolder = flagBundle;
				settings.autoSetPinFlag = autoSetPinFlag;
				flagBundle = JsonBundleUtils.jsonStringToBundle(callRefreshFlags);
				Objects.toString(flagBundle);
				settings.call_RefreshBondBundleHolder = flagBundle;
				settings.callRefreshFlag = callRefreshFlag;
				settings.callRemoveBondFlag = callRemoveBondFlag;
				flagBundle = JsonBundleUtils.jsonStringToBundle(setAutoRegulationNotifyFlags);
				Objects.toString(flagBundle);
				settings.setAutoRegulation_NotifyBundleHolder = flagBundle;
				settings.autoPairFlag = autoPairFlag;
				flagBundle = JsonBundleUtils.jsonStringToBundle(clientRefWorkAreaFlags);
				Objects.toString(flagBundle);
				settings.client_RefWorkAreaFlagBundleHolder = flagBundle;
				return settings;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Collects the Android connection settings for device equipmentKey into a new Bundle and, when
	 * config is given, overlays five boolean flags from it. A null callerStore makes it read the
	 * device list from the extractor's device-list path first. An unknown equipmentKey yields a
	 * Bundle with neither settings nor flags.
	 */
	public final Bundle buildDeviceBundle(int equipmentKey, BleConfig config, DeviceDefinitionStore callerStore, int flagType) throws XmlPullParserException {
		ResourceExtractor rex = new ResourceExtractor(this.context, 2);
		String folderName = rex.getBatchFolderName();
		Bundle wkBundle = new Bundle();
		DeviceDefinitionStore store = callerStore;
		String folderPath;
		if (callerStore == null) {
			folderPath = rex.getDeviceListPath();
			store = ConfigXmlReader.readDeviceStore(folderPath);
		}

		// after the loop, current holds the last entry whose id equals equipmentKey
		DeviceEntry current = null;
		Iterator entryIterator = ((ArrayList) store.getDeviceEntries()).iterator();

		// Every entry with this id is processed, and every Android config row for it writes into
		// the same Bundle, so a later row overwrites an earlier row's values for the same keys.
		while(entryIterator.hasNext()) {
			DeviceEntry entry = (DeviceEntry)entryIterator.next();
			int equipmentId = entry.getId();
			String keyName = entry.getName();
			if (equipmentId == equipmentKey) {
				current = entry;
				Iterator configIterator = ((ArrayList) store.getDeviceConfigs()).iterator();

				while(configIterator.hasNext()) {
					DeviceConfig config2 = (DeviceConfig)configIterator.next();
					// The OS match ignores case, so "android" or "ANDROID" rows also count; rows
					// for other OS types are skipped.
					if (config2.getEquipmentId() == equipmentId && config2.getOsType().equalsIgnoreCase("Android")) {
						wkBundle.putInt("bleSystemCommunicationRetryCount", config2.getSystemCommunicationRetryCount());
						wkBundle.putInt("ogscWlCommandSendTimeOut", config2.getWlCommandSendTimeout());
						wkBundle.putInt("ogscConnectionCancelDelayTime", config2.getConnectionCancelDelayTime());
						wkBundle.putInt("bleCommunicationPreparationTimeOut", config2.getCommunicationPreparationTimeout());
						wkBundle.putInt("ogscWlCommandSendRetryCount", config2.getWlCommandSendRetryCount());
						wkBundle.putInt("bleFirstConnectionWaitTimeOut", config2.getFirstConnectionTimeout());
						wkBundle.putInt("ogscTimeUpdateRule", config2.getTimeUpdateRule());
						wkBundle.putBoolean("bleDuplicateConnection", config2.getDuplicateConnection() != 0);
						wkBundle.putInt("bleConnectionTimeOut", config2.getConnectionTimeout());
						wkBundle.putInt("bleSystemCommunicationTimeOut", config2.getSystemCommunicationTimeout());
						// The name needs at least one '-', else nameParts[1] throws
						// ArrayIndexOutOfBoundsException. Only the first two parts are kept, so
						// "ABC-123-X" gives ogscEquipmentName "ABC-123".
						String[] nameParts = keyName.split("-");
						wkBundle.putString("ogscEquipmentName", nameParts[0] + "-" + nameParts[1]);
						// wlpDefinitionFolderPath is set only when the folder exists on disk;
						// otherwise it stays absent or keeps the value written for an earlier
						// matching row.
						folderPath = MeasurementScheduler.folderPath + folderName + "/" + keyName;
						if ((new File(folderPath)).exists()) {
							wkBundle.putString("wlpDefinitionFolderPath", folderPath);
						}

						String urlToPath = "";
						// For flagType 0, a sibling folder named keyName + "_BP" is tried and, if
						// it exists, replaces the plain path. For any other flagType the suffix is
						// empty, so the second check tests the same folder again.
						if (flagType == 0) {
							urlToPath = "_BP";
						}

						String pluralPath = MeasurementScheduler.folderPath + folderName + "/" + keyName + urlToPath;
						if ((new File(pluralPath)).exists()) {
							wkBundle.putString("wlpDefinitionFolderPath", pluralPath);
						}
					}
				}
			}
		}

		// Flags are copied only when config is given and the matched entry has both a non-empty
		// autoFlagGroup and a non-empty autoFlagKey. Each flag is written only if its holder
		// Bundle, the group's inner Bundle and the key's value all exist; a stored value that is
		// not a Boolean makes the cast throw ClassCastException.
		if (config != null) {
			String flagGroup;
			String flagKey;
			// The flags come from the last entry of the list matching equipmentKey.
			if (current != null) {
				flagGroup = current.autoFlagGroup;
				flagKey = current.autoFlagKey;
			} else {
				flagKey = null;
				flagGroup = null;
			}

			if (flagGroup != null && !flagGroup.isEmpty() && flagKey != null && !flagKey.isEmpty()) {
				Bundle storedBundle = config.setAutoRegulation_NotifyBundleHolder;
				Objects.toString(storedBundle);
				Object value;
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(flagGroup);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							wkBundle.putBoolean("bleAutoPairFlag", (Boolean)value);
						}
					}
				}

				storedBundle = config.client_RefWorkAreaFlagBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(flagGroup);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							wkBundle.putBoolean("bleAutoSetPinFlag", (Boolean)value);
						}
					}
				}

				storedBundle = config.call_CreateBondBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(flagGroup);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							wkBundle.putBoolean("bleCallCreateBondFlag", (Boolean)value);
						}
					}
				}

				storedBundle = config.call_RemoveBondBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(flagGroup);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							wkBundle.putBoolean("bleCallRemoveBondFlag", (Boolean)value);
						}
					}
				}

				storedBundle = config.call_RefreshBondBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(flagGroup);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							wkBundle.putBoolean("bleCallRefreshFlag", (Boolean)value);
						}
					}
				}
			}
		}

		return wkBundle;
	}

	/**
	 * Reads the update-info item list from the current region folder, and returns null after
	 * logging when the XML cannot be parsed. The file name inside the region folder ends in
	 * _US.xml for all three regions.
	 */
	public final ItemListHolder loadUpdateInfo() {
		StringBuilder dirPath = new StringBuilder().append(MeasurementScheduler.folderPath).append("/");
		String fileKey = "ohq_b2blib_batchdl_us_001_006_00000";
		if (DeviceCodeTables.usDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) == null) {
			if (DeviceCodeTables.euDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_eu_001_006_00000";
			} else if (DeviceCodeTables.apDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_ap_001_006_00000";
			}
		}

		String filePath = RecordProtocolUtil.appendStrings(dirPath, fileKey, "/Update/updateInfo_US.xml");
		ItemListHolder resultInfo = null;

		try {
			resultInfo = ConfigXmlReader.readItemList(filePath);
		} catch (XmlPullParserException e) {
			LogUtil.logError(TAG, e);
			e.printStackTrace();
		}

		return resultInfo;
	}

	/**
	 * Finds the terminal-communication settings for this phone model. It takes the first update
	 * item whose terminalType lists Build.MODEL and uses the last segment of that item's URL as a
	 * platform name. It then parses the file in the region's Common/Term_Commu_Set folder whose
	 * name contains that platform name. Returns null when no item matches, no file matches, the
	 * folder cannot be listed or parsing fails.
	 */
	public final ResultList loadTermCommuSet(ItemListHolder updateInfo) {
		if (updateInfo == null) {
			updateInfo = this.loadUpdateInfo();
		}

		ArrayList items = updateInfo.items;
		Objects.toString(items);
		String platform = "";
		Iterator itemIterator = items.iterator();

		// stop at the first entry that lists this device's model
		search:
		while(itemIterator.hasNext()) {
			AppEntry item = (AppEntry)itemIterator.next();
			String compatibleModels = item.terminalType;
			// A missing terminalType is treated as the single model name "Undefined".
			if (compatibleModels == null) {
				compatibleModels = "Undefined";
			}

			String[] models = compatibleModels.split(",");
			// split drops trailing empty strings, so a terminalType made only of commas, such as
			// ",,", yields no models and the item is skipped.
			if (models.length > 0) {
				// Commas in Build.MODEL are replaced by '_' so the model can be compared with the
				// comma-separated list; for example, a model "AB,1" is matched as "AB_1".
				compatibleModels = Pattern.compile(",").matcher(Build.MODEL).replaceAll("_");

				for(String model : models) {
					if (compatibleModels.equals(model)) {
						String customFolder = item.getUrl();
						// The platform is the last '/'-separated segment of the URL; for example,
						// "x/y/Z100" gives "Z100".
						String[] urlToPath = customFolder.split("/");
						platform = urlToPath[urlToPath.length - 1];
						break search;
					}
				}
			}
		}

		StringBuilder dirPath = new StringBuilder().append(MeasurementScheduler.folderPath).append("/");
		String fileKey = "ohq_b2blib_batchdl_us_001_006_00000";
		if (DeviceCodeTables.usDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) == null) {
			if (DeviceCodeTables.euDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_eu_001_006_00000";
			} else if (DeviceCodeTables.apDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_ap_001_006_00000";
			}
		}

		String folderPath = RecordProtocolUtil.appendStrings(dirPath, fileKey, "/Common/Term_Commu_Set");
		// listFiles returns null for a missing or unreadable directory, and then no file is
		// found.
		File[] files = (new File(folderPath)).listFiles();
		if (files == null) {
			return null;
		}
		int fileCount = files.length;
		String platform1 = null;

		// Files are matched by substring, and the last match in listFiles order is kept. That
		// order is not guaranteed, so when two names contain the platform, either file may be
		// chosen. An empty platform matches nothing.
		for(int index = 0; index < fileCount; ++index) {
			File file = files[index];
			if (platform.length() > 0 && file.getName().contains(platform)) {
				platform1 = file.getPath();
			}
		}

		ResultList filePath = null;
		if (platform1 != null) {
			try {
				filePath = ConfigXmlReader.readResultList(platform1);
			} catch (XmlPullParserException e) {
				LogUtil.logError(TAG, e);
				e.printStackTrace();
			}
		}

		return filePath;
	}

	/**
	 * Parses the region's unit name list into a UnitNameList. An IOException, including a missing
	 * file, is rethrown as XmlPullParserException carrying its message. Once the stream has been
	 * opened, finally closes it, and a failure to close is only logged.
	 */
	public final UnitNameList loadUnitNameList() throws XmlPullParserException {
		StringBuilder dirPath = new StringBuilder().append(MeasurementScheduler.folderPath).append("/");
		String fileKey = "ohq_b2blib_batchdl_us_001_006_00000";
		if (DeviceCodeTables.usDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) == null) {
			if (DeviceCodeTables.euDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_eu_001_006_00000";
			} else if (DeviceCodeTables.apDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_ap_001_006_00000";
			}
		}

		String filePath = RecordProtocolUtil.appendStrings(dirPath, fileKey, "/Common/Unit/unitNameList_001_006_00000.xml");
		FileInputStream wkFileInputStream = null;

		UnitNameList unitNameList;
		try {
			try {
				wkFileInputStream = new FileInputStream(filePath);
				UnitXmlParser parser = new UnitXmlParser(wkFileInputStream);
				parser.parse();
				ArrayList unitInfos = parser.units;
				unitNameList = new UnitNameList(unitInfos);
				return unitNameList;
			} catch (IOException e) {
				throw new XmlPullParserException("parse error for :" + e.getMessage());
			}
		} finally {
			if (wkFileInputStream != null) {
				try {
					wkFileInputStream.close();
				} catch (IOException e) {
					e.getMessage();
					LogUtil.logError(ConfigXmlReader.TAG, e);
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Parses the regional info file with ConfigXmlParser2 and casts the built model to
	 * DeviceProfile2, with the same error and closing handling as loadUnitNameList.
	 */
	public final DeviceProfile2 loadRegionalInfo() throws XmlPullParserException {
		StringBuilder dirPath = new StringBuilder().append(MeasurementScheduler.folderPath).append("/");
		String fileKey = "ohq_b2blib_batchdl_us_001_006_00000";
		if (DeviceCodeTables.usDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) == null) {
			if (DeviceCodeTables.euDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_eu_001_006_00000";
			} else if (DeviceCodeTables.apDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_ap_001_006_00000";
			}
		}

		// The Regional_Info file is read from the Area/US subfolder whichever region folder was
		// chosen.
		String filePath = RecordProtocolUtil.appendStrings(dirPath, fileKey, "/Area/US/Regional_Info/regionalInfo_001_006_00000.xml");
		FileInputStream wkFileInputStream = null;

		DeviceProfile2 profile;
		try {
			try {
				wkFileInputStream = new FileInputStream(filePath);
				profile = (DeviceProfile2)(new ConfigXmlParser2(wkFileInputStream)).buildModel();
				return profile;
			} catch (IOException e) {
				throw new XmlPullParserException("parse error for :" + e.getMessage());
			}
		} finally {
			if (wkFileInputStream != null) {
				try {
					wkFileInputStream.close();
				} catch (IOException e) {
					e.getMessage();
					LogUtil.logError(ConfigXmlReader.TAG, e);
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Parses the region's abstract device list with DeviceXmlParser; errors and stream closing are
	 * handled as in loadUnitNameList.
	 */
	public final DeviceListData loadDeviceList() throws XmlPullParserException {
		StringBuilder dirPath = new StringBuilder().append(MeasurementScheduler.folderPath).append("/");
		String fileKey = "ohq_b2blib_batchdl_us_001_006_00000";
		if (DeviceCodeTables.usDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) == null) {
			if (DeviceCodeTables.euDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_eu_001_006_00000";
			} else if (DeviceCodeTables.apDeviceCodes.get(MeasurementScheduler.getScheduler(this.context).countryCode) != null) {
				fileKey = "ohq_b2blib_batchdl_ap_001_006_00000";
			}
		}

		String filePath = RecordProtocolUtil.appendStrings(dirPath, fileKey, "/Common/DevList_All/abstractDeviceList_001_006_00000.xml");
		FileInputStream wkFileInputStream = null;

		DeviceListData deviceList;
		try {
			try {
				wkFileInputStream = new FileInputStream(filePath);
				DeviceXmlParser wkDeviceXmlParser = new DeviceXmlParser(wkFileInputStream);
				deviceList = wkDeviceXmlParser.parse();
				return deviceList;
			} catch (IOException e) {
				throw new XmlPullParserException("parse error for :" + e.getMessage());
			}
		} finally {
			if (wkFileInputStream != null) {
				try {
					wkFileInputStream.close();
				} catch (IOException e) {
					e.getMessage();
					LogUtil.logError(ConfigXmlReader.TAG, e);
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Maps each device entry's id to a Bundle of its Android connection settings. The Bundles are
	 * built as in buildDeviceBundle, but for every entry and without flags. An entry with no
	 * Android config row still gets an empty Bundle, and a repeated id keeps only the last entry's
	 * Bundle. wlpDefinitionFolderPath is set without checking that the folder exists and without
	 * trying the _BP variant.
	 */
	public final HashMap buildBundleMap(DeviceDefinitionStore store) {
		String folderName = (new ResourceExtractor(this.context, 2)).getBatchFolderName();
		HashMap map = new HashMap();
		Iterator entryIterator = ((ArrayList) store.getDeviceEntries()).iterator();

		while(entryIterator.hasNext()) {
			DeviceEntry acc = (DeviceEntry)entryIterator.next();
			Integer equipmentId = acc.getId();
			int equipmentKey = equipmentId;
			String keyName = acc.getName();
			Bundle compareKey = new Bundle();
			Iterator configIterator = ((ArrayList) store.getDeviceConfigs()).iterator();

			while(configIterator.hasNext()) {
				DeviceConfig config2 = (DeviceConfig)configIterator.next();
				if (config2.getEquipmentId() == equipmentKey && config2.getOsType().equalsIgnoreCase("Android")) {
					compareKey.putInt("bleSystemCommunicationRetryCount", config2.getSystemCommunicationRetryCount());
					compareKey.putInt("ogscWlCommandSendTimeOut", config2.getWlCommandSendTimeout());
					compareKey.putInt("ogscConnectionCancelDelayTime", config2.getConnectionCancelDelayTime());
					compareKey.putInt("bleCommunicationPreparationTimeOut", config2.getCommunicationPreparationTimeout());
					compareKey.putInt("ogscWlCommandSendRetryCount", config2.getWlCommandSendRetryCount());
					compareKey.putInt("bleFirstConnectionWaitTimeOut", config2.getFirstConnectionTimeout());
					compareKey.putInt("ogscTimeUpdateRule", config2.getTimeUpdateRule());
					compareKey.putBoolean("bleDuplicateConnection", config2.getDuplicateConnection() != 0);
					compareKey.putInt("bleConnectionTimeOut", config2.getConnectionTimeout());
					compareKey.putInt("bleSystemCommunicationTimeOut", config2.getSystemCommunicationTimeout());
					String[] nameParts = keyName.split("-");
					// As in buildDeviceBundle, a name without '-' throws
					// ArrayIndexOutOfBoundsException here.
					compareKey.putString("ogscEquipmentName", nameParts[0] + "-" + nameParts[1]);
					compareKey.putString("wlpDefinitionFolderPath", MeasurementScheduler.folderPath + folderName + "/" + keyName);
				}
			}

			map.put(equipmentId, compareKey);
		}

		return map;
	}

	/**
	 * Writes the five boolean auto flags for device userId into the caller's baseBundle in place,
	 * using the same group and key lookup as buildDeviceBundle. A null store is first read from
	 * the device-list path. With a null stateConfig, no matching entry, or an empty group or key,
	 * baseBundle is left unchanged, and any flag whose value is missing keeps whatever baseBundle
	 * already held.
	 */
	public final void applyAutoFlags(int userId, Bundle baseBundle, BleConfig stateConfig, DeviceDefinitionStore store) throws XmlPullParserException {
		Object finalStore = store;
		if (store == null) {
			String folderName = (new ResourceExtractor(this.context, 2)).getDeviceListPath();
			finalStore = ConfigXmlReader.readDeviceStore(folderName);
		}

		// after the loop, matchedEntry holds the last entry whose id equals userId
		DeviceEntry matchedEntry = null;
		Iterator entryIterator = ((ArrayList) ((DeviceDefinitionStore)finalStore).getDeviceEntries()).iterator();

		while(entryIterator.hasNext()) {
			DeviceEntry account = (DeviceEntry)entryIterator.next();
			int equipmentId = account.getId();
			if (equipmentId == userId) {
				matchedEntry = account;
				Iterator configIterator = ((ArrayList) ((DeviceDefinitionStore)finalStore).getDeviceConfigs()).iterator();

				while(configIterator.hasNext()) {
					DeviceConfig config2 = (DeviceConfig)configIterator.next();
					if (config2.getEquipmentId() == equipmentId) {
						config2.getOsType().equalsIgnoreCase("Android");
					}
				}
			}
		}

		if (stateConfig != null) {
			String flagKey;
			String compareKey;
			// The flags come from the last entry of the list whose id equals userId.
			if (matchedEntry != null) {
				compareKey = matchedEntry.autoFlagGroup;
				flagKey = matchedEntry.autoFlagKey;
			} else {
				flagKey = null;
				compareKey = null;
			}

			// A stored value that is not a Boolean throws ClassCastException at the cast, as in
			// buildDeviceBundle.
			if (compareKey != null && !compareKey.isEmpty() && flagKey != null && !flagKey.isEmpty()) {
				Bundle storedBundle = stateConfig.setAutoRegulation_NotifyBundleHolder;
				Objects.toString(storedBundle);
				Object value;
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(compareKey);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							baseBundle.putBoolean("bleAutoPairFlag", (Boolean)value);
						}
					}
				}

				storedBundle = stateConfig.client_RefWorkAreaFlagBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(compareKey);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							baseBundle.putBoolean("bleAutoSetPinFlag", (Boolean)value);
						}
					}
				}

				storedBundle = stateConfig.call_CreateBondBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(compareKey);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							baseBundle.putBoolean("bleCallCreateBondFlag", (Boolean)value);
						}
					}
				}

				storedBundle = stateConfig.call_RemoveBondBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(compareKey);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							baseBundle.putBoolean("bleCallRemoveBondFlag", (Boolean)value);
						}
					}
				}

				storedBundle = stateConfig.call_RefreshBondBundleHolder;
				Objects.toString(storedBundle);
				if (storedBundle != null) {
					storedBundle = storedBundle.getBundle(compareKey);
					if (storedBundle != null) {
						value = storedBundle.get(flagKey);
						if (value != null) {
							baseBundle.putBoolean("bleCallRefreshFlag", (Boolean)value);
						}
					}
				}

			}
		}
	}
}
