package com.elralor.sdk.api.session;

import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.license.LicenseInfo;

/**
 * Receives a session's state changes, licence info, enabled vital signs, warnings and errors.
 */
public interface SessionInfoListener {
    void onSessionStateChange(SessionState sessionState);

    void onLicenseInfo(LicenseInfo licenseInfo);

    void onEnabledVitalSigns(SessionEnabledVitalSigns enabledVitalSigns);

    void onWarning(WarningData warningData);

    void onError(ErrorData errorData);
}
