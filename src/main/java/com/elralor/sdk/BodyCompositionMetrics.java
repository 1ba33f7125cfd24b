/*
 * Holds one body measurement and derives body-composition figures from it. Every getter passes the
 * same six fields to the matching CSAlgorithmUtils method. Each call builds a new CSAlgorithmUtils
 * and reads the fields at that moment, so nothing is cached. All fields should be set before any
 * getter is called, because a changed field affects the very next result.
 */
package com.elralor.sdk;

import com.chipsea.health.CSAlgorithmUtils;

public final class BodyCompositionMetrics {
    public float weight;
    public byte gender;
    public float height;
    public int age;

    /**
     * Kept as a float but truncated toward zero on every call: 512.9 is passed as 512.
     */
    public float impedance;
    public int activityLevel;

    /**
     * Basal metabolic rate from the current fields.
     */
    public final float getBasalMetabolicRate() {
        return new CSAlgorithmUtils().getBMR(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Delegates to getBodyAge and returns a float.
     */
    public final float getBodyAge2() {
        return new CSAlgorithmUtils().getBodyAge(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Muscle substance weight from the current fields.
     */
    public final float getMuscleSubstanceWeight() {
        return new CSAlgorithmUtils().getMSW(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Protein mass from the current fields.
     */
    public final float getProteinMass() {
        return new CSAlgorithmUtils().getPM(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Soft lean mass from the current fields.
     */
    public final float getSoftLeanMass() {
        return new CSAlgorithmUtils().getSLM(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Skeletal muscle mass from the current fields.
     */
    public final float getSkeletalMuscleMass() {
        return new CSAlgorithmUtils().getSMM(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * The only getter that returns an int, taken straight from getScore.
     */
    public final int getBodyScore() {
        return new CSAlgorithmUtils().getScore(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Total fat rate from the current fields.
     */
    public final float getTotalFatRate() {
        return new CSAlgorithmUtils().getTFR(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }

    /**
     * Visceral fat rate from the current fields.
     */
    public final float getVisceralFatRate() {
        return new CSAlgorithmUtils().getVFR(
                this.weight,
                this.gender,
                this.height,
                this.age,
                ((int) this.impedance),
                this.activityLevel);
    }
}
