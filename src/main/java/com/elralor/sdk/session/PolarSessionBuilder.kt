/*
 * Collects the settings for a Polar device session through chainable with-methods, each of which
 * returns this same builder. build stores the license details and passes the builder to
 * PPGDeviceSessionFactory.createPolarSession. The properties are publicly readable, but only these
 * methods can set them. measurementMode and ppgDeviceType are fixed values.
 */
package com.elralor.sdk.session

import android.content.Context
import com.elralor.sdk.BaseItemList
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.fall_detection.FallDetectionListener
import com.elralor.sdk.api.license.LicenseDetails
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.SessionInfoListener
import com.elralor.sdk.api.session.demographics.SubjectDemographic
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.api.vital_signs.VitalSignsListener
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType

class PolarSessionBuilder(val context: Context, val polarDeviceID: String) {
    var sessionInfoListener: SessionInfoListener? = null
        private set
    var vitalSignsListener: VitalSignsListener? = null
        private set
    var ppgDeviceInfoListener: PPGDeviceInfoListener? = null
        private set
    /**
     * licenseDetails is assigned only in build, so reading it before build throws
     * UninitializedPropertyAccessException.
     */
    lateinit var licenseDetails: LicenseDetails
        private set
    /**
     * options defaults to an empty map, so the factory's lookup of developmentListener finds no
     * entry instead of failing on null.
     */
    var options: Map<String, Any> = emptyMap()
        private set
    var userInformation: UserInformation? = null
        private set
    var fallDetectionListener: FallDetectionListener? = null
        private set
    /**
     * Analytics stays off unless withAnalytics is called, and there is no method that turns it off
     * again.
     */
    var isAnalyticsEnabled: Boolean = false
        private set
    val measurementMode: MeasurementMode = MeasurementMode.PPG_DEVICE
    val ppgDeviceType: PPGDeviceType = PPGDeviceType.POLAR

    fun withVitalSignsListener(vitalSignsListener: VitalSignsListener?): PolarSessionBuilder {
        this.vitalSignsListener = vitalSignsListener
        return this
    }

    fun withSessionInfoListener(sessionInfoListener: SessionInfoListener?): PolarSessionBuilder {
        this.sessionInfoListener = sessionInfoListener
        return this
    }

    /**
     * A null argument keeps the current map instead of clearing it.
     */
    fun withOptions(options: Map<String, Any>?): PolarSessionBuilder {
        options?.let { this.options = it }
        return this
    }

    fun withUserInformation(userInformation: UserInformation?): PolarSessionBuilder {
        this.userInformation = userInformation
        return this
    }

    fun withAnalytics(): PolarSessionBuilder {
        this.isAnalyticsEnabled = true
        return this
    }

    /**
     * Setting this listener is by itself what turns on fall detection in the factory: it adds the
     * second driver and sets the task control flag.
     */
    fun withFallDetectionListener(fallDetectionListener: FallDetectionListener?): PolarSessionBuilder {
        this.fallDetectionListener = fallDetectionListener
        return this
    }

    fun withPPGDeviceInfoListener(ppgDeviceInfoListener: PPGDeviceInfoListener?): PolarSessionBuilder {
        this.ppgDeviceInfoListener = ppgDeviceInfoListener
        return this
    }

    /**
     * Overwrites any user information set earlier and leaves the fifth field null; a null argument
     * changes nothing. The last call between this method and withUserInformation decides the value
     * that is kept.
     */
    fun withSubjectDemographic(subjectDemographic: SubjectDemographic?): PolarSessionBuilder {
        subjectDemographic?.let {
            this.userInformation = UserInformation(
                it.sex,
                it.age,
                it.weight,
                it.height,
                null
            )
        }
        return this
    }

    /**
     * The readiness check runs before licenseDetails is stored, so if it throws, the property
     * stays uninitialized.
     */
    fun build(licenseDetails: LicenseDetails): Session {
        if (!BaseItemList.isReady()) {
            throw HealthMonitorException("INITIALIZATION", 7010)
        }

        this.licenseDetails = licenseDetails

        return PPGDeviceSessionFactory.createPolarSession(this)
    }

    /**
     * Converts userInformation back to a demographic, dropping its fifth field. The result is null
     * when no user information is set.
     */
    fun getSubjectDemographic(): SubjectDemographic? {
        return userInformation?.let {
            SubjectDemographic(it.sex, it.age, it.weight, it.height)
        }
    }
}
