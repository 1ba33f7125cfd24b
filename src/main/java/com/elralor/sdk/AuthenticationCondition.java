/*
 * Decides whether an OHQ device step may continue, by one of two checks picked by the type fixed
 * at construction. Type 0 checks that an authentication result succeeded, and any other type
 * checks whether the last expected notification buffer has arrived.
 */
package com.elralor.sdk;

public final class AuthenticationCondition implements ArgsCallback {
    public final int type;
    public final OhqDevice owner;

    public AuthenticationCondition(OhqDevice ohqDevice, int i) {
        this.type = i;
        this.owner = ohqDevice;
    }

    private final boolean isAuthenticated(Object... args) {
        OhqDevice ohqDevice = this.owner;
        String str = ohqDevice.logTag;
        boolean z = false;
        if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
            byte[] value = (byte[]) args[1];
            OperationResult resultCode = (OperationResult) args[2];
            // Succeeds only when the result is non-null and empty, the value is non-null, and the
            // byte at index 1 is 0. For example, a value of {x, 0} returns true, while {x, 5}
            // returns false and logs 5.
            if (resultCode != null && resultCode.isEmpty() && value != null) {
                byte result = value[1];
                if (result == 0) {
                    z = true;
                } else {
                    BleLog.logDetail("[OHQ]", ohqDevice.logTag, "isAuthenticated", "result = ", result);
                }
            }
        }
        return z;
    }

    private final boolean isResultCallbackComplete(Object... args) {
        OhqDevice ohqDevice = this.owner;
        String str = ohqDevice.logTag;
        boolean z = true;
        // Ignores its arguments and looks up the last notify UUID at index frameCount minus 1. For
        // example, a frame count of 3 looks at index 2. The check counts as complete once a buffer
        // for that UUID is stored.
        byte[] bArr = (byte[]) ohqDevice.readBuffers.get(ohqDevice.notifyUuids.get(OhqDevice.getFrameCount(ohqDevice) - 1));
        if (bArr == null) {
            z = false;
        }
        return z;
    }

    @Override
    public final boolean invoke(Object... arg1) {
        // Type 0 runs the authentication check, and any other value runs the completion check.
        switch (type) {
            case 0:
                return isAuthenticated(arg1);
            default:
                return isResultCallbackComplete(arg1);
        }
    }
}
