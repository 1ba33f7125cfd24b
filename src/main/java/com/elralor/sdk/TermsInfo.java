package com.elralor.sdk;

/**
 * Terms of use and privacy policy versions and the info URL and data of the regional
 * configuration.
 */
public class TermsInfo {
    public String termsVersion;
    public String cloudTermsVersion;
    public String infoUrl;
    public String infoData;
    public String privacyPolicyVersion;
}
