/*
 * Builds a diagnostics snapshot of the OS build, the app, a per-install UUID and the device state,
 * and merges it into the caller's PropertyMap. The map is turned into JSON and written to a cache
 * under one fixed key. A RecordUploader is then posted to a background HandlerThread kept for that
 * key. sendTrackingData is static synchronized, so its thread lookup and setup run one call at a
 * time.
 */
package com.elralor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public abstract class TrackingUtil {
    /**
     * Maps a storage key to its HandlerThread. The thread is created and started once, then reused
     * by later calls.
     */
    public static final HashMap<String, HandlerThread> cache = new HashMap<>();

    /**
     * Returns null for a null context. Otherwise it returns the stored "ApplicationUUID", creating
     * and saving a random one on the first call so that later calls return the same value.
     */
    public static String getAppUuid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", 0);
        String str2 = "ApplicationUUID";
        String string = sharedPreferences.getString(str2, null);
        if (string == null) {
            string = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(str2, string).apply();
        }
        return string;
    }

    public static synchronized void sendTrackingData(Context context, PropertyMap propertyMap, EventBuffer eventBuffer, String user, String password) {
        // Collects the "android", "app", "user" and "device" sections. Only "android" is added
        // without a context.
        HashMap hashMap = new HashMap();
        PropertyMap androidBundle = new PropertyMap();
        // The PropertyMap put methods take the value first and the key second.
        androidBundle.putString(Build.BRAND, "brand");
        androidBundle.putString(Build.DEVICE, "device");
        androidBundle.putString(Build.HARDWARE, "hardware");
        androidBundle.putString(Build.MANUFACTURER, "manufacture");
        androidBundle.putString(Build.MODEL, "model");
        androidBundle.putString(Build.PRODUCT, "product");
        androidBundle.putString(Build.VERSION.INCREMENTAL, "incremental");
        androidBundle.putString(Build.VERSION.RELEASE, "release");
        androidBundle.putLong(Build.VERSION.SDK_INT, "sdk_int");
        hashMap.put("android", androidBundle);

        if (context != null) {
            PropertyMap appBundle = new PropertyMap();
            // If reading app info fails, the trace is printed and the "app" section is still added
            // with whatever was put before the failure.
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String packageName = applicationInfo.packageName;
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                appBundle.putString(applicationInfo.loadLabel(packageManager).toString(), "name");
                appBundle.putString(packageInfo.versionName, "version");
                appBundle.putString(packageName, "id");
                Runtime runtime = Runtime.getRuntime();
                long totalMemory = runtime.totalMemory();
                // The size in bytes is divided by 1024 and truncated. For example, 268435456 bytes
                // gives 262144. usedMem is used over total as a percentage, so 192 MiB used of 256
                // MiB gives 75.
                appBundle.putLong((long) (totalMemory / 1024.0d), "totalMemKB");
                long totalMemory2 = runtime.totalMemory() - runtime.freeMemory();
                appBundle.putLong((long) (((double) totalMemory2 / runtime.totalMemory()) * 100.0d), "usedMem");
            } catch (Exception e) {
                e.printStackTrace();
            }
            hashMap.put("app", appBundle);

            PropertyMap userBundle = new PropertyMap();
            String appUuid = getAppUuid(context);
            userBundle.putString(appUuid, "uuid");
            hashMap.put("user", userBundle);
            PropertyMap deviceBundle = new PropertyMap();
            PowerManager powerManager = (PowerManager) context.getSystemService("power");
            if (powerManager != null) {
                boolean isInteractive = powerManager.isInteractive();
                String str3 = "off";
                if (isInteractive) {
                    str3 = "on";
                }
                deviceBundle.putString(str3, "screenState");
            }
            // Registering a null receiver returns the last sticky battery broadcast without
            // registering anything.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null) {
                int intExtra = batteryIntent.getIntExtra("level", -1);
                int intExtra2 = batteryIntent.getIntExtra("scale", -1);
                // Level over scale times 100, truncated. For example, level 1 with scale 3 gives
                // 33.
                deviceBundle.putLong((long) (((float) intExtra / intExtra2) * 100.0f), "batteryLevel");
                int intExtra3 = batteryIntent.getIntExtra("status", -1);
                // The BatteryManager status values map as follows: unknown (1), discharging (3)
                // and not charging (4) become "unplugged", charging (2) becomes "charging" and
                // full (5) becomes "full". Any other value adds no chargeState.
                if (intExtra3 != 1) {
                    if (intExtra3 == 2) {
                        deviceBundle.putString("charging", "chargeState");
                    } else if (intExtra3 != 3 && intExtra3 != 4) {
                        if (intExtra3 == 5) {
                            deviceBundle.putString("full", "chargeState");
                        }
                    } else {
                        deviceBundle.putString("unplugged", "chargeState");
                    }
                } else {
                    deviceBundle.putString("unplugged", "chargeState");
                }
            }

            deviceBundle.putLong(SystemClock.elapsedRealtime(), "bootMs");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            double timeInMillis = instance.getTimeInMillis() / 1000.0d;
            // timeUTC is stored as seconds with a fraction, written directly into entries.
            // timeLocal uses the default time zone and the US locale.
            deviceBundle.entries.put("timeUTC", timeInMillis);
            deviceBundle.putString(TimeZone.getDefault().getID(), "timezone");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            String format = simpleDateFormat.format(instance.getTime());
            deviceBundle.putString(format, "timeLocal");
            hashMap.put("device", deviceBundle);
        }

        if (propertyMap != null) {
            // Sections replace any entries in the caller's map that have the same names. With a
            // null map, nothing is merged.
            propertyMap.entries.putAll(hashMap);
        }

        JSONObject jSONObject = IntModUtil.toJson(propertyMap);
        // If the JSON conversion returns null, nothing is cached or sent.
        if (jSONObject == null) {
            return;
        }

        // The cache and the upload need a context, so a null context only fills the caller's map.
        if (context == null) {
            return;
        }
        HandlerThread handlerThread = cache.get("ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE");
        // The first call for this key in a process starts the thread, makes two cache directories,
        // migrates preferences for both keys and clears the cache for the main key. Later calls
        // skip all of this.
        if (handlerThread == null) {
            HandlerThread handlerThread2 = new HandlerThread("ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE");
            cache.put("ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE", handlerThread2);
            handlerThread2.start();
            File file = new File(context.getCacheDir(), "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE");
            if (!file.exists() && !file.mkdir()) {
                file.getPath();
            }
            File file2 = new File(context.getCacheDir(), "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE|cache");
            if (!file2.exists() && !file2.mkdir()) {
                file2.getPath();
            }
            SqlStatement.migratePreferences(context, "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE");
            SqlStatement.migratePreferences(context, "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE|cache");
            SqlStatement.clearCache(context, "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE");
            handlerThread = handlerThread2;
        }

        String jSONObject2 = jSONObject.toString();
        // The cache write is serialized with any other code that locks SqlStatement.class.
        synchronized (SqlStatement.class) {
            SqlStatement.addCached(context, "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE|cache", jSONObject2);
        }
        // The upload is posted only while the thread is alive. Otherwise the record stays in the
        // cache. Each call builds a new Handler on the thread's looper.
        if (handlerThread.isAlive()) {
            Handler handler = new Handler(handlerThread.getLooper());
            RecordUploader recordUploader = new RecordUploader();
            recordUploader.finished = false;
            recordUploader.context = context;
            recordUploader.body = "ohq-mat-comm-tracking";
            recordUploader.deviceId = "ds_IXDADEX_CONNECT_BLE";
            recordUploader.appKey = "tbl_IXDADEX_CONNECT_BLE";
            recordUploader.listener = eventBuffer;
            recordUploader.username = user;
            recordUploader.password = password;
            recordUploader.storageKey = "ohq-mat-comm-tracking|ds_IXDADEX_CONNECT_BLE|tbl_IXDADEX_CONNECT_BLE";
            handler.post(recordUploader);
            return;
        }
    }
}
