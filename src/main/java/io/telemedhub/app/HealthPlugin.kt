/*
 * Routes calls on the flutter_health method channel to record jobs. Health Connect writes, reads,
 * aggregation and disconnect go through write or read, which fetch the lazily made HealthSession
 * and launch the job in the plug-in's scope. The hms calls store, read or remove values in the
 * healthKit invoker by key. The scope exists only between onAttachedToEngine and
 * onDetachedFromEngine, so calls must arrive in that window. Numeric arguments may be any Number
 * and are converted by the companion helpers, and records read back are turned into maps by
 * describe.
 */
package io.telemedhub.app

import android.content.Context
import android.health.connect.datatypes.MealType
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.elralor.sdk.BloodPressureEntry
import com.elralor.sdk.BloodPressureWriter
import com.elralor.sdk.DataCollector
import com.elralor.sdk.DisableHealthConnectAction
import com.elralor.sdk.EnergyFactory
import com.elralor.sdk.EnergyRecord
import com.elralor.sdk.HealthConnectSupport
import com.elralor.sdk.HealthConnectWriteCheck
import com.elralor.sdk.HealthKitCallable
import com.elralor.sdk.HealthRecord
import com.elralor.sdk.HealthRecordStore
import com.elralor.sdk.HealthSession
import com.elralor.sdk.LengthFactory
import com.elralor.sdk.LengthRecord
import com.elralor.sdk.Mass2
import com.elralor.sdk.MealInsertCoroutine
import com.elralor.sdk.MealRecord
import com.elralor.sdk.PagedDataCollector
import com.elralor.sdk.RecordMetadata
import com.elralor.sdk.ResultAccumulator
import com.elralor.sdk.ResultHelperCallbacks
import com.elralor.sdk.TimeWindow
import com.elralor.sdk.WorkoutInsertCoroutine
import com.elralor.sdk.WorkoutSessionRecord
import com.huawei.hms.flutter.health.foundation.helper.VoidResultHelper
import com.huawei.hms.hihealth.data.HealthKitApiInvoker
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.time.Instant
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The health plug-in's channel ("flutter_health"): one method per record job of the Health Connect and
 * Huawei Health bridges. Health Connect jobs run in a scope the plug-in owns, on the main thread, and
 * answer when their writer or reader finishes. Times are epoch milliseconds.
 */
class HealthPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * channel, context and scope are set when the engine attaches; channel and scope go back to
     * null on detach, while context is kept.
     */
    private var channel: MethodChannel? = null
    private var context: Context? = null
    private var scope: CoroutineScope? = null
    /**
     * Cached by session(); it stays null while no session could be made, so each later job tries
     * again.
     */
    private var session: HealthSession? = null

    /** Huawei Health Kit's store (a stand-in: it keeps what it is given, by key). */
    val healthKit = HealthKitApiInvoker()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        // Handler on the main looper: the dispatcher below posts each coroutine step to it, so
        // jobs and their result calls run on the main thread.
        val main = Handler(Looper.getMainLooper())
        // SupervisorJob keeps one failed job from cancelling the scope and the other jobs running
        // in it.
        scope = CoroutineScope(SupervisorJob() + Executor { main.post(it) }.asCoroutineDispatcher())
        // The handler is registered last, after context and scope are set, because any call it
        // receives uses them.
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is removed before the scope is cancelled, so no new call arrives once jobs
        // are gone; cancelling the scope cancels every job still running in it.
        channel?.setMethodCallHandler(null)
        scope?.cancel()
        channel = null
        scope = null
    }

    /**
     * The Health Connect session, made at the first job that needs it; null (and the reason logged)
     * when the device has no Health Connect service.
     */
    fun session(): HealthSession? {
        // A cached session is reused, so the meal keys below are filled in once per session.
        session?.let { return it }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The platform's Health Connect service (android.health.connect) comes with Android 14.
            Log.w("FLUTTER_HEALTH::ERROR", "Health Connect is not available before Android 14")
            return null
        }
        // An IllegalArgumentException from HealthRecordStore is logged, with a fallback text when
        // it has no message, and null is returned with nothing cached.
        val store = try {
            HealthRecordStore(context!!)
        } catch (e: IllegalArgumentException) {
            Log.w("FLUTTER_HEALTH::ERROR", e.message ?: "Health Connect is not available")
            return null
        }
        // The session is cached only after its meal keys are in place.
        return HealthSession(store).also {
            // The meal types a writeMeal call names, by key.
            it.metadata["UNKNOWN"] = MealType.MEAL_TYPE_UNKNOWN
            it.metadata["BREAKFAST"] = MealType.MEAL_TYPE_BREAKFAST
            it.metadata["LUNCH"] = MealType.MEAL_TYPE_LUNCH
            it.metadata["DINNER"] = MealType.MEAL_TYPE_DINNER
            it.metadata["SNACK"] = MealType.MEAL_TYPE_SNACK
            session = it
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each branch answers through result, either directly or from the job it starts; an
        // unknown method name gets notImplemented.
        when (call.method) {
            "isHealthConnectAvailable" ->
                result.success(HealthConnectSupport.getSupportLevel(context!!) == HealthConnectSupport.SUPPORT_LEVEL_AVAILABLE)
            "writeBloodPressure" -> write(result) {
                // startTime, systolic and diastolic are required, so a missing one throws inside
                // the job and write answers ARGUMENT; recordingMethod defaults to 0. The trailing
                // call runs the writer.
                BloodPressureWriter(
                    it, time(call, "startTime")!!, double(call, "systolic")!!, double(call, "diastolic")!!,
                    int(call, "recordingMethod") ?: 0, result
                )()
            }
            "writeMeal" -> write(result) { writeMeal(call, it, result) }
            "writeWorkoutData" -> write(result) {
                // startTime, endTime and activityType are required; title and both totals may be
                // null, and recordingMethod defaults to 0. The totals are read as Int, so 12.7
                // becomes 12.
                WorkoutInsertCoroutine(
                    time(call, "startTime")!!, time(call, "endTime")!!, int(call, "activityType")!!,
                    call.argument<String>("title"), int(call, "recordingMethod") ?: 0,
                    // The code puts its energy argument in a distance record and its exercise
                    // argument in an energy record: the keys name what is stored.
                    int(call, "totalDistance"), int(call, "totalEnergyBurned"), it, result
                )
            }
            "writeData" -> write(result) {
                // record() reads its required arguments before it looks at dataTypeKey, so a call
                // missing value fails with ARGUMENT even when its type is also unknown.
                val record = record(call)
                // An unknown type gets an error rather than false. A known one goes to
                // HealthConnectWriteCheck, which is given result to answer.
                if (record == null) result.error("ARGUMENT", "unknown data type " + call.argument<String>("dataTypeKey"), null)
                else HealthConnectWriteCheck(it, record, result).check()
            }
            "getData" -> read(result) {
                // A missing dataTypeKey looks up null and is answered the same way as an unknown
                // one.
                val type = TYPES[call.argument<String>("dataTypeKey")]
                if (type == null) {
                    result.error("ARGUMENT", "unknown data type " + call.argument<String>("dataTypeKey"), null)
                    // return@read leaves only this job's lambda, so no success follows the error.
                    return@read
                }
                // toList gathers everything PagedDataCollector emits into this flow. Each item is
                // a list of records, so flatten joins them in order before describe maps each
                // record.
                val pages = flow {
                    PagedDataCollector(this, it.healthConnectClient, type, window(call), emptySet())
                }.toList()
                result.success(pages.flatten().map(::describe))
            }
            "aggregate" -> read(result) {
                // Aggregates every type in DataCollector.supportedTypes over the call's window.
                // The accumulator is built for the same types, and the answer is read as a map
                // keyed by RecordType.
                val values = DataCollector.collectSensorData(
                    it.healthConnectClient, window(call), DataCollector.supportedTypes,
                    ResultAccumulator(DataCollector.supportedTypes)
                ) as Map<*, *>
                // Each key becomes fieldName, an underscore and the suffix for its aggregation
                // type: a type named systolic with aggregationType AVERAGE gives systolic_avg. A
                // type missing from AGGREGATIONS gets the suffix null.
                result.success(values.entries.associate { (type, value) ->
                    (type as com.elralor.sdk.RecordType).let { t -> t.fieldName + "_" + AGGREGATIONS[t.aggregationType] } to value
                })
            }
            "disconnect" -> read(result) {
                // The action finishes before true is answered; if it throws, read answers ERROR
                // instead.
                DisableHealthConnectAction(it)()
                result.success(true)
            }
            "hmsInsert", "hmsUpdate" -> {
                // hmsInsert and hmsUpdate both store value under key. They differ only in that
                // hmsUpdate needs something already kept there.
                val key = call.argument<String>("key")!!
                val callbacks = ResultHelperCallbacks(VoidResultHelper(result))
                // For hmsUpdate, a null from get counts as nothing kept, so the failure goes to
                // the callbacks and nothing is stored.
                if (call.method == "hmsUpdate" && healthKit.get(key) == null) {
                    callbacks.onFailure(NoSuchElementException("nothing kept under $key"))
                } else {
                    healthKit.put(key, call.argument<Any>("value"))
                    callbacks.onSuccess(null)
                }
            }
            "hmsRead" -> scope!!.launch {
                // A missing or unknown kind falls back to 0, the sampleSet call.
                val callable = HealthKitCallable(healthKit, call.argument<String>("key"), HMS_KINDS[call.argument<String>("kind")] ?: 0)
                // The callable runs on the IO dispatcher, and success is then answered back on the
                // scope's main-thread dispatcher.
                result.success(withContext(Dispatchers.IO) { callable.call() })
            }
            "hmsDelete" -> {
                // key is required; the removal is answered as a success through the same void
                // helper that insert uses.
                healthKit.remove(call.argument<String>("key")!!)
                ResultHelperCallbacks(VoidResultHelper(result)).onSuccess(null)
            }
            else -> result.notImplemented()
        }
    }

    /** A write job: answers false when the device has no Health Connect service, as the writers do on errors. */
    private fun write(result: MethodChannel.Result, job: suspend (HealthSession) -> Unit) {
        // session() runs on the calling thread, so the lazy session is made, or found missing,
        // before any job is launched.
        val session = session() ?: return result.success(false)
        scope!!.launch {
            // Only RuntimeException is caught here; other throwables reach the scope, whose
            // SupervisorJob keeps the other jobs alive.
            try {
                job(session)
            } catch (e: RuntimeException) {
                // Arguments the writers could not take (missing or of another type).
                result.error("ARGUMENT", e.message, null)
            }
        }
    }

    private fun read(result: MethodChannel.Result, job: suspend (HealthSession) -> Unit) {
        // Unlike write, a missing session is an UNAVAILABLE error, and a failing job answers ERROR
        // rather than ARGUMENT.
        val session = session() ?: return result.error("UNAVAILABLE", "Health Connect is not available", null)
        scope!!.launch {
            try {
                job(session)
            } catch (e: RuntimeException) {
                result.error("ERROR", e.message, null)
            }
        }
    }

    /**
     * Unlike the other writers, no argument is required here: absent times pass through as null,
     * mealType defaults to UNKNOWN and name defaults to empty.
     */
    private suspend fun writeMeal(call: MethodCall, session: HealthSession, result: MethodChannel.Result) {
        // An absent nutrient key gives null, and a number is widened to Double, so 250 sent as an
        // int becomes 250.0.
        fun n(key: String) = double(call, key)
        // MealRecord takes its nutrients by position; each value goes in as the argument that lands
        // in the field the key names.
        MealInsertCoroutine(
            valueB = n("energy"), valueC = n("totalCarbohydrate"), valueD = n("protein"), valueE = n("totalFat"),
            valueF = n("caffeine"), valueG = n("vitaminA"), valueH = n("thiamin"), valueI = n("riboflavin"),
            valueJ = n("niacin"), valueK = n("pantothenicAcid"), valueL = n("vitaminB6"), valueM = n("biotin"),
            valueN = n("folate"), valueO = n("vitaminB12"), valueP = n("vitaminC"), valueQ = n("vitaminD"),
            valueR = n("vitaminE"), valueS = n("vitaminK"), valueT = n("calcium"), valueU = n("chloride"),
            valueV = n("cholesterol"), valueW = n("chromium"), valueX = n("copper"), valueY = n("unsaturatedFat"),
            valueZ = n("monounsaturatedFat"), valueAUpper = n("polyunsaturatedFat"), valueBUpper = n("saturatedFat"),
            valueNUpper = n("transFat"), valueOUpper = n("dietaryFiber"), valuePUpper = n("iodine"),
            valueQUpper = n("iron"), valueRUpper = n("magnesium"), valueSUpper = n("manganese"),
            valueTUpper = n("molybdenum"), valueUUpper = n("phosphorus"), valueVUpper = n("potassium"),
            valueWUpper = n("selenium"), valueXUpper = n("sodium"), valueYUpper = n("sugar"), valueZUpper = n("zinc"),
            startTime = time(call, "startTime"), endTime = time(call, "endTime"), session = session,
            metadataKey = call.argument<String>("mealType") ?: "UNKNOWN", mealName = call.argument<String>("name") ?: "",
            result = result
        ).insertMeal()
    }

    /** The record a writeData call describes: a distance or the energy burned over a time interval. */
    private fun record(call: MethodCall): HealthRecord? {
        // recordingMethod defaults to 0, as in the other writers.
        val metadata = RecordMetadata(int(call, "recordingMethod") ?: 0, 63)
        // start, end and value are read before the type is checked; a missing one throws
        // NullPointerException, which write answers as ARGUMENT.
        val start = time(call, "startTime")!!
        val end = time(call, "endTime")!!
        val value = double(call, "value")!!
        // Both records leave their zone offsets null and pass value to their factory without
        // conversion; any other dataTypeKey, or none, gives null.
        return when (call.argument<String>("dataTypeKey")) {
            "DISTANCE_DELTA" -> LengthRecord(start, null, end, null, LengthFactory.of(value), metadata)
            "TOTAL_CALORIES_BURNED" -> EnergyRecord(start, null, end, null, EnergyFactory.of(value), metadata)
            else -> null
        }
    }

    companion object {
        const val CHANNEL = "flutter_health"

        /**
         * Types getData can read, by dataTypeKey; writeData builds only the last two of them.
         */
        private val TYPES: Map<String, KClass<*>> = mapOf(
            "BLOOD_PRESSURE" to BloodPressureEntry::class,
            "NUTRITION" to MealRecord::class,
            "WORKOUT" to WorkoutSessionRecord::class,
            "DISTANCE_DELTA" to LengthRecord::class,
            "TOTAL_CALORIES_BURNED" to EnergyRecord::class,
        )
        /**
         * Suffixes that aggregate appends to a field name, by aggregation type.
         */
        private val AGGREGATIONS = mapOf(
            BloodPressureEntry.AVERAGE to "avg", BloodPressureEntry.MINIMUM to "min", BloodPressureEntry.MAXIMUM to "max"
        )

        /** Which of HealthKitCallable's calls reads each kind of Huawei record. */
        private val HMS_KINDS = mapOf("sampleSet" to 0, "healthRecord" to 1, "activityRecord" to 2)

        /**
         * Accepts any Number from Dart; an argument of another type throws ClassCastException when
         * it is converted.
         */
        private fun double(call: MethodCall, key: String): Double? = call.argument<Number>(key)?.toDouble()

        /**
         * Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
         */
        private fun int(call: MethodCall, key: String): Int? = call.argument<Number>(key)?.toInt()

        /**
         * Epoch milliseconds to Instant: 1500 is 1.5 seconds after the epoch; an absent argument
         * gives null.
         */
        private fun time(call: MethodCall, key: String): Instant? =
            call.argument<Number>(key)?.let { Instant.ofEpochMilli(it.toLong()) }

        /**
         * Either bound is null when the call leaves it out; the third argument is always null
         * here.
         */
        private fun window(call: MethodCall) = TimeWindow(time(call, "startTime"), time(call, "endTime"), null)

        private fun millis(time: Instant) = time.toEpochMilli()

        /**
         * A null mass stays null, so describe's meal map can drop that entry with filterValues.
         */
        private fun grams(mass: Mass2?) = mass?.grams

        /** A record as Dart gets it back: its times and the values it holds. */
        fun describe(record: HealthRecord): Map<String, Any?> = when (record) {
            is BloodPressureEntry -> mapOf(
                "startTime" to millis(record.time), "systolic" to record.systolic.millimetersOfMercury,
                "diastolic" to record.diastolic.millimetersOfMercury, "recordingMethod" to record.metadata.recordingMethod
            )
            is MealRecord -> linkedMapOf<String, Any?>(
                "startTime" to millis(record.startTime), "endTime" to millis(record.endTime), "name" to record.name,
                "mealType" to record.mealType, "energy" to record.energy?.kilocalories,
                "protein" to grams(record.protein), "totalCarbohydrate" to grams(record.totalCarbohydrate),
                "totalFat" to grams(record.totalFat), "caffeine" to grams(record.caffeine), "sugar" to grams(record.sugar)
            ).filterValues { it != null }
            is WorkoutSessionRecord -> mapOf(
                "startTime" to millis(record.startTime), "endTime" to millis(record.endTime),
                "activityType" to record.exerciseType, "title" to record.title
            )
            is LengthRecord -> mapOf(
                "startTime" to millis(record.startTime), "endTime" to millis(record.endTime), "value" to record.distance.baseValue()
            )
            is EnergyRecord -> mapOf(
                "startTime" to millis(record.startTime), "endTime" to millis(record.endTime), "value" to record.energy.kilocalories
            )
            else -> mapOf("record" to record.toString())
        }
    }
}
