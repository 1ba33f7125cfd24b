/*
 * Each instance plays one role chosen by its type code, and each callback casts the shared target
 * field to the class it needs, so a handler only works for the callbacks that match how it was
 * built. The stream constructor loads a JSON config and merges the entry for one package into it,
 * and getString reads values from it by slash path. notifyState turns numeric connection states
 * into state-machine events, onScanResult moves a measurement scheduler through discovery,
 * connection or error reporting, and onLocationResult packs a location fix into a map for Flutter
 * channels. onSuccess and onComplete forward completion to a client or a latch.
 */
package com.elralor.sdk;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler class whose behaviour depends on type; target must have the runtime class that type
 * expects (6 needs JSONObject, 4 needs SessionHolder).
 */
public final class ConfigLocationHandler implements EventListener2, ConfigReader, SuccessListener, Callback {
   /**
    * Fixed at construction; notifyState and toString branch on it, while the other callbacks
    * ignore it and rely only on the runtime class of target.
    */
   public final int type;
   /**
    * Mutable and shared by every callback; its class must match the callback invoked, or the cast
    * there fails.
    */
   public Object target;

   /**
    * Only type 11 gets a target here (a new StateHolder); every other type starts with a null
    * target.
    */
   public ConfigLocationHandler(int type) {
      this.type = type;
      switch (type) {
      case 11:
         this.target = new StateHolder();
         return;
      default:
         return;
      }
   }

   public ConfigLocationHandler(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   /**
    * The output argument is not kept; only the section becomes the target.
    */
   public ConfigLocationHandler(TsSection section, SectionOutput output) {
      this.type = 8;
      this.target = section;
   }

   /**
    * Builds a type 6 handler: the config is parsed from the stream, then the appInfos entry for
    * packageName is merged according to configuration_version.
    */
   public ConfigLocationHandler(InputStream stream, String packageName) {
      this.type = 6;
      JSONObject config = null;
      if (stream != null) {
         try {
            config = new JSONObject(StreamUtils.readString(stream));
         } catch (IOException e) {
            Log.e("InputStreamReader", "IOException when reading the 'Config' from InputStream.");
         } catch (JSONException e) {
            Log.e("InputStreamReader", "JSONException when reading the 'Config' from InputStream.");
         }
      }

      // A null stream or a read or parse failure leaves an empty object, so target is never null
      // after this constructor.
      if (config == null) {
         config = new JSONObject();
      }

      // Must be assigned before the version lookup below, because getString reads from target.
      this.target = config;

      try {
         // Throws when appInfos is absent, which skips the merge and leaves the parsed config as
         // is.
         JSONArray appInfos = config.getJSONArray("appInfos");

         JSONObject appInfo = null;
         for (int i = 0; i < appInfos.length(); ++i) {
            JSONObject candidate = appInfos.getJSONObject(i);
            // The first entry with a matching package_name wins; an entry lacking package_name
            // throws and aborts the whole merge.
            if (candidate.getString("package_name").equals(packageName)) {
               appInfo = candidate;
               break;
            }
         }

         if (appInfo == null) {
            return;
         }

         String versionText = this.getString("/configuration_version", "");
         BigDecimal defaultVersion = new BigDecimal("0.0");

         BigDecimal version;
         try {
            // Parsing through double normalises the text: "2" becomes 2.0, and compareTo ignores
            // scale, so "2.00" also matches 2.0. Empty or non-numeric text falls back to 0.0,
            // which matches neither branch below.
            version = BigDecimal.valueOf(Double.parseDouble(versionText));
         } catch (NumberFormatException e) {
            Log.d("InputStreamReader", "configuration_version to double error");
            version = defaultVersion;
         }

         // Version exactly 2.0 only copies app_id into the existing client object; a config
         // without client throws and the merge stops.
         if (version.compareTo(new BigDecimal("2.0")) == 0) {
            JSONObject client = ((JSONObject) this.target).getJSONObject("client");
            client.put("app_id", appInfo.getString("app_id"));
            return;
         }

         // Versions of 3.0 or above, e.g. 3.5, merge every key but package_name; versions between
         // 2.0 and 3.0, or below 2.0, change nothing.
         if (version.compareTo(new BigDecimal("3.0")) >= 0) {
            Iterator<String> keys = appInfo.keys();

            while (keys.hasNext()) {
               String key = keys.next();
               if (!"package_name".equals(key)) {
                  putFlattened(key, appInfo.get(key), (JSONObject) this.target);
               }
            }
         }

         return;
      } catch (JSONException e) {
         Log.d("InputStreamReader", "JSONException when reading the 'appInfos' from InputStream.");
      }
   }

   // Writes the value under the key; nested objects are merged into the existing object of the same key.
   public static void putFlattened(String key, Object value, JSONObject destination) throws JSONException {
      // A null key, value or destination is skipped without error.
      if (key != null && value != null && destination != null) {
         // Nested objects recurse into the destination object of the same name, which must already
         // exist or getJSONObject throws. For key "client" with value {"app_id":"x"},
         // config.client.app_id becomes "x" and other client keys stay; arrays and scalars replace
         // the old value.
         if (value instanceof JSONObject) {
            JSONObject nested = (JSONObject) value;
            Iterator<String> keys = nested.keys();

            while (keys.hasNext()) {
               String nestedKey = keys.next();
               putFlattened(nestedKey, nested.get(nestedKey), destination.getJSONObject(key));
            }
         } else {
            destination.put(key, value);
         }
      }

   }

   /**
    * State 1 dispatches disconnected, 2 connecting, 3 connected and 4 disconnecting; any other
    * code dispatches nothing. Type 4 expects an SessionHolder, and every other type
    * expects an OgscDevice.
    */
   public void notifyState(int state, OperationResult result) {
      switch (this.type) {
      case 4:
         SessionHolder session = (SessionHolder) this.target;
         if (state != 1) {
            if (state != 2) {
               if (state != 3) {
                  if (state == 4) {
                     // The result travels as the single event argument, together with the
                     // session's timeout listener.
                     Object[] args = new Object[]{result};
                     session.getStateMachine().postEvent("EVT_DISCONNECTING", session.stateTimeoutListener, args);
                  }
               } else {
                  Object[] args = new Object[]{result};
                  session.getStateMachine().postEvent("EVT_CONNECTED", session.stateTimeoutListener, args);
               }
            } else {
               Object[] args = new Object[]{result};
               session.getStateMachine().postEvent("EVT_CONNECTING", session.stateTimeoutListener, args);
            }
         } else {
            Object[] args = new Object[]{result};
            session.getStateMachine().postEvent("EVT_DISCONNECTED", session.stateTimeoutListener, args);
         }
         break;
      default:
         OgscDevice device = (OgscDevice) this.target;
         String tag = device.tag;
         if (state != 1) {
            if (state != 2) {
               if (state != 3) {
                  if (state == 4) {
                     Object[] args = new Object[]{result};
                     device.getStateMachine().postEvent("EVT_DISCONNECTING", device.timeoutEvent, args);
                  }
               } else {
                  Object[] args = new Object[]{result};
                  device.getStateMachine().postEvent("EVT_CONNECTED", device.timeoutEvent, args);
               }
            } else {
               Object[] args = new Object[]{result};
               device.getStateMachine().postEvent("EVT_CONNECTING", device.timeoutEvent, args);
            }
         } else {
            Object[] args = new Object[]{result};
            device.getStateMachine().postEvent("EVT_DISCONNECTED", device.timeoutEvent, args);
         }
      }

   }

   /**
    * Drives the scheduler by its state: 0 collects discovered devices, 2 and 5 look for the
    * session's device and connect to it, 4 reports a scan error, and any other state ignores the
    * callback. An empty report means success; otherwise its value is the error code.
    */
   public void onScanResult(DeviceLink device, Bundle bundle, ErrorInfoReporter report) {
      MeasurementScheduler scheduler = (MeasurementScheduler) this.target;
      int state = scheduler.state;
      String modelSeries = "";
      if (state != 0) {
         if (state != 2) {
            // In state 4, any error code other than flagBit14 becomes result 107; the state
            // returns to -1 either way.
            if (state == 4) {
               scheduler.scanCallback = null;
               long errorCode = report.value;
               if (FeatureFlags.flagBit14 == errorCode) {
                  String tag = MeasurementScheduler.TAG;
                  ExecutorService executor = LogUtil.executor;
                  scheduler.state = -1;
                  return;
               }

               String tag = MeasurementScheduler.TAG;
               ExecutorService executor = LogUtil.executor;
               ErrorResult error = MeasurementScheduler.createResult(107, errorCode);
               ResultNotifier.notifyResult(error);
               scheduler.state = -1;
               return;
            }

            // States 2 and 5 fall through to the connect path below.
            if (state != 5) {
               return;
            }
         }

         long errorCode = report.value;
         // A success without both device and bundle is ignored.
         if (report.isEmpty()) {
            if (device != null && bundle != null) {
               String localName = bundle.get("localName").toString();
               // Names are matched case-insensitively and recorded lowercased, so "BP-01" is
               // stored as "bp-01" and a repeated advert for the same device is not handled twice.
               if (localName != null && localName.equalsIgnoreCase(scheduler.session.localName)
                       && !scheduler.pendingList.contains(localName.toLowerCase())) {
                  scheduler.pendingList.add(bundle.get("localName").toString().toLowerCase());
                  OhqBleManager bleManager = scheduler.bleManager;
                  if (bleManager != null) {
                     String tag = MeasurementScheduler.TAG;
                     ExecutorService executor = LogUtil.executor;
                     // The scan is stopped before connecting to the matched device.
                     bleManager.stopScan(null);
                  }

                  String uuid = bundle.get("uuid").toString();
                  // An empty group map leaves modelName and modelSeries as empty strings.
                  HashMap groupMap = JsonBundleUtils.findDeviceGroupMap(localName, scheduler.settingsList);
                  String modelName;
                  if (groupMap.size() > 0) {
                     modelName = (String) groupMap.get("modelName");
                     modelSeries = (String) groupMap.get("modelSeries");
                  } else {
                     modelName = "";
                  }

                  DeviceAddress address = new DeviceAddress(localName, uuid, device, bundle, modelName, modelSeries);
                  // Records are read from the old session before it is replaced and are then
                  // attached to the new address, so they carry over.
                  ArrayList records = scheduler.session.records;
                  scheduler.session = address;
                  address.records = records;
                  // The scheduler is initialised with the device before command 0 is sent.
                  scheduler.initialize(device, bundle);
                  scheduler.sendCommand(0, scheduler.bleHandler, scheduler.emptyCallback);
                  return;
               }

               String tag = MeasurementScheduler.TAG;
               ExecutorService executor = LogUtil.executor;
               return;
            }

            return;
         }

         // Error path: the scan callback is dropped; a flagBit14 code returns here without
         // resetting the state.
         scheduler.scanCallback = null;
         if (FeatureFlags.flagBit14 == errorCode) {
            return;
         }

         if (scheduler.state == 5) {
            String tag = MeasurementScheduler.TAG;
            ExecutorService executor = LogUtil.executor;
            MeasurementScheduler.createResult(107, errorCode);
            throw null;
         }

         String tag = MeasurementScheduler.TAG;
         ExecutorService executor = LogUtil.executor;
         // In state 2 the error reaches the command listener with no data, and the state is reset
         // below.
         scheduler.commandListener.handleVitalsResult(null, MeasurementScheduler.createResult(107, errorCode));
      } else {
         long errorCode = report.value;
         if (report.isEmpty()) {
            if (device != null && bundle != null) {
               String localName = bundle.get("localName").toString();
               // Only names not seen before are added, but every successful advert reports the
               // full accumulated list with a code 0 result.
               if (!scheduler.pendingList.contains(localName.toLowerCase())) {
                  String uuid = bundle.get("uuid").toString();
                  HashMap groupMap = JsonBundleUtils.findDeviceGroupMap(localName, scheduler.settingsList);
                  String modelName;
                  if (groupMap.size() > 0) {
                     modelName = (String) groupMap.get("modelName");
                     modelSeries = (String) groupMap.get("modelSeries");
                  } else {
                     modelName = "";
                  }

                  DeviceAddress address = new DeviceAddress(localName, uuid, device, bundle, modelName, modelSeries);
                  scheduler.resultList.add(address);
                  scheduler.pendingList.add(bundle.get("localName").toString().toLowerCase());
               }

               String tag = MeasurementScheduler.TAG;
               ExecutorService executor = LogUtil.executor;
               scheduler.dataResponse.onDevicesFound(scheduler.resultList, new ErrorResult(0, (String) null));
               return;
            }

            return;
         }

         // A flagBit14 error returns without a reset; any other code reports no devices with
         // result 107.
         scheduler.scanCallback = null;
         if (FeatureFlags.flagBit14 == errorCode) {
            return;
         }

         String tag = MeasurementScheduler.TAG;
         ExecutorService executor = LogUtil.executor;
         scheduler.dataResponse.onDevicesFound(null, MeasurementScheduler.createResult(107, errorCode));
      }

      // Reached only from the non-flagBit14 error paths of states 0 and 2.
      scheduler.state = -1;
   }

   public void onLocationResult(LocationResult source) {
      LocationHolder holder = (LocationHolder) this.target;
      List locations = source.getLocations();
      int size = locations.size();
      Location location;
      if (size == 0) {
         location = null;
      } else {
         // The last location in the batch is used.
         location = (Location) locations.get(size - 1);
      }

      HashMap<String, Object> map = new HashMap<>();
      map.put("latitude", location.getLatitude());
      map.put("longitude", location.getLongitude());
      map.put("accuracy", (double) location.getAccuracy());
      int sdkInt = Build.VERSION.SDK_INT;
      // These are read whatever the SDK level; only elapsedRealtimeUncertaintyNanos is gated at
      // 29.
      map.put("verticalAccuracy", (double) location.getVerticalAccuracyMeters());
      map.put("headingAccuracy", (double) location.getBearingAccuracyDegrees());

      if (sdkInt >= 29) {
         map.put("elapsedRealtimeUncertaintyNanos", location.getElapsedRealtimeUncertaintyNanos());
      }

      map.put("provider", location.getProvider());
      if (location.getExtras() != null) {
         // Bundle.getInt yields 0 when satellites is missing.
         map.put("satelliteNumber", location.getExtras().getInt("satellites"));
      }

      map.put("elapsedRealtimeNanos", (double) location.getElapsedRealtimeNanos());
      // isMock is present only for mock fixes and absent otherwise.
      if (location.isFromMockProvider()) {
         map.put("isMock", 1.0);
      }

      LocationState state = holder.locationState;
      Double altitude = state.altitude;
      // An altitude kept in the holder's state takes precedence over the fix's own altitude.
      if (altitude != null) {
         map.put("altitude", altitude);
      } else {
         map.put("altitude", location.getAltitude());
      }

      map.put("speed", (double) location.getSpeed());
      map.put("speed_accuracy", (double) location.getSpeedAccuracyMetersPerSecond());
      map.put("heading", (double) location.getBearing());
      map.put("time", (double) location.getTime());
      // A one-shot request is answered once and then cleared, because a MethodChannel result
      // accepts only one reply.
      MethodChannel.Result pendingResult = state.pendingResult;
      if (pendingResult != null) {
         pendingResult.success(map);
         state.pendingResult = null;
      }

      // With a sink every fix is streamed; without one, location updates are removed after any
      // one-shot reply, so updates stop when nobody listens.
      EventChannel.EventSink eventSink = state.eventSink;
      if (eventSink != null) {
         eventSink.success(map);
      } else {
         LocationRequester requester = state.locationRequester;
         if (requester != null) {
            requester.removeUpdates(state.locationCallback);
         }
      }

   }

   // Resolves a slash-separated path such as "/client/app_id" against the config.
   @Override
   public String getString(String path, String defaultValue) {
      // A trailing slash, including the path "/", always yields the default.
      if (path.endsWith("/")) {
         return defaultValue;
      } else {
         // "/client/app_id" splits into "", "client" and "app_id"; index 0 is skipped, middle
         // parts must be objects, and the last value is returned through toString, so a number
         // such as 2.0 comes back as "2.0". A missing key or a non-object middle part logs a
         // warning and returns the default.
         String[] parts = path.split("/");

         JSONObject node;
         try {
            node = (JSONObject) this.target;

            for (int i = 1; i < parts.length; ++i) {
               if (i == parts.length - 1) {
                  return node.get(parts[i]).toString();
               }

               node = node.getJSONObject(parts[i]);
            }
         } catch (JSONException e) {
            Log.w("InputStreamReader", "JSONException when reading 'path': " + path);
         }

         return defaultValue;
      }
   }

   @Override
   public void onEvent(Object value, BleResult result) {
      Handler2 scanCallbacks = ((OhqBleManager) this.target).scanCallbacks;
      OhqBleManager instance = OhqBleManager.instance;
   }

   /**
    * Requires a TaskHolder target whose owner is an OperationHandle; success goes straight to that
    * handle's client.
    */
   @Override
   public void onSuccess(Object result) {
      ((OperationHandle) ((TaskHolder) this.target).owner).client.onSucceeded();
   }

   @Override
   public String toString() {
      // Type 6 prints only the hash code of the config's JSON text, not the config itself; other
      // types use the default Object text.
      String text;
      switch (this.type) {
      case 6:
         StringBuilder builder = new StringBuilder();
         builder.append("InputStreamReader{config=");
         builder.append(((JSONObject) this.target).toString().hashCode());
         builder.append("}");
         text = builder.toString();
         break;
      default:
         text = super.toString();
      }

      return text;
   }

   /**
    * Requires a CountDownLatch target; each completion releases one count, whatever the data.
    */
   @Override
   public void onComplete(ResultData data) {
      ((CountDownLatch) this.target).countDown();
   }

   /**
    * The measurement record lists a vital data parse added (PostedTask kind 26), oldest first.
    */
   public final ArrayList measurementLists = new ArrayList();
}
