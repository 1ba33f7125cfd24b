package com.elralor.sdk.api.session.demographics

/**
 * Subject Demographic
 *
 * @property sex Subject's sex
 * @property age Subject's age
 * @property weight Subject's weight
 * @property height Subject's height
 */
data class SubjectDemographic @JvmOverloads constructor(
    val sex: Sex? = null,
    val age: Double? = null,
    val weight: Double? = null,
    val height: Double? = null,
)
