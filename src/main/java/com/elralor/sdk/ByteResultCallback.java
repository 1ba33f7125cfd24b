package com.elralor.sdk;

/**
 * Kinds 0 and 1 turn a one-byte reply into a value and kind 2 or higher into a hex string; owner
 * must be the type each kind casts to.
 */
public final class ByteResultCallback implements ByteCallback {
    public final int kind;
    public final BaseProcessor owner;

    public ByteResultCallback(BaseProcessor baseProcessor, int i) {
        this.kind = i;
        this.owner = baseProcessor;
    }

    @Override
    public final void onResult(byte[] bArr, boolean z) {
        ResultHolder measurementSession;
        BaseProcessor baseProcessor = this.owner;
        switch (this.kind) {
            case 0:
                // Only a reply of exactly one byte gives a value; null or any other length gives a
                // null session.
                if (bArr == null || bArr.length != 1) {
                    measurementSession = null;
                } else {
                    measurementSession = new ResultHolder();
                    measurementSession.value = -1;
                    measurementSession.value = ByteUtil.toInt(bArr[0]);
                }
                ConnectionState connectionState = (ConnectionState) baseProcessor;
                // The reply counts only while state is 2 and is dropped otherwise; the notifier is
                // cleared after one call so it fires once, and state returns to 1.
                if (connectionState.state == 2) {
                    boolean z2 = true;
                    if (!z || measurementSession == null) {
                        z2 = false;
                    }
                    BatteryLevelNotifier batteryLevelNotifier = (BatteryLevelNotifier) connectionState.callback;
                    if (batteryLevelNotifier != null) {
                        batteryLevelNotifier.notifyBatteryLevel(measurementSession, z2);
                        connectionState.callback = null;
                    }
                    connectionState.state = 1;
                    return;
                }
                return;
            case 1:
                if (bArr == null || bArr.length != 1) {
                    measurementSession = null;
                } else {
                    measurementSession = new ResultHolder();
                    measurementSession.value = -1;
                    measurementSession.value = ByteUtil.toInt(bArr[0]);
                }
                ConnectionState connectionState2 = (ConnectionState) baseProcessor;
                if (connectionState2.state == 3) {
                    // Success needs both the z flag and a parsed value.
                    boolean z3 = z && measurementSession != null;
                    // Unlike kind 0, alternateCallback is not cleared after the call.
                    BatteryLevelNotifier batteryLevelNotifier2 = (BatteryLevelNotifier) connectionState2.alternateCallback;
                    if (batteryLevelNotifier2 != null) {
                        batteryLevelNotifier2.notifyBatteryLevel(measurementSession, z3);
                    }
                    connectionState2.state = 1;
                    return;
                }
                return;
            default:
                EventData resultValue = null;
                if (bArr != null) {
                    EventData resultValue2 = new EventData();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (byte b : bArr) {
                        // The mask stops negative bytes sign-extending; each byte becomes two
                        // lowercase hex digits, e.g. 0x0A, 0xFF gives "0aff".
                        String hexString = Integer.toHexString(b & 255);
                        if (hexString.length() == 1) {
                            stringBuffer.append("0");
                        }
                        stringBuffer.append(hexString);
                    }
                    resultValue2.value = stringBuffer.toString();
                    resultValue = resultValue2;
                }
                ResponseState responseState = (ResponseState) baseProcessor;
                if (responseState.state == 2) {
                    // A null reply still dispatches an empty EventData, with z forced to false.
                    if (resultValue == null) {
                        resultValue = new EventData();
                        z = false;
                    }
                    EventDispatcher dispatcher = responseState.callback;
                    if (dispatcher != null) {
                        dispatcher.dispatch(resultValue, z);
                        responseState.callback = null;
                    }
                    responseState.state = 1;
                    return;
                }
                return;
        }
    }
}
