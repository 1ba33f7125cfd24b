/*
 * Combines three layers of vital-sign permission, for the device, the measurement mode and the
 * license, each held as an EnabledVitalSigns. Each per-layer query hands the type to that layer's
 * isEnabled. isEnabled reports a type as usable only when all three layers agree.
 */
package com.elralor.sdk.api;

import com.elralor.sdk.api.vital_signs.VitalSignType;
import com.elralor.sdk.session.EnabledVitalSigns;

/**
 * Returns which vital signs are enable at device level, measurement mode level and license level
 *
 */
public class SessionEnabledVitalSigns {
	public final EnabledVitalSigns deviceEnabledVitalSigns;
	public final EnabledVitalSigns measurementModeEnabledVitalSigns;
	public final EnabledVitalSigns licenseEnabledVitalSigns;

	/**
	 * Gives each layer its own newly built EnabledVitalSigns, so no layer is null.
	 */
	public SessionEnabledVitalSigns() {
		deviceEnabledVitalSigns = new EnabledVitalSigns();
		measurementModeEnabledVitalSigns = new EnabledVitalSigns();
		licenseEnabledVitalSigns = new EnabledVitalSigns();
	}

	/**
	 * Keeps the given objects as they are; a null layer makes its query method throw
	 * NullPointerException.
	 */
	public SessionEnabledVitalSigns(EnabledVitalSigns deviceEnabledVitalSigns, EnabledVitalSigns measurementModeEnabledVitalSigns, EnabledVitalSigns licenseEnabledVitalSigns) {
		this.deviceEnabledVitalSigns = deviceEnabledVitalSigns;
		this.measurementModeEnabledVitalSigns = measurementModeEnabledVitalSigns;
		this.licenseEnabledVitalSigns = licenseEnabledVitalSigns;
	}

	public EnabledVitalSigns getDeviceEnabledVitalSigns() { return deviceEnabledVitalSigns; }

	public EnabledVitalSigns getLicenseEnabledVitalSigns() { return licenseEnabledVitalSigns; }

	public EnabledVitalSigns getMeasurementModeEnabledVitalSigns() { return measurementModeEnabledVitalSigns; }

	public boolean isDeviceEnabled(@VitalSignType long vitalSignType) {
		return deviceEnabledVitalSigns.isEnabled(vitalSignType);
	}

	/**
	 * Checks device, then measurement mode, then license, and stops at the first layer that says
	 * no.
	 */
	public boolean isEnabled(@VitalSignType long vitalSignType) {
		return isDeviceEnabled(vitalSignType) && isMeasurementModeEnabled(vitalSignType) && isLicenseEnabled(vitalSignType);
	}

	public boolean isLicenseEnabled(@VitalSignType long vitalSignType) {
		return licenseEnabledVitalSigns.isEnabled(vitalSignType);
	}

	public boolean isMeasurementModeEnabled(@VitalSignType long vitalSignType) {
		return measurementModeEnabledVitalSigns.isEnabled(vitalSignType);
	}
}
