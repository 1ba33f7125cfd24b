/*
 * One class implements many single-method callback interfaces, and the mode fixed at construction
 * picks which branch of a switching method runs. The branches parse serialized HMAC keys and build
 * the HMAC primitive, map values (settings lists, segment start and end times, proto encoding),
 * rank media codecs, create MP3 extractor arrays, resolve component factories, log a
 * settings-fetch failure, and answer two channel messages that stop a scanner or its collector.
 * parseKey, constructPrimitive, getKeyVersion and onFailure ignore the mode. In each switching
 * method, a mode with no case of its own falls to the default branch.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

public final class MultiModeHandler
        implements KeyParser,
                FailureListener,
                PrimitiveConstructor.PrimitiveConstructionFunction,
                KeyVersionReader,
                ExtractorsFactory,
                ComponentFactory,
                BasicMessageChannel.MessageHandler,
                CodecRanker,
                ValueMapper {
    /**
     * Set once in a constructor and read by every switching method.
     */
    public final int mode;

    public MultiModeHandler(int i) {
        this.mode = i;
    }

    /**
     * The channel holder is not kept; only the mode is stored.
     */
    public MultiModeHandler(ChannelHolder channelHolder, int i) {
        this.mode = i;
    }

    @Override
    public final Key parseKey(Payload payload) throws GeneralSecurityException {
        // payload.key must hold the type URL as a String; any other type throws ClassCastException
        // before the comparison.
        if (!((String) payload.key)
                .equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            // This throw is outside the try, so callers get it as IllegalArgumentException, not
            // GeneralSecurityException.
            throw new IllegalArgumentException(
                    "Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            com.google.crypto.tink.proto.HmacKey parseFrom =
                    com.google.crypto.tink.proto.HmacKey.parseFrom(
                            (ByteString) payload.name,
                            ExtensionRegistryLite.getEmptyRegistry());
            // For example, a key serialized with version 1 is rejected here.
            if (parseFrom.getVersion() != 0) {
                throw new GeneralSecurityException(
                        "Only version 0 keys are accepted");
            }
            // A fresh builder, so nothing from an earlier build carries over.
            HmacParameters.Builder builder = HmacParameters.builder();
            // Key size comes from the actual key bytes, so a 32-byte key value yields key size 32
            // and the parameters always match the bytes set below.
            builder.setKeySizeBytes(parseFrom.getKeyValue().size());
            builder.setTagSizeBytes(parseFrom.getParams().getTagSize());
            builder.setHashType(
                    HmacKeyTemplates.parseHashType(
                            parseFrom.getParams().getHash()));
            // The variant comes from the payload's output prefix type, not from the proto.
            builder.setVariant(
                    HmacKeyTemplates.parseOutputPrefixType(
                            (OutputPrefixType) payload.title));
            HmacParameters hmacParameters = builder.build();
            HmacKey.Builder hmacKeyBuilder = HmacKey.builder();
            hmacKeyBuilder.setParameters(hmacParameters);
            // copyFrom takes its own copy of the array built from the proto's key value.
            hmacKeyBuilder.setKeyBytes(SecretBytes.copyFrom(parseFrom.getKeyValue().toByteArray(), InsecureSecretKeyAccess.get()));
            // An id requirement that is not an Integer throws ClassCastException, which the catch
            // below does not convert.
            hmacKeyBuilder.setIdRequirement((Integer) payload.requirementId);
            return hmacKeyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            // Both caught exception types become one generic GeneralSecurityException and the
            // cause is not attached.
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 15:
                ProtoHolder protoHolder = (ProtoHolder) obj;
                protoHolder.prepare();
                // prepare is called before the settings are read; Lists.transform maps each
                // setting through a mode-0 MultiModeHandler2 and copyOf materialises the result as
                // an immutable list.
                return ImmutableList.copyOf(Lists.transform(protoHolder.parser.settings, new MultiModeHandler2(0)::apply));
            case 25:
                return ((SegmentRange) obj).startTime;
            case 26:
                // A segment ends its duration after its start.
                SegmentRange range = (SegmentRange) obj;
                // For example, start 1000 and duration 500 give 1500.
                return range.startTime + range.duration;
            case 27:
                // Same mapping as mode 15, but on the wrapped proto's settings and with no prepare
                // call.
                return ImmutableList.copyOf(Lists.transform(((Wrapper) obj).getProto().settings, new MultiModeHandler2(0)::apply));
            default:
                ProtoMessage protoMessage = (ProtoMessage) obj;
                ProtobufEncoder encoder = ProtobufEncoder.DEFAULT;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // An IOException is swallowed, so whatever bytes were written before it,
                    // possibly none, are returned.
                    encoder.encode(protoMessage, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        HmacPrimitive hmacPrimitive = new HmacPrimitive();
        // The primitive is returned only when this compatibility check passes; otherwise the call
        // throws.
        if (TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
            return hmacPrimitive;
        }
        throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
    }

    @Override
    public final Object getKeyVersion(ResultData resultData) {
        // Returns -1 for every mode and input.
        return -1;
    }

    @Override
    public final int rankCodec(Object obj) {
        switch (this.mode) {
            case 23:
                MediaCodecInfo codecInfo = (MediaCodecInfo) obj;
                String str = codecInfo.name;
                // Names starting with OMX.google or c2.android rank 1, above the default 0.
                if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
                    return 1;
                }
                // The raw MTK audio decoder ranks -1, below every other codec, only before SDK 26;
                // for example it scores -1 on SDK 25 and 0 on SDK 26.
                return Util.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
            default:
                // Other modes prefer only OMX.google names, so c2.android codecs score 0 here.
                return ((MediaCodecInfo) obj).name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public final MediaExtractor[] createExtractors() {
        switch (this.mode) {
            case 13:
                // Each call returns a new one-element array with a fresh extractor, so no instance
                // is shared between calls.
                return new MediaExtractor[] {new Mp3Extractor()};
            default:
                return new MediaExtractor[] {new Mp3Extractor2()};
        }
    }

    /**
     * Every mode yields new ConnectionSettings(context, 20).
     */
    public final ConnectionSettings g(Context context) {
        switch (this.mode) {
            case 19:
                return new ConnectionSettings(context, 20);
            default:
                return new ConnectionSettings(context, 20);
        }
    }

    @Override
    public final Object getComponents(BleConnection bleConnection) {
        // Modes 6 through 11 each pick one registrar factory; any other mode falls to
        // FirebaseSessionsRegistrar.b.
        switch (this.mode) {
            case 6:
                return FirebaseInstallationsRegistrar.a(bleConnection);
            case 7:
                return FirebaseSessionsRegistrar.f(bleConnection);
            case 8:
                return FirebaseSessionsRegistrar.e(bleConnection);
            case 9:
                return FirebaseSessionsRegistrar.d(bleConnection);
            case 10:
                return FirebaseSessionsRegistrar.c(bleConnection);
            case 11:
                return FirebaseSessionsRegistrar.a(bleConnection);
            default:
                return FirebaseSessionsRegistrar.b(bleConnection);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // The exception is only logged, never rethrown.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        List result;
        switch (this.mode) {
            case 21:
                // A null reply throws here, before the scanner is touched.
                Intrinsics.checkNotNullParameter(reply, "reply");
                try {
                    Log.d("MEDKIT_ANDROID", "stopScanner");
                    // Any Throwable from finding or stopping the current scanner becomes an error
                    // result instead of propagating, so reply.reply is still called.
                    ScannerRegistry.currentScanner().stop();
                    result = MedKitCodecs.wrapResult(null);
                } catch (Throwable error) {
                    result = MedKitCodecs.wrapError(error);
                }
                reply.reply(result);
                return;
            default:
                // Same pattern as mode 21, but it stops the current scanner's collection instead
                // of the scanner itself.
                Intrinsics.checkNotNullParameter(reply, "reply");
                try {
                    Log.d("MEDKIT_ANDROID", "stopCollector");
                    ScannerRegistry.currentScanner().collection.ensureStopped();
                    result = MedKitCodecs.wrapResult(null);
                } catch (Throwable error) {
                    result = MedKitCodecs.wrapError(error);
                }
                reply.reply(result);
                return;
        }
    }
}
