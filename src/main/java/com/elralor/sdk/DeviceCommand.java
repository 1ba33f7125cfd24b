package com.elralor.sdk;

import java.util.Arrays;

/**
 * @brief This class represents a meta data to transact with device.
 * @details This class contains the identifiers of the target, a request and a response bytes.
 * */
public final class DeviceCommand implements Cloneable {
    /**
     * Not set by the constructor or copied by clone.
     */
    public OperationResult transport;

    public final int deviceId;

    public final int channel;

    /**
     * Starts at 0 and is not carried over by clone.
     */
    public int counter;

    /**
     * @brief request frame
     * */
    public byte[] request;

    /**
     * @brief response frame
     * */
    public byte[] response;

    /** expected response header */
    public static final byte[] HEADER_RESPONSE = {8,-127,0,0,0,0};
    /** request header */
    public static final byte[] HEADER_REQUEST = {8,1,0,0,0,0};

    /** The GemoDin analyzer's commands (GemoDinCommand), as DeviceCommandClient names them. */
    public static final GemoDinCommand STATUS = GemoDinCommand.STATUS;
    public static final GemoDinCommand ANALYSES_INFO = GemoDinCommand.ANALYSES_INFO;
    public static final GemoDinCommand SYNC_DATE = GemoDinCommand.SYNC_DATE;
    public static final GemoDinCommand SYNC_TIME = GemoDinCommand.SYNC_TIME;

    /**
     * @brief Constructs a DeviceCommand object with the given parameters.
     * @param _deviceId device target identifier
     * @param _channel  device target channel
     */
    public DeviceCommand(final int _deviceId, final int _channel) {
        this.counter = 0;
        this.deviceId = _deviceId;
        this.channel = _channel;
        this.request = null;
        this.response = null;
    }

    /**
     * @param _length number of leading bytes to combine
     * @param _data bytes to combine
     * @return XOR of the first _length bytes
     */
    static public byte xorChecksum(final int _length, final byte[] _data){
        byte checksum = 0;
        for (int i=0; i< _length; i++){
            checksum ^= _data[i];
        }
        String hex = Integer.toHexString((int)checksum);
        return checksum;
    }

    /**
     * @param x signed byte
     * @return the byte as an unsigned value
     */
    static public int toUnsigned(byte x)
    { return (x < 0) ? (int) x + 256 : (int) x; }

    /**
     * @param _response
     * @return true
     *          valid a response.
     *         false
     *          invalid a response.
     */
    synchronized static public boolean isValidHeader(final byte[] _response) {
        // Null or fewer than six bytes is rejected before any byte is indexed.
        if (_response == null || _response.length < HEADER_RESPONSE.length)
            return false;
        // Only byte 0, byte 1, the high nibble of byte 2 and byte 5 are checked; bytes 3 and 4 and
        // the low nibble of byte 2 may hold anything. For example {8,0x81,0x0F,0x12,0x34,0}
        // passes.
        byte[] boolean_array = {_response[0],_response[1],(byte)(_response[2]&(byte)0xf0),0x00,0x00,_response[5]};

        if(true == Arrays.equals(boolean_array, HEADER_RESPONSE))
            return true;
        return false;
    }

    /**
     * @param _getRequest
     * @param _getResponse
     * @return Checks whether the response matches the request.
     *          true
     *               Matched response.
     *          false
     *               Non-matched response.
     */
    public static synchronized boolean isMatchingResponse(final byte[] _getRequest, final byte[] _getResponse) {
        // Check Input parameters
        if(_getRequest == null || _getResponse == null || _getRequest.length < 6 || _getResponse.length < 6) {
            Logger2.log(2, "[OHQ]", "CE0", "Invalid argument");
            return false;
        }

        // Check matching response
        byte[] request_array = {(byte)(0x80|_getRequest[1]),_getRequest[2],_getRequest[3],_getRequest[4],_getRequest[5]};

        // The request command byte gets 0x80 set above, so command 0x01 expects 0x81 back in byte
        // 1.
        byte[] response_array = { _getResponse[1],_getResponse[2],_getResponse[3],_getResponse[4],_getResponse[5]};
        boolean bRet = false;

        // Command 1: bytes 1 to 5 must echo the request exactly.
        if (1 == _getRequest[1]) {
            bRet = true == Arrays.equals(request_array, response_array);
        } else if (3 == _getRequest[1]) {
            // Command 3 frames shorter than this never match.
            if(_getRequest.length >= 10 && _getResponse.length >= 13) {
                byte[] request_array1 = {request_array[0], request_array[1], request_array[2], request_array[3], request_array[4], _getRequest[6], _getRequest[7], _getRequest[8], _getRequest[9]};

                // The response puts a four-byte length first, so its echo starts at byte 4: byte 4
                // must be 0x83 and bytes 5 to 12 must repeat request bytes 2 to 9.
                byte[] response_array1 = {response_array[3], response_array[4], _getResponse[6], _getResponse[7], _getResponse[8], _getResponse[9], _getResponse[10], _getResponse[11], _getResponse[12]};

                bRet = true == Arrays.equals(request_array1, response_array1);
            }
        } else {
            // Any other command only needs the command byte echoed with 0x80 set.
            bRet = request_array[0] == response_array[0];
        }
        return bRet;
    }

    /**
     * @param _address three address bytes
     * @param _payload payload bytes, ignored when _isDID3 is set
     * @param _command command byte, also the payload size
     * @param _isDID3 build a frame without payload
     * @return byte[] the frame, or null for bad arguments
     */
    synchronized static public byte[] buildFrame(byte[] _address, byte[] _payload, byte _command, boolean _isDID3){
        // A null address throws NullPointerException here.
        if(_address.length != 3){
            Logger2.log(4, "[OHQ]", "CE0", "bad address size");
            return null;
        }

        // The top two bits are reserved because payload frames set them to 0xC0 below.
        if ((_address[0] & 0xc0) != 0) {
            Logger2.log(4, "[OHQ]", "CE0", "illegal address");
            return null;
        }

        if (_payload == null && (_isDID3 == false)) {
            Logger2.log(4, "[OHQ]", "CE0", "illegal argument");
            return null;
        }

        // The command byte, read unsigned, must equal the payload size.
        if (_isDID3 == false && _payload.length != (_command&0xff)) {
            Logger2.log(4, "[OHQ]", "CE0", "illegal argument");
            return null;
        }

        // Eight fixed bytes: length, 1, three address bytes, command, 0 and checksum. A 2-byte
        // payload gives a 10-byte frame.
        int commandLength = (_isDID3 ? 8 : 8 + _payload.length);
        byte[] command = new byte[commandLength];
        int i = 0;
        command[i++] = (byte) command.length;
        command[i++] = 1;
        // Payload frames get 0xC0 on the first address byte; the other two bytes are unchanged
        // either way.
        byte setMask = _isDID3?(byte)0x00:(byte)0xc0;
        byte[] newAddress = {
                ((byte) (_address[0] | (byte) ((byte) 0xc0 & setMask))),
                (byte)(_address[1] | ((byte) 0x00 & setMask)),
                (byte)(_address[2] | ((byte) 0x00 & setMask))
        };
        command[i++] = newAddress[0];
        command[i++] = newAddress[1];
        command[i++] = newAddress[2];
        command[i++] = _command;
        if (!_isDID3) {
            for (int j = 0; j < _payload.length; j++) {
                command[i++] = _payload[j];
            }
        }
        command[i++] = 0;
        // The XOR covers every byte before the checksum, which is what isChecksumValid checks.
        command[i++] = xorChecksum((command.length - 1), command);
        return command;
    }

    /**
     * @param _packet
     * @return true if the last byte equals the XOR of all bytes before it
     * <pre>bytePacket array of checksum byte packets.</pre>
     * <pre>TRUE - Valid Packet</pre>
     * <pre>FALSE - Invalid Packet</pre>
     */
    synchronized static public boolean isChecksumValid(final byte[] _packet) {

        boolean bReturn = false;

        // A null packet throws NullPointerException here.
        if(_packet.length < 2) {
            Logger2.log(4, "[OHQ]", "CE0", "data size error");
            return false;
        }
        byte checksum = 0;
        //last byte is skipped because that is the checksum byte.
        for (int i = 0; i < (_packet.length - 1 ); i++) {
            checksum ^= _packet[i];
        }
        String hex = Integer.toHexString((int)checksum);
        hex = Integer.toHexString((int)_packet[_packet.length - 1]);

        if (checksum == _packet[_packet.length - 1]) {
            bReturn = true;
        }

        return bReturn;
    }


    /**
     * @return a new DeviceCommand with the same target, request and response.
     */
    @Override
    public synchronized Object clone() {
        // setRequest must run first, because setResponse drops the response when there is no
        // request; a response that does not match the request is not copied.
        final DeviceCommand newObject = new DeviceCommand(deviceId, channel);
        newObject.setRequest(request);
        newObject.setResponse(response);
        return newObject;
    }

    /**
     * @brief set for request frame.
     * @param _request
     */
    final synchronized public void setRequest(final byte[] _request) {
        request = _request;
    }

    /**
     * @brief get the response data
     */
    final synchronized public byte[] getResponseData(){
        byte[] responseData = null;
        if (request != null && response != null && request.length > 1 && response.length > 4) {
            // Frames other than command 3: byte 0 is the total length, with 6 header bytes and 2
            // trailing bytes. Byte 0 = 12 gives 4 data bytes from offset 6. Other response codes
            // return null.
            if (3 != toUnsigned(request[1])) {
                int RespByte = toUnsigned(response[1]);
                int payLoadSize = toUnsigned(response[0]);
                if (0x80 == RespByte) {
                    responseData = copyPayload(response, 6, payLoadSize - 8);
                } else if (0x81 == RespByte) {
                    responseData = copyPayload(response, 6, payLoadSize - 8);
                } else if (0xB0 == RespByte) {
                    responseData = copyPayload(response, 6, payLoadSize - 8);
                }
            } else {
                int RespByte = toUnsigned(response[4]);
                // Command 3: big-endian length in bytes 0 to 3 with the top bit masked off, a
                // 13-byte header and 2 trailing bytes. Length 20 gives 5 bytes from offset 13.
                int payLoadSize = ((int)(response[0]<<24&0x7f000000) + (int)(response[1]<<16&0xff0000) + (int)(response[2]<<8&0xff00) + (int)(response[3]&0xff));

                if(0x83 == RespByte) {
                    responseData = copyPayload(response, 13, payLoadSize - 15);
                }
            }
        }
        return responseData;
    }

    private static byte[] copyPayload(final byte[] _frame, final int _offset, final int _length) {
        // A bad range returns null instead of throwing; a length byte below 8 lands here as a
        // negative length.
        if (_length < 0 || _offset > _frame.length || _length > _frame.length - _offset) {
            Logger2.log(4, "[OHQ]", "CE0", "data size error");
            return null;
        }
        byte[] data = new byte[_length];
        System.arraycopy(_frame, _offset, data, 0, _length);
        return data;
    }

    /**
     * @brief set for response frame.
     * @param _response
     * @return True: a response is matched to a request properly.
     * <p>        False: a response is not matched to a request properly.
     */
    final synchronized public boolean setResponse(final byte[] _response) {
        boolean bRet = false;
        if (_response == null) {
            response = null;
            return bRet;
        }
        // Without a request nothing can match, so any stored response is cleared.
        if (request == null) {
            response = null;
            return false;
        }
        if (request.length < 6 || _response.length < 6) {
            bRet = false;
        }
        else
            bRet = true == isMatchingResponse(request, _response);

        // A mismatch clears the previously stored response too.
        if (bRet) {
            response = _response;
        } else {
            response = null;
        }
        return bRet;
    }

    final synchronized public byte[] getRequest() {
        return request;
    }
}
