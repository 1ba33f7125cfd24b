/*
 * Bundles the yes/no guards evaluated against an OhqDevice into one ArgsCallback, with caseIndex
 * choosing which check each invoke call runs. Some checks look only at owner state such as queues,
 * pending lists, frame buffers, retry counts or parameters. Others inspect the call arguments,
 * usually a BleCharacteristic, a byte[] payload and an OperationResult, and match vendor UUIDs or
 * response bytes. Case 20 also changes state by clearing owner.lastSeed when a response matches
 * it.
 */
package com.elralor.sdk;

public final class ResponseCheck implements ArgsCallback {

    /**
     * Set once in the constructor; values 0 to 27 have their own case and anything else takes the
     * default branch.
     */
    public final int caseIndex;

    /**
     * The device whose state the checks read; owner.owner is its parent holding params, paramLock
     * and mode.
     */
    public final OhqDevice owner;

    public ResponseCheck(OhqDevice owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner=owner;
    }

    /**
     * Cases that cast args[0] or args[1] directly expect a BleCharacteristic and a byte[] there
     * and throw on anything else or on null args. Cases 14, 15, 18, 19 and 25 first validate types
     * with StateMachine.checkArgs and return false when it rejects them.
     */
    @Override
    public final boolean invoke(Object... args) {
        switch (caseIndex){
            // True when the config's pending list is empty.
            case 0:
            {
            String tag=owner.logTag;
            return (0 == owner.config.pendingList.size());}
            // True when the characteristic is vendor UUID 06, 07, 08 or 09, compared as strings
            // ignoring case; case 4 adds 13.
            case 1:
            {
                String tag=owner.logTag;
                BleCharacteristic characteristic=(BleCharacteristic) args[0];
                return ((0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid06.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid07.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid08.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid09.toString())));
            }
            // True while writeIndex is below currentCommand.channel; with channel 3, indexes 0, 1
            // and 2 pass and 3 stops.
            case 2:
            {
                String tag=owner.logTag;
                return owner.writeIndex < owner.currentCommand.channel;
            }
            // Reads the request's second byte as unsigned while holding the command's monitor;
            // true when it equals 3.
            case 3:
            {
                String tag=owner.logTag;
                DeviceCommand ce= owner.currentCommand;
                synchronized(ce) {
                    return (3 == DeviceCommand.toUnsigned(ce.request[1]));
                }
            }
            case 4:
            {
                String tag=owner.logTag;
                BleCharacteristic characteristic=(BleCharacteristic) args[0];
                return ((0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid06.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid07.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid08.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid09.toString()))
                        || (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid13.toString())));
            }
            // Uses the block from RecordProtocolUtil.getFromEnd(1, storedBlocks). It is true
            // unless the block starts with -2, 1 and its fifth byte is not 32: {-2,1,0,0,32} gives
            // true, {-2,1,0,0,0} gives false, and {0,...} gives true without reading data[4]. A
            // block starting -2, 1 must be at least five bytes long.
            case 5:
            {
                String tag=owner.logTag;
                Boolean bDoIt = false;
                byte[] data = (byte[]) RecordProtocolUtil.getFromEnd(1, owner.storedBlocks);
                if ((!(-2 == data[0] && 1 == data[1])) ||
                        32 == data[4]) {
                    bDoIt = true;
                }
                return bDoIt;
            }
            // True when there are no pending info keys, a null set counting as none.
            case 6:
            {
                String tag=owner.logTag;
                return (owner.pendingInfoKeys == null || owner.pendingInfoKeys.size() == 0);
            }
            // True when the current command's transport is non-empty; currentCommand must not be
            // null here.
            case 7:
            {
                String tag=owner.logTag;
                return !(owner.currentCommand.transport.isEmpty());
            }
            // True for vendor UUID 11 or 14.
            case 8:
            {
                String tag=owner.logTag;
                BleCharacteristic characteristic = (BleCharacteristic) args[0];
                Boolean result1 = 0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid11.toString());
                Boolean result2 = 0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid14.toString());
                return (result1 || result2);
            }
            // The first frame's first byte is the expected total length. If it exceeds
            // getMaxPayloadLength, a warning is logged and true is returned. Otherwise the lengths
            // of the first getFrameCount frames, the first included, are summed: expecting 40,
            // frames of 20 and 20 give true, a single 20-byte frame gives false. Each of those
            // frames must already be in readBuffers, which case 24 checks.
            case 9:
            {
                String tag=owner.logTag;
                boolean result=false;
                byte[] length = (byte[]) owner.readBuffers.get(owner.notifyUuids.get(0));
                if (length[0] > owner.getMaxPayloadLength()) {
                    Logger2.warn("[OHQ]", owner.logTag, "checkResponseLength","wl request size is too long");
                    result=true;
                } else {
                    int sum=0;
                    int max = OhqDevice.getFrameCount(owner);
                    for (int i = 0; i < max; i++) {
                        byte[] data = (byte[]) owner.readBuffers.get(owner.notifyUuids.get(i));
                        sum += data.length;
                    }
                    if (length[0] <= sum) {
                        result=true;
                    }
                }
            return result;
            }
            // Same test as case 16: true when the system queue has entries.
            case 10:
            {
                String tag=owner.logTag;
                return !owner.sysQueue.isEmpty();
            }
            // True while retryCount is below the bleSystemCommunicationRetryCount parameter; a
            // limit of 2 lets counts 0 and 1 pass.
            case 11:
            {
                String tag=owner.logTag;
                return (owner.retryCount < owner.owner.getParamInt("bleSystemCommunicationRetryCount"));
            }
            // Cases 12, 17 and 23 share one shape: the first OperationResult found in args
            // decides, and it must be empty, the characteristic must be vendor UUID 01, and data
            // must be non-empty with first byte -126 here (0x82), -128 (0x80) in case 17 and -127
            // (0x81) in case 23. With no OperationResult in args the answer is false.
            case 12:
            {
                String tag=owner.logTag;
                boolean result = false;
                if (args != null) {
                    BleCharacteristic characteristic = (BleCharacteristic) args[0];
                    byte[] data = (byte[]) args[1];
                    for (Object obj : args) {
                        if (obj instanceof OperationResult) {
                            OperationResult result_ = (OperationResult) obj;
                            result=((true==result_.isEmpty()))&&(0==characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid01.toString()))&&(data.length>0)&&(-126 == data[0]);
                            break;
                        }
                    }
                }

                return result;
            }
            // Only vendor UUID 06 can pass. A buffer with a valid header is accepted; one without
            // is accepted only when there is no current command or it does not match the current
            // request, so an invalid-header buffer matching that request gives false.
            case 13:
            {
                String tag=owner.logTag;
                boolean result=false;
                BleCharacteristic characteristic = (BleCharacteristic) args[0];
                byte[] data = (byte[]) args[1];
                if(0==characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid06.toString())){
                    if (true != DeviceCommand.isValidHeader(data)) {
                        if (owner.currentCommand == null || true != DeviceCommand.isMatchingResponse(owner.currentCommand.getRequest(), data)) {
                            result=true;
                        }
                    } else {
                        result=true;
                    }
                }
                return result;
            }
            // Expects (characteristic, result); true when the result is non-null and not empty.
            // Case 18 is the opposite, true for an empty result.
            case 14:
            {
                String tag=owner.logTag;
                boolean result=false;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, OperationResult.class}, args)) {
                    OperationResult result_ = (OperationResult) args[1];
                    result=((result_ != null) && (!result_.isEmpty()));
                }
                return result;
            }
            // Expects (characteristic, data, result); true when the characteristic belongs to the
            // device-info service, whatever the data or result hold.
            case 15:
            {
                String tag=owner.logTag;
                boolean result=false;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    BleCharacteristic characteristic = (BleCharacteristic) args[0];
                    result=((null != characteristic)&&(characteristic.service.getUuidString().equalsIgnoreCase(ServiceUuids.deviceInfoService.toString())));
                }
                return result;
            }
            case 16:
            {
                String tag=owner.logTag;
                return (!owner.sysQueue.isEmpty());
            }
            case 17:
            {
                String tag=owner.logTag;
                boolean result = false;
                if (args != null) {
                    BleCharacteristic characteristic = (BleCharacteristic) args[0];
                    byte[] data = (byte[]) args[1];
                    for (Object obj : args) {
                        if (obj instanceof OperationResult) {
                            OperationResult result_ = (OperationResult) obj;
                            result=((true==result_.isEmpty())&&(0==characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid01.toString()))&&(data.length>0)&&(-128 == data[0]));
                            break;
                        }
                    }
                }
                return result;
            }
            case 18:
            {
                String tag=owner.logTag;
                boolean result=false;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, OperationResult.class}, args)) {
                    OperationResult result_ = (OperationResult) args[1];
                    result=((result_ != null) && (result_.isEmpty()));
                }
                return result;
            }
            // Needs an empty result and data of at least two bytes, with data[1] as the status
            // code. Beyond 0x00, 0x08 and 0x17, every code returns false: 0x01 and 0x0f with their
            // own warnings, any other with a hex dump of the data.
            case 19:
            {
                String tag=owner.logTag;
                boolean bEncryptionResult = false;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    byte[] data = (byte[]) args[1];
                    OperationResult result = (OperationResult) args[2];
                    if ((result != null) && result.isEmpty() && data != null) {
                        // the loss-info reasons are logged but still count as encrypted
                        switch (data[1]) {
                            case 0x00:
                                bEncryptionResult = true;
                                break;
                            case 0x01:
                                Logger2.warn("[OHQ]", owner.logTag, "isEncrypted","Encryption Failure By Cancel");
                                break;
                            case 0x08:
                                Logger2.warn("[OHQ]", owner.logTag, "isEncrypted","Encryption Failure By Loss Info iPhone5");
                                bEncryptionResult = true;
                                break;
                            case 0x0f:
                                Logger2.warn("[OHQ]", owner.logTag, "isEncrypted","Encryption Failure By Time Out");
                                break;
                            case 0x17:
                                Logger2.warn("[OHQ]", owner.logTag, "isEncrypted","Encryption Failure By Loss Info iPhone4S");
                                bEncryptionResult = true;
                                break;
                            default:
                                Logger2.logWithLevel("[OHQ]", owner.logTag, "isEncrypted", 4,"Encryption Failure By Other : " + SqlStatement.toHexString(data));
                                break;
                        }
                    }
                }
                return bEncryptionResult;
            }
            // Compares the UUID case-sensitively, unlike the other checks. data[0] must be at
            // least HEADER_RESPONSE[0] as a signed byte and lastSeed must be set. The low nibble
            // of data[2], then data[3] and data[4], must equal lastSeed[0..2]; data[2] of 0x35
            // matches a seed byte of 5. A match clears lastSeed even when data[6] is not -25, so
            // later responses return false until a new seed is set.
            case 20:
            {
                String tag=owner.logTag;
                boolean result = false;
                BleCharacteristic characteristic = (BleCharacteristic) args[0];
                byte[] data = (byte[]) args[1];

                if (0 == characteristic.getUuidString().compareTo(GattUuids.vendorUuid06.toString())) {
                    byte headerResponse;
                    synchronized (DeviceCommand.class) {
                        headerResponse = DeviceCommand.HEADER_RESPONSE[0];
                    }
                    if (data[0] >= headerResponse) {
                        if (owner.lastSeed != null) {
                            boolean matchBuf = true;
                            if (((data[2] & 0xf) != owner.lastSeed[0])) {
                                matchBuf = false;
                            } else if ((data[3] != owner.lastSeed[1])) {
                                matchBuf = false;
                            } else if ((data[4] != owner.lastSeed[2])) {
                                matchBuf = false;
                            }
                            if (true == matchBuf) {
                                owner.lastSeed = null;
                                if (-25 == data[6]) {
                                    result=true;
                                }
                            }
                        }
                    }
                }
                return result;
            }
            // True when the ohqMtuSize parameter is anything other than 16.
            case 21:
            {
                String tag=owner.logTag;
                boolean bMtuChangeRequired = (16 != owner.owner.getParamInt("ohqMtuSize"));
                owner.owner.getParamInt("ohqMtuSize");
                return bMtuChangeRequired;
            }
            // True when the command queue has entries.
            case 22:
            {
                String tag=owner.logTag;
                return (!owner.cmdQueue.isEmpty());
            }
            case 23:
            {
                String tag=owner.logTag;
                boolean result = false;
                if (args != null) {
                    BleCharacteristic characteristic = (BleCharacteristic) args[0];
                    byte[] data = (byte[]) args[1];
                    for (Object obj : args) {
                        if (obj instanceof OperationResult) {
                            OperationResult result_ = (OperationResult) obj;
                            result=((true==result_.isEmpty())&&(0==characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid01.toString()))&&(data.length>0)&&(-127 == data[0]));
                            break;
                        }
                    }
                }
                return result;
            }
            // True when each of the first getFrameCount notify UUIDs has a buffer in readBuffers;
            // it stops at the first missing one, and a count of 0 gives true.
            case 24:
            {

                String tag=owner.logTag;
                boolean result = true;
                int count = OhqDevice.getFrameCount(owner);
                for (int i = 0; i < count; i++) {
                    Object frame = owner.readBuffers.get(owner.notifyUuids.get(i));
                    if (frame == null) {
                        result = false;
                        break;
                    }

                }
                return result;
            }
            // Expects (characteristic, data, result) with an empty result; data[1] of 0 gives
            // true, and any other value is logged with the code and gives false.
            case 25:
            {
                String tag=owner.logTag;
                boolean bRegistered = false;
                if (StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args)) {
                    byte[] data = (byte[]) args[1];
                    OperationResult result = (OperationResult) args[2];
                    if ((result != null) && result.isEmpty() && data != null) {
                        if (data[1] == 0) {
                            bRegistered = true;
                        } else {
                            Logger2.warn("[OHQ]", owner.logTag, "isRegistered","result = ", data[1]);
                        }
                    }
                }
                return bRegistered;
            }
            // True when the parent's mode equals 3.
            case 26:
            {
                return (3 == owner.owner.mode);
            }
            // Only the UUID matters: vendor UUID 01 gives true, and args after the first are
            // ignored.
            case 27:
            {    String tag=owner.logTag;
                boolean bBonded = false;
                BleCharacteristic characteristic = (BleCharacteristic) args[0];
                if (0 == characteristic.getUuidString().compareToIgnoreCase(GattUuids.vendorUuid01.toString())) {
                    bBonded = true;

                }
                return bBonded;
            }

            // Reads the boolean ohqUseCheckFlag parameter under paramLock, false when it is
            // absent.
            default: {
                String tag = owner.logTag;
                boolean useCheck;
                synchronized (owner.owner.paramLock) {
                    useCheck = owner.owner.params.getBoolean("ohqUseCheckFlag", false);
                }
                return useCheck;
            }

        }
    }
}
