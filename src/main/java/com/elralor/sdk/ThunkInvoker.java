/*
 * A Supplier whose kind selects the action invoke performs on the payload. The actions are: wrap
 * an array, unregister a BroadcastReceiver from the application context, log that a search is
 * complete, produce serialization descriptors or a descriptor hash code, or build a share-provider
 * authority string. The payload's type must fit the kind, or the cast throws ClassCastException.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ThunkInvoker implements Supplier {
    public final int kind;
    public final Object payload;

    public ThunkInvoker(int kind, Object data) {
        this.kind = kind;
        this.payload = data;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object[] array = (Object[]) this.payload;
                // A null array makes Kotlin's Intrinsics throw, naming the parameter "array".
                Intrinsics.checkNotNullParameter(array, "array");
                return new ArrayWrapper(array);
            case 1:
                Context context = ScannerRegistry.applicationContext();
                // If ScannerRegistry holds no application context yet, Kotlin's Intrinsics throws
                // UninitializedPropertyAccessException, so this kind only works after that context
                // has been set.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                    throw null;
                }
                context.unregisterReceiver((BroadcastReceiver) this.payload);
                return Unit.INSTANCE;
            case 2:
                ((LeScanClient) this.payload).getClass();
                // Calling getClass on the payload throws NullPointerException if the payload is
                // null, before the log line runs.
                Log.d("MEDKIT_ANDROID", "Search complete");
                return Unit.INSTANCE;
            case 3:
                // The Unit object's descriptor, as UnitSerializer builds it (DescriptorLambda kind 3).
                return new DescriptorLambda(3, (UnitSerializer) this.payload).invoke();
            case 4:
                // kotlinx's polymorphic descriptor of the serializer's base class, through its public getter.
                PolymorphicSerializer polymorphicHolder = (PolymorphicSerializer) this.payload;
                return polymorphicHolder.getDescriptor();
            case 5:
                // The generated descriptor's hash code (name, type parameters, element names and kinds), public.
                PluginGeneratedSerialDescriptor generatedDescriptor = (PluginGeneratedSerialDescriptor) this.payload;
                return generatedDescriptor.hashCode();
            default:
                // Appends ".flutter.share_provider" to the context's package name, so a package
                // "com.example.app" gives "com.example.app.flutter.share_provider".
                return RecordProtocolUtil.concat(((CameraDevice2) this.payload).requireContext().getPackageName(), ".flutter.share_provider");
        }
    }
}
