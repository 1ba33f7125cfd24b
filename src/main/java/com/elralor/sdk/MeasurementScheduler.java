/*
 * Drives one device session through a shared singleton. parseLocalName finds the device definition
 * for an advertised local name, createDevice picks or reuses a cached device object for that
 * definition's profile, and initialize pushes the connection parameters to it. Later steps ask the
 * device for its serial id, notification settings, settings and measurements, and each passes in a
 * callback object built around this scheduler. handleResponse turns a settings bundle into nested
 * maps, may write it back through fetchData, rebuilds the session's records and reports. These
 * steps share the state field, which picks the listener a result goes to, along with the device,
 * deviceInfo, session and scanState fields.
 */
package com.elralor.sdk;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Coordinates one device session: it resolves the device from its local name, configures it, reads
 * and writes settings and user data, and reports results. The current state decides where a result
 * goes. State 1 reports through resultListener.onConnectionResult, and states 2 and 100 report
 * through commandListener.handleVitalsResult. Every failure path writes -1 to state after reporting.
 */
public final class MeasurementScheduler implements ConnectionHandle {
   
   public final static String TAG = LogUtil.getTag(MeasurementScheduler.class);
   /**
    * Static prefix for the definition folders initialize looks for. It is joined straight onto the
    * batch folder name with no separator added, so any separator between them must already be part
    * of one of the two strings.
    */
   public static String folderPath;
   /**
    * Holds the device configuration entries filterByIds kept for countryCode, set by
    * loadDeviceConfig. handleResponse copies it onto the session as deviceConfig before calling
    * resolveCategory, which decides whether a user's DCI value goes to the blood pressure map or
    * the weight map.
    */
   public ArrayList settingsList;
   public MultiModeHandler2 resultStore;
   /**
    * Made anew by each loadDeviceConfig call, and by initialize only while it is still null.
    */
   public DeviceConfigManager configLoader;
   public int retryCount = 0;
   /**
    * Set by parseLocalName from the first matching device entry, and left unchanged when no entry
    * matches. initialize uses it to decide whether the device object is kept in staticDevice, and
    * to pick the configuration bundle and timing settings for that type.
    */
   public int deviceType;
   /**
    * Read only by handleResponse in state 2 with upload on. When false, the settings bundle is
    * first written back through fetchData and the method returns without reporting. When true, the
    * write is skipped and success is reported straight away.
    */
   public boolean busy = false;
   public ScanState scanState;
   /**
    * Maps a device type to a ready bundle of connection parameters. When this map is set,
    * initialize starts from the stored bundle for the type instead of calling buildDeviceBundle,
    * and later writes go into that same stored object.
    */
   public HashMap sequenceMap;
   public ArrayList resultList;
   public ArrayList recordList;
   /**
    * For device types 67, 670, 672 and 108, the first created device object is kept here.
    * initialize does not create another one while this is set, so later sessions of those types
    * keep using the device field as it already stands.
    */
   public CachedSession staticDevice;
   /**
    * Raw entries that RecordParser turns into session.records. handleResponse parses it on each
    * upload path that reports success, and on the no-upload path only for profiles 3 and 4.
    */
   public ArrayList pendingList;
   /**
    * Filled from definitionStore on the first parseLocalName call and reused from then on. A
    * definitionStore loaded later by loadDeviceConfig is therefore not seen by parseLocalName
    * unless this is set back to null.
    */
   public List deviceList;
   /**
    * Starts at -1. A value of 0, like state 1 or 5, makes initialize rebuild the connection bundle
    * from the definitions. A value of 0 also makes it prefer a definition folder whose name ends
    * in "_BP".
    */
   public int lastStatus = -1;
   /**
    * Key into the three DeviceCodeTables maps, used by loadDeviceConfig through filterByIds and by
    * hasSettings. The empty default matches a table only if that table has an entry for the empty
    * string.
    */
   public String countryCode = "";
   /**
    * Loaded once by initialize from settings, then matched against the phone's model and SDK level
    * to build bleConfig.
    */
   public ResultList deviceModel;
   /**
    * Built once by initialize. While set, it is pushed to the manager through putBleConfig on each
    * profile 1 initialize.
    */
   public BleConfig bleConfig;
   public ItemListHolder settings;
   /**
    * The definitions sendNotificationSettings walks in list order; it must be set before that
    * call.
    */
   public NotificationDefinitions notificationDefinitions;
   /**
    * These callback objects are built once around this scheduler and handed to the device calls.
    * connectHandler goes to getSerialId, dataRunnable to getDeviceSetting, scanHandler to
    * setNotifySetting, and cancelCallback with errorCallback to readMeasurement.
    */
   public final ReadCallback bleHandler = new SchedulerConnectCallback(this);
   public final SettingsHolder scanHandler = new SettingsHolder(this);
   public final SerialIdCallback connectHandler = new SchedulerSerialIdCallback(this);
   public final Handler mainHandler = new Handler();
   public final ScheduledRunnable timeoutRunnable = new ScheduledRunnable(this, 0);
   public final SettingCallback dataRunnable = new SchedulerSettingCallback(this);
   public final Handler retryHandler = new Handler();
   public final ScheduledRunnable retryRunnable = new ScheduledRunnable(this, 1);
   public final MeasurementCallback2 cancelCallback = new MeasurementCallback2(this);
   public final SerializableHolder errorCallback = new SerializableHolder(this);
   public final Placeholder2 emptyCallback = new Placeholder2();
   /**
    * Replaced by every startScan call. The new handler is also the key under which that scan's
    * callback is stored in the manager's runningScans map.
    */
   public ConfigLocationHandler scanCallback;
   /**
    * The device object for the current session, set by initialize through createDevice. The
    * request methods call it without a null check, so initialize must have produced a device
    * first.
    */
   public CachedSession device;
   /**
    * Picks where a result is reported: 1 goes to resultListener, and 2 and 100 go to
    * commandListener wherever a method handles them. Reporting paths set it to -1, while several
    * success paths return and leave it as it was, so the next step of the flow still sees the same
    * value.
    */
   public int state;
   /**
    * Must be set before startScan, which reads its runningScans map and bleHelper.
    */
   public OhqBleManager bleManager;
   public CommandListener commandListener;
   public DispatchAdapter resultListener;
   public DeviceAddress session;
   /**
    * Set by parseLocalName; createDevice, initialize, handleResponse, fetchData, sendCommand and
    * sendData all read it without a null check.
    */
   public DeviceEntry deviceInfo;
   public DataResponse dataResponse;
   /**
    * Loaded by loadDeviceConfig. parseLocalName reads its device list and initialize reads its
    * device and BLE timing entries.
    */
   public DeviceDefinitionStore definitionStore;
   public static Context appContext;
   /**
    * Static byte chunks that handleResponse joins into one array when records are pending for a
    * category 0 device. Because the list is static it is shared across instances, and nothing here
    * clears it.
    */
   public static ArrayList chunks = new ArrayList<>();
   
   /**
    * The single instance getScheduler hands out, guarded by that method's class lock.
    */
   private static MeasurementScheduler scheduler;

   /** The one scheduler its callers share, made on first use (nothing else constructs one). */
   public static synchronized MeasurementScheduler getScheduler(Context context) {
      if(scheduler == null) {
         scheduler = new MeasurementScheduler(context);
      }
      return scheduler;
   }

   /**
    * Each construction overwrites the static appContext and ErrorCodeMessageMap.context. The
    * context given last is therefore the one createResult and isIxdadexConfigAvailable use.
    */
   public MeasurementScheduler(Context context) {
      Looper mainLooper = Looper.getMainLooper();
      new Handler(mainLooper);
      appContext = context;
      this.scanState = new ScanState();
      Object contextHolder = ErrorCodeMessageMap.context;
      ErrorCodeMessageMap.context = appContext;
   }
   
   /**
    * Builds the error for a failed device call. code goes through mapStatusCode to give the
    * general code. errorCode is written as "0x" plus sixteen hex digits and looked up in the chain
    * below to get a message id. For example, 0x100000001 gives "100000001" from Long.toHexString,
    * nine digits, so seven zeros are added to make "0x0000000100000001", which maps to "6004". A
    * zero errorCode skips the chain and keeps "6013", and an unlisted one gets "6999".
    */
   public static ErrorResult createResult(int code, long errorCode) {
      int generalCode = mapStatusCode(code);
      String messageId = "6013";
      if(errorCode != 0L) {
         String tag = JsonBundleUtils.TAG;
         StringBuilder builder = new StringBuilder("0x");
         String hex = Long.toHexString(errorCode);
         // A negative errorCode already yields sixteen digits from Long.toHexString, so padding is
         // zero and the value is matched in its two's complement form.
         int padding = 16 - hex.length();
         if(padding > 0) {
            for(int index = 0; index < padding; index++) {
               builder.append("0");
            }
         }
         String formatted = builder.append(hex).toString();
         Context context = ErrorCodeMessageMap.context;
         ExecutorService executor = LogUtil.executor;
         String lower = formatted.toLowerCase();
         // Long.toHexString already produces lowercase digits, so toLowerCase leaves the text as
         // it is. The chain compares whole strings and stops at the first match. The ids are not
         // in the numeric order of the codes, so the mapping can only be read from the chain
         // itself.
         if(lower.equals("0x0000000000000001")) {
            messageId = "6001";
         } else if(lower.equals("0x0000000000000002")) {
            messageId = "6002";
         } else if(lower.equals("0x0000000000000003")) {
            messageId = "6003";
         } else if(lower.equals("0x0000000000000004")) {
            messageId = "6200";
         } else if(lower.equals("0x0000000000000005")) {
            messageId = "6090";
         } else if(lower.equals("0x0000000000000006")) {
            messageId = "6091";
         } else if(lower.equals("0x0000000000000007")) {
            messageId = "6092";
         } else if(lower.equals("0x0000000000000008")) {
            messageId = "6093";
         } else if(lower.equals("0x0000000000000009")) {
            messageId = "6105";
         } else if(lower.equals("0x000000000000000a")) {
            messageId = "6094";
         } else if(lower.equals("0x000000000000000b")) {
            messageId = "6095";
         } else if(lower.equals("0x000000000000000c")) {
            messageId = "6096";
         } else if(lower.equals("0x000000000000000d")) {
            messageId = "6097";
         } else if(lower.equals("0x000000000000000e")) {
            messageId = "6098";
         } else if(lower.equals("0x000000000000000f")) {
            messageId = "6099";
         } else if(lower.equals("0x0000000000000010")) {
            messageId = "6100";
         } else if(lower.equals("0x0000000000000011")) {
            messageId = "6101";
         } else if(lower.equals("0x0000000000000012")) {
            messageId = "6106";
         } else if(lower.equals("0x0000000000000013")) {
            messageId = "6201";
         } else if(lower.equals("0x0000000000000014")) {
            messageId = "6202";
         } else if(lower.equals("0x0000000000000015") || lower.equals("21")) {
            messageId = "6110";
         } else if(lower.equals("0x0000000000000016") || lower.equals("22")) {
            messageId = "6111";
         } else if(lower.equals("0x0000000000000017") || lower.equals("23")) {
            messageId = "6112";
         } else if(lower.equals("0x0000000000000018") || lower.equals("24")) {
            messageId = "6113";
         } else if(lower.equals("0x0000000000000019") || lower.equals("25")) {
            messageId = "6114";
         } else if(lower.equals("0x000000000000001a") || lower.equals("26")) {
            messageId = "6115";
         } else if(lower.equals("0x0000000000000020")) {
            messageId = "6203";
         } else if(lower.equals("0x0000000000000021")) {
            messageId = "6204";
         } else if(lower.equals("0x0000000000000022")) {
            messageId = "6205";
         } else if(lower.equals("0x0000000100000001")) {
            messageId = "6004";
         } else if(lower.equals("0x0000000100000002")) {
            messageId = "6005";
         } else if(lower.equals("0x0000000100000004")) {
            messageId = "6007";
         } else if(lower.equals("0x0000000100000006")) {
            messageId = "6009";
         } else if(lower.equals("0x0000000100000008")) {
            messageId = "6011";
         } else if(lower.equals("0x0000000100000009")) {
            messageId = "6012";
         } else if(lower.equals("0x000000010000000a")) {
            messageId = "6013";
         } else if(lower.equals("0x000000010000000b")) {
            messageId = "6014";
         } else if(lower.equals("0x000000010000000c")) {
            messageId = "6206";
         } else if(lower.equals("0x000000010000000d")) {
            messageId = "6116";
         } else if(lower.equals("0x000000010000000e")) {
            messageId = "6117";
         } else if(lower.equals("0x000000010000000f")) {
            messageId = "6118";
         } else if(lower.equals("0x0000000100000010")) {
            messageId = "6119";
         } else if(lower.equals("0x0000000100000011")) {
            messageId = "6120";
         } else if(lower.equals("0x0000000100000012")) {
            messageId = "6121";
         } else if(lower.equals("0x0000000100000013")) {
            messageId = "6122";
         } else if(lower.equals("0x0000000100000014")) {
            messageId = "6123";
         } else if(lower.equals("0x0000000100000015")) {
            messageId = "6124";
         } else if(lower.equals("0x0000000100000016")) {
            messageId = "6125";
         } else if(lower.equals("0x0000000100000017")) {
            messageId = "6126";
         } else if(lower.equals("0x0000000100000018")) {
            messageId = "6127";
         } else if(lower.equals("0x0000000100000019")) {
            messageId = "6207";
         } else if(lower.equals("0x000000010000001a")) {
            messageId = "6208";
         } else if(lower.equals("0x000000010000001b")) {
            messageId = "6209";
         } else if(lower.equals("0x000000010000001c")) {
            messageId = "6210";
         } else if(lower.equals("0x000000010000001d")) {
            messageId = "6211";
         } else if(lower.equals("0x000000010000001e")) {
            messageId = "6212";
         } else if(lower.equals("0x000000010000001f")) {
            messageId = "6213";
         } else if(lower.equals("0x0000000100000020")) {
            messageId = "6214";
         } else if(lower.equals("0x0000000100000021")) {
            messageId = "6215";
         } else if(lower.equals("0x0000000100000022")) {
            messageId = "6216";
         } else if(lower.equals("0x0000000100000023")) {
            messageId = "6217";
         } else if(lower.equals("0x0000000100000024")) {
            messageId = "6218";
         } else if(lower.equals("0x0000000100000025")) {
            messageId = "6219";
         } else if(lower.equals("0x00000001000000ff")) {
            messageId = "6220";
         } else if(lower.equals("0x0000000200000001")) {
            messageId = "6015";
         } else if(lower.equals("0x0000000200000002")) {
            messageId = "6016";
         } else if(lower.equals("0x0000000200000003")) {
            messageId = "6017";
         } else if(lower.equals("0x0000000200000004")) {
            messageId = "6018";
         } else if(lower.equals("0x0000000200000006")) {
            messageId = "6019";
         } else if(lower.equals("0x0000000200000007")) {
            messageId = "6020";
         } else if(lower.equals("0x0000000200000008")) {
            messageId = "6021";
         } else if(lower.equals("0x0000000200000009")) {
            messageId = "6022";
         } else if(lower.equals("0x000000020000000a")) {
            messageId = "6023";
         } else if(lower.equals("0x000000020000000b")) {
            messageId = "6024";
         } else if(lower.equals("0x000000020000000d")) {
            messageId = "6025";
         } else if(lower.equals("0x000000020000000e")) {
            messageId = "6026";
         } else if(lower.equals("0x000000020000000f")) {
            messageId = "6027";
         } else if(lower.equals("0x0000000200000011")) {
            messageId = "6029";
         } else if(lower.equals("0x0000000200000012")) {
            messageId = "6030";
         } else if(lower.equals("0x0000000200000013")) {
            messageId = "6031";
         } else if(lower.equals("0x0000000200000014")) {
            messageId = "6032";
         } else if(lower.equals("0x0000000200000015")) {
            messageId = "6221";
         } else if(lower.equals("0x0000000200000021")) {
            messageId = "6107";
         } else if(lower.equals("0x0000000200000022")) {
            messageId = "6108";
         } else if(lower.equals("0x0000000200000023")) {
            messageId = "6109";
         } else if(lower.equals("0x0000000200000024")) {
            messageId = "6222";
         } else if(lower.equals("0x0000000200000025")) {
            messageId = "6223";
         } else if(lower.equals("0x0000000200000026")) {
            messageId = "6224";
         } else if(lower.equals("0x00000003000000e0")) {
            messageId = "6033";
         } else if(lower.equals("0x00000003000000e1")) {
            messageId = "6034";
         } else if(lower.equals("0x00000003000000e2")) {
            messageId = "6035";
         } else if(lower.equals("0x00000003000000e3")) {
            messageId = "6036";
         } else if(lower.equals("0x00000003000000e4")) {
            messageId = "6037";
         } else if(lower.equals("0x00000003000000e5")) {
            messageId = "6038";
         } else if(lower.equals("0x00000003000000e7")) {
            messageId = "6039";
         } else if(lower.equals("0x00000003000000e8")) {
            messageId = "6225";
         } else if(lower.equals("0x00000003000000a0")) {
            messageId = "6040";
         } else if(lower.equals("0x00000003000000a1")) {
            messageId = "6041";
         } else if(lower.equals("0x00000003000000a2")) {
            messageId = "6042";
         } else if(lower.equals("0x00000003000000a3")) {
            messageId = "6043";
         } else if(lower.equals("0x00000003000000a4")) {
            messageId = "6044";
         } else if(lower.equals("0x00000003000000b0")) {
            messageId = "6045";
         } else if(lower.equals("0x00000003000000b1")) {
            messageId = "6046";
         } else if(lower.equals("0x00000003000000b2")) {
            messageId = "6047";
         } else if(lower.equals("0x00000003000000b3")) {
            messageId = "6048";
         } else if(lower.equals("0x00000003000000b4")) {
            messageId = "6049";
         } else if(lower.equals("0x00000003000000b5")) {
            messageId = "6050";
         } else if(lower.equals("0x00000003000000b6")) {
            messageId = "6051";
         } else if(lower.equals("0x000000100000008f")) {
            messageId = "6052";
         } else if(lower.equals("0x0000001000000101")) {
            messageId = "6053";
         } else if(lower.equals("0x0000001000000005")) {
            messageId = "6054";
         } else if(lower.equals("0x000000100000000f")) {
            messageId = "6055";
         } else if(lower.equals("0x000000100000000d")) {
            messageId = "6056";
         } else if(lower.equals("0x0000001000000007")) {
            messageId = "6057";
         } else if(lower.equals("0x0000001000000002")) {
            messageId = "6058";
         } else if(lower.equals("0x0000001000000006")) {
            messageId = "6059";
         } else if(lower.equals("0x0000001000000003")) {
            messageId = "6060";
         } else if(lower.equals("0x0000001000000000")) {
            messageId = "6226";
         } else if(lower.equals("0x00000010ffffffff")) {
            messageId = "6102";
         } else if(lower.equals("0x0000001100000000")) {
            messageId = "6061";
         } else if(lower.equals("0x0000001100000001")) {
            messageId = "6062";
         } else if(lower.equals("0x0000001100000002")) {
            messageId = "6063";
         } else if(lower.equals("0x0000001100000003")) {
            messageId = "6064";
         } else if(lower.equals("0x0000001100000004")) {
            messageId = "6065";
         } else if(lower.equals("0x0000001100000005")) {
            messageId = "6066";
         } else if(lower.equals("0x0000001100000006")) {
            messageId = "6067";
         } else if(lower.equals("0x0000001100000007")) {
            messageId = "6068";
         } else if(lower.equals("0x0000001100000008")) {
            messageId = "6069";
         } else if(lower.equals("0x0000001100000009")) {
            messageId = "6070";
         } else if(lower.equals("0x00000011ffffffff")) {
            messageId = "6227";
         } else if(lower.equals("0x0000001200000000")) {
            messageId = "6071";
         } else if(lower.equals("0x0000001200000001")) {
            messageId = "6072";
         } else if(lower.equals("0x0000001200000002")) {
            messageId = "6073";
         } else if(lower.equals("0x0000001200000003")) {
            messageId = "6074";
         } else if(lower.equals("0x0000001200000004")) {
            messageId = "6075";
         } else if(lower.equals("0x0000001200000005")) {
            messageId = "6076";
         } else if(lower.equals("0x0000001200000006")) {
            messageId = "6077";
         } else if(lower.equals("0x0000001200000007")) {
            messageId = "6078";
         } else if(lower.equals("0x0000001200000008")) {
            messageId = "6079";
         } else if(lower.equals("0x0000001200000009")) {
            messageId = "6080";
         } else if(lower.equals("0x000000120000000a")) {
            messageId = "6081";
         } else if(lower.equals("0x000000120000000b")) {
            messageId = "6082";
         } else if(lower.equals("0x000000120000000c")) {
            messageId = "6083";
         } else if(lower.equals("0x000000120000000d")) {
            messageId = "6084";
         } else if(lower.equals("0x000000120000000e")) {
            messageId = "6085";
         } else if(lower.equals("0x000000120000000f")) {
            messageId = "6086";
         } else if(lower.equals("0x0000001200000010")) {
            messageId = "6087";
         } else if(lower.equals("0x0000001200000011")) {
            messageId = "6088";
         } else if(lower.equals("0x00000012ffffffff")) {
            messageId = "6228";
         } else {
            messageId = "6999";
         }
      }
      
      // falls back to the generic message when no resource is registered for the id
      ErrorCodeMap messages = ErrorCodeMessageMap.messages;
      // Integer.parseInt cannot fail here because every branch above assigns a numeric id.
      // ErrorCodeMessageMap.context must already be set, which the constructor does.
      int resourceId = messages.get(Integer.parseInt(messageId));
      int stringId = resourceId == 0 ? messages.get(6999) : resourceId;
      // Resources.getString throws NotFoundException when stringId is not a string resource, so
      // the fallback only works if the 6999 entry maps to a real string.
      String message = ErrorCodeMessageMap.context.getResources().getString(stringId);
      // The shown callers pass 104 as code, which mapStatusCode turns into general code 4.
      ErrorResult result = new ErrorResult(generalCode, messageId);
      result.detail = message;
      return result;
   }
   
   /**
    * Picks the device entries whose "id" matches the codes that usDeviceCodes, euDeviceCodes and
    * apDeviceCodes list for id, checked in that order. For each code, the first entry with an
    * equal id, ignoring case, is added, so the result follows each table's code order. A code
    * listed in more than one table adds its entry once per table. An id found in no table yields
    * an empty list. Every entry must carry a String "id", or the comparison throws.
    */
   public static ArrayList filterByIds(String id, ArrayList devices) {
      String tag = DeviceConfigManager.TAG;
      HashMap countryMap = DeviceCodeTables.usDeviceCodes;
      ArrayList filtered = new ArrayList<>();
      Object idList = countryMap.get(id);
      if(idList != null) {
         for(String code : (String[]) countryMap.get(id)) {
            // The break stops at the first matching entry, so duplicate ids in devices contribute
            // only the first one.
            for(HashMap entry : (ArrayList<HashMap>) devices) {
               if(((String) entry.get("id")).equalsIgnoreCase(code)) {
                  filtered.add(entry);
                  break;
               }
            }
         }
      }
      
      HashMap euMap = DeviceCodeTables.euDeviceCodes;
      if(euMap.get(id) != null) {
         for(String code : (String[]) euMap.get(id)) {
            for(HashMap entry : (ArrayList<HashMap>) devices) {
               if(((String) entry.get("id")).equalsIgnoreCase(code)) {
                  filtered.add(entry);
                  break;
               }
            }
         }
      }
      
      HashMap apMap = DeviceCodeTables.apDeviceCodes;
      if(apMap.get(id) != null) {
         String[] codes = (String[]) apMap.get(id);
         for(int index = 0; index < codes.length; index++) {
            String code = codes[index];
            for(HashMap entry : (ArrayList<HashMap>) devices) {
               if(((String) entry.get("id")).equalsIgnoreCase(code)) {
                  filtered.add(entry);
                  break;
               }
            }
         }
      }
      
      return filtered;
   }
   
   /**
    * Copies the BLE settings into one bundle for OhqBleManager.updateConfig. A negative field is
    * left out, so the manager keeps whatever it already had for that key. Flag fields are sent as
    * booleans, with any non-negative value other than 0 read as true: autoPairFlag -1 sends
    * nothing, 0 sends false and 2 sends true. bleCANSServerEnabled is sent as true on every call.
    */
   public static void putBleConfig(BleConfig config) {
      Bundle bundle = new Bundle();
      ExecutorService executor = LogUtil.executor;
      if(config.unstableConnectionTimeout >= 0) {
         bundle.putInt("bleUnstableConnectionTimeout", config.unstableConnectionTimeout);
      }
      
      if(config.unstableConnectionRetryCount >= 0) {
         bundle.putInt("bleUnstableConnectionRetryCount", config.unstableConnectionRetryCount);
      }
      
      if(config.connectionLimit >= 0) {
         bundle.putInt("bleConnectionLimit", config.connectionLimit);
      }
      
      if(config.parallelConnectionLimit >= 0) {
         bundle.putInt("bleParallelConnectionLimit", config.parallelConnectionLimit);
      }
      
      if(config.osMessageFromBluetooth >= 0) {
         bundle.putBoolean("bleOsMessageFromBluetooth", config.osMessageFromBluetooth != 0);
      }
      
      if(config.connectionOptimizationTimeOut >= 0) {
         bundle.putInt("bleConnectionOptimizationTimeOut", config.connectionOptimizationTimeOut);
      }
      
      if(config.gardTimeOut >= 0) {
         bundle.putInt("bleGardTimeOut", config.gardTimeOut);
      }
      
      if(config.callCreateBondFlag >= 0) {
         bundle.putBoolean("bleCallCreateBondFlag", config.callCreateBondFlag != 0);
      }
      
      if(config.callRemoveBondFlag >= 0) {
         bundle.putBoolean("bleCallRemoveBondFlag", config.callRemoveBondFlag != 0);
      }
      
      if(config.callRefreshFlag >= 0) {
         bundle.putBoolean("bleCallRefreshFlag", config.callRefreshFlag != 0);
      }
      
      if(config.autoPairFlag >= 0) {
         bundle.putBoolean("bleAutoPairFlag", config.autoPairFlag != 0);
      }
      
      if(config.autoSetPinFlag >= 0) {
         bundle.putBoolean("bleAutoSetPinFlag", config.autoSetPinFlag != 0);
      }
      
      if(config.createBondMode >= 0) {
         bundle.putInt("bleCallCreateBondLimit", config.createBondMode);
      }
      
      if(config.blockComWriteTimeInterval >= 0) {
         bundle.putInt("ohqBlockComWriteTimeInterval", config.blockComWriteTimeInterval);
      }
      
      bundle.putBoolean("bleCANSServerEnabled", true);
      JsonBundleUtils.bundleToJson(bundle).toString();
      OhqBleManager.updateConfig(bundle);
   }
   
   /**
    * Maps an internal status code to a general code, checked in this order. 1 gives 6; 219 and 299
    * give 3; 220 gives 11; 600 and 601 give 1. 100 to 109 give 4, except 105, which gives 5. 200
    * gives 9; 201, 202, 204, 205 and 208 to 213 give 3; 203 and 206 give 2. Anything else, such as
    * 207 or 0, falls through to 999999.
    */
   public static int mapStatusCode(int code) {
      int generalCode;
      if(code == 1) {
         generalCode = 6;
      } else if(code != 299 && code != 219) {
         if(code == 220) {
            generalCode = 11;
         } else if(code != 600 && code != 601) {
            switch(code) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 106:
            case 107:
            case 108:
            case 109:
               generalCode = 4;
               break;
            case 105:
               generalCode = 5;
               break;
            default:
               switch(code) {
               case 200:
                  generalCode = 9;
                  break;
               case 201:
               case 202:
               case 204:
               case 205:
                  generalCode = 3;
                  break;
               case 203:
               case 206:
                  generalCode = 2;
                  break;
               default:
                  switch(code) {
                  case 208:
                  case 209:
                  case 210:
                  case 211:
                  case 212:
                  case 213:
                     generalCode = 3;
                     break;
                  default:
                     generalCode = 999999;
                  }
               }
            }
         } else {
            generalCode = 1;
         }
      } else {
         generalCode = 3;
      }
      
      return generalCode;
   }
   
   /**
    * Asks the device for its serial id, with connectHandler receiving the answer. An empty
    * OperationResult means the request was accepted. Otherwise the failure code becomes an error
    * reported by state: 1 goes to resultListener, and 2 goes to commandListener without a session.
    * State 100 gets no report here, unlike in requestSettings, but state is still set to -1.
    */
   public static void requestSerialId(MeasurementScheduler scheduler) {
      OperationResult result = scheduler.device.getSerialId(scheduler.connectHandler);
      if(!result.isEmpty()) {
         ErrorResult error = createResult(104, result.value);
         String.valueOf(scheduler.state);
         ExecutorService executor = LogUtil.executor;
         int mode = scheduler.state;
         if(mode == 1) {
            scheduler.resultListener.onConnectionResult(error);
         } else if(mode == 2) {
            scheduler.commandListener.handleVitalsResult(null, error);
         } else if(mode == 5) {
            throw null;
         }
         scheduler.state = -1;
      }
   }
   
   /**
    * Asks the device for its settings, with dataRunnable receiving them. A refused request is
    * reported the same way as in requestSerialId, except that state 100 also goes to
    * commandListener.
    */
   public static void requestSettings(MeasurementScheduler scheduler) {
      OperationResult result = scheduler.device.getDeviceSetting(scheduler.dataRunnable);
      if(!result.isEmpty()) {
         ErrorResult error = createResult(104, result.value);
         String.valueOf(scheduler.state);
         ExecutorService executor = LogUtil.executor;
         int mode = scheduler.state;
         if(mode == 1) {
            scheduler.resultListener.onConnectionResult(error);
         } else if(mode != 2 && mode != 100) {
            if(mode == 5) {
               throw null;
            }
         } else {
            scheduler.commandListener.handleVitalsResult(null, error);
         }
         scheduler.state = -1;
      }
   }
   
   /**
    * Reads a flag from the library's private preferences (mode 0 is MODE_PRIVATE), returning false
    * when it was never written. appContext must already have been set by the constructor.
    */
   public static boolean isIxdadexConfigAvailable() {
      return appContext.getSharedPreferences("IXDADEX_LIBRARY_PREFERENCE_NAME", 0).getBoolean("IXDADEX_CONFIG_AVAILABLE", false);
   }
   
   /**
    * Handles the settings bundle the device returned. A failed resultCode is reported through
    * notifyError. A null bundle is reported as a general failure and returns 4, the only non-zero
    * result. Otherwise the bundle may be uploaded, is stored on the session and flattened into
    * setting maps. The state then decides whether it is written back, which listener hears about
    * it and whether state is reset. uploadEnabled is set first because fetchData reads it.
    */
   public final int handleResponse(Bundle bundle, boolean sendToServer, OperationResult resultCode) {
      this.session.uploadEnabled = sendToServer;
      // This path skips everything up to the final return, so 0 is returned after notifyError has
      // reported and reset state.
      if(!resultCode.isEmpty()) {
         notifyError(resultCode);
      } else {
         if(bundle == null) {
            notifyError(null);
            return 4;
         }
         
         // The upload payload takes its user key from scanState.email, or a fixed default when
         // that is null, and its model data from deviceInfo and the session.
         if(sendToServer) {
            String email = this.scanState.email;
            String key = email == null ? "sdk-user@mail.example" : email;
            Payload payload = new Payload();
            payload.key = key;
            payload.requirementId = deviceInfo.getCategory();
            payload.outputId = deviceInfo.getProductId();
            payload.title = deviceInfo.getModelName();
            DeviceAddress currentSession = this.session;
            payload.tag = currentSession.localName;
            payload.name = currentSession.identifier;
            Object senderTag = DataSender.TAG;
            DataSender.send(bundle, payload, scanState, this.device, this.session.userIndexes);
         }
         
         // session serves both as the DeviceAddress the payload used and as the SessionBase that
         // holds the results. deviceConfig has to be set here, before the user loop, because
         // resolveCategory reads it below.
         SessionBase sessionBase = this.session;
         sessionBase.deviceConfig = settingsList;
         sessionBase.settingsBundle = bundle;
         // An empty bundle skips all parsing and goes straight to reporting, so totalCount and
         // deviceSetting keep their earlier values on the session.
         if(!bundle.isEmpty()) {
            ArrayList results = new ArrayList<>();
            ArrayList userIds = new ArrayList<>();
            ArrayList activeUsers = new ArrayList<>();
            Bundle deviceBundle = bundle.getBundle("0");
            Integer one = 1;
            Integer zero = 0;
            // device-wide settings are stored under the "0" key
            if(deviceBundle != null) {
               HashMap sleepSettings = new HashMap<>();
               // Each setting is a sub-bundle keyed by the hex form of its id, holding the value
               // as a string under "data"; a present entry without "data" throws on equals. For
               // these on/off settings, "0" maps to 0 and any other value maps to 1, so "2" also
               // reads as 1.
               BaseBundle sleepAuto = deviceBundle.getBundle(Integer.toHexString(268451856));
               if(sleepAuto != null) {
                  if(sleepAuto.getString("data").equals("0")) {
                     sleepSettings.put("IXDADEXDeviceSleepSettingsAutomaticKey", zero);
                  } else {
                     sleepSettings.put("IXDADEXDeviceSleepSettingsAutomaticKey", one);
                  }
               }
               BaseBundle sleepStart = deviceBundle.getBundle(Integer.toHexString(268451857));
               if(sleepStart != null) {
                  sleepSettings.put("IXDADEXDeviceSleepSettingsAutomaticStartTimeKey", sleepStart.getString("data"));
               }
               BaseBundle sleepStop = deviceBundle.getBundle(Integer.toHexString(268451858));
               if(sleepStop != null) {
                  sleepSettings.put("IXDADEXDeviceSleepSettingsAutomaticStopTimeKey", sleepStop.getString("data"));
               }
               // The three sleep values share one map, which is added only when at least one of
               // them was present.
               if(!sleepSettings.isEmpty()) {
                  HashMap wrapper = new HashMap<>();
                  wrapper.put("IXDADEXDeviceSleepSettingsKey", sleepSettings);
                  results.add(wrapper);
               }
               BaseBundle timeFormat = deviceBundle.getBundle(Integer.toHexString(8192));
               if(timeFormat != null) {
                  String value = timeFormat.getString("data");
                  HashMap values = new HashMap<>();
                  if(value.equals("0")) {
                     values.put("IXDADEXDeviceTimeSettingsFormatKey", zero);
                  } else {
                     values.put("IXDADEXDeviceTimeSettingsFormatKey", one);
                  }
                  if(!values.isEmpty()) {
                     HashMap wrapper = new HashMap<>();
                     wrapper.put("IXDADEXDeviceTimeSettingsKey", values);
                     results.add(wrapper);
                  }
               }
               BaseBundle distanceUnit = deviceBundle.getBundle(Integer.toHexString(8196));
               if(distanceUnit != null) {
                  String value = distanceUnit.getString("data");
                  HashMap values = new HashMap<>();
                  if(value.equals("0")) {
                     values.put("IXDADEXDeviceDistanceSettingsUnitKey", zero);
                  } else {
                     values.put("IXDADEXDeviceDistanceSettingsUnitKey", one);
                  }
                  if(!values.isEmpty()) {
                     HashMap wrapper = new HashMap<>();
                     wrapper.put("IXDADEXDeviceDistanceSettingsKey", values);
                     results.add(wrapper);
                  }
               }
               BaseBundle dateFormat = deviceBundle.getBundle(Integer.toHexString(8193));
               if(dateFormat != null) {
                  String value = dateFormat.getString("data");
                  HashMap values = new HashMap<>();
                  if(value.equals("0")) {
                     values.put("IXDADEXDeviceDateSettingsFormatKey", zero);
                  } else {
                     values.put("IXDADEXDeviceDateSettingsFormatKey", one);
                  }
                  if(!values.isEmpty()) {
                     HashMap wrapper = new HashMap<>();
                     wrapper.put("IXDADEXDeviceDateSettingsKey", values);
                     results.add(wrapper);
                  }
               }
               BaseBundle weightUnit = deviceBundle.getBundle(Integer.toHexString(8197));
               if(weightUnit != null) {
                  String value = weightUnit.getString("data");
                  HashMap values = new HashMap<>();
                  if(value.equals("0")) {
                     // Unlike the other units, this one has three values: "0" gives 0, "1" gives
                     // 1, and anything else, such as "5", gives 2.
                     values.put("IXDADEXDeviceWeightSettingsUnitKey", zero);
                  } else if(value.equals("1")) {
                     values.put("IXDADEXDeviceWeightSettingsUnitKey", one);
                  } else {
                     values.put("IXDADEXDeviceWeightSettingsUnitKey", 2);
                  }
                  if(!values.isEmpty()) {
                     HashMap wrapper = new HashMap<>();
                     wrapper.put("IXDADEXDeviceWeightSettingsKey", values);
                     results.add(wrapper);
                  }
               }
               ArrayList alarmGroups = new ArrayList<>();
               // Alarms sit in five slots inside a nested "0" bundle within the device bundle.
               // Once this bundle exists, each slot's days entry must be present and numeric, or
               // getBundle returns null or parseInt throws. The hour, minute and type entries are
               // read only for a slot whose days value is above 0.
               Bundle alarmBundle = deviceBundle.getBundle("0");
               if(alarmBundle != null) {
                  ArrayList alarms = new ArrayList<>();
                  int days = Integer.parseInt(alarmBundle.getBundle(Integer.toHexString(268451843)).getString("data"));
                  // A days value of 0 marks the slot as unused and leaves it out. Hour and minute
                  // are kept as strings, while the days value goes through
                  // SessionBase.toAlarmDays.
                  if(days > 0) {
                     String hour = alarmBundle.getBundle(Integer.toHexString(268451841)).getString("data");
                     String minute = alarmBundle.getBundle(Integer.toHexString(268451842)).getString("data");
                     HashMap alarmTime = new HashMap<>();
                     alarmTime.put("IXDADEXDeviceAlarmSettingsHourKey", hour);
                     alarmTime.put("IXDADEXDeviceAlarmSettingsMinuteKey", minute);
                     HashMap alarm = new HashMap<>();
                     alarm.put("IXDADEXDeviceAlarmSettingsTimeKey", alarmTime);
                     alarm.put("IXDADEXDeviceAlarmSettingsDaysKey", SessionBase.toAlarmDays(days));
                     String typeValue = alarmBundle.getBundle(Integer.toHexString(268451860)).getString("data");
                     if(typeValue != null && !typeValue.isEmpty()) {
                        int type;
                        // "0", "1" and "2" map to the same numbers, and any other string, for
                        // example "7", maps to 3. A null or empty type leaves the type key out of
                        // this alarm.
                        switch(typeValue) {
                        case "0":
                           type = 0;
                           break;
                        case "1":
                           type = 1;
                           break;
                        case "2":
                           type = 2;
                           break;
                        default:
                           type = 3;
                           break;
                        }
                        alarm.put("IXDADEXDeviceAlarmSettingsTypeKey", type);
                     }
                     alarms.add(alarm);
                  }
                  // The second slot takes the same steps as the first using its own ids, and the
                  // three slots below repeat them in turn.
                  int days1 = Integer.parseInt(alarmBundle.getBundle(Integer.toHexString(268451846)).getString("data"));
                  if(days1 > 0) {
                     String hour = alarmBundle.getBundle(Integer.toHexString(268451844)).getString("data");
                     String minute = alarmBundle.getBundle(Integer.toHexString(268451845)).getString("data");
                     HashMap alarmTime = new HashMap<>();
                     alarmTime.put("IXDADEXDeviceAlarmSettingsHourKey", hour);
                     alarmTime.put("IXDADEXDeviceAlarmSettingsMinuteKey", minute);
                     HashMap alarm = new HashMap<>();
                     alarm.put("IXDADEXDeviceAlarmSettingsTimeKey", alarmTime);
                     alarm.put("IXDADEXDeviceAlarmSettingsDaysKey", SessionBase.toAlarmDays(days1));
                     String typeValue = alarmBundle.getBundle(Integer.toHexString(268451861)).getString("data");
                     if(typeValue != null && !typeValue.isEmpty()) {
                        int type;
                        switch(typeValue) {
                        case "0":
                           type = 0;
                           break;
                        case "1":
                           type = 1;
                           break;
                        case "2":
                           type = 2;
                           break;
                        default:
                           type = 3;
                           break;
                        }
                        alarm.put("IXDADEXDeviceAlarmSettingsTypeKey", type);
                     }
                     alarms.add(alarm);
                  }
                  int days2 = Integer.parseInt(alarmBundle.getBundle(Integer.toHexString(268451849)).getString("data"));
                  if(days2 > 0) {
                     String hour = alarmBundle.getBundle(Integer.toHexString(268451847)).getString("data");
                     String minute = alarmBundle.getBundle(Integer.toHexString(268451848)).getString("data");
                     HashMap alarmTime = new HashMap<>();
                     alarmTime.put("IXDADEXDeviceAlarmSettingsHourKey", hour);
                     alarmTime.put("IXDADEXDeviceAlarmSettingsMinuteKey", minute);
                     HashMap alarm = new HashMap<>();
                     alarm.put("IXDADEXDeviceAlarmSettingsTimeKey", alarmTime);
                     alarm.put("IXDADEXDeviceAlarmSettingsDaysKey", SessionBase.toAlarmDays(days2));
                     String typeValue = alarmBundle.getBundle(Integer.toHexString(268451862)).getString("data");
                     if(typeValue != null && !typeValue.isEmpty()) {
                        int type;
                        switch(typeValue) {
                        case "0":
                           type = 0;
                           break;
                        case "1":
                           type = 1;
                           break;
                        case "2":
                           type = 2;
                           break;
                        default:
                           type = 3;
                           break;
                        }
                        alarm.put("IXDADEXDeviceAlarmSettingsTypeKey", type);
                     }
                     alarms.add(alarm);
                  }
                  int days3 = Integer.parseInt(alarmBundle.getBundle(Integer.toHexString(268451852)).getString("data"));
                  if(days3 > 0) {
                     String hour = alarmBundle.getBundle(Integer.toHexString(268451850)).getString("data");
                     String minute = alarmBundle.getBundle(Integer.toHexString(268451851)).getString("data");
                     HashMap alarmTime = new HashMap<>();
                     alarmTime.put("IXDADEXDeviceAlarmSettingsHourKey", hour);
                     alarmTime.put("IXDADEXDeviceAlarmSettingsMinuteKey", minute);
                     HashMap alarm = new HashMap<>();
                     alarm.put("IXDADEXDeviceAlarmSettingsTimeKey", alarmTime);
                     alarm.put("IXDADEXDeviceAlarmSettingsDaysKey", SessionBase.toAlarmDays(days3));
                     String typeValue = alarmBundle.getBundle(Integer.toHexString(268451863)).getString("data");
                     if(typeValue != null && !typeValue.isEmpty()) {
                        int type;
                        switch(typeValue) {
                        case "0":
                           type = 0;
                           break;
                        case "1":
                           type = 1;
                           break;
                        case "2":
                           type = 2;
                           break;
                        default:
                           type = 3;
                           break;
                        }
                        alarm.put("IXDADEXDeviceAlarmSettingsTypeKey", type);
                     }
                     alarms.add(alarm);
                  }
                  int days4 = Integer.parseInt(alarmBundle.getBundle(Integer.toHexString(268451855)).getString("data"));
                  if(days4 > 0) {
                     String hour = alarmBundle.getBundle(Integer.toHexString(268451853)).getString("data");
                     String minute = alarmBundle.getBundle(Integer.toHexString(268451854)).getString("data");
                     HashMap alarmTime = new HashMap<>();
                     alarmTime.put("IXDADEXDeviceAlarmSettingsHourKey", hour);
                     alarmTime.put("IXDADEXDeviceAlarmSettingsMinuteKey", minute);
                     HashMap alarm = new HashMap<>();
                     alarm.put("IXDADEXDeviceAlarmSettingsTimeKey", alarmTime);
                     alarm.put("IXDADEXDeviceAlarmSettingsDaysKey", SessionBase.toAlarmDays(days4));
                     String typeValue = alarmBundle.getBundle(Integer.toHexString(268451864)).getString("data");
                     if(typeValue != null && !typeValue.isEmpty()) {
                        int type;
                        switch(typeValue) {
                        case "0":
                           type = 0;
                           break;
                        case "1":
                           type = 1;
                           break;
                        case "2":
                           type = 2;
                           break;
                        default:
                           type = 3;
                           break;
                        }
                        alarm.put("IXDADEXDeviceAlarmSettingsTypeKey", type);
                     }
                     alarms.add(alarm);
                  }
                  // The wrapper is added even when no slot was used. alarmGroups therefore holds
                  // one entry whenever the alarm bundle exists, and the size check below then
                  // passes with an empty alarm list inside.
                  HashMap alarmWrapper = new HashMap<>();
                  alarmWrapper.put("IXDADEXDeviceAlarmSettingsKey", alarms);
                  alarmGroups.add(alarmWrapper);
               }
               if(alarmGroups.size() > 0) {
                  HashMap wrapper = new HashMap<>();
                  wrapper.put("IXDADEXDeviceAlarmSettingsKey", alarmGroups);
                  results.add(wrapper);
               }
               BaseBundle notificationStatus = deviceBundle.getBundle(Integer.toHexString(4135));
               if(notificationStatus != null) {
                  String value = notificationStatus.getString("data");
                  HashMap values = new HashMap<>();
                  if(value.equals("0")) {
                     values.put("IXDADEXDeviceNotificationStatusKey", zero);
                  } else {
                     values.put("IXDADEXDeviceNotificationStatusKey", one);
                  }
                  if(!values.isEmpty()) {
                     HashMap wrapper = new HashMap<>();
                     wrapper.put("IXDADEXDeviceNotificationEnableSettingsKey", values);
                     results.add(wrapper);
                  }
               }
               // The raw value is stored on the session as it is, not added to the results list.
               BaseBundle deviceSetting = deviceBundle.getBundle(Integer.toHexString(4129));
               if(deviceSetting != null) {
                  sessionBase.deviceSetting = deviceSetting.getString("data");
               }
            }
            HashMap personalSettings = new HashMap<>();
            HashMap sequenceNumbers = new HashMap<>();
            // Every top-level key other than "0" is taken as a user number and must parse with
            // Integer.valueOf, or a NumberFormatException ends the method. Bundle promises no key
            // order, and personalSettings is a HashMap, so users are not kept in a set order.
            Iterator<String> iterator = bundle.keySet().iterator();
            Integer totalCount = zero;
            while(iterator.hasNext()) {
               String userKey = iterator.next();
               if(userKey.equals("0")) {
                  continue;
               }
               HashMap userSettings = new HashMap<>();
               Bundle userBundle = bundle.getBundle(userKey);
               if(userBundle != null) {
                  // The user is recorded even when none of the settings below is present.
                  userIds.add(Integer.valueOf(userKey));
                  BaseBundle userState = userBundle.getBundle(Integer.toHexString(4111));
                  // A user counts as active only when its state entry parses to 2.
                  if(userState != null && Integer.parseInt(userState.getString("data")) == 2) {
                     activeUsers.add(Integer.valueOf(userKey));
                  }
                  BaseBundle targetSteps = userBundle.getBundle(Integer.toHexString(268443660));
                  if(targetSteps != null) {
                     userSettings.put("IXDADEXDevicePersonalSettingsTargetStepsKey", targetSteps.getString("data"));
                  }
                  BaseBundle targetSleep = userBundle.getBundle(Integer.toHexString(268451859));
                  if(targetSleep != null) {
                     userSettings.put("IXDADEXDevicePersonalSettingsTargetSleepKey", targetSleep.getString("data"));
                  }
                  BaseBundle height = userBundle.getBundle(Integer.toHexString(4103));
                  if(height != null) {
                     userSettings.put("IXDADEXDevicePersonalSettingsUserHeightKey", height.getString("data"));
                     // Height, weight and stride are kept as the device's string plus a separate
                     // exponent; nothing is scaled here.
                     userSettings.put("IXDADEXDevicePersonalSettingsUserHeightExponentKey", height.getInt("exponent"));
                  }
                  BaseBundle weight = userBundle.getBundle(Integer.toHexString(4104));
                  if(weight != null) {
                     userSettings.put("IXDADEXDevicePersonalSettingsUserWeightKey", weight.getString("data"));
                     userSettings.put("IXDADEXDevicePersonalSettingsUserWeightExponentKey", weight.getInt("exponent"));
                  }
                  BaseBundle stride = userBundle.getBundle(Integer.toHexString(4105));
                  if(stride != null) {
                     userSettings.put("IXDADEXDevicePersonalSettingsUserStrideKey", stride.getString("data"));
                     userSettings.put("IXDADEXDevicePersonalSettingsUserStrideExponentKey", stride.getInt("exponent"));
                  }
                  BaseBundle birthDate = userBundle.getBundle(Integer.toHexString(4101));
                  if(birthDate != null) {
                     String value = birthDate.getString("data");
                     // A value holding six zeros in a row is divided by 1,000,000, so
                     // "19800101000000" becomes "19800101". A value without them is kept as it is.
                     if(value != null && value.contains("000000")) {
                        value = String.valueOf(Long.parseLong(value) / 1000000L);
                     }
                     userSettings.put("IXDADEXDevicePersonalSettingsUserDateOfBirthKey", value);
                  }
                  BaseBundle gender = userBundle.getBundle(Integer.toHexString(4102));
                  if(gender != null) {
                     if(gender.getString("data").equals("0")) {
                        userSettings.put("IXDADEXDevicePersonalSettingsUserGenderKey", zero);
                     } else {
                        userSettings.put("IXDADEXDevicePersonalSettingsUserGenderKey", one);
                     }
                  }
                  HashMap bloodPressureSettings = new HashMap<>();
                  HashMap weightSettings = new HashMap<>();
                  BaseBundle dciBundle = userBundle.getBundle(Integer.toHexString(4115));
                  String dciValue;
                  if(dciBundle != null) {
                     dciValue = dciBundle.getString("data");
                  } else {
                     dciValue = "";
                  }
                  // A missing DCI entry gives an empty string, and the DCI is then skipped.
                  if(!dciValue.isEmpty()) {
                     int dci;
                     // Values above Integer.MAX_VALUE are clamped, so "3000000000" becomes
                     // 2147483647. Smaller values are parsed as they are.
                     if(Long.parseLong(dciValue) > 2147483647L) {
                        dci = Integer.MAX_VALUE;
                     } else {
                        dci = Integer.parseInt(dciValue);
                     }
                     // When resolveCategory returns 0, the DCI goes under the blood pressure
                     // settings; any other category puts it under the weight settings.
                     if(JsonBundleUtils.resolveCategory(sessionBase.localName, sessionBase.deviceConfig) == 0) {
                        bloodPressureSettings.put("IXDADEXDevicePersonalSettingsBloodPressureDCIKey", dci);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDCIKey", dci);
                     }
                  }
                  BaseBundle truReadEnable = userBundle.getBundle(Integer.toHexString(268435458));
                  if(truReadEnable != null) {
                     String value = truReadEnable.getString("data");
                     if(value != null && !value.isEmpty()) {
                        bloodPressureSettings.put("IXDADEXDevicePersonalSettingsBloodPressureTruReadEnableKey", value);
                     }
                  }
                  BaseBundle truReadInterval = userBundle.getBundle(Integer.toHexString(268435459));
                  if(truReadInterval != null) {
                     String value = truReadInterval.getString("data");
                     if(value != null && !value.isEmpty()) {
                        bloodPressureSettings.put("IXDADEXDevicePersonalSettingsBloodPressureTruReadIntervalKey", value);
                     }
                  }
                  // Each nested map is added only when something was put in it, so a user with no
                  // such values gets no empty map.
                  if(bloodPressureSettings.size() > 0) {
                     userSettings.put("IXDADEXDevicePersonalSettingsBloodPressureKey", bloodPressureSettings);
                  }
                  BaseBundle priorityBodyFat = userBundle.getBundle(Integer.toHexString(268439555));
                  if(priorityBodyFat != null) {
                     String value = priorityBodyFat.getString("data");
                     if(value != null && !value.isEmpty()) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayPriorityBodyFatKey", value);
                     }
                  }
                  BaseBundle priorityVisceralFat = userBundle.getBundle(Integer.toHexString(268439556));
                  if(priorityVisceralFat != null) {
                     String value = priorityVisceralFat.getString("data");
                     if(value != null && !value.isEmpty()) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayPriorityVisceralFatLevelKey", value);
                     }
                  }
                  BaseBundle prioritySkeletalMuscle = userBundle.getBundle(Integer.toHexString(268439557));
                  if(prioritySkeletalMuscle != null) {
                     String value = prioritySkeletalMuscle.getString("data");
                     if(value != null && !value.isEmpty()) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayPrioritySkeletalMuscleLevelKey", value);
                     }
                  }
                  BaseBundle priorityRestingMetabolism = userBundle.getBundle(Integer.toHexString(268439558));
                  if(priorityRestingMetabolism != null) {
                     String value = priorityRestingMetabolism.getString("data");
                     if(value != null && !value.isEmpty()) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayPriorityRestingMetabolismKey", value);
                     }
                  }
                  BaseBundle priorityBmi = userBundle.getBundle(Integer.toHexString(268439559));
                  if(priorityBmi != null) {
                     String value = priorityBmi.getString("data");
                     if(value != null && !value.isEmpty()) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayPriorityBMIKey", value);
                     }
                  }
                  BaseBundle priorityBodyAge = userBundle.getBundle(Integer.toHexString(268439560));
                  if(priorityBodyAge != null) {
                     String value = priorityBodyAge.getString("data");
                     if(value != null && !value.isEmpty()) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayPriorityBodyAgeKey", value);
                     }
                  }
                  // The enable flags below map "0" to 0 and any other value to 1, whereas the
                  // priority values above are kept as strings.
                  BaseBundle enableBodyFat = userBundle.getBundle(Integer.toHexString(268439561));
                  if(enableBodyFat != null) {
                     if(enableBodyFat.getString("data").equals("0")) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableBodyFatKey", zero);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableBodyFatKey", one);
                     }
                  }
                  BaseBundle enableVisceralFat = userBundle.getBundle(Integer.toHexString(268439562));
                  if(enableVisceralFat != null) {
                     if(enableVisceralFat.getString("data").equals("0")) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableVisceralFatLevelKey", zero);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableVisceralFatLevelKey", one);
                     }
                  }
                  BaseBundle enableSkeletalMuscle = userBundle.getBundle(Integer.toHexString(268439563));
                  if(enableSkeletalMuscle != null) {
                     if(enableSkeletalMuscle.getString("data").equals("0")) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableSkeletalMuscleLevelKey", zero);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableSkeletalMuscleLevelKey", one);
                     }
                  }
                  BaseBundle enableRestingMetabolism = userBundle.getBundle(Integer.toHexString(268439564));
                  if(enableRestingMetabolism != null) {
                     if(enableRestingMetabolism.getString("data").equals("0")) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableRestingMetabolismKey", zero);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableRestingMetabolismKey", one);
                     }
                  }
                  BaseBundle enableBmi = userBundle.getBundle(Integer.toHexString(268439565));
                  if(enableBmi != null) {
                     if(enableBmi.getString("data").equals("0")) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableBMIKey", zero);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableBMIKey", one);
                     }
                  }
                  BaseBundle enableBodyAge = userBundle.getBundle(Integer.toHexString(268439566));
                  if(enableBodyAge != null) {
                     if(enableBodyAge.getString("data").equals("0")) {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableBodyAgeKey", zero);
                     } else {
                        weightSettings.put("IXDADEXDevicePersonalSettingsWeightDisplayEnableBodyAgeKey", one);
                     }
                  }
                  if(weightSettings.size() > 0) {
                     userSettings.put("IXDADEXDevicePersonalSettingsWeightKey", weightSettings);
                  }
                  BaseBundle sequenceNumber = userBundle.getBundle(Integer.toHexString(4113));
                  if(sequenceNumber != null) {
                     // The last sequence number is stored per user, keyed by the user's string
                     // key, and must parse as an int.
                     sequenceNumbers.put(userKey, Integer.parseInt(sequenceNumber.getString("data")));
                  }
                  BaseBundle recordCount = userBundle.getBundle(Integer.toHexString(4099));
                  if(recordCount != null) {
                     String value = recordCount.getString("data");
                     // Record counts add up across users; counts "5" and "3" give a total of 8,
                     // stored on the session as "8".
                     int previous = totalCount;
                     totalCount = Integer.parseInt(value) + previous;
                  }
               }
               if(!userSettings.isEmpty()) {
                  personalSettings.put(userKey, userSettings);
               }
            }
            if(personalSettings.size() > 0) {
               HashMap wrapper = new HashMap<>();
               wrapper.put("IXDADEXDevicePersonalSettingsKey", personalSettings);
               results.add(wrapper);
            }
            HashMap deviceSettings = new HashMap<>();
            if(sequenceNumbers.size() > 0) {
               deviceSettings.put("IXDADEXDeviceSettingsLastSequenceNumbersKey", sequenceNumbers);
            }
            if(totalCount.intValue() >= 0) {
               sessionBase.totalCount = totalCount.toString();
            }
            if(deviceSettings.size() > 0) {
               HashMap wrapper = new HashMap<>();
               wrapper.put("IXDADEXDeviceSettingsKey", deviceSettings);
               results.add(wrapper);
            }
         }
         
         // This is reporting with upload on. State 2 either writes the settings back (busy false)
         // or reports success with the session (busy true). State 100 reports success. States 1
         // and 5 also write the settings back, and state 1 reports only a refused write. Any other
         // state returns without a report, and the success paths here return with state unchanged.
         report: {
            if(sendToServer) {
               int mode = this.state;
               if(mode != 1) {
                  ErrorResult result;
                  if(mode == 2) {
                     if(!this.busy) {
                        // fetchData refuses the write when its result is not empty. The error is
                        // then reported without a session, and the break jumps to the reset to -1
                        // below.
                        if(!fetchData(bundle, true).isEmpty()) {
                           ExecutorService executor = LogUtil.executor;
                           this.commandListener.handleVitalsResult(null, createResult(104, resultCode.value));
                           break report;
                        }
                        // Records are rebuilt from pendingList, and the method returns 0 without
                        // reporting, leaving state at 2.
                        RecordParser parser = new RecordParser(this.pendingList);
                        this.session.records = parser.parse();
                        if(this.pendingList.size() > 0 && deviceInfo.getCategory().intValue() == 0) {
                           ByteArrayOutputStream stream = new ByteArrayOutputStream();
                           for(byte[] chunk : (ArrayList<byte[]>) chunks) {
                              stream.write(chunk, 0, chunk.length);
                           }
                           byte[] data = stream.toByteArray();
                           if(data == null) {
                              return 0;
                           }
                           Arrays.copyOf(data, data.length);
                           return 0;
                        }
                        return 0;
                     }
                     // With busy set, no write is made: the records are rebuilt and success is
                     // reported together with the session.
                     RecordParser parser = new RecordParser(this.pendingList);
                     this.session.records = parser.parse();
                     if(this.pendingList.size() > 0 && deviceInfo.getCategory().intValue() == 0) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        for(byte[] chunk : (ArrayList<byte[]>) chunks) {
                           stream.write(chunk, 0, chunk.length);
                        }
                        byte[] data = stream.toByteArray();
                        if(data != null) {
                           Arrays.copyOf(data, data.length);
                        }
                     }
                     result = new ErrorResult(0, (String) null);
                     ExecutorService executor = LogUtil.executor;
                     this.commandListener.handleVitalsResult(this.session, result);
                     return 0;
                  }
                  if(mode != 5) {
                     if(mode != 100) {
                        return 0;
                     }
                     // State 100 takes the same steps as the busy branch of state 2.
                     RecordParser parser = new RecordParser(this.pendingList);
                     this.session.records = parser.parse();
                     if(this.pendingList.size() > 0 && deviceInfo.getCategory().intValue() == 0) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        for(byte[] chunk : (ArrayList<byte[]>) chunks) {
                           stream.write(chunk, 0, chunk.length);
                        }
                        byte[] data = stream.toByteArray();
                        if(data != null) {
                           Arrays.copyOf(data, data.length);
                        }
                     }
                     result = new ErrorResult(0, (String) null);
                     ExecutorService executor = LogUtil.executor;
                     this.commandListener.handleVitalsResult(this.session, result);
                     return 0;
                  }
               }
               // An accepted write returns 0 with state unchanged. A refused one in state 1 is
               // reported to resultListener and then falls through to the reset below.
               if(fetchData(bundle, false).isEmpty()) {
                  return 0;
               }
               String.valueOf(this.state);
               ExecutorService executor = LogUtil.executor;
               if(this.state == 5) {
                  createResult(104, resultCode.value);
                  throw null;
               }
               this.resultListener.onConnectionResult(createResult(104, resultCode.value));
            } else {
               // Without upload, no settings are written back. Records are parsed only for
               // profiles 3 and 4, and only when entries are pending.
               int profile = deviceInfo.getProfile();
               if((profile == 3 || profile == 4) && this.pendingList.size() > 0) {
                  ExecutorService executor = LogUtil.executor;
                  RecordParser parser = new RecordParser(this.pendingList);
                  this.session.records = parser.parse();
               }
               int mode = this.state;
               // States 2 and 100 report success with the session to commandListener and reset
               // state. State 1 goes on to the resultListener report below. Other states return
               // without a report.
               notify: {
                  if(mode != 1) {
                     if(mode != 2) {
                        if(mode == 5) {
                           break notify;
                        }
                        if(mode != 100) {
                           return 0;
                        }
                     }
                     ErrorResult result = new ErrorResult(0, (String) null);
                     ExecutorService executor = LogUtil.executor;
                     this.commandListener.handleVitalsResult(this.session, result);
                     this.state = -1;
                     return 0;
                  }
               }
               ErrorResult result = new ErrorResult(0, (String) null);
               String.valueOf(this.state);
               ExecutorService executor = LogUtil.executor;
               if(this.state == 5) {
                  throw null;
               }
               this.resultListener.onConnectionResult(result);
            }
         }
         // Reached after a refused write-back in state 1 or 2, and after the no-upload report in
         // state 1.
         this.state = -1;
      }
      return 0;
   }
   
   /**
    * Returns the device object for the link's address, creating one only when the cache holds no
    * object of the class this profile needs. Profile 2 gives mode 1, 3 gives 2, 4 gives 5, and 1
    * or any other value gives 0. For profile 3, for example, mode 2 yields a MeasurementFlow whose
    * three step objects are made with variants 0, 1 and 2. deviceInfo must already have been set
    * by parseLocalName.
    */
   public final CachedSession createDevice(BleDevice link) {
      int profile = deviceInfo.getProfile();
      int deviceMode;
      if(1 != profile) {
         if(2 == profile) {
            deviceMode = 1;
         } else if(3 == profile) {
            deviceMode = 2;
         } else if(4 == profile) {
            deviceMode = 5;
         } else {
            deviceMode = 0;
         }
      } else {
         deviceMode = 0;
      }

      DeviceCache cache = DeviceFactory.cache;
      CachedSession created;
      // Locking DeviceFactory.class makes the cache lookup, creation and put a single step for any
      // other code that locks the same class.
      synchronized(DeviceFactory.class) {
         created = null;
         // A null link logs a warning and returns null, which initialize then reports as a
         // failure.
         if(link == null) {
            Logger2.warn("[OGSC]", "OGSCDeviceCreator", "illegal argument");
         } else {
            DeviceCache deviceCache = DeviceFactory.cache;
            // link must be a DeviceLink; the cache key is its device address.
            CachedSession cached = (CachedSession) deviceCache.get(((DeviceLink) link).device.deviceAddress);
            switch(deviceMode) {
            case 0:
               if(cached == null || !(cached instanceof OgscDevice)) {
                  Logger2.log(4, "[OGSC]", "OGSCDeviceCreator", "Create OGSCWlpDevice.");
                  created = new OgscDevice(link);
               } else {
                  created = cached;
               }
               // The put also runs for a reused entry, and it replaces any cached object of
               // another class.
               deviceCache.put(((DeviceLink) link).device.deviceAddress, created);
               break;
            case 1:
               if(cached == null || !(cached instanceof MeasurementRecordsCommand)) {
                  Logger2.log(4, "[OGSC]", "OGSCDeviceCreator", "Create OGSCGlpDevice.");
                  created = new MeasurementRecordsCommand(link);
               } else {
                  created = cached;
               }
               deviceCache.put(((DeviceLink) link).device.deviceAddress, created);
               break;
            case 2:
               if(cached == null || !(cached instanceof MeasurementFlow)) {
                  Logger2.log(4, "[OGSC]", "OGSCDeviceCreator", "Create OGSCBlpDevice.");
                  MeasurementFlow flow = new MeasurementFlow(link, 2);
                  created = flow;
                  flow.measurementProfile = new BloodPressureSteps(flow, 0);
                  flow.measurementListener = new BloodPressureSteps(flow, 1);
                  flow.settingProfile = new BloodPressureSteps(flow, 2);
               } else {
                  created = cached;
               }
               deviceCache.put(((DeviceLink) link).device.deviceAddress, created);
               break;
            case 5:
               if(cached == null || !(cached instanceof DeviceReadingState)) {
                  Logger2.log(4, "[OGSC]", "OGSCDeviceCreator", "Create OGSCPlxpDevice.");
                  created = new DeviceReadingState(link);
               } else {
                  created = cached;
               }
               deviceCache.put(((DeviceLink) link).device.deviceAddress, created);
               break;
            default:
               Logger2.warn("[OGSC]", "OGSCDeviceCreator", "profile(", deviceMode, ") is not exist.");
            }
         }
      }
      return created;
   }
   
   /**
    * Starts a BLE scan for the given ids and names. key is passed as the scan's numeric argument
    * and logged as its timeout. The single config bundle depends on state: states 0, 1 and 100 may
    * ask for pairing mode, state 2 may add per-user sequence filters, and any other state turns
    * pairing mode off. The returned result is empty when the scan started.
    */
   public final ErrorInfoReporter startScan(String[] names, String[] ids, int key) {
      String.valueOf(key);
      ExecutorService executor = LogUtil.executor;
      Bundle config = new Bundle();
      int mode = this.state;
      if(mode == 0 || mode == 1 || mode == 100) {
         boolean pairing = false;
         // Option maps are searched in order, with keys matched ignoring case. The first scan
         // settings map whose mode value is the Integer 0 turns pairing mode on; otherwise the key
         // is left out of the bundle. A mode value of another type throws ClassCastException.
         for(HashMap options : (ArrayList<HashMap>) this.scanState.options) {
            for(Object optionKey : options.keySet()) {
               if(!optionKey.toString().equalsIgnoreCase("IXDADEXDeviceScanSettingsKey")) {
                  continue;
               }
               HashMap scanSettings = (HashMap) options.get(optionKey);
               if(scanSettings.containsKey("IXDADEXDeviceScanSettingsModeKey") && ((Integer) scanSettings.get("IXDADEXDeviceScanSettingsModeKey")).intValue() == 0) {
                  pairing = true;
                  break;
               }
            }
            if(pairing) {
               break;
            }
         }
         if(pairing) {
            config.putBoolean("PAIRING_MODE", true);
         }
      } else if(mode == 2) {
         ScanState state = this.scanState;
         // With forceAllTransfer set, no sequence filter is added.
         if(!state.forceAllTransfer) {
            boolean sequenceMode = false;
            for(HashMap options : (ArrayList<HashMap>) state.options) {
               for(Object optionKey : options.keySet()) {
                  if(!optionKey.toString().equalsIgnoreCase("IXDADEXDeviceScanSettingsKey")) {
                     continue;
                  }
                  HashMap scanSettings = (HashMap) options.get(optionKey);
                  if(scanSettings.containsKey("IXDADEXDeviceScanSettingsModeKey") && ((Integer) scanSettings.get("IXDADEXDeviceScanSettingsModeKey")).intValue() == 1) {
                     sequenceMode = true;
                     break;
                  }
               }
               if(sequenceMode) {
                  break;
               }
            }
            if(sequenceMode) {
               // Only user indexes 1 to 4 with a stored sequence above 0 add a filter. For
               // userIndexes [1, 3] and stored numbers {1: 12, 3: -1}, the bundle gets
               // NOT_EQUAL_SEQUENCE_NO_1 = 12 and nothing for user 3. An index of 5 would be
               // skipped.
               for(Integer userIndex : (ArrayList<Integer>) this.session.userIndexes) {
                  if(this.scanState.sequenceNumbers.get(userIndex) != null) {
                     int sequence = (Integer) this.scanState.sequenceNumbers.get(userIndex);
                     if(sequence != -1 && sequence > 0) {
                        int index = userIndex;
                        String sequenceKey;
                        switch(index) {
                        case 1:
                           sequenceKey = "NOT_EQUAL_SEQUENCE_NO_1";
                           break;
                        case 2:
                           sequenceKey = "NOT_EQUAL_SEQUENCE_NO_2";
                           break;
                        case 3:
                           sequenceKey = "NOT_EQUAL_SEQUENCE_NO_3";
                           break;
                        case 4:
                           sequenceKey = "NOT_EQUAL_SEQUENCE_NO_4";
                           break;
                        default:
                           sequenceKey = null;
                        }
                        if(sequenceKey != null) {
                           config.putInt(sequenceKey, sequence);
                        }
                     }
                  }
               }
            }
         }
      } else {
         config.putBoolean("PAIRING_MODE", false);
      }
      
      Object[] logArgs = new Object[9];
      logArgs[0] = ids;
      logArgs[1] = ",";
      logArgs[2] = names;
      logArgs[3] = ",";
      // A fresh handler is made for each scan and stored in scanCallback, so an earlier scan keeps
      // its own handler.
      ConfigLocationHandler handler = new ConfigLocationHandler(0, this);
      this.scanCallback = handler;
      OhqBleManager manager = this.bleManager;
      Bundle[] bundles = {config};
      Integer timeout = key;
      logArgs[4] = bundles;
      logArgs[5] = ",";
      logArgs[6] = timeout;
      logArgs[7] = ",";
      logArgs[8] = handler;
      Logger2.log(1, "[OHQ]", "OHQBleManager", logArgs);
      ArrayList bundleList = BundleUtil.toArrayList(Arrays.asList(bundles));
      ErrorInfoReporter result;
      // The lookup, start and registration run under the runningScans lock, so two calls cannot
      // interleave them. The callback is registered only when bleHelper.startScan returns an empty
      // result.
      synchronized(manager.runningScans) {
         ConnectCallback2 callback = (ConnectCallback2) manager.runningScans.get(handler);
         if(callback == null) {
            callback = new BleScanCallback(manager, handler, bundleList);
         }
         result = manager.bleHelper.startScan(ids, names, key, callback);
         if(result.isEmpty()) {
            manager.runningScans.put(handler, callback);
         }
      }
      Logger2.log(2, "[OHQ]", "OHQBleManager", result);
      return result;
   }

   /**
    * Writes the settings bundle to the device along with the current time. When upload is off and
    * the profile is not 1, the write is skipped: handleResponse runs as a no-upload response with
    * an empty result, and that empty result is returned, so the caller sees success. isBPM is
    * passed on to setDeviceSetting.
    */
   public final OperationResult fetchData(Bundle bundle, boolean isBPM) {
      OperationResult result;
      if(!this.session.uploadEnabled && 1 != deviceInfo.getProfile().intValue()) {
         result = new OperationResult();
         result.cause = null;
         result.value = 0L;
         handleResponse(bundle, false, result);
      } else {
         DeviceInfo3 timeSync = new DeviceInfo3();
         // The time sync data carries the current local time, with timeUpdated false, for
         // setDeviceSetting.
         timeSync.calendar = Calendar.getInstance();
         timeSync.timeUpdated = false;
         timeSync.calendar = Calendar.getInstance();
         timeSync.timeUpdated = false;
         result = this.device.setDeviceSetting(bundle, timeSync, isBPM);
      }
      
      return result;
   }
   
   /**
    * Connects the device for one user. It sends the email as bytes, or the fixed default when the
    * email is null or empty, together with deviceInfo's consent code, which is unboxed and so must
    * be set. A refused request is reported by state: 1 and 100 go to resultListener, and 2 goes to
    * commandListener with the session. State is then set to -1.
    */
   public final void sendCommand(int userIndex, ReadCallback callback, Placeholder2 listener) {
      String email = this.scanState.email;
      byte[] emailBytes = JsonBundleUtils.toBytes(email != null && email.length() > 0 ? this.scanState.email : "sdk-user@mail.example");
      Integer consentCode = deviceInfo.consentCode;
      ExecutorService executor = LogUtil.executor;
      int code = consentCode;
      OperationResult result = this.device.connect(userIndex, emailBytes, code, callback, listener);
      if(!result.isEmpty()) {
         String.valueOf(this.state);
         int mode = this.state;
         if(mode != 1 && mode != 100) {
            if(mode == 2) {
               this.commandListener.handleVitalsResult(this.session, createResult(104, result.value));
            } else if(mode == 5) {
               createResult(104, result.value);
               throw null;
            }
         } else {
            this.resultListener.onConnectionResult(createResult(104, result.value));
         }
         this.state = -1;
      }
   }
   
   /**
    * Prepares the device for a session. The local name comes from oConfig's "localName" entry, or
    * from the session when oConfig is null, and parseLocalName must find its entry before
    * createDevice runs. For profile 1, a parameter bundle is built and passed to
    * setDeviceParameter; other profiles return right after creation with state unchanged. A
    * missing device or a refused parameter call is reported, and state is set to -1.
    */
   public final void initialize(BleDevice link, Bundle oConfig) {
      parseLocalName(oConfig == null ? this.session.localName : oConfig.get("localName").toString());
      int currentType = this.deviceType;
      // Types outside the listed ones go through createDevice on every call.
      if(currentType != 67 && currentType != 670 && currentType != 672 && currentType != 108) {
         this.device = createDevice(link);
      } else if(this.staticDevice == null) {
         this.staticDevice = this.device = createDevice(link);
      }
      
      if(this.device == null) {
         String.valueOf(this.state);
         ExecutorService executor = LogUtil.executor;
         int mode = this.state;
         if(mode != 1 && mode != 100) {
            if(mode == 2) {
               // This error carries only the general code (mapStatusCode(104) gives 4) and no
               // message id.
               this.commandListener.handleVitalsResult(null, new ErrorResult(mapStatusCode(104), (String) null));
            } else if(mode == 5) {
               throw null;
            }
         } else {
            this.resultListener.onConnectionResult(new ErrorResult(mapStatusCode(104), (String) null));
         }
      } else {
         if(1 != deviceInfo.getProfile().intValue()) {
            return;
         }
         
         int type = this.deviceType;
         Bundle config = new Bundle();
         // The loader, device model and BLE config are each made on first use and then kept, so a
         // changed settings holder only takes effect while they are null.
         if(this.configLoader == null) {
            this.configLoader = new DeviceConfigManager(appContext);
         }
         
         if(this.bleConfig == null) {
            if(this.deviceModel == null) {
               this.deviceModel = this.configLoader.loadTermCommuSet(this.settings);
            }
            String model = Build.MODEL;
            String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            // The BLE config comes from the phone's model name and SDK level, matched against the
            // loaded device model table.
            this.bleConfig = DeviceConfigManager.createDeviceSettings(model, sdkVersion, this.deviceModel);
         }
         
         // When the map has an entry for this type, the stored bundle is the starting point;
         // otherwise the empty bundle made above stays.
         HashMap sequences = this.sequenceMap;
         if(sequences != null) {
            if(sequences.get(type) != null) {
               config = (Bundle) sequences.get(type);
            }
            int last = this.lastStatus;
            int mode;
            // lastStatus 0, or state 1 or 5, replaces the stored bundle with timing values taken
            // from the definitions. When no device entry of this type exists, config ends empty,
            // as buildDeviceBundle leaves it.
            if(last == 0 || (mode = this.state) == 1 || mode == 5) {
               DeviceConfigManager loader = this.configLoader;
               DeviceDefinitionStore definitions = this.definitionStore;
               String folderName = new ResourceExtractor(loader.context, 2).getBatchFolderName();
               // The search stops at the first device entry of this type that has an Android
               // timing entry of the same type, which fills config. An entry with no such timing
               // leaves config empty, and the search moves on to the next entry.
               Iterator iterator = ((ArrayList) definitions.getDevices()).iterator();
               // looks up the Android timing settings of the matching device model
               search:
               while(true) {
                  if(!iterator.hasNext()) {
                     config = new Bundle();
                     break;
                  }
                  DeviceEntry entry = (DeviceEntry) iterator.next();
                  int entryType = entry.getDeviceType();
                  if(entryType != type) {
                     continue;
                  }
                  String modelName = entry.getModelName();
                  config = new Bundle();
                  for(DeviceConfig timing : (ArrayList<DeviceConfig>) definitions.getBleSettings()) {
                     if(timing.getDeviceType().intValue() != type || timing.getDeviceType().intValue() != entryType
                           || !timing.getPlatform().equalsIgnoreCase("Android")) {
                        continue;
                     }
                     config.putInt("bleSystemCommunicationRetryCount", timing.getSystemCommunicationRetryCount());
                     config.putInt("ogscWlCommandSendTimeOut", timing.getWlCommandSendTimeOut());
                     config.putInt("ogscConnectionCancelDelayTime", timing.getConnectionCancelDelayTime());
                     config.putInt("bleCommunicationPreparationTimeOut", timing.getCommunicationPreparationTimeOut());
                     config.putInt("ogscWlCommandSendRetryCount", timing.getWlCommandSendRetryCount());
                     config.putInt("bleFirstConnectionWaitTimeOut", timing.getFirstConnectionWaitTimeOut());
                     config.putInt("ogscTimeUpdateRule", timing.getTimeUpdateRule());
                     config.putBoolean("bleDuplicateConnection", timing.getDuplicateConnection().intValue() != 0);
                     config.putInt("bleConnectionTimeOut", timing.getConnectionTimeOut());
                     config.putInt("bleSystemCommunicationTimeOut", timing.getSystemCommunicationTimeOut());
                     // The equipment name keeps the first two dash-separated parts, so "AB-123-X"
                     // gives "AB-123". A model name without a dash throws
                     // ArrayIndexOutOfBoundsException.
                     String[] parts = modelName.split("-");
                     config.putString("ogscEquipmentName", parts[0] + "-" + parts[1]);
                     String definitionPath = folderPath + folderName + "/" + modelName;
                     if(new File(definitionPath).exists()) {
                        config.putString("wlpDefinitionFolderPath", definitionPath);
                     }
                     // When lastStatus is 0, the "_BP" folder replaces the plain one if it exists.
                     // With model "AB-1", for example, both "AB-1" and "AB-1_BP" are checked and
                     // the second wins. Otherwise the suffix is empty and the same path is checked
                     // twice.
                     String suffix = last == 0 ? "_BP" : "";
                     String suffixedPath = folderPath + folderName + "/" + modelName + suffix;
                     if(new File(suffixedPath).exists()) {
                        config.putString("wlpDefinitionFolderPath", suffixedPath);
                     }
                     break search;
                  }
               }
            }
            try {
               // A failure here is logged, and the bundle is used as it stands.
               this.configLoader.applyAutoFlags(type, config, this.bleConfig, this.definitionStore);
            } catch (Exception e) {
               LogUtil.logError(TAG, e);
               e.printStackTrace();
            }
         } else {
            try {
               // The default bundle (status -1) is built first, then replaced by a status-specific
               // one under the same conditions as in the branch above. If the first call throws,
               // config stays the empty bundle; if only the second throws, the default is kept.
               config = this.configLoader.buildDeviceBundle(type, this.bleConfig, this.definitionStore, -1);
               int last = this.lastStatus;
               if(last == 0 || this.state == 1 || this.state == 5) {
                  config = this.configLoader.buildDeviceBundle(type, this.bleConfig, this.definitionStore, last);
               }
            } catch (Exception e) {
               LogUtil.logError(TAG, e);
               e.printStackTrace();
            }
         }
         
         boolean forceAll;
         // The flag is written in every case, and is true only in state 2 with forceAllTransfer
         // set. When config is the bundle stored in sequenceMap, this write changes that stored
         // bundle in place.
         if(this.state == 2 && (forceAll = this.scanState.forceAllTransfer)) {
            config.putBoolean("ogscForcedAllTransferForDebug", forceAll);
         } else {
            config.putBoolean("ogscForcedAllTransferForDebug", false);
         }
         
         BleConfig currentBleConfig = this.bleConfig;
         if(currentBleConfig != null) {
            // The global BLE settings go to the manager before the device gets its own parameters.
            putBleConfig(currentBleConfig);
         }
         
         // An empty result means the parameters were accepted, and the method returns with state
         // unchanged so the flow can continue.
         if(this.device.setDeviceParameter(config).isEmpty()) {
            return;
         }
         
         String.valueOf(this.state);
         ExecutorService executor = LogUtil.executor;
         int mode = this.state;
         if(mode != 1 && mode != 100) {
            if(mode == 2) {
               this.commandListener.handleVitalsResult(null, new ErrorResult(mapStatusCode(104), (String) null));
            } else if(mode == 5) {
               throw null;
            }
         } else {
            this.resultListener.onConnectionResult(new ErrorResult(mapStatusCode(104), (String) null));
         }
      }
      
      this.state = -1;
   }
   
   /**
    * Reports a failure by state and then sets state to -1. A null status gives an error with
    * general code 4 and no message id; otherwise createResult maps the status value. State 1 goes
    * to resultListener, while 2 and 100 go to commandListener without a session.
    */
   public final void notifyError(OperationResult status) {
      ErrorResult result;
      if(status == null) {
         result = new ErrorResult(mapStatusCode(104), (String) null);
      } else {
         result = createResult(104, status.value);
      }
      
      String.valueOf(this.state);
      ExecutorService executor = LogUtil.executor;
      int mode = this.state;
      if(mode == 1) {
         this.resultListener.onConnectionResult(result);
      } else if(mode != 2 && mode != 100) {
         if(mode == 5) {
            throw null;
         }
      } else {
         this.commandListener.handleVitalsResult(null, result);
      }
      
      this.state = -1;
   }
   
   /**
    * Finds the device entry for an advertised local name. The part after the first "_" must start
    * with eight hex digits: the first four become vid and the next four pid, so "AB_12AB34CD"
    * gives 0x12AB = 4779 and 0x34CD = 13517. The first entry whose classifiedDeviceId and product
    * id both match sets deviceType and deviceInfo; with no match, both keep their earlier values.
    * A name without "_", or with non-hex digits, throws.
    */
   public final void parseLocalName(String localName) {
      String[] parsedNames = localName.split("_");
      int vid = Integer.decode("0x" + parsedNames[1].substring(0, 4));
      int pid = Integer.decode("0x" + parsedNames[1].substring(4, 8));
      
      if(this.deviceList == null) {
         this.deviceList = this.definitionStore.getDevices();
      }
      
      for(DeviceEntry item : (List<DeviceEntry>) this.deviceList) {
         Integer vendorId = item.classifiedDeviceId;
         ExecutorService executor = LogUtil.executor;
         if(vendorId.intValue() == vid && item.getProductId().intValue() == pid) {
            this.deviceType = item.getDeviceType();
            this.deviceInfo = item;
            break;
         }
      }
   }
   
   /**
    * Builds the request bundle for readMeasurement and sends it. Key "0" holds device data:
    * entries keyed by Integer.toHexString of 1, 2, 3, 4, 6, 7 and 8 carry a flag, category,
    * product id, model name, identifier, local name and email. Each entry is a sub-bundle with
    * exponent 0, unit 0 and the value under "data". Each user index then gets its own bundle with
    * a start sequence. Bundles present in the given bundle are reused and changed in place.
    */
   public final void sendData(Bundle bundle) {
      String email = this.scanState.email;
      if(email == null) {
         email = "sdk-user@mail.example";
      }
      
      Integer category = deviceInfo.getCategory();
      Integer productId = deviceInfo.getProductId();
      String modelName = deviceInfo.getModelName();
      DeviceAddress currentSession = this.session;
      String localName = currentSession.localName;
      String identifier = currentSession.identifier;
      Object senderTag = DataSender.TAG;
      ScanState state = this.scanState;
      ArrayList userIndexes = this.session.userIndexes;
      Bundle userData = new Bundle();
      
      try {
         Bundle emptyBundle = new Bundle();
         // A null bundle, or one without "0", starts from an empty device bundle.
         Bundle deviceData = bundle != null && bundle.getBundle("0") != null ? bundle.getBundle("0") : emptyBundle;
         Bundle flag = new Bundle();
         flag.putInt("exponent", 0);
         flag.putString("data", "1");
         flag.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(1), flag);
         Bundle categoryBundle = new Bundle();
         categoryBundle.putInt("exponent", 0);
         // category and productId are unboxed by putInt. If deviceInfo lacks either, the
         // NullPointerException is caught below, and the request goes out with what was built so
         // far.
         categoryBundle.putInt("data", category);
         categoryBundle.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(2), categoryBundle);
         Bundle productBundle = new Bundle();
         productBundle.putInt("exponent", 0);
         productBundle.putInt("data", productId);
         productBundle.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(3), productBundle);
         Bundle modelBundle = new Bundle();
         modelBundle.putInt("exponent", 0);
         modelBundle.putString("data", modelName);
         modelBundle.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(4), modelBundle);
         Bundle identifierBundle = new Bundle();
         identifierBundle.putInt("exponent", 0);
         identifierBundle.putString("data", identifier);
         identifierBundle.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(6), identifierBundle);
         Bundle localNameBundle = new Bundle();
         localNameBundle.putInt("exponent", 0);
         localNameBundle.putString("data", localName);
         localNameBundle.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(7), localNameBundle);
         Bundle emailBundle = new Bundle();
         emailBundle.putInt("exponent", 0);
         emailBundle.putString("data", email);
         emailBundle.putInt("unit", 0);
         deviceData.putBundle(Integer.toHexString(8), emailBundle);
         userData.putBundle("0", deviceData);
         for(Integer index : (ArrayList<Integer>) userIndexes) {
            Bundle userInfo = new Bundle();
            if(bundle != null && bundle.getBundle(String.valueOf(index)) != null) {
               userInfo = bundle.getBundle(String.valueOf(index));
            }
            
            Bundle recId = new Bundle();
            recId.putInt("exponent", 0);
            recId.putString("data", "1");
            recId.putInt("unit", 0);
            userInfo.putBundle(Integer.toHexString(0), recId);
            int latest = 0;
            int count;
            try {
               // "1003" and "1011" are the hex forms of 4099 and 4113, the same record count and
               // sequence number keys that handleResponse reads. If either read fails, both count
               // and latest end as 0.
               count = Integer.valueOf(String.valueOf(userInfo.getBundle("1003").get("data")));
               latest = Integer.valueOf(String.valueOf(userInfo.getBundle("1011").get("data")));
            } catch (Exception e) {
               count = 0;
            }
            
            // The start is latest minus count. It is replaced by the stored number when that
            // number is positive, below latest, and larger than count. For count 5 and latest 20
            // the start is 15; a stored 18 passes (18 < 20, and 18 - 5 = 13 > 0) and becomes the
            // start.
            int startSequence = latest - count;
            ExecutorService executor = LogUtil.executor;
            if(state.sequenceNumbers.get(index) != null) {
               int stored = (Integer) state.sequenceNumbers.get(index);
               if(stored != -1 && stored > 0 && latest > stored && stored - count > 0) {
                  startSequence = stored;
               }
            }
            
            Bundle sequenceBundle = new Bundle();
            sequenceBundle.putInt("exponent", 0);
            sequenceBundle.putString("data", String.valueOf(startSequence));
            sequenceBundle.putInt("unit", 0);
            userInfo.putBundle(Integer.toHexString(4113), sequenceBundle);
            userData.putBundle(String.valueOf(index), userInfo);
         }
      } catch (Exception e) {
         // Any exception while building stops filling further users, but readMeasurement below is
         // still called with what userData already holds.
         LogUtil.logError(DataSender.TAG, e);
         e.printStackTrace();
      }
      
      CachedSession currentDevice = this.device;
      ArrayList indexes = this.session.userIndexes;
      // readMeasurement gets a fresh list of the user indexes rather than the session's own list.
      OperationResult result = currentDevice.readMeasurement(new ArrayList<>(indexes), userData, this.cancelCallback, this.errorCallback);
      // A refused request is reported as in requestSettings: 1 goes to resultListener, and 2 and
      // 100 go to commandListener without a session.
      if(!result.isEmpty()) {
         ErrorResult error = createResult(104, result.value);
         String.valueOf(this.state);
         ExecutorService executor = LogUtil.executor;
         int mode = this.state;
         if(mode == 1) {
            this.resultListener.onConnectionResult(error);
         } else if(mode != 2 && mode != 100) {
            if(mode == 5) {
               throw null;
            }
         } else {
            this.commandListener.handleVitalsResult(null, error);
         }
         this.state = -1;
      }
   }
   
   /**
    * True when countryCode has an entry in any of the three code tables that filterByIds reads. A
    * false result therefore means loadDeviceConfig would keep no entries.
    */
   public final boolean hasSettings() {
      String tag = DeviceConfigManager.TAG;
      if(DeviceCodeTables.usDeviceCodes.get(this.countryCode) != null) {
         return true;
      }
      if(DeviceCodeTables.euDeviceCodes.get(this.countryCode) != null) {
         return true;
      }
      return DeviceCodeTables.apDeviceCodes.get(this.countryCode) != null;
   }
   
   /**
    * Reloads the device configuration for countryCode, with a new loader replacing configLoader on
    * each call. Exceptions are swallowed. If loading the list, the definition store or the filter
    * fails, scanState.deviceConfig gets an empty map, and settingsList keeps its old value.
    */
   public final void loadDeviceConfig() {
      configLoader = new DeviceConfigManager(appContext);
      HashMap deviceConfig = new HashMap<>();
      HashMap topLevelConfig = new HashMap<>();
      
      try {
         ArrayList items = configLoader.loadDeviceList().list;
         // The device definitions parseLocalName and initialize look the found device up in.
         this.definitionStore = ConfigXmlReader.readDeviceStore(new ResourceExtractor(appContext, 2).getDeviceListPath());
         deviceConfig.put("DeviceConfig", this.settingsList = filterByIds(this.countryCode, items));
         ArrayList topLevel = new ArrayList<>();
         for(HashMap entry : (ArrayList<HashMap>) this.settingsList) {
            if(!entry.containsKey("parentId")) {
               topLevel.add(entry);
            }
         }
         topLevelConfig.put("DeviceConfig", topLevel);
      } catch (Exception e) {
      }
      
      this.scanState.deviceConfig = deviceConfig;
   }
   
   /**
    * Sends the notification list to the device. Each known definition becomes an item, enabled
    * when its name appears in the options' list. Names with no definition are added afterward,
    * enabled, with category -1 and an empty label. A refused request is reported as in
    * requestSerialId, with 1 going to resultListener and 2 to commandListener, and state is set to
    * -1.
    */
   public final void sendNotificationSettings() {
      ArrayList enabledNames = new ArrayList<>();
      for(HashMap options : (ArrayList<HashMap>) this.scanState.options) {
         for(Object optionKey : options.keySet()) {
            if(optionKey.toString().equalsIgnoreCase("IXDADEXDeviceNotificationSettingsKey")) {
               // Only the inner loop breaks, so a later option map with this key overrides an
               // earlier one. The list is copied, so the removals below leave the options' own
               // list as it is.
               enabledNames = new ArrayList((ArrayList) options.get(optionKey));
               break;
            }
         }
      }
      enabledNames.toString();
      ExecutorService executor = LogUtil.executor;
      ArrayList notificationSettings = new ArrayList<>();
      int id = 0;
      for(NotificationDefinition definition : (ArrayList<NotificationDefinition>) this.notificationDefinitions.entries) {
         String name = definition.name;
         boolean enabled;
         if(enabledNames.contains(name)) {
            ExecutorService innerExecutor = LogUtil.executor;
            enabled = true;
         } else {
            enabled = false;
         }
         // Integer.decode accepts "0x" and "#" prefixes as well as plain decimal, and throws on
         // anything else. After the loop, id holds the last definition's value for the loop below.
         id = Integer.decode(definition.code);
         // Only the low eight bits of the category survive the byte cast, so 200 becomes -56.
         byte category = (byte) definition.category.intValue();
         String label = definition.label;
         notificationSettings.add(new NotifyItem(id, name, category, enabled, label));
         // Removing each known name leaves only the names without a definition in the list.
         enabledNames.remove(name);
         ExecutorService loopExecutor = LogUtil.executor;
      }
      // names without a known definition are appended after the last known id
      for(String name : (ArrayList<String>) enabledNames) {
         // Every unknown name gets the same id: one more than the last definition's id in list
         // order, not the largest id. Codes "0x10" then "0x11" give id 18 to each leftover name;
         // with no definitions the id is 1.
         notificationSettings.add(new NotifyItem(id + 1, name, (byte) -1, true, ""));
      }
      OperationResult result = this.device.setNotifySetting(notificationSettings, this.scanHandler);
      if(!result.isEmpty()) {
         ErrorResult error = createResult(104, result.value);
         String.valueOf(this.state);
         ExecutorService resultExecutor = LogUtil.executor;
         int mode = this.state;
         if(mode == 1) {
            this.resultListener.onConnectionResult(error);
         } else if(mode == 2) {
            this.commandListener.handleVitalsResult(null, error);
         } else if(mode == 5) {
            throw null;
         }
         this.state = -1;
      }
   }

   /**
    * The device took the notification settings (TaskRunnable3, type 28): the flow goes on by reading
    * the device's settings back, as requestSettings does.
    */
   public static void onNotificationSettingSet(MeasurementScheduler scheduler) {
      requestSettings(scheduler);
   }

   /**
    * Collects the measurement record lists a vital data parse builds (PostedTask kind 26); made
    * on first use with the handler type config, the type (11) that makes its own state.
    */
   public ConfigLocationHandler dataHandler;
   public static final int config = 11;

   /** Whether the library parameters the sync runs with are supported (else AuthSyncCoroutine reports 8001). */
   public boolean parametersSupported;
   /** How many transfers the running sync has made. */
   public int transferCount;
   /** Whether a cancel of the running session was asked for. */
   public boolean cancelRequested;
}
