/*
 * Holds one device's communication settings as public nullable fields and exposes them through
 * getters. Most Integer getters turn an unset (null) field into -1, so callers get a number
 * instead of null. getEquipmentId and getOsType have no such fallback and return the field as
 * stored. The alias getters at the end only forward to the primary getters under other names, so
 * they share the same fallback behaviour. Callers may write the fields directly at any time, and
 * each getter reads the current value on every call.
 */
package com.elralor.sdk;

import java.util.concurrent.ExecutorService;

public final class DeviceConfig {
    /**
     * Null means unset. The timing, retry and rule getters report null as -1, while equipmentId
     * and osType are handed back unchanged, null included.
     */
    public Integer equipmentId;
    public String osType;
    public Integer connectionTimeout;
    public Integer firstConnectionTimeout;
    public Integer systemCommunicationTimeout;
    public Integer systemCommunicationRetryCount;
    public Integer communicationPreparationTimeout;
    public Integer duplicateConnection;
    public Integer wlCommandSendTimeout;
    public Integer wlCommandSendRetryCount;
    public Integer connectionCancelDelayTime;
    public Integer timeUpdateRule;

    static {
        // Runs once, when the class is first initialised, so the class is registered with LogUtil
        // before any getter is called.
        LogUtil.register(DeviceConfig.class);
    }

    /**
     * Gets its result by reading the field once into num and returning it if set, else -1. For
     * example, a stored 3000 returns 3000, a stored 0 returns 0, and null returns -1. A stored -1
     * therefore looks the same as an unset value to callers.
     */
    public final Integer getCommunicationPreparationTimeout() {
        new StringBuilder("getCommunicationPreparationTimeoutWithNull() mCommunicationPreparationTimeout:").append(this.communicationPreparationTimeout);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.communicationPreparationTimeout;
        // The null check is done on the local copy, so the value tested is the value returned even
        // if the public field is reassigned meanwhile.
        if (num != null) {
            new StringBuilder("getCommunicationPreparationTimeoutWithNull() end mCommunicationPreparationTimeout:").append(this.communicationPreparationTimeout);
            return num;
        }
        StringBuilder sb = new StringBuilder("getCommunicationPreparationTimeoutWithNull() end mCommunicationPreparationTimeout:");
        // Boxes -1 into an Integer, so the method never returns null even though its return type
        // is nullable.
        num = -1;
        sb.append(num);
        return num;
    }

    public final Integer getConnectionCancelDelayTime() {
        new StringBuilder("getConnectionCancelDelayTimeWithNull() mConnectionCancelDelayTime:").append(this.connectionCancelDelayTime);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.connectionCancelDelayTime;
        if (num != null) {
            new StringBuilder("getConnectionCancelDelayTimeWithNull() end mConnectionCancelDelayTime:").append(this.connectionCancelDelayTime);
            return num;
        }
        StringBuilder sb = new StringBuilder("getConnectionCancelDelayTimeWithNull() end mConnectionCancelDelayTime:");
        num = -1;
        sb.append(num);
        return num;
    }

    public final Integer getConnectionTimeout() {
        new StringBuilder("getConnectionTimeoutWithNull() mConnectionTimeout:").append(this.connectionTimeout);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.connectionTimeout;
        if (num != null) {
            new StringBuilder("getConnectionTimeoutWithNull() end mConnectionTimeout:").append(this.connectionTimeout);
            return num;
        }
        StringBuilder sb = new StringBuilder("getConnectionTimeoutWithNull() end mConnectionTimeout:");
        num = -1;
        sb.append(num);
        return num;
    }

    /**
     * Follows the same null-to-minus-one rule as the timeout getters, so an unset
     * duplicate-connection setting reads as -1, not as 0 or false.
     */
    public final Integer getDuplicateConnection() {
        new StringBuilder("getDuplicateConnection() mDuplicateConnection:").append(this.duplicateConnection);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.duplicateConnection;
        if (num != null) {
            new StringBuilder("getDuplicateConnection() end mDuplicateConnection:").append(this.duplicateConnection);
            return num;
        }
        StringBuilder sb = new StringBuilder("getDuplicateConnection() end mDuplicateConnection:");
        num = -1;
        sb.append(num);
        return num;
    }

    /**
     * Unlike the numeric timing getters, this has no fallback and may return null. Callers that
     * unbox the result need their own null check.
     */
    public final Integer getEquipmentId() {
        new StringBuilder("getEquipmentId() mEquipmentId:").append(this.equipmentId);
        ExecutorService executorService = LogUtil.executor;
        return this.equipmentId;
    }

    public final Integer getFirstConnectionTimeout() {
        new StringBuilder("getFirstConnectionTimeoutWithNull() mFirstConnectionTimeout:").append(this.firstConnectionTimeout);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.firstConnectionTimeout;
        if (num != null) {
            new StringBuilder("getFirstConnectionTimeoutWithNull() end mFirstConnectionTimeout:").append(this.firstConnectionTimeout);
            return num;
        }
        StringBuilder sb = new StringBuilder("getFirstConnectionTimeoutWithNull() end mFirstConnectionTimeout:");
        num = -1;
        sb.append(num);
        return num;
    }

    /**
     * May return null when no OS type was set. No default string is substituted.
     */
    public final String getOsType() {
        new StringBuilder("getOsType() mOsType:").append(this.osType);
        ExecutorService executorService = LogUtil.executor;
        return this.osType;
    }

    public final Integer getSystemCommunicationRetryCount() {
        new StringBuilder("getSystemCommunicationRetryCountWithNull() mSystemCommunicationRetryCount:").append(this.systemCommunicationRetryCount);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.systemCommunicationRetryCount;
        if (num != null) {
            new StringBuilder("getSystemCommunicationRetryCountWithNull() end mSystemCommunicationRetryCount:").append(this.systemCommunicationRetryCount);
            return num;
        }
        StringBuilder sb = new StringBuilder("getSystemCommunicationRetryCountWithNull() end mSystemCommunicationRetryCount:");
        num = -1;
        sb.append(num);
        return num;
    }

    public final Integer getSystemCommunicationTimeout() {
        new StringBuilder("getSystemCommunicationTimeoutWithNull() mSystemCommunicationTimeout:").append(this.systemCommunicationTimeout);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.systemCommunicationTimeout;
        if (num != null) {
            new StringBuilder("getSystemCommunicationTimeoutWithNull() end mSystemCommunicationTimeout:").append(this.systemCommunicationTimeout);
            return num;
        }
        StringBuilder sb = new StringBuilder("getSystemCommunicationTimeoutWithNull() end mSystemCommunicationTimeout:");
        num = -1;
        sb.append(num);
        return num;
    }

    public final Integer getTimeUpdateRule() {
        new StringBuilder("getTimeUpdateRuleWithNull() mTimeUpdateRule:").append(this.timeUpdateRule);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.timeUpdateRule;
        if (num != null) {
            new StringBuilder("getTimeUpdateRuleWithNull() end mTimeUpdateRule:").append(this.timeUpdateRule);
            return num;
        }
        StringBuilder sb = new StringBuilder("getTimeUpdateRuleWithNull() end mTimeUpdateRule:");
        num = -1;
        sb.append(num);
        return num;
    }

    public final Integer getWlCommandSendRetryCount() {
        new StringBuilder("getWlCommandSendRetryCountWithNull() mWlCommandSendRetryCount:").append(this.wlCommandSendRetryCount);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.wlCommandSendRetryCount;
        if (num != null) {
            new StringBuilder("getWlCommandSendRetryCountWithNull() end mWlCommandSendRetryCount:").append(this.wlCommandSendRetryCount);
            return num;
        }
        StringBuilder sb = new StringBuilder("getWlCommandSendRetryCountWithNull() end mWlCommandSendRetryCount:");
        num = -1;
        sb.append(num);
        return num;
    }

    public final Integer getWlCommandSendTimeout() {
        new StringBuilder("getWlCommandSendTimeoutWithNull() mWlCommandSendTimeout:").append(this.wlCommandSendTimeout);
        ExecutorService executorService = LogUtil.executor;
        Integer num = this.wlCommandSendTimeout;
        if (num != null) {
            new StringBuilder("getWlCommandSendTimeoutWithNull() end mWlCommandSendTimeout:").append(this.wlCommandSendTimeout);
            return num;
        }
        StringBuilder sb = new StringBuilder("getWlCommandSendTimeoutWithNull() end mWlCommandSendTimeout:");
        num = -1;
        sb.append(num);
        return num;
    }

    /*
     * The names the IXDADEX scheduler reads a device's Android timing settings by (its definition
     * store's BLE settings): the device type is the equipment id, the platform the OS type.
     */
    public final Integer getDeviceType() {
        // Inherits getEquipmentId's lack of a fallback, so the device type can be null while the
        // timing aliases below never are.
        return getEquipmentId();
    }

    /**
     * Returns the raw osType, so an unset platform comes back as null.
     */
    public final String getPlatform() {
        return getOsType();
    }

    /**
     * Differs from getWlCommandSendTimeout only in the capital O of its name. Both return the same
     * value, with -1 when unset.
     */
    public final Integer getWlCommandSendTimeOut() {
        return getWlCommandSendTimeout();
    }

    public final Integer getCommunicationPreparationTimeOut() {
        return getCommunicationPreparationTimeout();
    }

    /**
     * Maps the wait-timeout name onto firstConnectionTimeout, so both names read one field with
     * one -1 fallback.
     */
    public final Integer getFirstConnectionWaitTimeOut() {
        return getFirstConnectionTimeout();
    }

    /**
     * Forwards to getConnectionTimeout and so yields -1 when connectionTimeout is null.
     */
    public final Integer getConnectionTimeOut() {
        return getConnectionTimeout();
    }

    public final Integer getSystemCommunicationTimeOut() {
        return getSystemCommunicationTimeout();
    }
}
