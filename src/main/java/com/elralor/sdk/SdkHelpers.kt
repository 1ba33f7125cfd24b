/*
 * Gathers standalone helpers that share state only through the SdkHelpers object, which holds
 * cached reflection handles, theme attribute arrays and a lookup table. The audio helpers read and
 * write binary frame headers and turn sample counts into durations. The MethodCall parsers turn
 * string and boolean arguments into integer codes, and calculateBackoffDelay turns such codes plus
 * timing values into a scheduled time. The theme checks read styled attributes and throw when a
 * required attribute is missing. readFrames relies on getDigitLength and isZeroPadding agreeing on
 * the frame length for each code.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.Util
import com.elralor.sdk.api.vital_signs.VitalSignTypes
import com.google.android.material.resources.MaterialAttributes
import io.flutter.plugin.common.MethodCall
import io.telemedhub.app.R
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.math.pow

/**
 * Process-wide holder; its nullable fields stay null until something assigns them, and nothing
 * here synchronizes access to them.
 */
object SdkHelpers {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var defaultParams: OhqAppDetector? = null

    @JvmField
    val emptyParams = OhqAppDetector(null, null, null)

    /**
     * Single-attribute array that checkCompatibleTheme passes to checkTheme so that a missing
     * primary color fails with the Theme.AppCompat message.
     */
    @JvmField
    val colorPrimaryAttrs = intArrayOf(R.attr.colorPrimary)

    /**
     * Single-attribute array checked only when the component asks for Material theme enforcement
     * and the isMaterialTheme attribute is absent or false.
     */
    @JvmField
    val colorPrimaryVariantAttrs = intArrayOf(R.attr.colorPrimaryVariant)

    /**
     * Filled by loadScaleAndRotateBuilder together with the two Method fields below; all three are
     * null until it has run successfully.
     */
    @JvmField
    var builderConstructor: Constructor<*>? = null

    @JvmField
    var setRotationDegreesMethod: Method? = null

    @JvmField
    var buildMethod: Method? = null

    // Indexed by the four-bit index read in parseFrameHeader.
    @JvmField
    val frameLengthTable = intArrayOf(2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048)
}

/**
 * Lazily resolves the builder class and its no-arg constructor, setRotationDegrees(float) and
 * build() by reflection, caching them in SdkHelpers. If any one of the three is null, all three
 * are looked up again. A missing class or method propagates as the declared exception and leaves
 * the earlier fields possibly set.
 */
@Throws(ClassNotFoundException::class, NoSuchMethodException::class)
fun loadScaleAndRotateBuilder() {
    if (SdkHelpers.builderConstructor == null ||
        SdkHelpers.setRotationDegreesMethod == null ||
        SdkHelpers.buildMethod == null
    ) {
        val builderClass = Class.forName(
            "androidx.media3.effect.ScaleAndRotateTransformation\$Builder"
        )
        SdkHelpers.builderConstructor = builderClass.getConstructor()
        SdkHelpers.setRotationDegreesMethod =
            builderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
        SdkHelpers.buildMethod = builderClass.getMethod("build")
    }
}

/**
 * Extracts the task's state once, then resumes the continuation with either a failure holding the
 * extracted exception or a success holding the extracted value.
 */
fun resumeTask(task: Any, continuation: Continuation<Any?>, undispatched: Boolean) {
    val state = DispatchedTasks.takeState(task)
    val exception = DispatchedTasks.exceptionalResult(task, state)
    val result: Result<Any?> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(DispatchedTasks.successfulResult(task, state))
    }
    // On the undispatched path the delegate's coroutine context is installed on the current thread
    // before resuming and restored in finally, so the thread is restored even when resumeWith
    // throws.
    if (undispatched) {
        val dispatched = continuation
        val delegate = DispatchedTasks.delegate(dispatched)
        val context = delegate.context
        val oldValue = DispatchedTasks.updateThreadContext(context, DispatchedTasks.countOrElement(dispatched))
        val undispatchedTask = if (oldValue !== DispatchedTasks.noThreadElements()) {
            DispatchedTasks.updateUndispatchedCompletion(delegate, context, oldValue)
        } else {
            null
        }
        try {
            delegate.resumeWith(result)
        } finally {
            // Restores directly when no undispatched completion was registered; otherwise restores
            // only when clearThreadContext reports that it should.
            if (undispatchedTask == null || DispatchedTasks.clearThreadContext(undispatchedTask)) {
                DispatchedTasks.restoreThreadContext(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

/**
 * Converts a sample offset to microseconds with floor rounding and adds it to the base. Example:
 * rate 48000, base 0, index 96000, start 0 gives 96000 × 1000000 / 48000 = 2,000,000.
 */
fun timeUsFromSamples(sampleRate: Int, baseTimeUs: Long, sampleIndex: Long, startSampleIndex: Long): Long {
    return baseTimeUs + Util.scaleLargeValue(
        sampleIndex - startSampleIndex,
        1000000L,
        sampleRate.toLong(),
        RoundingMode.FLOOR
    )
}

/**
 * Maps a primitive class to its wrapper class and void to Void; any non-primitive class, including
 * wrappers, comes back unchanged.
 */
fun Class<*>.toBoxedType(): Class<*> {
    return when (this) {
        Int::class.javaPrimitiveType -> Int::class.javaObjectType
        Float::class.javaPrimitiveType -> Float::class.javaObjectType
        Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
        Double::class.javaPrimitiveType -> Double::class.javaObjectType
        Long::class.javaPrimitiveType -> Long::class.javaObjectType
        Char::class.javaPrimitiveType -> Char::class.javaObjectType
        Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
        Short::class.javaPrimitiveType -> Short::class.javaObjectType
        Void.TYPE -> Void::class.java
        else -> this
    }
}

/**
 * Scans VitalSignTypes' declared fields for a primitive long whose static value equals type and
 * returns that field's name formatted by CoroutineHelper. The first match in declaration order
 * wins, an IllegalAccessException only skips that field, and no match gives null.
 */
fun vitalSignName(type: Long): String? {
    val declaredFields = VitalSignTypes::class.java.declaredFields
    for (field in declaredFields) {
        try {
            if (field.type == Long::class.javaPrimitiveType && field.getLong(null) == type) {
                val name = field.name
                return CoroutineHelper.formatName(name)
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
    return null
}

// Appends "?" placeholders separated by commas.
fun appendPlaceholders(count: Int, builder: StringBuilder) {
    // Example: count 3 gives "?,?,?"; a count of zero or less appends nothing.
    for (index in 0 until count) {
        builder.append("?")
        if (index < count - 1) {
            builder.append(",")
        }
    }
}

/**
 * Reads the 16-bit little-endian value at byte offsets 10 and 11, so the array needs at least 12
 * bytes. That value is treated as a sample count at 48000 Hz, and the result is the array itself
 * followed by two 8-byte native-order longs. Example: a count of 480 gives 480 × 1e9 / 48000 =
 * 10,000,000 nanoseconds.
 */
fun ByteArray.toChunkList(): ArrayList<ByteArray?> {
    val sampleRate = 48000L
    val sampleCount = ((this[11].toInt() and 0xFF) shl 8) or (this[10].toInt() and 0xFF)
    val audioDuration = sampleCount * 1000000000L / sampleRate
    return arrayListOf(
        this,
        ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(audioDuration).array(),
        ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array()
    )
}

/**
 * Removes every leading slash and then adds exactly one. Example: "///a/b" gives "/a/b", and ""
 * gives "/".
 */
fun ensureLeadingSlash(path: String): String {
    var start = 0
    while (start < path.length && path[start] == '/') start++
    return "/" + path.substring(start)
}

/**
 * Resizes the buffer to seven bytes, writes a fixed four-byte prefix and then the low 24 bits of
 * syncWord, most significant byte first. Example: 0x012345 writes 01 23 45 into bytes 4 to 6.
 */
fun writeSyncHeader(syncWord: Int, buffer: PacketBuffer) {
    buffer.reset(7)
    buffer.data[0] = 0xAC.toByte()
    buffer.data[1] = 0x40.toByte()
    buffer.data[2] = 0xFF.toByte()
    buffer.data[3] = 0xFF.toByte()
    buffer.data[4] = ((syncWord shr 16) and 0xFF).toByte()
    buffer.data[5] = ((syncWord shr 8) and 0xFF).toByte()
    buffer.data[6] = (syncWord and 0xFF).toByte()
}

/**
 * The result is the frame count times the per-frame value chosen from the five high bits of the
 * first byte (data >>> 3).
 */
fun calculateFrameDuration(firstByte: Byte, secondByte: Byte): Long {
    val data = firstByte.toInt() and 0xFF
    val frameCount: Int
    // The low two bits pick the count: 0 means one frame, 1 or 2 mean two, and 3 takes the count
    // from the low six bits of the second byte.
    when (firstByte.toInt() and 0x03) {
        0 -> frameCount = 1
        1, 2 -> frameCount = 2
        else -> frameCount = secondByte.toInt() and 0x3F
    }
    val mode = data ushr 3 and 0x03
    // Example: first byte 0x98 has high bits 19, so mode is 3 and the value is 2500 << 3 = 20000.
    // High bits 13 give 10000 << 1 = 20000. High bits 3 give 60000.
    val sampleCount: Int = when {
        data ushr 3 >= 16 -> 2500 shl mode
        data ushr 3 >= 12 -> 10000 shl (data ushr 3 and 0x01)
        mode == 3 -> 60000
        else -> 10000 shl mode
    }
    return frameCount * sampleCount.toLong()
}

/**
 * A non-null countryTag decides alone and any unknown tag maps to DEFAULT. Only when the tag is
 * null are the substrings of secret checked in the order shown, and a null secret gives DEFAULT.
 */
fun resolveRegion(countryTag: String?, secret: String?): Region {
    if (countryTag == null) {
        val secretPart = secret ?: return Region.DEFAULT
        return if (secretPart.contains("connect-drcn")) {
            Region.CHINA
        } else {
            if (secretPart.contains("connect-dre")) {
                Region.GERMANY
            } else if (secretPart.contains("connect-drru")) {
                Region.RUSSIA
            } else if (secretPart.contains("connect-dra")) {
                Region.SINGAPORE
            } else {
                Region.DEFAULT
            }
        }
    } else {
        return when (countryTag) {
            "CN" -> Region.CHINA
            "DE" -> Region.GERMANY
            "RU" -> Region.RUSSIA
            "SG" -> Region.SINGAPORE
            else -> Region.DEFAULT
        }
    }
}

/**
 * Returns an absolute time in the same units as startTime, or Long.MAX_VALUE when no branch
 * applies. Branches are tried in order: periodic with an execution window, then backed off, then
 * periodic, then a non-one-shot start.
 */
fun calculateBackoffDelay(
    isBackedOff: Boolean,
    retryCount: Int,
    backoffPolicy: Int,
    backoffDelayInMilliseconds: Long,
    startTime: Long,
    version: Int,
    isPeriodic: Boolean,
    min_period: Long,
    minimal_flex: Long,
    flex_interval: Long,
    execution_window: Long
): Long {
    // Runs before any computation, so a backoffPolicy that ArgChecks rejects never produces a
    // delay.
    ArgChecks.checkEnumArg(backoffPolicy, "backoffPolicy")
    var effectiveDelay = Long.MAX_VALUE
    if (execution_window != Long.MAX_VALUE && isPeriodic) {
        effectiveDelay = if (version == 0) execution_window
        else {
            // no earlier than 15 minutes after the start time
            val e = startTime + 900000L
            if (execution_window < e) e else execution_window
        }
    } else if (isBackedOff) {
        // Policy 2 grows the delay linearly and any other value doubles it per retry. Example with
        // a 10000 ms delay and retry 3: linear gives 30000, and scalb(10000, 2) gives 40000.
        val s = if (backoffPolicy == 2) {
            retryCount * backoffDelayInMilliseconds
        } else {
            Math.scalb(
                backoffDelayInMilliseconds.toFloat(),
                retryCount - 1
            ).toLong()
        }
        // backoff is capped at 5 hours
        effectiveDelay = startTime + if (s > 18000000L) 18000000L else s
    } else if (isPeriodic) {
        // For version 0 with minimal_flex differing from flex_interval, the result is startTime +
        // min_period + flex_interval - minimal_flex. Example: 0 + 900000 + 600000 - 300000 =
        // 1,200,000.
        val base = if (version == 0) startTime + min_period else startTime + flex_interval
        effectiveDelay = if (minimal_flex != flex_interval && version == 0) {
            flex_interval - minimal_flex + base
        } else {
            base
        }
    } else if (startTime != -1L) {
        effectiveDelay = startTime + min_period
    }
    return effectiveDelay
}

/**
 * Frame width in characters for each code; unknown codes fall back to 14, the same as 49 and 81.
 * readFrames uses it as the chunk size.
 */
fun getDigitLength(digitCode: Int): Int {
    return when (digitCode) {
        49 -> 14
        58 -> 20
        81 -> 14
        65, 66 -> 30
        else -> 14
    }
}

/**
 * True only when the whole chunk is '0' characters of exactly the width getDigitLength gives for
 * the same code; readFrames drops such chunks.
 */
fun isZeroPadding(digitCode: Int, data: String): Boolean {
    when (digitCode) {
        49 -> return data == "00000000000000"
        58 -> return data == "00000000000000000000"
        81 -> return data == "00000000000000"
        65, 66 -> return data == "000000000000000000000000000000"
        else -> return data == "00000000000000"
    }
}

/**
 * Accepts the two codes that parseBackoffPolicy can produce: 1 for exponential and 2 for linear.
 */
fun isValidPolicy(policy: Int): Boolean {
    when (policy) {
        1, 2 -> return true
        else -> return false
    }
}

/**
 * Colour 0 short-circuits to false. Otherwise the RGB channels are linearized with the sRGB curve
 * and converted to XYZ, and the result is true when the luminance Y is above 0.5. Alpha is
 * ignored. Example: white gives Y = 1.0 and true, while grey 128 gives about 0.216 and false.
 */
fun isDarkColor(color: Int): Boolean {
    if (color == 0) {
        return false
    } else {
        // Reuses the array held by ColorMath.xyzBuffer and creates a three-slot array on first
        // use, so repeated calls do not allocate.
        val buffer = ColorMath.xyzBuffer
        var xyz = buffer.get() as DoubleArray?
        if (xyz == null) {
            xyz = DoubleArray(3).also { buffer.set(it) }
        }
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        require(xyz.size == 3) { "outXyz must have a length of 3." }
        var sr = r / 255.0
        sr = if (sr < 0.04045) sr / 12.92 else ((sr + 0.055) / 1.055).pow(2.4)
        var sg = g / 255.0
        sg = if (sg < 0.04045) sg / 12.92 else ((sg + 0.055) / 1.055).pow(2.4)
        var sb = b / 255.0
        sb = if (sb < 0.04045) sb / 12.92 else ((sb + 0.055) / 1.055).pow(2.4)
        xyz[0] = 100.0 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb)
        xyz[1] = 100.0 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb)
        xyz[2] = 100.0 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb)
        val y = xyz[1] / 100.0
        return y > 0.5
    }
}

/**
 * Scales the overlay's own alpha by the fraction before compositing. Example: an overlay alpha of
 * 255 with 0.5 becomes round(127.5) = 128.
 */
fun compositeWithAlpha(alphaFraction: Float, backgroundColor: Int, overlayColor: Int): Int {
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * alphaFraction)),
        backgroundColor
    )
}

/**
 * A theme value that points at a resource is resolved as a colour resource; otherwise the raw data
 * is the colour. An unresolvable attribute throws instead of returning a default.
 */
fun resolveColorAttr(attr: Int, view: View): Int {
    val themeValue = MaterialAttributes.resolveTypedValueOrThrow(view.context, attr, view.javaClass.canonicalName)
    val resId = themeValue.resourceId
    return if (resId != 0) ContextCompat.getColor(view.context, resId) else themeValue.data
}

/**
 * Same resolution as resolveColorAttr, but an attribute the theme does not define returns
 * defaultColor.
 */
fun resolveColor(context: Context, attr: Int, defaultColor: Int): Int {
    val value = MaterialAttributes.resolve(context, attr)
    val color: Int? = if (value != null) {
        val resourceId = value.resourceId
        if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data
    } else {
        null
    }
    return color ?: defaultColor
}

fun checkCompatibleTheme(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    val array = context.obtainStyledAttributes(set, R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes)
    // Index 1 of the ThemeEnforcement array enables the Material check. The array is recycled at
    // once because only this flag is needed from it.
    val enforceMaterialTheme = array.getBoolean(1, false)
    array.recycle()
    if (enforceMaterialTheme) {
        val value = TypedValue()
        // The Material check runs when isMaterialTheme does not resolve, or resolves to type 18
        // with data 0.
        if (!context.theme.resolveAttribute(R.attr.isMaterialTheme, value, true) ||
            value.type == 18 && value.data == 0
        ) {
            checkTheme(context, SdkHelpers.colorPrimaryVariantAttrs, "Theme.MaterialComponents")
        }
    }
    // Runs whether or not enforcement is on, so every caller requires colorPrimary in its theme.
    checkTheme(context, SdkHelpers.colorPrimaryAttrs, "Theme.AppCompat")
}

fun checkTextAppearance(
    context: Context,
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int,
    defStyleRes: Int,
    vararg textAppearanceIndices: Int
) {
    // Index 2 of the ThemeEnforcement array turns this check on; when it is off, the method
    // recycles the array and returns without checking.
    val array = context.obtainStyledAttributes(set, R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes)
    if (!array.getBoolean(2, false)) {
        array.recycle()
        return
    }
    var valid = false
    // With explicit indices, every listed attribute must hold a resource id. With none, the
    // ThemeEnforcement array's index 0 must hold one instead.
    if (textAppearanceIndices.isNotEmpty()) {
        val componentArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        valid = true
        for (index in textAppearanceIndices) {
            if (componentArray.getResourceId(index, -1) == -1) {
                valid = false
                break
            }
        }
        componentArray.recycle()
    } else if (array.getResourceId(0, -1) != -1) {
        valid = true
    }
    array.recycle()
    if (!valid) {
        throw IllegalArgumentException("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).")
    }
}

/**
 * Throws on the first attribute without a value and recycles the array before throwing as well as
 * on success.
 */
fun checkTheme(context: Context, attrs: IntArray, themeName: String) {
    val array = context.obtainStyledAttributes(attrs)
    for (index in attrs.indices) {
        if (!array.hasValue(index)) {
            array.recycle()
            throw IllegalArgumentException(
                "The style on this component requires your app theme to be " + themeName + " (or a descendant)."
            )
        }
    }
    array.recycle()
}

/**
 * A missing backoffPolicyType returns null. A present but unknown or non-string value is swallowed
 * by the catch and keeps the default of 1, and a missing delay becomes 0.
 */
fun parseBackoffPolicy(call: MethodCall, callback: RequestCallback?): BackoffSpec? {
    var policyType = 1
    if (call.argument<Any>("backoffPolicyType") == null) {
        return null
    }
    try {
        policyType = (call.argument<Any>("backoffPolicyType")!! as String).uppercase(Locale.ROOT).let { name ->
            when (name) {
                "EXPONENTIAL" -> 1
                "LINEAR" -> 2
                else -> throw IllegalArgumentException(
                    "No enum constant androidx.work.BackoffPolicy.$name"
                )
            }
        }
    } catch (e: Exception) {
    }
    val delay = call.argument<Int>("backoffDelayInMilliseconds")?.toLong() ?: 0L
    return BackoffSpec(policyType, delay)
}

/**
 * Copies the service, characteristic and descriptor UUIDs reached through the descriptor's
 * parents.
 */
fun setDescriptorUuids(state: GattUuids, descriptor: BluetoothGattDescriptor) {
    val serviceUuid = descriptor.characteristic.service.uuid
    val charUuid = descriptor.characteristic.uuid
    val descUuid = descriptor.uuid
    state.serviceUuid = serviceUuid
    state.characteristicUuid = charUuid
    state.descriptorUuid = descUuid
}

fun setCharacteristicUuids(state: GattUuids, characteristic: BluetoothGattCharacteristic) {
    val serviceUuid = characteristic.service.uuid
    val charUuid = characteristic.uuid
    state.serviceUuid = serviceUuid
    state.characteristicUuid = charUuid
    // Cleared so that a descriptor UUID left from an earlier setDescriptorUuids call is not kept.
    state.descriptorUuid = null
}

fun parseConstraints(call: MethodCall): WorkConstraints {
    // A missing, non-string or unrecognized networkType falls back to code 1 before the enum check
    // runs.
    val networkMode = try {
        ArgChecks.networkTypeOf((call.argument<Any>("networkType")!! as String).uppercase(Locale.ROOT))
    } catch (e: Exception) {
        1
    }
    // Each missing flag defaults to false. The two -1L values and the empty trigger set are passed
    // unchanged.
    val requiresBatteryNotLow = call.argument<Boolean>("requiresBatteryNotLow") ?: false
    val requiresCharging = call.argument<Boolean>("requiresCharging") ?: false
    val requiresDeviceIdle = call.argument<Boolean>("requiresDeviceIdle") ?: false
    val requiresStorageNotLow = call.argument<Boolean>("requiresStorageNotLow") ?: false
    val triggers = LinkedHashSet<Any?>()
    ArgChecks.checkEnumArg(networkMode, "networkType")
    return WorkConstraints(
        networkMode,
        requiresCharging,
        requiresDeviceIdle,
        requiresBatteryNotLow,
        requiresStorageNotLow,
        -1L,
        -1L,
        triggers.toSet(),
    )
}

/**
 * Missing or unrecognized names give 0, which neither named policy uses.
 */
fun parseOutOfQuotaPolicy(call: MethodCall): Int {
    return try {
        (call.argument<Any>("outOfQuotaPolicy")!! as String).uppercase(Locale.ROOT).let { name ->
            when (name) {
                "RUN_AS_NON_EXPEDITED_WORK_REQUEST" -> 1
                "DROP_WORK_REQUEST" -> 2
                else -> throw IllegalArgumentException(
                    "No enum constant androidx.work.OutOfQuotaPolicy.$name"
                )
            }
        }
    } catch (e: Exception) {
        0
    }
}

/**
 * Reads fields in a fixed order, so every readBits and skipBits call must stay in sequence for the
 * later fields to line up. Returns the sample rate, the frame size plus header size, and a value
 * looked up in frameLengthTable.
 */
fun parseFrameHeader(reader: ParsableBitArray): IntTriple {
    val syncWord = reader.readBits(16)
    var frameSize = (reader.readBits(16))
    val headerSize: Int
    // A 16-bit size of 0xFFFF means the real size follows in 24 bits, and the header is then
    // counted as 7 bytes instead of 4.
    if (frameSize == 0xFFFF) {
        frameSize = reader.readBits(24)
        headerSize = 7
    } else {
        headerSize = 4
    }
    if (syncWord == 0xAC41) {
        frameSize += 2
    }
    val frameSizeCode = reader.readBits(2)
    // Code 3 means a variable-length field: two-bit groups are consumed until a zero continuation
    // bit.
    if (frameSizeCode == 3) {
        do {
            reader.readBits(2)
        } while (reader.readBit())
    }
    val presentationTime = reader.readBits(10)
    val bwCodePresent = reader.readBit()
    if (bwCodePresent) {
        val bwCode = reader.readBits(3)
        if (bwCode > 0) {
            reader.skipBits(2)
        }
    }
    val sampleRate = if (reader.readBit()) 48000 else 44100
    val frameIndex = reader.readBits(4)
    // At 44100 only index 13 yields a table value, and at 48000 only indices below 14. Any other
    // combination gives 0.
    val tocByte: Int = if (sampleRate == 44100 && frameIndex == 13) {
        SdkHelpers.frameLengthTable[frameIndex]
    } else if (sampleRate == 48000 && frameIndex < 14) {
        val base = SdkHelpers.frameLengthTable[frameIndex]
        // The remainder of presentationTime modulo 5 adds one to selected entries. Example: index
        // 3 (1601) with presentationTime 6 has remainder 1 and gives 1602.
        val modulo = presentationTime % 5
        when (modulo) {
            1 -> if (frameIndex == 3 || frameIndex == 8) base + 1 else base
            2 -> {
                if (frameIndex == 8 || frameIndex == 11) base + 1 else base
            }
            3 -> if (frameIndex == 3 || frameIndex == 8) base + 1 else base
            4 -> {
                if (frameIndex == 3 || frameIndex == 8 || frameIndex == 11) base + 1 else base
            }
            else -> base
        }
    } else 0
    return IntTriple(sampleRate, frameSize + headerSize, tocByte)
}

/**
 * Consumes fixed-width chunks while enough characters remain, so a shorter tail stays in the
 * reader's buffer. All-zero chunks are skipped, and sink.frames is replaced even when the list is
 * empty.
 */
fun readFrames(reader: BloodPressureStringReader, sink: BloodPressureFrames, i: Int) {
    val ret = ArrayList<BloodPressureReading>()
    val frameLen = getDigitLength(i)
    while ((reader.buffer as StringBuilder).length >= frameLen) {
        val data = reader.take(frameLen)
        if (!isZeroPadding(i, data)) {
            val reading = BloodPressureReading()
            reading.parsePacket(i, data)
            ret.add(reading)
        }
    }
    sink.frames = ret
}
