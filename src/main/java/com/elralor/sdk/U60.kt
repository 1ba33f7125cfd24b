/*
 * Holds two untyped slots, a and b, that each constructor fills differently, and offers many
 * unrelated operations that cast those slots to the types they expect. The operations include
 * parsing urine strip device frames into samples, an Android Keystore RSA key for unwrapping AES
 * keys, settings and upload connections, Bluetooth bonding and listing, a cross-process file lock,
 * media codec and data source creation, WorkManager preference storage, registries of primitive
 * constructors and wrappers, and position bookkeeping for full-span items. Instance methods read
 * no state other than a, b and the companion's c. A method therefore works only on an instance
 * built by the constructor that stored the matching types; otherwise its casts throw
 * ClassCastException. In the keystore constructor, b must be set before h() and B() run, and a
 * must be set before t() runs.
 */
package com.elralor.sdk

import android.animation.Animator
import android.animation.AnimatorSet
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.MediaCodec
import android.os.BaseBundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.util.Util
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.datasource.DataSource as MediaDataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.work.impl.WorkDatabase_Impl
import com.google.crypto.tink.PrimitiveWrapper
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.segment.analytics.kotlin.core.Connection
import com.segment.analytics.kotlin.core.RequestFactory
import com.google.common.base.Supplier
import androidx.work.impl.model.Preference
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.elralor.sdk.api.ppg_device_scanner.PPGDevice
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.telemedhub.app.R
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.math.BigInteger
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal

class U60 : MediaDataSource.Factory, OnApplyWindowInsetsListener, MediaCodecAdapter.Factory, PPGDeviceScannerListener, x30 {
    /**
     * First slot. Its type depends on the constructor, for example a Context, a keystore alias
     * String, a FileChannel, an IntArray of positions or a HashMap of primitive constructors.
     */
    @JvmField
    var a: Any? = null

    /**
     * Second slot, paired with a. Examples are a BluetoothAdapter, a RequestFactory, a FileLock, a
     * DataOutputStream over a, a cached map or the sample list used by d().
     */
    @JvmField
    var b: Any? = null

    /**
     * Leaves both slots null. j() then allocates the position array on first use, v() and w() do
     * nothing, and G() posts nothing.
     */
    constructor()

    /**
     * The kind value picks the setup: 25 for string resources, 8 for an HTTP-backed data source
     * factory, 20 for the keystore key, and any other value for Bluetooth.
     */
    constructor(context: Context, kind: Int) {
        when (kind) {
            25 -> {
                checkNotNull(context)
                val resources = context.resources
                a = resources
                // Stores the package that owns this known resource id, so r() looks names up in
                // that package rather than in the calling context's package.
                b = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
            // Wraps a default HTTP factory, so createDataSource() builds DefaultDataSource
            // instances over HTTP upstreams.
            8 -> initWithContext(context, DefaultHttpDataSource.Factory())
            20 -> {
                // The Context goes into b first because h() and B() read b, and the alias goes
                // into a before t() reads it.
                b = context
                val alias = h()
                a = alias
                val ks = KeyStore.getInstance("AndroidKeyStore")
                ks.load(null)
                // A key pair is generated only when the alias has no entry, so an existing key
                // survives later constructions and stays able to unwrap keys wrapped earlier.
                if (ks.getKey(alias, null) == null) {
                    // The key pair is generated under the English locale
                    val originalLocale = Locale.getDefault()
                    try {
                        B(Locale.ENGLISH)
                        val start = Calendar.getInstance()
                        val end = Calendar.getInstance()
                        // The certificate validity runs from now to the same moment 25 years
                        // later; a key made during 2030 would be valid until the same day in 2055.
                        end.add(Calendar.YEAR, 25)
                        val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                        kpg.initialize(t(start, end))
                        // The returned pair is not kept here because the keystore stores it under
                        // the alias; E() fetches the private key from there by alias.
                        kpg.generateKeyPair()
                    } finally {
                        // Runs even when generation throws, so the default locale saved before the
                        // try is always put back.
                        B(originalLocale)
                    }
                }
            }
            else -> {
                // On a device without Bluetooth, BluetoothManager.getAdapter returns null, so b is
                // null and the casts in e() and m() fail.
                a = context
                val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                b = bluetoothManager.adapter
            }
        }
    }

    constructor(source: pC) {
        this.a = source
        // Shares the companion's single c instance with every instance built this way.
        b = c
    }

    constructor(context: Context, factory: MediaDataSource.Factory) {
        initWithContext(context, factory)
    }

    constructor(device: s4) {
        a = device
        // d() appends each decoded UrineStripAnalysisData to this list through (b as Js0).a, so
        // the list collects samples across calls.
        val list1 = ArrayList<UrineStripAnalysisData>()
        val list2 = Js0()
        list2.a = list1
        b = list2
    }

    constructor(value: Any?) {
        a = value
        b = null
    }

    constructor(first: Any?, second: Any?) {
        a = first
        b = second
    }

    /**
     * Used only by D(), which stops work through this processor on this executor's task thread.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        a = processor
        b = workTaskExecutor
    }

    constructor(animator: Animator?) {
        a = null
        val set = AnimatorSet()
        b = set
        // Registers the animator in the new set; the builder that play returns is not kept.
        set.play(animator)
    }

    /**
     * C() and F() use the write key and factory; only C() puts the key into its URL.
     */
    constructor(writeKey: String, requestFactory: RequestFactory) {
        this.a = writeKey
        b = requestFactory
    }

    constructor(other: C70) {
        // Both maps are copied, so adding or removing entries here leaves other's maps unchanged,
        // while the keys and values themselves are shared.
        a = HashMap<Any?, Any?>(other.a)
        b = HashMap<Any?, Any?>(other.b)
    }

    constructor(kind: Int, flag: Boolean) {
        when (kind) {
            18 -> {
                // Kind 18 gives two counters that start at zero.
                a = AtomicInteger()
                b = AtomicInteger()
            }
            19 -> {
                // Kind 19 prepares the two registries: a for y(), keyed by class pairs, and b for
                // z(), keyed by input class.
                this.a = HashMap<Any, Any>()
                b = HashMap<Any, Any>()
            }
            // Kind 14 leaves b null, so the first q() call builds the frozen copy of this map.
            14 -> this.a = HashMap<Any, Any>()
            else -> {
                // Any other kind sets up the scratch buffer that i() reuses. The 512 is only the
                // starting capacity, and the stream grows for longer messages.
                val stream = ByteArrayOutputStream(512)
                a = stream
                b = DataOutputStream(stream)
            }
        }
    }

    /**
     * Reads [length] bytes of [data] as device frames. Completed type-5 frames add their
     * 14-byte records to the sample list; returns the code of the last completed frame.
     */
    fun d(length: Int, data: ByteArray): Byte {
        // Replaced whenever a lead byte is seen, so its starting size of 12 is never relied on.
        var buffer = ByteArray(12)
        var buffer2 = ByteArray(0)
        // State 0 searches for a lead byte and state 1 collects frame bytes. All parser state is
        // local, so each call starts searching again and a frame cut off at the end of data is
        // discarded.
        var state = 0
        var frameLen = 0
        var expectedLen = 0
        var result = 0
        // Bounded by both length and data.size, so a length larger than the array cannot index
        // past its end.
        for (j in 0 until minOf(length, data.size)) {
            val value = data[j]
            when (state) {
                0 -> {
                    // Bytes that o() does not know are skipped. For example, 00 02 skips the 00
                    // and starts a 12-byte frame at the 02.
                    if (o(value) > 0) {
                        expectedLen = o(value)
                        buffer = ByteArray(expectedLen)
                        buffer[0] = value
                        frameLen = 1
                        state = 1
                    }
                }
                1 -> {
                    // buffer always has exactly expectedLen bytes while in state 1, so this write
                    // stays in bounds until the length check below fires.
                    buffer[frameLen++] = value
                    if (frameLen >= expectedLen) {
                        // Only the 0x93 lead announces 6 bytes. Its byte 5 then gives the real
                        // length; a byte 5 of 0x05 gives 9, which grows the buffer and later
                        // reaches the 9-byte branch.
                        if (expectedLen == 6) {
                            // Byte 5 selects the full frame length
                            expectedLen = o(buffer[5])
                            // A byte 5 that o() does not know gives 0, and a second 0x93 gives 6;
                            // both lengths are no more than the 6 bytes already read.
                            if (expectedLen <= frameLen) {
                                // Frames that announce no further bytes are dropped
                                state = 0
                                frameLen = 0
                            } else {
                                // The 6 bytes read so far are carried into a buffer of the new
                                // length, and reading continues from index 6.
                                buffer2 = ByteArray(buffer.size)
                                for (k in buffer2.indices) {
                                    buffer2[k] = buffer[k]
                                }
                                buffer = ByteArray(expectedLen)
                                for (k in buffer2.indices) {
                                    buffer[k] = buffer2[k]
                                }
                            }
                        } else {
                            // A 9-byte frame comes from a 0x05 lead, or from a 0x93 header whose
                            // byte 5 is 0x05. The length it is replaced with is always at least
                            // 10, so this branch runs only once per frame.
                            if (expectedLen == 9) {
                                // Byte 8 holds the number of 14-byte records that follow
                                expectedLen = 10 + 14 * (buffer[8].toInt() and 0xff)
                                buffer2 = ByteArray(buffer.size)
                                for (k in buffer.indices) {
                                    buffer2[k] = buffer[k]
                                }
                                buffer = ByteArray(expectedLen)
                                for (k in buffer2.indices) {
                                    buffer[k] = buffer2[k]
                                }
                            } else {
                                // The type comes from byte 5 whatever the lead byte was. A type-5
                                // frame with zero at byte 6 is handled as type 0, which also keeps
                                // the division below from using a zero denominator.
                                val frameType = if (buffer[5].toInt() == 0x05 && !hasRecords(buffer)) 0 else buffer[5].toInt()
                                when (frameType) {
                                    0x02 -> result = 2
                                    0x08 -> result = 8
                                    0x05 -> {
                                        // Byte 7 is a zero-based index and byte 6 a total. Bytes
                                        // 6=4 and 7=3 give (3+1)*100/4 = 100, while byte 7=1 gives
                                        // 50.
                                        val progress = ((buffer[7].toInt() and 0xff) + 1) * 100 / (buffer[6].toInt() and 0xff)
                                        val recordCount = buffer[8].toInt() and 0xff
                                        for (r in 0 until recordCount) {
                                            val record = ByteArray(14)
                                            for (k in 0 until 14) {
                                                // Record r occupies frame bytes 9+14r through
                                                // 22+14r.
                                                record[k] = buffer[r * 14 + (k + 9)]
                                            }
                                            val fields = ArrayList<Int>(14)
                                            for (k in 0 until 14) {
                                                fields.add(record[k].toInt())
                                            }
                                            // Bytes 0 and 1 are read but not used
                                            fields[0]
                                            fields[1]
                                            fields[1]
                                            // Bytes 2 and 3 = 0x98 0x2B decode as year 24 (2024),
                                            // month (0x2B and 7) shl 1 or bit 7 of 0x98 = 7, and
                                            // day 0x2B shr 3 = 5.
                                            val year = fields[2] and 0x7f
                                            val month = ((((fields[2] and 0xff) shr 7) and 7) or ((fields[3] and 7) shl 1)) and 0xf
                                            val day = ((fields[3] and 0xff) shr 3) and 0x1f
                                            val hour = fields[4] and 0x1f
                                            val minuteLow = (fields[4] and 0xff) shr 5
                                            // The low three bits of byte 4's top bits combine with
                                            // bits 0 to 2 of byte 5. The 0x3f mask drops byte 5's
                                            // higher and sign bits.
                                            val minute = ((fields[5] shl 3) or minuteLow) and 0x3f
                                            val second = fields[6] and 0x7f
                                            val measuredAt = DateTime.toLocalWithOffset(DateFactory.create(year + 2000, month, day, hour, minute, second)).getUtcValue().toLong()
                                            // A 16-bit mask with byte 9 as the high byte; byte 9 =
                                            // 0x04 sets 0x400, the urobilinogen bit.
                                            val flags = ((fields[9] and 0xff) shl 8) or (fields[8] and 0xff)
                                            // Each present flag marks a level index; 9 means not measured
                                            val urobilinogen: Byte = if ((flags and 0x400) > 0) {
                                                (((fields[9] and 0xff) shr 3) and 7).toByte()
                                            } else 9
                                            val blood: Byte = if ((flags and 0x200) > 0) {
                                                (fields[10] and 7).toByte()
                                            } else 9
                                            val bilirubin: Byte = if ((flags and 0x100) > 0) {
                                                (((fields[10] and 0xff) shr 3) and 7).toByte()
                                            } else 9
                                            // Ketones take bits 6 and 7 of byte 10 as the low bits
                                            // and bit 0 of byte 11 as the third bit.
                                            val ketones: Byte = if ((flags and 0x80) > 0) {
                                                ((((fields[10] and 0xff) shr 6) or ((fields[11] and 1) shl 2)) and 7).toByte()
                                            } else 9
                                            val glucose: Byte = if ((flags and 0x40) > 0) {
                                                (((fields[11] and 0xff) shr 1) and 7).toByte()
                                            } else 9
                                            val protein: Byte = if ((flags and 0x20) > 0) {
                                                (((fields[11] and 0xff) shr 4) and 7).toByte()
                                            } else 9
                                            val ph: Byte = if ((flags and 0x10) > 0) {
                                                (fields[12] and 7).toByte()
                                            } else 9
                                            val nitrite: Byte = if ((flags and 8) > 0) {
                                                (((fields[12] and 0xff) shr 3) and 7).toByte()
                                            } else 9
                                            // Leukocytes combine byte 12's top two bits with byte
                                            // 13's low bit, like ketones; and 7 removes anything
                                            // higher.
                                            val leukocytes: Byte = if ((flags and 4) > 0) {
                                                ((((fields[12] and 0xff) shr 6) or (fields[13] shl 2)) and 7).toByte()
                                            } else 9
                                            val specificGravity: Byte = if ((flags and 2) > 0) {
                                                (((fields[13] and 0xff) shr 1) and 7).toByte()
                                            } else 9
                                            val ascorbicAcid: Byte = if ((flags and 1) > 0) {
                                                (((fields[13] and 0xff) shr 4) and 7).toByte()
                                            } else 9

                                            // a must be the s4 passed to the s4 constructor, or
                                            // this cast throws.
                                            val device = a as s4
                                            val currentTime = DateTime.toLocal(System.currentTimeMillis().toDouble())
                                            val receivedAt = NumberHelpers.normalizeZero(currentTime.offsetMillis).toLong()
                                            val source = DataSource(device.c, "etta-amp01")

                                            val urobilinogenLevels = listOf("16", "33", "66", "131")
                                            // Each check matches its table's size. The 9 given to
                                            // an analyte without its flag falls outside every
                                            // table, so its check throws. The exception leaves
                                            // d(), and samples already added stay in the list.
                                            if (urobilinogen < 0 || urobilinogen >= 4) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u0443\u0440\u043e\u0431\u0438\u043b\u0438\u043d\u043e\u0433\u0435\u043d\u0430")
                                            }
                                            val urobilinogenValue = urobilinogenLevels[urobilinogen.toInt()] as String
                                            val bloodLevels = listOf("0", "10", "25", "80", "200")
                                            if (blood < 0 || blood >= 5) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043a\u0440\u043e\u0432\u0438 \u0432 \u043c\u043e\u0447\u0435")
                                            }
                                            val bloodValue = bloodLevels[blood.toInt()] as String
                                            val bilirubinLevels = listOf("0", "17", "50", "100")
                                            if (bilirubin < 0 || bilirubin >= 4) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u0431\u0438\u043b\u0438\u0440\u0443\u0431\u0438\u043d\u0430")
                                            }
                                            val bilirubinValue = bilirubinLevels[bilirubin.toInt()] as String
                                            val ketoneLevels = listOf("0", "1.5", "4", "8")
                                            if (ketones < 0 || ketones >= 4) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043a\u0435\u0442\u043e\u043d\u043e\u0432\u044b\u0445 \u0442\u0435\u043b")
                                            }
                                            val ketonesValue = ketoneLevels[ketones.toInt()] as String
                                            // Index 1 maps to ">0", not to a number.
                                            val glucoseLevels = listOf("0", ">0", "5.5", "14", "28", "55")
                                            if (glucose < 0 || glucose >= 6) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u0433\u043b\u044e\u043a\u043e\u0437\u044b")
                                            }
                                            val glucoseValue = glucoseLevels[glucose.toInt()] as String
                                            val proteinLevels = listOf("0", ">0", "1", "3")
                                            if (protein < 0 || protein >= 4) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u0431\u0435\u043b\u043a\u0430")
                                            }
                                            val proteinValue = proteinLevels[protein.toInt()] as String
                                            // Level indexes 0 to 4 become whole pH values 5 to 9.
                                            val phLevel = when (ph.toInt()) {
                                                0 -> 5
                                                1 -> 6
                                                2 -> 7
                                                3 -> 8
                                                4 -> 9
                                                else -> throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 PH \u043c\u043e\u0447\u0438")
                                            }
                                            val nitriteLevels = listOf("0", "1")
                                            // Only 0 and 1 are accepted, since the table has two
                                            // entries.
                                            if (nitrite.toInt() != 0 && nitrite.toInt() != 1) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043d\u0438\u0442\u0440\u0438\u0442\u043e\u0432")
                                            }
                                            val nitriteValue = nitriteLevels[nitrite.toInt()] as String
                                            val leukocyteLevels = listOf("0", "15", "70", "125", "500")
                                            if (leukocytes < 0 || leukocytes >= 5) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043b\u0435\u0439\u043a\u043e\u0446\u0438\u0442\u043e\u0432")
                                            }
                                            val leukocytesValue = leukocyteLevels[leukocytes.toInt()] as String
                                            val gravityLevels = listOf("1.005", "1.010", "1.015", "1.020", "1.025", "1.030")
                                            if (specificGravity < 0 || specificGravity >= 6) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043e\u0442\u043d\u043e\u0441\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0439 \u043f\u043b\u043e\u0442\u043d\u043e\u0441\u0442\u0438")
                                            }
                                            val gravityValue = gravityLevels[specificGravity.toInt()] as String
                                            val ascorbicLevels = listOf("0", "0.5", "1.5", "3.0", "6.0")
                                            if (ascorbicAcid < 0 || ascorbicAcid >= 5) {
                                                throw IllegalArgumentException("\u041d\u0435\u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0435 \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u043a\u0438\u0441\u043b\u043e\u0442\u044b \u043e\u0441\u043a\u043e\u0440\u0431\u0438\u043d\u043e\u0432\u043e\u0439")
                                            }
                                            val ascorbicValue = ascorbicLevels[ascorbicAcid.toInt()] as String
                                            // Every field but the name (an empty one is generated).
                                            val sample = UrineStripAnalysisData(
                                                0xFFFE, "", measuredAt, receivedAt, source, urobilinogenValue, bloodValue,
                                                bilirubinValue, ketonesValue, glucoseValue, proteinValue,
                                                phLevel.toByte(), nitriteValue, leukocytesValue, gravityValue, ascorbicValue, AnalysisType.URINE_STRIP
                                            )
                                            (b as Js0).a.add(sample)
                                        }
                                        // 5 is reported only for the frame whose progress is
                                        // exactly 100; earlier type-5 frames report 0.
                                        result = if (progress == 100) 5 else 0
                                    }
                                    0x06 -> result = 6
                                    else -> result = 0
                                }
                                // After any complete frame the parser searches for the next lead
                                // byte.
                                state = 0
                                frameLen = 0
                            }
                        }
                    }
                }
            }
        }
        // The code of the last completed frame, or 0 when no frame completed in this call.
        return result.toByte()
    }

    /**
     * False for a frame shorter than its 9-byte header or whose byte 6 is zero, so d() never
     * divides by that byte.
     */
    private fun hasRecords(frame: ByteArray): Boolean {
        if (frame.size < 9 || (frame[6].toInt() and 0xff) == 0) return false
        // A frame built by d() is 10 + 14n bytes, which always passes this size check once byte 6
        // is nonzero.
        return frame.size >= 9 + 14 * (frame[8].toInt() and 0xff)
    }

    /**
     * Only a 200 response returns a Connection. Any other code disconnects and throws an
     * IOException carrying the code and message.
     */
    @Throws(IOException::class)
    fun C(cdnHost: String): Connection {
        val writeKey = a as String
        val con = (b as RequestFactory).openConnection("https://$cdnHost/projects/$writeKey/settings")
        con.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        val responseCode = con.responseCode
        return when (responseCode) {
            200 -> {
                // If reading the body fails, the error stream is used instead, so the caller still
                // gets a stream to read.
                val errinp: InputStream = try {
                    con.inputStream
                } catch (e: IOException) {
                    con.errorStream
                }
                object : Connection(con, errinp, null) {}
            }
            else -> {
                con.disconnect()
                throw IOException("HTTP $responseCode: ${con.responseMessage}")
            }
        }
    }

    /**
     * When re.b is zero, posts a TG built from the target with 2 and re.a; otherwise posts a tg
     * with the nonzero code. Both run later on the handler's thread.
     */
    fun x(re: RE) {
        val code = re.b
        val handler = b as Handler
        val target = a as tN
        if (code == 0) {
            handler.post(TG(target, 2, re.a))
        } else {
            handler.post(tg(target, code, 0))
        }
    }

    /**
     * Opens the upload connection. The caller writes the body into the returned stream and must
     * close it so the gzip trailer is written.
     */
    @Throws(IOException::class)
    fun F(apiHost: String): Connection {
        val connection = (b as RequestFactory).openConnection("https://$apiHost/b")
        connection.setRequestProperty("Content-Type", "text/plain")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.doOutput = true
        // Chunked mode lets the body stream out without a known length, and 0 selects the default
        // chunk size.
        connection.setChunkedStreamingMode(0)
        val requestProperty = connection.getRequestProperty("Content-Encoding")
        // Content-Encoding was just set to gzip, so the output stream is wrapped in
        // GZIPOutputStream.
        val out: OutputStream = when ((requestProperty ?: "").equals("gzip", ignoreCase = false)) {
            true -> GZIPOutputStream(connection.outputStream)
            false -> connection.outputStream
        }
        return object : Connection(connection, null, out) {}
    }

    /**
     * Starts bonding with the remote device without waiting for it to finish, and ignores
     * createBond's result. It then returns what Kf0.i gives for an Me built from this instance,
     * the address and the UUID.
     */
    fun e(address: String): og {
        (b as BluetoothAdapter).getRemoteDevice(address).createBond()
        val uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        return Kf0.i(Me(this, address, uuid, null))
    }

    /**
     * With a null handler the event is dropped; otherwise a pQ wrapping this and the event is
     * posted.
     */
    fun G(event: Xt0) {
        val handler = a as Handler?
        if (handler != null) {
            handler.post(pQ(this, 14, event))
        }
    }

    /**
     * Releases the lock before closing its channel. A failure is logged, not thrown, so callers
     * cannot tell whether the release worked.
     */
    fun A() {
        try {
            (b as FileLock).release()
            (a as FileChannel).close()
        } catch (ignored: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ignored)
        }
    }

    /**
     * Queues a StopWorkRunnable on the task thread, so the work is stopped after this method
     * returns; false and code are passed through as given.
     */
    fun D(workSpecId: StartStopToken, code: Int) {
        (b as TaskExecutor).executeOnTaskThread(StopWorkRunnable(a as Processor, workSpecId, false, code))
    }

    override fun onApplyWindowInsets(view: View, tw: WindowInsetsCompat): WindowInsetsCompat {
        val padding = b as com.google.android.material.internal.ViewUtils.RelativePadding
        // Padding is rebuilt each time from the values kept in the RelativePadding plus the current insets, so
        // repeated inset dispatches do not add up.
        // The bottom sheet's own insets listener (a) sets the sheet's insets, paddings, margins and
        // peek height: those are BottomSheetBehavior's private fields, so it does that itself.
        val listener = a as com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
        // Padding is rebuilt from the RelativePadding values each time; the listener in a decides
        // the result.
        return listener.onApplyWindowInsets(view, tw, com.google.android.material.internal.ViewUtils.RelativePadding(padding))
    }

    /**
     * Creates the codec by name inside a trace section, then wraps and configures it.
     */
    @Throws(IOException::class)
    override fun createAdapter(config: MediaCodecAdapter.Configuration): MediaCodecAdapter {
        val codecName = config.codecInfo.name
        var adapter: AsynchronousMediaCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            val created = MediaCodec.createByCodecName(codecName)
            codec = created
            val format = config.format
            val sdkInt = Util.SDK_INT
            val internalCallback: tW
            val configureFlags: Int
            // Below SDK 34, or on SDK 34 for non-video formats, uses the asynchronous enqueuer on
            // b's thread with flags 0; otherwise uses the synchronous enqueuer with flags 4.
            if (sdkInt < 34 || sdkInt < 35 && !MimeTypes.isVideo(format.sampleMimeType)) {
                internalCallback = AsynchronousMediaCodecBufferEnqueuer(created, (b as Supplier<*>).get() as HandlerThread)
                configureFlags = 0
            } else {
                internalCallback = SynchronousMediaCodecBufferEnqueuer(28, created)
                configureFlags = 4
            }
            // Callbacks run on the thread supplied by a, which is separate from the enqueuing
            // thread supplied by b.
            val m7 = AsynchronousMediaCodecAdapter(created, (a as Supplier<*>).get() as HandlerThread, internalCallback)
            adapter = m7
            Trace.endSection()
            // Configuration happens after the trace section ends, so its time is not counted in
            // that section.
            AsynchronousMediaCodecAdapter.initialize(m7, config.mediaFormat, config.surface, config.crypto, configureFlags)
            return m7
        } catch (e: Exception) {
            // Before the adapter exists only the raw codec is released; afterwards the adapter's
            // release also releases the codec it owns.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * Makes sure index is a valid slot. Starting from null, index 3 makes 11 slots; a size of 11
     * with index 30 doubles to 22 and then 44, copies the 11 old slots and fills slots 11 to 43
     * with -1.
     */
    fun j(index: Int) {
        val current = a as IntArray?
        if (current == null) {
            // Unused slots hold -1
            val is_ = IntArray(Math.max(index, 10) + 1)
            a = is_
            Arrays.fill(is_, -1)
        } else if (index >= current.size) {
            var n = current.size
            while (n <= index) {
                n *= 2
            }
            a = IntArray(n)
            System.arraycopy(current, 0, a as IntArray, 0, current.size)
            Arrays.fill(a as IntArray, current.size, (a as IntArray).size, -1)
        }
    }

    /**
     * Kept as the application context, so holding it does not keep an activity alive.
     */
    private fun initWithContext(context: Context, factory: MediaDataSource.Factory) {
        a = context.applicationContext
        b = factory
    }

    /**
     * Writes the scheme, a zero byte, the value, a zero byte, then the duration and id as big-endian
     * 8-byte longs, then the message data as raw bytes. The shared buffer is reset on every call, so calls must not overlap.
     */
    fun i(record: EventMessage): ByteArray {
        val byteArrayOutputStream = a as ByteArrayOutputStream
        // Clears output from any earlier call, so each result holds one message.
        byteArrayOutputStream.reset()
        val dataOutputStream = b as DataOutputStream
        try {
            // A null scheme throws NullPointerException. writeBytes keeps only the low eight bits of
            // each char, so text outside Latin-1 is altered.
            dataOutputStream.writeBytes(record.schemeIdUri!!)
            dataOutputStream.writeByte(0)

            // A missing value is written as an empty string
            dataOutputStream.writeBytes(record.value ?: "")
            dataOutputStream.writeByte(0)

            // Fixed size fields
            dataOutputStream.writeLong(record.durationMs)
            dataOutputStream.writeLong(record.id)

            dataOutputStream.write(record.messageData)
            dataOutputStream.flush()
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            // Writing to an in-memory stream does not do I/O, and any IOException is rethrown
            // unchecked.
            throw RuntimeException(e)
        }
    }

    /**
     * The backend map is built once and cached in b; later calls only look names up and create
     * instances.
     */
    fun k(s: String): CctBackendFactory? {
        if (b == null) {
            val context = a as Context
            val bundle: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            // When metadata is missing an empty map is cached, so later calls return null without
            // asking PackageManager again.
            b = if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.emptyMap<String, String>()
            } else {
                // Maps each backend name listed under a "backend:" key to the class named by that key
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val name = part.trim()
                            if (name.isNotEmpty()) {
                                // substring(8) removes "backend:". The key "backend:x.F" with
                                // value "cct, other" maps both cct and other to x.F.
                                backends[name] = key.substring(8)
                            }
                        }
                    }
                }
                backends
            }
        }
        // Names not listed in the metadata return null without reflection.
        val className = (b as Map<*, *>)[s] as String? ?: return null
        try {
            // Needs a public no-argument constructor. A class that is not a CctBackendFactory
            // makes asSubclass throw ClassCastException, which none of these handlers catches.
            val clazz = Class.forName(className).asSubclass(CctBackendFactory::class.java)
            return clazz.getDeclaredConstructor().newInstance()
        } catch (ex: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", ex)
        } catch (ex: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", ex)
        } catch (ex: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", ex)
        } catch (ex: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", ex)
        } catch (ex: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", ex)
        }
        return null
    }

    /**
     * Each call makes a new upstream source from the stored factory and wraps it with the stored
     * context.
     */
    override fun createDataSource(): DefaultDataSource {
        val dataSource = (b as MediaDataSource.Factory).createDataSource()
        return DefaultDataSource(a as Context, dataSource)
    }

    /**
     * Returning null makes cipher.init in E() use no extra algorithm parameters.
     */
    fun l(): AlgorithmParameterSpec? {
        return null
    }

    /**
     * Unwraps an AES secret key with the RSA private key stored under the alias in a. Throws when
     * no key exists under that alias or the entry is not a private key.
     */
    @Throws(Exception::class)
    fun E(wrappedKey: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val keystoreAlias = a as String
        val privateKey = keyStore.getKey(keystoreAlias, null)
                ?: throw Exception("No key found under alias: $keystoreAlias")
        if (privateKey !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val rsaPrivateKey: PrivateKey = privateKey
        val cipher = p()
        cipher.init(Cipher.UNWRAP_MODE, rsaPrivateKey, l())
        // The padding must match what wrapped the key, here PKCS1 from p().
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }

    /**
     * Creates a new RSA PKCS1 cipher on each call from the named provider, so E() never shares
     * cipher state.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, NoSuchPaddingException::class)
    fun p(): Cipher {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

    /**
     * Changes the process-wide default locale, which affects every thread, and applies it to the
     * resources configuration of the context in b.
     */
    fun B(locale: Locale) {
        Locale.setDefault(locale)
        (b as Context).let {
            val config = it.resources.configuration
            config.setLocale(locale)
            it.createConfigurationContext(config)
        }
    }

    /**
     * The alias is the app's package name plus a fixed suffix, so each app has its own key entry.
     */
    fun h(): String {
        return (b as Context).packageName + ".FlutterSecureStoragePluginKey"
    }

    /**
     * Builds the spec for an RSA pair used to encrypt and decrypt with PKCS1 padding, with a
     * self-signed certificate named after the alias, serial 1 and the given validity dates.
     */
    fun t(start: Calendar, end: Calendar): KeyGenParameterSpec {
        val alias = a as String
        return KeyGenParameterSpec.Builder(alias, (KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT))
                .setCertificateSubject(X500Principal("CN=$alias"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setCertificateSerialNumber(BigInteger.valueOf(1))
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .build()
    }

    /**
     * The first call freezes a copy of map a into b; later changes to a are not reflected.
     * Synchronized, so concurrent first calls build only one copy.
     */
    @Synchronized
    fun q(): Map<*, *> {
        if (b == null) {
            b = Collections.unmodifiableMap(HashMap<Any?, Any?>(a as HashMap<*, *>))
        }
        return b as Map<*, *>
    }

    /**
     * Opens count empty slots at start. With positions [5,6,7,8], start 1 and count 2 the array
     * becomes [5,-1,-1,6,7,8,...] and a span at 1 moves to 3; nothing happens when a is null or
     * start is past its end.
     */
    fun v(start: Int, count: Int) {
        val positions = a as IntArray?
        if (positions != null && start < positions.size) {
            val endIndex = start + count
            j(endIndex)
            val grown = a as IntArray
            // Values pushed past the end of the grown array are lost.
            System.arraycopy(grown, start, grown, endIndex, grown.size - start - count)
            Arrays.fill(a as IntArray, start, endIndex, -1)
            val spans = b as ArrayList<FullSpanItem>?
            if (spans != null) {
                // Only spans at or after start move; earlier positions are unchanged.
                for (index in spans.size - 1 downTo 0) {
                    val span = (b as ArrayList<FullSpanItem>)[index]
                    val position = span.mPosition
                    if (position >= start) {
                        span.mPosition = position + count
                    }
                }
            }
        }
    }

    /**
     * Removes count slots at start and shifts the rest down. [5,6,7,8,9] with start 1 and count 2
     * becomes [5,8,9,...] with -1 in the last two slots.
     */
    fun w(start: Int, count: Int) {
        val positions = a as IntArray?
        if (positions != null && start < positions.size) {
            val endIndex = start + count
            j(endIndex)
            val grown = a as IntArray
            System.arraycopy(grown, endIndex, grown, start, grown.size - start - count)
            val shifted = a as IntArray
            // The vacated tail slots are reset to the unused marker.
            Arrays.fill(shifted, shifted.size - count, shifted.size, -1)
            val spans = b as ArrayList<FullSpanItem>?
            if (spans != null) {
                // Walks backwards so removeAt does not skip the entry after a removed one.
                for (index in spans.size - 1 downTo 0) {
                    val span = (b as ArrayList<FullSpanItem>)[index]
                    val position = span.mPosition
                    if (position >= start) {
                        if (position < endIndex) {
                            // Entries inside the removed range are dropped.
                            (b as ArrayList<FullSpanItem>).removeAt(index)
                        } else {
                            // Entries after the range move back by the removed count.
                            span.mPosition = position - count
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts one preference in its own transaction; calling it inside a suspending transaction
     * fails the assertion first.
     */
    fun s(t: Preference) {
        val wd = a as WorkDatabase_Impl
        wd.assertNotSuspendingTransaction()
        wd.beginTransaction()
        try {
            (b as EntityInsertionAdapter<Preference>).insert(t)
            wd.setTransactionSuccessful()
        } finally {
            // The transaction ends even when the insert throws, and is marked successful only when
            // the insert returns normally.
            wd.endTransaction()
        }
    }

    /**
     * A null settings object yields a completed task with a null result; otherwise the task
     * completes when both inner tasks finish.
     */
    override fun u(o: Any?): IH0 {
        return when (o as Settings?) {
            null -> {
                Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
                Tasks.forResult(null)
            }
            else -> {
                val reportingCoordinator = b as go
                val dataCollectionArbiter = reportingCoordinator.f
                val sendReportTasks = go.logAppExceptionEvents(dataCollectionArbiter)
                val logSettings = dataCollectionArbiter.m
                val buildIdInfo = dataCollectionArbiter.e.b as Xo
                val prepareForUpload = logSettings.L(
                    when (reportingCoordinator.e) {
                        // The string in a is passed only when reportingCoordinator.e is true.
                        true -> a as String
                        false -> null
                    }, buildIdInfo
                )
                Tasks.whenAll(Arrays.asList<bo0>(sendReportTasks, prepareForUpload))
            }
        }
    }

    /**
     * Lists bonded devices as de entries; a device without a name gets an empty string, and
     * duplicates collapse in the set.
     */
    fun m(): Set<*> {
        val bondedDevices = (b as BluetoothAdapter).bondedDevices
        val devices = mutableListOf<de>()
        for (device in bondedDevices) {
            val address = device.address
            val name = device.name ?: ""
            // Values other than 10, 11 and 12 fall back to NONE.
            val bondState = when (device.bondState) {
                10 -> ce.NONE
                11 -> ce.BONDING
                12 -> ce.BONDED
                else -> ce.NONE
            }
            devices.add(de(address, name, null, null, bondState, 4))
        }
        return devices.toSet()
    }

    /**
     * Reports a map with the scanner id and a nested device map. deviceType is the enum ordinal,
     * so reordering that enum changes the reported numbers.
     */
    override fun onPPGDeviceDiscovered(device: PPGDevice) {
        (a as SessionHandler).reporter.report(
                MapFactory.mapOf(*arrayOf(
                        KeyValue("scannerId", b as String),
                        KeyValue(
                                "device",
                                MapFactory.mapOf(*arrayOf(
                                        KeyValue("deviceId", device.deviceID),
                                        KeyValue("deviceType", device.type.ordinal)
                                ))
                        )
                )),
                "ppg_device_discovered"
        )
    }

    /**
     * Reports only the scanner id stored in b.
     */
    override fun onPPGDeviceScanFinished() {
        (a as SessionHandler).reporter.report(b as String, "ppg_device_scan_finished")
    }

    /**
     * Returns null both when no row has the key and when its long_value is null.
     */
    fun n(key: String): Long? {
        val acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        acquire.bindString(1, key)
        val wd = a as WorkDatabase_Impl
        wd.assertNotSuspendingTransaction()
        val query = androidx.room.util.query(wd, acquire, false, null)
        try {
            return if (query.moveToFirst() && !query.isNull(0)) query.getLong(0) else null
        } finally {
            // Closes the cursor and releases the query even when reading throws.
            query.close()
            acquire.release()
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, which becomes null rather than a resource
     * exception.
     */
    fun r(name: String): String? {
        val packageName = b as String
        val resources = a as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Registering a wrapper again for the same input class is allowed only if it is equal to the
     * stored one; otherwise this throws.
     */
    @Throws(GeneralSecurityException::class)
    fun z(wrapper: PrimitiveWrapper<*, *>?) {
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.inputPrimitiveClass
        (b as HashMap<Class<*>, PrimitiveWrapper<*, *>?>).run {
            if (this.containsKey(inputClass)) {
                val existing = this[inputClass]
                if (existing != wrapper || wrapper != existing) {
                    throw GeneralSecurityException(
                            "Attempt to register non-equal PrimitiveWrapper object or input class object for " + "already existing object of type" + inputClass
                    )
                }
            } else {
                this[inputClass] = wrapper
            }
        }
    }

    /**
     * Keyed by the constructor's key class paired with its primitive class. An equal constructor may be registered
     * again, but a different one for the same key throws.
     */
    @Throws(GeneralSecurityException::class)
    fun y(primitiveConstructor: PrimitiveConstructor<*, *>) {
        // Two constructors with the same key and primitive classes map to the same entry.
        val key = PrimitiveConstructorIndex(primitiveConstructor.keyClass, primitiveConstructor.primitiveClass)
        (a as HashMap<Any, Any>).run {
            if (this.containsKey(key)) {
                val existing = this[key] as PrimitiveConstructor<*, *>
                if (existing != primitiveConstructor || primitiveConstructor != existing) {
                    throw GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already" + " existing object of type: " + key)
                }
            } else {
                this[key] = primitiveConstructor
            }
        }
    }

    /**
     * A single CN shared by every instance built from a pC.
     */
    companion object {
        @JvmField
        val c = CN()

        /**
         * Takes the cross-process lock on a file in the app's files directory and returns an
         * instance holding the channel and lock for A() to release. Returns null on failure.
         */
        @JvmStatic
        fun b(context: Context): U60? {
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            val error: Throwable = try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                fileChannel = RandomAccessFile(lockFile, "rw").channel
                // this lock() call will block until all other processes have released the cross-process lock
                lock = fileChannel.lock()

                // The two-argument constructor stores the channel in a and the lock in b, the
                // order A() expects.
                return U60(fileChannel, lock)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }
            Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
            )
            // After a failure, whatever was acquired is released and closed, and errors from that
            // cleanup are ignored.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /** Frame length announced by a leading byte, or 0 for an unknown byte. */
        @JvmStatic
        fun o(code: Byte): Int {
            // 0x93 announces only a 6-byte header whose byte 5 gives the real length; the other
            // lead bytes give full frame lengths, with 9 later extended by the record count.
            when (code) {
                (0x02).toByte() -> return 12
                (0x08).toByte() -> return 8
                (0x05).toByte() -> return 9
                (0x06).toByte() -> return 7
                (0x93).toByte() -> return 6
                else -> return 0
            }
        }
    }
}
