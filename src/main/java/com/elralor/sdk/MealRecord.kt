/*
 * Holds one meal's interval, nutrient amounts, name, meal type and metadata, and turns them into a
 * platform Health Connect Record. toHealthRecord starts a builder from the converted metadata and
 * both instants. It then adds each offset and nutrient the record carries, converting Mass2 and
 * Energy2 values with their own toPlatform. The meal name is set only when given, while mealType
 * is written on every call. startInstant hands HealthRecord callers startTime as the record's
 * single instant.
 */
package com.elralor.sdk

import android.health.connect.datatypes.Record
import java.time.Instant
import java.time.ZoneOffset

/**
 * One meal's nutrients over a time interval; a null nutrient was not given and is not written.
 */
data class MealRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val biotin: Mass2?,
    val caffeine: Mass2?,
    val calcium: Mass2?,
    val energy: Energy2?,
    val energyFromFat: Energy2?,
    val chloride: Mass2?,
    val cholesterol: Mass2?,
    val chromium: Mass2?,
    val copper: Mass2?,
    val dietaryFiber: Mass2?,
    val folate: Mass2?,
    val folicAcid: Mass2?,
    val iodine: Mass2?,
    val iron: Mass2?,
    val magnesium: Mass2?,
    val manganese: Mass2?,
    val molybdenum: Mass2?,
    val monounsaturatedFat: Mass2?,
    val niacin: Mass2?,
    val pantothenicAcid: Mass2?,
    val phosphorus: Mass2?,
    val polyunsaturatedFat: Mass2?,
    val potassium: Mass2?,
    val protein: Mass2?,
    val riboflavin: Mass2?,
    val saturatedFat: Mass2?,
    val selenium: Mass2?,
    val sodium: Mass2?,
    val sugar: Mass2?,
    val thiamin: Mass2?,
    val totalCarbohydrate: Mass2?,
    val totalFat: Mass2?,
    val transFat: Mass2?,
    val unsaturatedFat: Mass2?,
    val vitaminA: Mass2?,
    val vitaminB12: Mass2?,
    val vitaminB6: Mass2?,
    val vitaminC: Mass2?,
    val vitaminD: Mass2?,
    val vitaminE: Mass2?,
    val vitaminK: Mass2?,
    val zinc: Mass2?,
    val name: String?,
    val mealType: Int,
    val metadata: RecordMetadata,
) : HealthRecord {
    /**
     * The interval's start stands for the whole record wherever HealthRecord asks for one instant,
     * and endTime plays no part here.
     */
    override fun startInstant(): Instant = startTime

    override fun toHealthRecord(): Record {
        // The metadata and both instants go in up front, so every later step only adds optional
        // fields. Nothing here checks that endTime follows startTime.
        val builder = RecordFactory.newNutritionBuilder(metadata.toPlatformMetadata(), startTime, endTime)
        // An absent offset is simply not written, leaving the builder's own value in place.
        if (startZoneOffset != null) builder.setStartZoneOffset(startZoneOffset)
        if (endZoneOffset != null) builder.setEndZoneOffset(endZoneOffset)
        // Each mass is handed over in grams through Mass2.toPlatform, so 2.5 grams of biotin is
        // written as 2.5 grams. Each setter names a separate field.
        biotin?.let { builder.setBiotin(it.toPlatform()) }
        caffeine?.let { builder.setCaffeine(it.toPlatform()) }
        calcium?.let { builder.setCalcium(it.toPlatform()) }
        // Energy and energyFromFat are the only Energy2 values, and Energy2.toPlatform does their
        // conversion.
        energy?.let { builder.setEnergy(it.toPlatform()) }
        energyFromFat?.let { builder.setEnergyFromFat(it.toPlatform()) }
        chloride?.let { builder.setChloride(it.toPlatform()) }
        cholesterol?.let { builder.setCholesterol(it.toPlatform()) }
        chromium?.let { builder.setChromium(it.toPlatform()) }
        copper?.let { builder.setCopper(it.toPlatform()) }
        dietaryFiber?.let { builder.setDietaryFiber(it.toPlatform()) }
        folate?.let { builder.setFolate(it.toPlatform()) }
        folicAcid?.let { builder.setFolicAcid(it.toPlatform()) }
        iodine?.let { builder.setIodine(it.toPlatform()) }
        iron?.let { builder.setIron(it.toPlatform()) }
        magnesium?.let { builder.setMagnesium(it.toPlatform()) }
        manganese?.let { builder.setManganese(it.toPlatform()) }
        molybdenum?.let { builder.setMolybdenum(it.toPlatform()) }
        monounsaturatedFat?.let { builder.setMonounsaturatedFat(it.toPlatform()) }
        niacin?.let { builder.setNiacin(it.toPlatform()) }
        pantothenicAcid?.let { builder.setPantothenicAcid(it.toPlatform()) }
        phosphorus?.let { builder.setPhosphorus(it.toPlatform()) }
        polyunsaturatedFat?.let { builder.setPolyunsaturatedFat(it.toPlatform()) }
        potassium?.let { builder.setPotassium(it.toPlatform()) }
        protein?.let { builder.setProtein(it.toPlatform()) }
        riboflavin?.let { builder.setRiboflavin(it.toPlatform()) }
        saturatedFat?.let { builder.setSaturatedFat(it.toPlatform()) }
        selenium?.let { builder.setSelenium(it.toPlatform()) }
        sodium?.let { builder.setSodium(it.toPlatform()) }
        sugar?.let { builder.setSugar(it.toPlatform()) }
        thiamin?.let { builder.setThiamin(it.toPlatform()) }
        totalCarbohydrate?.let { builder.setTotalCarbohydrate(it.toPlatform()) }
        totalFat?.let { builder.setTotalFat(it.toPlatform()) }
        transFat?.let { builder.setTransFat(it.toPlatform()) }
        unsaturatedFat?.let { builder.setUnsaturatedFat(it.toPlatform()) }
        vitaminA?.let { builder.setVitaminA(it.toPlatform()) }
        vitaminB12?.let { builder.setVitaminB12(it.toPlatform()) }
        vitaminB6?.let { builder.setVitaminB6(it.toPlatform()) }
        vitaminC?.let { builder.setVitaminC(it.toPlatform()) }
        vitaminD?.let { builder.setVitaminD(it.toPlatform()) }
        vitaminE?.let { builder.setVitaminE(it.toPlatform()) }
        vitaminK?.let { builder.setVitaminK(it.toPlatform()) }
        zinc?.let { builder.setZinc(it.toPlatform()) }
        // A null name is skipped, so the record carries no meal name rather than an empty one.
        if (name != null) builder.setMealName(name)
        // mealType is passed on as the Int it holds, unchecked, even when no nutrient is given.
        builder.setMealType(mealType)
        // A meal with every nutrient null still builds, carrying only its times, metadata and meal
        // type.
        return builder.build()
    }
}
