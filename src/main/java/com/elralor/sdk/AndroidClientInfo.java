/*
 * Immutable value holding twelve nullable descriptors of an Android client: the SDK version,
 * device and build identifiers, locale, country, network code and application build. Equality,
 * hashing and the text form cover the same twelve fields in the same order, so instances with
 * equal fields hash alike and print alike. Nothing validates the values. Any of them may be null,
 * and null counts as equal only to null.
 */
package com.elralor.sdk;

public final class AndroidClientInfo extends BaseAndroidClientInfo {
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    /**
     * This is the only non-string field. It is boxed, so it may be null like the others.
     */
    public final Integer sdkVersion;

    /**
     * Arguments bind by position. num is the SDK version, and str through str11 fill model,
     * hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc and
     * applicationBuild in that order, so swapping two string arguments silently swaps those
     * fields.
     */
    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
        this.locale = str8;
        this.country = str9;
        this.mccMnc = str10;
        this.applicationBuild = str11;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseAndroidClientInfo) {
            BaseAndroidClientInfo other = (BaseAndroidClientInfo) obj;
            Integer num = this.sdkVersion;
            // Every step uses the same null-safe test: a null field matches only a null field, and
            // otherwise Integer or String equals decides, so "Pixel" and "pixel" differ.
            if (num != null ? num.equals(((AndroidClientInfo) other).sdkVersion) : ((AndroidClientInfo) other).sdkVersion == null) {
                String str = this.model;
                if (str != null ? str.equals(((AndroidClientInfo) other).model) : ((AndroidClientInfo) other).model == null) {
                    String str2 = this.hardware;
                    if (str2 != null ? str2.equals(((AndroidClientInfo) other).hardware) : ((AndroidClientInfo) other).hardware == null) {
                        String str3 = this.device;
                        if (str3 != null ? str3.equals(((AndroidClientInfo) other).device) : ((AndroidClientInfo) other).device == null) {
                            String str4 = this.product;
                            if (str4 != null ? str4.equals(((AndroidClientInfo) other).product) : ((AndroidClientInfo) other).product == null) {
                                String str5 = this.osBuild;
                                if (str5 != null ? str5.equals(((AndroidClientInfo) other).osBuild) : ((AndroidClientInfo) other).osBuild == null) {
                                    String str6 = this.manufacturer;
                                    if (str6 != null ? str6.equals(((AndroidClientInfo) other).manufacturer) : ((AndroidClientInfo) other).manufacturer == null) {
                                        String str7 = this.fingerprint;
                                        if (str7 != null ? str7.equals(((AndroidClientInfo) other).fingerprint) : ((AndroidClientInfo) other).fingerprint == null) {
                                            String str8 = this.locale;
                                            if (str8 != null ? str8.equals(((AndroidClientInfo) other).locale) : ((AndroidClientInfo) other).locale == null) {
                                                String str9 = this.country;
                                                if (str9 != null ? str9.equals(((AndroidClientInfo) other).country) : ((AndroidClientInfo) other).country == null) {
                                                    String str10 = this.mccMnc;
                                                    if (str10 != null ? str10.equals(((AndroidClientInfo) other).mccMnc) : ((AndroidClientInfo) other).mccMnc == null) {
                                                        // applicationBuild is the last field, so its
                                                        // comparison gives the method's result directly.
                                                        String str11 = this.applicationBuild;
                                                        String str12 = ((AndroidClientInfo) other).applicationBuild;
                                                        if (str11 == null) {
                                                            if (str12 == null) {
                                                                return true;
                                                            }
                                                            return false;
                                                        } else if (str11.equals(str12)) {
                                                            return true;
                                                        } else {
                                                            return false;
                                                        }
                                                    } else {
                                                        return false;
                                                    }
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        Integer num = this.sdkVersion;
        int i = 0;
        int hashCode = num == null ? 0 : num.hashCode();
        String str = this.model;
        int hashCode2 = str == null ? 0 : str.hashCode();
        String str2 = this.hardware;
        int hashCode3 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.device;
        int hashCode4 = str3 == null ? 0 : str3.hashCode();
        String str4 = this.product;
        int hashCode5 = str4 == null ? 0 : str4.hashCode();
        String str5 = this.osBuild;
        int hashCode6 = str5 == null ? 0 : str5.hashCode();
        String str6 = this.manufacturer;
        int hashCode7 = str6 == null ? 0 : str6.hashCode();
        String str7 = this.fingerprint;
        int hashCode8 = str7 == null ? 0 : str7.hashCode();
        String str8 = this.locale;
        int hashCode9 = str8 == null ? 0 : str8.hashCode();
        String str9 = this.country;
        int hashCode10 = str9 == null ? 0 : str9.hashCode();
        String str10 = this.mccMnc;
        int hashCode11 = str10 == null ? 0 : str10.hashCode();
        String str11 = this.applicationBuild;
        if (str11 != null) {
            i = str11.hashCode();
        }
        // Worked start: with sdkVersion 1, the first step is (1 ^ 1000003) * 1000003 = 1000002 *
        // 1000003. That product wraps past the int range before model's hash is mixed in.
        return ((((((((((((((((((((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003) ^ hashCode4) * 1000003) ^ hashCode5) * 1000003) ^ hashCode6) * 1000003) ^ hashCode7) * 1000003) ^ hashCode8) * 1000003) ^ hashCode9) * 1000003) ^ hashCode10) * 1000003) ^ hashCode11) * 1000003) ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder("AndroidClientInfo{sdkVersion=");
        b.append(this.sdkVersion);
        b.append(", model=");
        b.append(this.model);
        b.append(", hardware=");
        b.append(this.hardware);
        b.append(", device=");
        b.append(this.device);
        b.append(", product=");
        b.append(this.product);
        b.append(", osBuild=");
        b.append(this.osBuild);
        b.append(", manufacturer=");
        b.append(this.manufacturer);
        b.append(", fingerprint=");
        b.append(this.fingerprint);
        b.append(", locale=");
        b.append(this.locale);
        b.append(", country=");
        b.append(this.country);
        b.append(", mccMnc=");
        b.append(this.mccMnc);
        b.append(", applicationBuild=");
        return TextUtil.appendAndFinish(b, this.applicationBuild, "}");
    }
}
