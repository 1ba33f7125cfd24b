/*
 * Holds optional user demographics and smoking status. Callers fill in values one at a time
 * through Builder setters that can be chained, then call build to copy the current values into a
 * UserInformation. Any value that was never set stays null.
 */
package com.elralor.sdk.api.session.user_info

import com.elralor.sdk.api.session.demographics.Sex

/**
 * User demographics and smoking status, built with [Builder]
 */
data class UserInformation(
    val sex: Sex?,
    val age: Double?,
    val weight: Double?,
    val height: Double?,
    val smokingStatus: SmokingStatus?,
) {

    /**
     * Setters take non-null values, so once a field has been set it cannot be cleared back to
     * null, only overwritten.
     */
    class Builder {

        private var sex: Sex? = null
        private var age: Double? = null
        private var weight: Double? = null
        private var height: Double? = null
        private var smokingStatus: SmokingStatus? = null

        fun setSex(sex: Sex): Builder {
            this.sex = sex
            return this
        }

        fun setAge(age: Double): Builder {
            this.age = age
            return this
        }

        fun setWeight(weight: Double): Builder {
            this.weight = weight
            return this
        }

        fun setHeight(height: Double): Builder {
            this.height = height
            return this
        }

        fun setSmokingStatus(smokingStatus: SmokingStatus): Builder {
            this.smokingStatus = smokingStatus
            return this
        }

        /**
         * Each call makes a new instance from the builder's current fields, so one builder can
         * produce several objects that share earlier values.
         */
        fun build(): UserInformation {
            return UserInformation(
                sex = sex,
                age = age,
                weight = weight,
                height = height,
                smokingStatus = smokingStatus
            )
        }
    }
}
