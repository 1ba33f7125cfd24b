/*
 * Packs one deferred operation as a Callable: the kind set at construction picks the branch that
 * call runs, and target and payload are cast to the types that branch expects. Kind 0 queues a
 * messaging intent, starts the app's messaging service and returns a status code. Kinds 1 to 13
 * pass a health kit invoker and its options or data to static helpers. Kinds 14 to 16 serialise an
 * object into UTF-8 bytes, and any other kind returns device information. A kind that does not
 * match its operands shows up only as a ClassCastException when call runs.
 */
package com.elralor.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.huawei.hms.health.aace;
import com.huawei.hms.health.aacl;
import com.huawei.hms.health.aacm;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.HealthKitApiInvoker;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.ActivityRecordDeleteOptions;
import com.huawei.hms.hihealth.options.ActivityRecordInsertOptions;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;
import com.huawei.hms.hihealth.options.DeleteOptions;
import com.huawei.hms.hihealth.options.HealthRecordDeleteOptions;
import com.huawei.hms.hihealth.options.HealthRecordInsertOptions;
import com.huawei.hms.hihealth.options.HealthRecordReadOptions;
import com.huawei.hms.hihealth.options.HealthRecordUpdateOptions;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.options.UpdateOptions;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {
    /**
     * Selects the branch of call; since the field is final, one instance can only ever perform
     * this one operation.
     */
    public final int kind;
    /**
     * First operand of the chosen branch: a Context, a health kit invoker, a list, a data type or
     * a serializer, depending on kind.
     */
    public final Object target;
    /**
     * Second operand; for kinds 7 and 8 this is the invoker, which reverses the order used by the
     * other health kit kinds.
     */
    public final Object payload;

    /**
     * Parameters arrive as target, kind, payload, an order that differs from the field
     * declarations.
     */
    public DispatchCallable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final Object call() throws IOException {
        // Holds the resolved service class name or null; only kind 0 uses it.
        Object serviceName;
        int i = this.kind;
        Object receiver = this.target;
        Object argument = this.payload;
        switch (i) {
            case 0:
                Context context = (Context) receiver;
                Intent intent = (Intent) argument;
                // The holder is a shared singleton: its deviceState serves as the queue of pending
                // intents and its executor as a cached service class name, so each kind 0 call
                // sees what earlier calls stored.
                ChannelHolder channelHolder = ChannelHolder.getInstance();
                // Throws NullPointerException here if no holder instance exists.
                channelHolder.getClass();
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for the tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) channelHolder.deviceState).offer(intent);
                // The caller's intent is only queued; the service is started with this new intent,
                // which carries the messaging event action and is limited to this app's package.
                Intent intent2 = new Intent("com.google.firebase.MESSAGING_EVENT");
                intent2.setPackage(context.getPackageName());
                // The cache is read and filled under the holder's lock, so once one call has
                // stored a name, later callers reuse it instead of resolving again; a failed
                // resolution leaves the cache null and the next call tries again.
                synchronized (channelHolder) {
                    String str = (String) channelHolder.executor;
                    serviceName = null;
                    if (str == null) {
                        ResolveInfo resolveService = context.getPackageManager().resolveService(intent2, 0);
                        if (resolveService == null || resolveService.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = resolveService.serviceInfo;
                            // A match is accepted only if it belongs to this same package and has
                            // a class name; otherwise the intent is sent without a class
                            // restriction.
                            if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else {
                                String name = serviceInfo.name;
                                // A relative name is expanded with the package: package
                                // com.example and name .Msg give com.example.Msg.
                                if (name.startsWith(".")) {
                                    channelHolder.executor = context.getPackageName() + serviceInfo.name;
                                } else {
                                    channelHolder.executor = serviceInfo.name;
                                }
                                serviceName = (String) channelHolder.executor;
                            }
                        }
                    } else {
                        serviceName = str;
                    }
                }
                // Without a name, the intent is matched by action and package alone.
                if (serviceName != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat((String) serviceName));
                    }
                    intent2.setClassName(context.getPackageName(), (String) serviceName);
                }
                try {
                    ComponentName componentName;
                    // With wake lock permission the start goes through WakeLockHelper; otherwise
                    // startService is called directly and a debug note is logged.
                    if (channelHolder.hasWakeLockPermission(context)) {
                        componentName = WakeLockHelper.startWakefulService(context, intent2);
                    } else {
                        componentName = context.startService(intent2);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    // A null component means no service matched the intent.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        return 404;
                    }
                    // Status codes are returned as boxed integers: -1 for started, 404 for not
                    // found, 401 for a security failure and 402 for an illegal state.
                    return -1;
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e2) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e2);
                    return 402;
                }
            // Kinds 1 to 13 each forward the two operands to one static helper and return its
            // result unchanged; a wrong operand type fails the cast with ClassCastException.
            case 1:
                return aace.b((HealthKitApiInvoker) receiver, (ActivityRecordDeleteOptions) argument);
            case 2:
                return aace.c((HealthKitApiInvoker) receiver, (ActivityRecordReadOptions) argument);
            case 3:
                return aace.d((HealthKitApiInvoker) receiver, (ActivityRecordInsertOptions) argument);
            case 4:
                return aacl.h((HealthKitApiInvoker) receiver, (DeleteOptions) argument);
            case 5:
                return aacl.e((HealthKitApiInvoker) receiver, (ReadOptions) argument);
            case 6:
                return aacl.b((HealthKitApiInvoker) receiver, (UpdateOptions) argument);
            case 7:
                // Here the list is the target and the invoker is the payload, the same order as
                // kind 8.
                return aacl.c((List) receiver, (HealthKitApiInvoker) argument);
            case 8:
                return aacl.d((DataType) receiver, (HealthKitApiInvoker) argument);
            case 9:
                return aacl.i((HealthKitApiInvoker) receiver, (SampleSet) argument);
            case 10:
                return aacm.a((HealthKitApiInvoker) receiver, (HealthRecordDeleteOptions) argument);
            case 11:
                return aacm.d((HealthKitApiInvoker) receiver, (HealthRecordInsertOptions) argument);
            case 12:
                return aacm.b((HealthKitApiInvoker) receiver, (HealthRecordReadOptions) argument);
            case 13:
                return aacm.c((HealthKitApiInvoker) receiver, (HealthRecordUpdateOptions) argument);
            case 14:
                io.sentry.ISerializer serializer = (io.sentry.ISerializer) receiver;
                io.sentry.JsonSerializable item = (io.sentry.JsonSerializable) argument;
                // Cases 14 to 16 serialise into memory as UTF-8, the charset of Sentry's envelope
                // items. Both streams are closed on exit, and an IOException propagates out of call.
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream, StandardCharsets.UTF_8))) {
                    serializer.serialize(item, bufferedWriter);
                    return byteArrayOutputStream.toByteArray();
                }
            // Same work as kind 14; kind 16 differs only in serialising a ClientReport.
            case 15:
                io.sentry.ISerializer serializer2 = (io.sentry.ISerializer) receiver;
                io.sentry.JsonSerializable item2 = (io.sentry.JsonSerializable) argument;
                try (ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                        BufferedWriter bufferedWriter2 = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream2, StandardCharsets.UTF_8))) {
                    serializer2.serialize(item2, bufferedWriter2);
                    return byteArrayOutputStream2.toByteArray();
                }
            case 16:
                io.sentry.ISerializer serializer3 = (io.sentry.ISerializer) receiver;
                io.sentry.clientreport.ClientReport report = (io.sentry.clientreport.ClientReport) argument;
                try (ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                        BufferedWriter bufferedWriter3 = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream3, StandardCharsets.UTF_8))) {
                    serializer3.serialize(report, bufferedWriter3);
                    return byteArrayOutputStream3.toByteArray();
                }
            default:
                // Kind 17 and any other unlisted value, negatives included, end up here: the
                // device information of the event processor's context.
                return io.sentry.android.core.DeviceInfoUtil.getInstance((Context) receiver, (SentryAndroidOptions) argument);
        }
    }
}
