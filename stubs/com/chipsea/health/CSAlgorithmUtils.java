// Stand-in for the Chipsea body-composition algorithm library (com.chipsea.health.CSAlgorithmUtils), which
// can't be had here. Each result is worked out from the six inputs the callers pass (weight kg, gender
// 1 = male, height cm, age years, impedance ohm, activity level) with plain published estimates
// (BMI, Mifflin-St Jeor BMR, a bioimpedance lean-mass estimate); not the vendor's own formulas.
package com.chipsea.health;

public class CSAlgorithmUtils {

    private static float leanMass(float weight, byte gender, float height, int age, int impedance) {
        if (impedance <= 0) {
            return weight * (gender == 1 ? 0.8f : 0.7f);
        }
        float h2r = height * height / impedance;
        float ffm = 0.36f * h2r + 0.162f * height + 0.289f * weight - 0.134f * age + (gender == 1 ? 4.83f : 0f) - 6.83f;
        return Math.max(0f, Math.min(weight, ffm));
    }

    public float getTFR(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        if (weight <= 0f) {
            return 0f;
        }
        return (weight - leanMass(weight, gender, height, age, impedance)) / weight * 100f;
    }

    public float getBMR(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        return 10f * weight + 6.25f * height - 5f * age + (gender == 1 ? 5f : -161f);
    }

    public float getSLM(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        return leanMass(weight, gender, height, age, impedance) * 0.95f;
    }

    public float getSMM(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        return leanMass(weight, gender, height, age, impedance) * 0.55f;
    }

    public float getMSW(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        return leanMass(weight, gender, height, age, impedance) * 0.95f * 0.73f;
    }

    public float getPM(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        return leanMass(weight, gender, height, age, impedance) * 0.2f;
    }

    public float getVFR(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        float bmi = bmi(weight, height);
        return Math.max(1f, Math.min(59f, (bmi - 13f) * 0.5f + age * 0.1f + (gender == 1 ? 1f : 0f)));
    }

    public float getBodyAge(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        float fat = getTFR(weight, gender, height, age, impedance, activityLevel);
        float normal = gender == 1 ? 18f : 25f;
        return Math.max(18f, age + (fat - normal) * 0.5f);
    }

    public int getScore(float weight, byte gender, float height, int age, int impedance, int activityLevel) {
        float bmi = bmi(weight, height);
        float fat = getTFR(weight, gender, height, age, impedance, activityLevel);
        float normal = gender == 1 ? 18f : 25f;
        float score = 100f - Math.abs(bmi - 22f) * 2f - Math.abs(fat - normal);
        return Math.round(Math.max(50f, Math.min(100f, score)));
    }

    private static float bmi(float weight, float height) {
        return height <= 0f ? 0f : weight / (height * height / 10000f);
    }
}
