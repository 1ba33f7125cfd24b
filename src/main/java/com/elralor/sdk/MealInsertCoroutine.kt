/*
 * Builds one meal record from forty optional nutrient values and writes it through the session's
 * health client, then answers a Flutter method-channel call with the outcome. The caller supplies
 * every value, the time bounds, the session, a metadata key and a meal name in the constructor,
 * then calls insertMeal from a coroutine. The result is sent true after the insert returns, or
 * false when an exception is caught, so the Dart side sees a boolean rather than an error.
 */
package com.elralor.sdk

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.time.Instant

/**
 * Every input is a private read-only constructor value, so one instance describes exactly one
 * insert and holds no state that changes between calls.
 */
class MealInsertCoroutine(
    private val valueB: Double?,
    private val valueC: Double?,
    private val valueD: Double?,
    private val valueE: Double?,
    private val valueF: Double?,
    private val valueG: Double?,
    private val valueH: Double?,
    private val valueI: Double?,
    private val valueJ: Double?,
    private val valueK: Double?,
    private val valueL: Double?,
    private val valueM: Double?,
    private val valueN: Double?,
    private val valueO: Double?,
    private val valueP: Double?,
    private val valueQ: Double?,
    private val valueR: Double?,
    private val valueS: Double?,
    private val valueT: Double?,
    private val valueU: Double?,
    private val valueV: Double?,
    private val valueW: Double?,
    private val valueX: Double?,
    private val valueY: Double?,
    private val valueZ: Double?,
    private val valueAUpper: Double?,
    private val valueBUpper: Double?,
    private val valueNUpper: Double?,
    private val valueOUpper: Double?,
    private val valuePUpper: Double?,
    private val valueQUpper: Double?,
    private val valueRUpper: Double?,
    private val valueSUpper: Double?,
    private val valueTUpper: Double?,
    private val valueUUpper: Double?,
    private val valueVUpper: Double?,
    private val valueWUpper: Double?,
    private val valueXUpper: Double?,
    private val valueYUpper: Double?,
    private val valueZUpper: Double?,
    private val startTime: Instant?,
    private val endTime: Instant?,
    private val session: HealthSession,
    private val metadataKey: String,
    private val mealName: String,
    private val result: MethodChannel.Result
) {

    // Each nullable input becomes null when absent rather than zero, so the record carries only
    // the nutrients the caller supplied; valueB is wrapped with Energy2 and all the others with
    // Mass2.
    suspend fun insertMeal() {
        try {
            // The list only ever gets one record, because insertRecords takes a list.
            val records = mutableListOf<MealRecord>()
            val energyValue = valueB?.let { Energy2.of(it) }
            val protein = valueC?.let { Mass2.of(it) }
            val totalCarbs = valueD?.let { Mass2.of(it) }
            val totalFat = valueE?.let { Mass2.of(it) }
            val saturatedFat = valueF?.let { Mass2.of(it) }
            val monounsaturatedFat = valueG?.let { Mass2.of(it) }
            val polyunsaturatedFat = valueH?.let { Mass2.of(it) }
            val cholesterol = valueI?.let { Mass2.of(it) }
            val sodium = valueJ?.let { Mass2.of(it) }
            val potassium = valueK?.let { Mass2.of(it) }
            val vitaminA = valueL?.let { Mass2.of(it) }
            val vitaminC = valueM?.let { Mass2.of(it) }
            val calcium = valueN?.let { Mass2.of(it) }
            val iron = valueO?.let { Mass2.of(it) }
            val vitaminB6 = valueP?.let { Mass2.of(it) }
            val vitaminB12 = valueQ?.let { Mass2.of(it) }
            val vitaminD = valueR?.let { Mass2.of(it) }
            val vitaminE = valueS?.let { Mass2.of(it) }
            val vitaminK = valueT?.let { Mass2.of(it) }
            val thiamin = valueU?.let { Mass2.of(it) }
            val riboflavin = valueV?.let { Mass2.of(it) }
            val niacin = valueW?.let { Mass2.of(it) }
            val folate = valueX?.let { Mass2.of(it) }
            val biotin = valueY?.let { Mass2.of(it) }
            val pantothenicAcid = valueZ?.let { Mass2.of(it) }
            val iodine = valueAUpper?.let { Mass2.of(it) }
            val magnesium = valueBUpper?.let { Mass2.of(it) }
            val zinc = valueNUpper?.let { Mass2.of(it) }
            val selenium = valueOUpper?.let { Mass2.of(it) }
            val copper = valuePUpper?.let { Mass2.of(it) }
            val manganese = valueQUpper?.let { Mass2.of(it) }
            val chromium = valueRUpper?.let { Mass2.of(it) }
            val molybdenum = valueSUpper?.let { Mass2.of(it) }
            val chloride = valueTUpper?.let { Mass2.of(it) }
            val caffeine = valueUUpper?.let { Mass2.of(it) }
            val sugar = valueVUpper?.let { Mass2.of(it) }
            val calories = valueWUpper?.let { Mass2.of(it) }
            val dietaryFiber = valueXUpper?.let { Mass2.of(it) }
            val transFat = valueYUpper?.let { Mass2.of(it) }
            val unsaturatedFat = valueZUpper?.let { Mass2.of(it) }
            // Both times must be set before insertMeal runs: a null here throws, the catch below
            // logs it, and the channel receives false.
            val start = startTime!!
            val end = endTime!!
            // When the session metadata has no entry for metadataKey, 0 is passed to MealRecord in
            // its place.
            val bundleId = session.metadata[metadataKey] ?: 0
            // Arguments are positional and do not follow the constructor order, so adding or
            // moving a nutrient means matching MealRecord's parameter order exactly; the four
            // literal nulls fill slots this class never supplies.
            records.add(MealRecord(start, null, end, null, vitaminC, saturatedFat, vitaminK, energyValue, null, thiamin, riboflavin, niacin, folate, selenium, calcium, null, copper, manganese, chromium, molybdenum, chloride, pantothenicAcid, sodium, potassium, caffeine, iodine, sugar, totalCarbs, cholesterol, magnesium, calories, dietaryFiber, transFat, polyunsaturatedFat, protein, totalFat, zinc, biotin, monounsaturatedFat, iron, vitaminA, vitaminB6, vitaminB12, vitaminD, vitaminE, unsaturatedFat, mealName, bundleId, RecordMetadata.DEFAULT))
            // A failure in the insert jumps straight to the catch, so success(true) is only sent
            // after this call returns.
            session.healthConnectClient.insertRecords(records)
            result.success(true)
            Log.i("FLUTTER_HEALTH::SUCCESS", "[Health Connect] Meal was successfully added!")
        } catch (e: Exception) {
            Log.w("FLUTTER_HEALTH::ERROR", "[Health Connect] There was an error adding the meal")
            // The message may be null, so a fixed fallback is logged and the stack trace follows
            // separately.
            Log.w("FLUTTER_HEALTH::ERROR", e.message ?: "unknown error")
            Log.w("FLUTTER_HEALTH::ERROR", Log.getStackTraceString(e))
            result.success(false)
        }
    }
}
