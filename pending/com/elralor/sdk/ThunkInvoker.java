package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import kotlinx.serialization.descriptors.SerialDescriptor;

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
                Intrinsics.checkNotNullParameter(array, "array");
                return new ArrayWrapper(array);
            case 1:
                Context context = Continuation2.applicationContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                    throw null;
                }
                context.unregisterReceiver((AppBroadcastReceiver) this.payload);
                return Unit.INSTANCE;
            case 2:
                ((BluetoothLeScannerMixin) this.payload).getClass();
                Log.d("MEDKIT_ANDROID", "Search complete");
                return Unit.INSTANCE;
            case 3:
                return Preconditions.buildSerialDescriptor("kotlin.Unit", StructureKinds.OBJECT, new SerialDescriptor[0], new DescriptorBuilderLambda(2, (SingletonSerializer) this.payload));
            case 4:
                PolymorphicHolder polymorphicHolder = (PolymorphicHolder) this.payload;
                return new PolymorphicDescriptorImpl(Preconditions.buildSerialDescriptor("kotlinx.serialization.Polymorphic", DefaultSizeSpec.SMALL_SPEC, new SerialDescriptor[0], new DescriptorBuilderLambda(4, polymorphicHolder)), polymorphicHolder.descriptor);
            case 5:
                GeneratedDescriptor generatedDescriptor = (GeneratedDescriptor) this.payload;
                return AlphaUtil.buildGenericDescriptor(generatedDescriptor, generatedDescriptor.typeParams);
            default:
                return RecordProtocolUtil.concat(((CameraDevice2) this.payload).requireContext().getPackageName(), ".flutter.share_provider");
        }
    }
}
