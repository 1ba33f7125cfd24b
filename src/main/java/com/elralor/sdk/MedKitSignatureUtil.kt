/*
 * Bundles many small factory and helper behaviors behind one class whose integer kind picks the
 * branch taken in several interface methods: crypto instance creation, cache creation, executor
 * lookup and the supported MIME check. Companion presets fix kinds 2 through 11, and static
 * helpers append a CRC-16 to a byte array and check whether a package's single signing certificate
 * matches a list of known signatures. Instance methods convert between a proto preference map and
 * PreferencesMap in both directions, rebuild component descriptors around a dispatch wrapper, and
 * map a media Format's MIME type to subtitle or metadata decoders and to track type numbers. The
 * other interface methods are fixed: count gives 1, identity returns its input, isEnabled gives
 * false and handleEvent does nothing.
 */
package com.elralor.sdk

import android.content.pm.PackageInfo
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import androidx.media3.common.Format
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.icy.IcyDecoder
import androidx.media3.extractor.metadata.id3.Id3Decoder
import com.google.firebase.components.ComponentRegistrar
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import javax.crypto.KeyAgreement

/**
 * Holds only the kind value; each kind-dependent method compares it with one constant and sends
 * every other kind to a default branch, so an unexpected kind never throws there.
 */
class MedKitSignatureUtil(@JvmField val kind: Int) :
    ByteArrayCopier, Countable, EventHandler, CryptoFactory, FeatureGate, SubtitleFactory, IdentityMapper, ComponentFactory, CacheFactory {

    @Suppress("FunctionName")
    @Throws(NoSuchAlgorithmException::class)
    override fun createCryptoInstance(algorithm: String, provider: Provider?): Any = when (kind) {
        // Kind 25 yields a KeyAgreement and any other kind a MessageDigest; a null provider uses
        // the platform's default provider lookup, and an unknown algorithm throws
        // NoSuchAlgorithmException from getInstance.
        25 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
        else -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
    }

    companion object {
        /**
         * Declared as a nullable var that starts as null, so readers must handle the null case.
         */
        @JvmField
        var INSTANCE: MedKitSignatureUtil? = null

        /**
         * Of these presets only EXECUTOR_SUBTITLE (kind 3) and SUBTITLE_PARSER (kind 7) reach a
         * special branch: kind 3 selects the background executor in getComponents and kind 7 the
         * metadata MIME list in isSupportedMimeType, while the rest take every default branch.
         */
        @JvmField
        val DIGEST_SUBTITLE: MedKitSignatureUtil = MedKitSignatureUtil(2)
        @JvmField
        val EXECUTOR_SUBTITLE: MedKitSignatureUtil = MedKitSignatureUtil(3)
        @JvmField
        val ID3_METADATA: MedKitSignatureUtil = MedKitSignatureUtil(4)
        @JvmField
        val CUE_SUBTITLE: MedKitSignatureUtil = MedKitSignatureUtil(5)
        @JvmField
        val EVENT_METADATA: MedKitSignatureUtil = MedKitSignatureUtil(6)
        @JvmField
        val SUBTITLE_PARSER: MedKitSignatureUtil = MedKitSignatureUtil(7)
        @JvmField
        val CACHE_FACTORY: MedKitSignatureUtil = MedKitSignatureUtil(8)
        @JvmField
        val DECODER_TRACK: MedKitSignatureUtil = MedKitSignatureUtil(9)
        @JvmField
        val CONCURRENT_CACHE: MedKitSignatureUtil = MedKitSignatureUtil(10)
        @JvmField
        val PREFERENCE_STORE: MedKitSignatureUtil = MedKitSignatureUtil(11)

        // Appends a CRC-16 (polynomial 0x1021, initial value 0xFFFF) over every byte but the first, low byte first.
        @JvmStatic
        fun crc16(input: ByteArray): ByteArray {
            val len = input.size
            val len2 = len - 1
            var crc = 0
            // Inputs of 0 or 1 bytes leave nothing to checksum, so crc stays 0 and two zero bytes
            // are appended; a 1-byte input returns 3 bytes ending 0x00, 0x00.
            if (!(!input.isNotEmpty() || 1 > len2 || len > input.size)) {
                crc = 65535
                // Each byte is folded in most significant bit first: it is xored into the high
                // half of the running value, then eight shift-and-xor rounds follow.
                for (byte in input.copyOfRange(1, len)) {
                    val i5: Int = crc
                    // Going through UByte maps negative bytes into 0..255, so a byte of -1 becomes
                    // 255 and no sign bits spill into the upper half after the shift.
                    val byte = byte.toUInt().toUByte().toInt()
                    // crc is reused as the round counter 0..7 here and holds the checksum again
                    // only once the loop ends and the value is masked.
                    crc = 0
                    var shifted = (byte shl 8) xor i5
                    // Example: for input [5, 0] only the 0x00 byte is processed; from 0xFFFF the
                    // eight rounds give 0xE1F0, so the result is [5, 0, 0xF0, 0xE1].
                    while (crc < 8) {
                        val bit = (32768 and shifted) > 0
                        shifted = shifted shl 1
                        if (bit) {
                            shifted = shifted xor 4129
                        }
                        crc++
                    }
                    // Bits shifted past bit 15 are dropped here; they never feed back into lower
                    // bits, so the 16-bit result does not depend on them.
                    crc = shifted and 65535
                }
            }
            return input.plus(
                byteArrayOf(
                    (crc and 255).toByte(),
                    ((crc shr 8) and 255).toByte()
                )
            )
        }

        @JvmStatic
        fun isGoogleSignedPackage(packageInfo: PackageInfo?): Boolean {
            // isSystem defaults to true, so any non-null package other than the two listed names
            // is checked against all known signatures; only those two names have it recomputed
            // from the application flags masked with 129.
            var isSystem = true
            if (packageInfo != null &&
                ("com.android.vending" == packageInfo.packageName || "com.google.android.gms" == packageInfo.packageName)
            ) {
                val applicationInfo = packageInfo.applicationInfo
                // A null applicationInfo counts as not system, which limits the match to
                // providers[0].
                isSystem = applicationInfo != null && (applicationInfo.flags and 129) != 0
            }
            // Only the first known signature is accepted unless every one of them is allowed.
            val signatureMatch = packageInfo != null && packageInfo.signatures != null && (if (isSystem) {
                matchSignature(packageInfo, *ProviderHolder.providers)
            } else {
                matchSignature(packageInfo, ProviderHolder.providers[0])
            }) != null
            // False for a null package, a null signature array or no matching spec.
            return signatureMatch
        }

        @JvmStatic
        fun matchSignature(packageInfo: PackageInfo, vararg knownSignatures: SignatureSpec): SignatureSpec? {
            val signatures = packageInfo.signatures
            if (signatures == null) {
                return null
            }
            // Any count other than exactly one, zero included, logs a warning and returns null; a
            // null array returns null without logging.
            if (signatures.size != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                return null
            }

            // The single certificate's bytes are wrapped in a SignatureHash and compared with each
            // known spec in argument order via equals; the first equal spec is returned, so an
            // earlier entry wins over a later duplicate.
            SignatureHash(signatures[0].toByteArray()).also { signatureHash ->
                val length = knownSignatures.size
                var i = 0
                while (i < length) {
                    if (knownSignatures[i].equals(signatureHash)) {
                        return knownSignatures[i]
                    }
                    i = i + 1
                }
            }

            return null
        }
    }

    @Suppress("FunctionName")
    override fun count(): Int = 1

    @Suppress("FunctionName")
    override fun createCache(): Any = when (kind) {
        // Kind 18 gives an insertion-ordered LinkedHashSet; every other kind, each companion
        // preset included, gets a ConcurrentHashMap.
        18 -> LinkedHashSet<Any>()
        else -> ConcurrentHashMap<Any, Any>()
    }

    @Suppress("FunctionName")
    override fun getComponents(container: BleConnection): Any = when (kind) {
        // The tag class inside the TypeKey picks which registered Executor the container returns;
        // the cast throws ClassCastException for any other object, and the executor is passed
        // through ExecutorWrapper.wrap.
        3 -> ExecutorWrapper.wrap(container.get(TypeKey(BackgroundExecutorTag::class.java, Executor::class.java)) as Executor)
        else -> ExecutorWrapper.wrap(container.get(TypeKey(DefaultExecutorTag::class.java, Executor::class.java)) as Executor)
    }

    @Suppress("FunctionName")
    override fun identity(obj: Long): Long = obj

    @Suppress("FunctionName")
    override fun isEnabled(cls: ActionSource): Boolean = false

    @Suppress("FunctionName")
    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg, null)
    }

    @Suppress("FunctionName")
    fun logVerbose(tag: String, msg: String) {
        Log.v(tag, msg, null)
    }

    /**
     * Parses a PreferenceMap proto from input and turns each entry into a typed key and value; a
     * ProtoParseException is rethrown as PreferencesException with the cause kept.
     */
    fun readPreferences(input: ProtoInput): PreferencesMap {
        try {
            val protoReader = ProtoReader(input)
            val prefs = try {
                PreferenceMap.parseFrom(protoReader)
            } catch (e: ProtoParseException) {
                throw PreferencesException("Unable to parse preferences proto.", e)
            }
            val pairs: Array<PreferencePair> = emptyArray<PreferencePair>()

            val mutablePreferences = PreferencesMap(false)
            val pairsEffect: Array<PreferencePair> = pairs
            mutablePreferences.checkMutable()
            val length = pairsEffect.size

            if (length == 0) {
                // Entries are read in the proto map's iteration order, and a single bad entry
                // aborts the whole read with an exception, so no partial map is returned.
                val prefsMap = prefs.preferencesMap
                val expression = prefsMap

                for (it in expression.entries) {
                    val name = it.key as String
                    val value = it.value as ValueProto

                    // Nonzero cases go through EnumOrdinals.ordinal and
                    // ValueCaseMapping.ordinalMap to a branch number; a case missing from the map
                    // yields null, matches no branch and throws UnknownValueException.
                    val valueCase = value.valueCase

                    // A value case of 0 means no case is set; any other case is mapped to its branch.
                    when (if (valueCase == 0) -1 else ValueCaseMapping.ordinalMap[EnumOrdinals.ordinal(valueCase)]) {
                        -1 -> {
                            throw PreferencesException("Value case is null.", null)
                        }
                        1 -> {
                            // Boolean and string entries use the PreferencesKeys helpers, while
                            // the float, double, int, long, set and bytes branches build a plain
                            // PreferencesKey from the name.
                            mutablePreferences.put(PreferencesKeys.booleanKey(name), value.boolean)
                        }
                        2 -> {
                            mutablePreferences.put(PreferencesKey(name), value.float)
                        }
                        3 -> {
                            mutablePreferences.put(PreferencesKey(name), value.double)
                        }
                        4 -> {
                            mutablePreferences.put(PreferencesKey(name), value.int)
                        }
                        5 -> {
                            mutablePreferences.put(PreferencesKey(name), value.long)
                        }
                        6 -> {
                            mutablePreferences.put(PreferencesKeys.stringKey(name), value.string)
                        }
                        7 -> {
                            val set = PreferencesKey(name)
                            val strings = value.stringSet.stringsList
                            // The proto's string list is converted with
                            // CollectionUtils.toStringSet before it is stored.
                            mutablePreferences.put(set, CollectionUtils.toStringSet(strings))
                        }
                        8 -> {
                            val byteArray = PreferencesKey(name)
                            val bytes = value.bytes
                            val size = bytes.size()
                            val data: ByteArray
                            // An empty bytes value maps to the shared EmptyArrays.EMPTY_BYTES;
                            // otherwise a new array of exactly size bytes receives a copy, so 3
                            // stored bytes yield a fresh 3-byte array.
                            if (size == 0) {
                                data = EmptyArrays.EMPTY_BYTES
                            } else {
                                data = ByteArray(size)
                                bytes.copyTo(size, data)
                            }
                            mutablePreferences.put(byteArray, data)
                        }
                        9 -> {
                            // Branch 9 and the zero case both abort with PreferencesException,
                            // differing only in message.
                            throw PreferencesException("Value not set.", null)
                        }
                        else -> {
                            throw UnknownValueException()
                        }
                    }
                }

                // The filled map is copied into a new LinkedHashMap, keeping insertion order, and
                // wrapped with the flag true, unlike the false used while filling.
                return PreferencesMap(LinkedHashMap(mutablePreferences.asMap()), true)
            }

            throw NullPointerException()
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    /**
     * Each registrar component must be a ComponentDescriptor or the cast throws; the returned list
     * keeps the registrar's order and length.
     */
    @Suppress("FunctionName")
    fun wrapComponents(registrar: ComponentRegistrar): List<ComponentDescriptor> = registrar.components.map { obj ->
        var descriptor = obj as ComponentDescriptor

        // Only named descriptors are rebuilt, copying every other field and putting a
        // DispatchAdapter built from the name, 0 and the original descriptor into the slot after
        // type; unnamed ones pass through unchanged.
        descriptor.name?.let { interfaceName ->
            val wrapper = DispatchAdapter(interfaceName, 0, descriptor)
            descriptor = ComponentDescriptor(
                interfaceName,
                descriptor.providedTypes,
                descriptor.dependencies,
                descriptor.instantiation,
                descriptor.type,
                wrapper,
                descriptor.events
            )
        }
        descriptor
    }

    @Suppress("FunctionName")
    @Throws(IOException::class)
    fun writePreferences(obj: Any?, output: OutputStream) {
        // obj must be a PreferencesMap or the cast throws ClassCastException before anything is
        // written.
        val prefsMap = (obj as PreferencesMap).asMap()
        val expression = prefsMap
        val dataBuilder = PreferenceMap.newBuilder()

        for (it in expression.entries) {
            val key = it.key as PreferencesKey
            val value = it.value

            val name = key.name
            lateinit var proto2: ValueProto

            // The value's runtime type picks the ValueProto setter; each branch calls
            // ensureMutable before setting and then builds, and the built proto is stored under
            // the key's name.
            when (value) {
                is Boolean -> {
                    ValueProto.newBuilder().let { builder ->
                        builder.ensureMutable()
                        ValueProto.setBoolean(builder.instance as ValueProto, value)
                        proto2 = builder.build() as ValueProto
                    }
                }
                is Float -> {
                    ValueProto.newBuilder().let { builder ->
                        builder.ensureMutable()
                        ValueProto.setFloat(builder.instance as ValueProto, value)
                        proto2 = builder.build() as ValueProto
                    }
                }
                is Double -> {
                    ValueProto.newBuilder().let { builder ->
                        builder.ensureMutable()
                        ValueProto.setDouble(builder.instance as ValueProto, value)
                        proto2 = builder.build() as ValueProto
                    }
                }
                is Int -> {
                    ValueProto.newBuilder().let { builder ->
                        builder.ensureMutable()
                        ValueProto.setInt(builder.instance as ValueProto, value)
                        proto2 = builder.build() as ValueProto
                    }
                }
                is Long -> {
                    ValueProto.newBuilder().let { builder ->
                        builder.ensureMutable()
                        ValueProto.setLong(builder.instance as ValueProto, value)
                        proto2 = builder.build() as ValueProto
                    }
                }
                is String -> {
                    ValueProto.newBuilder().let { builder ->
                        builder.ensureMutable()
                        ValueProto.setString(builder.instance as ValueProto, value)
                        proto2 = builder.build() as ValueProto
                    }
                }
                is Set<*> -> {
                    // The strings are first gathered into their own StringSetProto, which is built
                    // and set on the outer ValueProto before that one is built.
                    ValueProto.newBuilder().let { builder ->
                        StringSetProto.newBuilder().let { builder2 ->
                            builder2.ensureMutable()
                            StringSetProto.addAllStrings(builder2.instance as StringSetProto, value as Set<String>)

                            builder.ensureMutable()
                            ValueProto.setStringSet(
                                builder.instance as ValueProto,
                                builder2.build() as StringSetProto
                            )

                            proto2 = builder.build() as ValueProto
                        }
                    }
                }
                is ByteArray -> {
                    ValueProto.newBuilder().let { builder ->
                        val byteString = ByteString.copyFrom(value, 0, value.size)

                        builder.ensureMutable()
                        ValueProto.setBytes(
                            builder.instance as ValueProto,
                            byteString
                        )

                        proto2 = builder.build() as ValueProto
                    }
                }
                else -> {
                    // Any other type, such as a List, throws IllegalStateException naming its
                    // class; a null value fails first at !! with NullPointerException.
                    throw IllegalStateException(
                        "PreferencesSerializer does not support type: " + value!!.javaClass.name
                    )
                }
            }

            // ensureMutable precedes each put on the outer builder, and the key's name must be
            // non-null or !! throws.
            dataBuilder.ensureMutable()
            PreferenceMap.mutableMap(dataBuilder.instance as PreferenceMap).put(
                name!!,
                proto2
            )
        }

        val preferencesProto = dataBuilder.build() as PreferenceMap
        val sink = SinkAdapter(output)
        // Example: a 100-byte proto gets a 100-byte buffer, and a 10000-byte proto is capped at
        // 4096.
        val serializedSize = preferencesProto.computeSize(null)
        // The output buffer holds at most 4096 bytes.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val codedOutput = CodedOutput(sink, bufferSize)
        preferencesProto.writeTo(codedOutput)
        // Bytes still held in the buffer reach the sink only when its position is above zero; the
        // OutputStream is left open.
        if (codedOutput.position > 0) {
            codedOutput.flushBuffer()
        }
    }

    override fun copyBytes(
        input: ByteArray,
        fromIndex: Int,
        length: Int
    ): ByteArray {
        // Returns a new array of length bytes taken from fromIndex; a 10-byte input with fromIndex
        // 2 and length 3 gives input[2], input[3], input[4]. A negative length or a range past the
        // input's end throws.
        val result = ByteArray(length)
        System.arraycopy(input, fromIndex, result, 0, length)
        return result
    }

    override fun handleEvent(
        cryptoObject: ActionSource,
        event: Boolean
    ) {
    }

    override fun createSubtitleDecoder(
        subtitleInfo: Format
    ): PacketDecoder {
        // A null or unlisted MIME type reaches else and throws IllegalArgumentException; the eight
        // listed types are the same ones isSupportedMimeType accepts in its default branch.
        val mime = subtitleInfo.sampleMimeType
        val initData = subtitleInfo.initializationData
        return when (mime) {
            "application/dvbsubs" -> {
                BleConnection(0).apply {
                    // DVB subtitles need initData to hold at least one byte array, whose first two
                    // readInt16 values become the initial page width and height; an empty list
                    // throws on initData[0].
                    val widthHeightReader =
                        PacketBuffer(initData[0] as kotlin.ByteArray)
                    val initialPageWidth = widthHeightReader.readInt16()
                    val initialPageHeight = widthHeightReader.readInt16()

                    // The two paints differ in style and transfer mode: SRC replaces destination
                    // pixels, while DST_OVER draws beneath existing ones.
                    defaultPaint = Paint().apply {
                        style = Paint.Style.FILL_AND_STROKE
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                        pathEffect = null
                    }
                    fillPaint = Paint().apply {
                        style = Paint.Style.FILL
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        pathEffect = null
                    }
                    canvas = Canvas()
                    config = Config(
                        719,
                        575,
                        0,
                        719,
                        0,
                        575
                    )
                    colorLookup = ColorLookup(
                        0,
                        intArrayOf(
                            0,
                            -1,
                            -16777216,
                            -8421505
                        ),
                        BleConnection.defaultLuma(),
                        BleConnection.defaultChroma()
                    )
                    pageSize = PageSize(
                        initialPageWidth,
                        initialPageHeight
                    )
                }
            }
            "application/pgs" -> {
                SessionRegistry(7)
            }
            "application/x-mp4-vtt" -> {
                MediaSegmentParser(1)
            }
            "text/vtt" -> {
                EventDispatcher2(28)
            }
            "application/x-quicktime-tx3g" -> Tx3gDecoder(initData)
            "text/x-ssa" -> SsaDecoder(initData)
            "application/x-subrip" -> SrtDecoder()
            "application/ttml+xml" -> TtmlDecoder()
            else -> throw IllegalArgumentException("Unsupported MIME type: $mime")
        }
    }

    @Suppress("FunctionName")
    override fun isSupportedMimeType(mimeType: Format): Boolean = when (kind) {
        // Kind 7 accepts the five metadata MIME types that createMetadataDecoder handles, and
        // every other kind accepts the eight subtitle types that createSubtitleDecoder handles; a
        // null MIME type matches none and gives false.
        7 -> {
            mimeType.sampleMimeType.let { mimeType ->
                "application/id3" == mimeType || "application/x-emsg" == mimeType || "application/x-scte35" == mimeType || "application/x-icy" == mimeType || "application/vnd.dvb.ait" == mimeType
            }
        }
        else -> {
            mimeType.sampleMimeType.let { mimeType ->
                mimeType == "text/x-ssa" || mimeType == "text/vtt" || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" || mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml"
            }
        }
    }

    override fun getTrackType(
        mimeType: Format
    ): Int {
        val mime = mimeType.sampleMimeType
        // Gives 1 for text/vtt, subrip, ssa and ttml, and 2 for x-mp4-vtt, tx3g, dvbsubs and pgs;
        // any other or null type throws IllegalArgumentException.
        return when (mime) {
            "text/vtt" -> 1
            "application/x-mp4-vtt" -> {
                return 2
            }
            "application/x-subrip" -> 1
            "text/x-ssa" -> {
                return 1
            }
            "application/ttml+xml" -> 1
            "application/x-quicktime-tx3g" -> 2
            "application/dvbsubs" -> {
                return 2
            }
            "application/pgs" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: $mime")
        }
    }


    fun createMetadataDecoder(
        format: Format
    ): MetadataDecoder {
        val mime = format.sampleMimeType
        // emsg and DVB AIT share SimpleMetadataDecoder and are told apart by the argument 1 or 0;
        // an unknown or null MIME type throws IllegalArgumentException.
        return when (mime) {
            "application/id3" -> Id3Decoder(null)
            "application/x-scte35" -> Scte35Decoder()
            "application/x-emsg" -> SimpleMetadataDecoder(1)
            "application/vnd.dvb.ait" -> SimpleMetadataDecoder(0)
            "application/x-icy" -> IcyDecoder()
            else -> {
                throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: $mime")
            }
        }
    }
}
