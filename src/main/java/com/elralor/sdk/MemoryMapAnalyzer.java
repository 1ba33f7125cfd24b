/*
 * Decodes and encodes fields of a device memory image as described by nested Android Bundles: the
 * "memory_map" inside rootBundle, per-index entries in vitalDataBundle, per-user setting
 * descriptions in userBundle and a default byte order in optionBundle. Reads funnel through
 * readDataPointer or extractBits, with bit layout strings turned into masks by buildBitMask.
 * evaluateDecomposition walks value descriptions recursively, then applies arithmetic chains and
 * convert tables. formatType switches between two description dialects that use different key
 * names. Write methods change the caller's array in place, and the bundle fields must be set
 * before any instance method runs.
 */
package com.elralor.sdk;

import android.os.BaseBundle;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates raw memory maps into typed values following bit layout descriptions.
 */
public final class MemoryMapAnalyzer implements BundleSource {

    /**
     * Selects the description dialect. 1 reads "dataType", "index" and "function" chains and
     * ignores "literal", "variable" and node-level "convert". Any other value reads "valueType",
     * "exponent", "signed", "calculate" lists and those keys.
     */
    public int formatType;
    /**
     * Supplies the fallback "byteOrder" (1 = reversed) when a description has none.
     * readDataPointer and writeUnsendValue read it directly, with no per-field override.
     */
    public Bundle optionBundle;
    /**
     * Holds the "memory_map" bundle that getMemoryMap returns. Every memory-map method
     * dereferences it, so it must be set first.
     */
    public Bundle rootBundle;
    /**
     * Named integer values that a "variable" decomposition reads. A null bundle, a null name or a
     * missing name makes evaluateDecomposition throw "VariableException".
     */
    public Bundle variableBundle;
    /**
     * Entries keyed "vitalDataIndex1", "vitalDataIndex2" and so on, each with optional "userID"
     * and "dependentID". The scanning methods stop at the first missing number, so entries must be
     * consecutive from 1.
     */
    public Bundle vitalDataBundle;
    /**
     * Setting descriptions keyed "user0", "user1" and so on. parseSettings decodes each user's
     * keys and stops at the first missing user number.
     */
    public Bundle userBundle;
    public Bundle configBundle;
    public String text;
    // The model state OgscDevice and StateAction keep on the analyzer: the selected model, the
    // blocks an update needs (updateRequiredBlocks, updateOptionalBlocks), the product index read
    // from the device, and the read-index dump switch and its hex text.
    public Object currentModel;
    public int modelIndex;
    public String modelName;
    public Bundle modelBundle;
    public Bundle updateInfo;
    public byte[] productIndex;
    public int dumpReadIndex;
    public String readIndexHex;
    /**
     * Incremented by checkParityError for each parity mismatch; nothing in this class resets it.
     */
    public int errorCount;
    /**
     * When null, verifyFrameChecksum accepts every frame. Otherwise entries 7 through 10 are XORed
     * into each frame's check, so the table needs at least eleven entries.
     */
    public byte[] checksumTable;

    /**
     * Converts a hexadecimal string to a binary string.
     *
     * @param hex input hexadecimal string
     * @return converted binary string, or an empty string on an invalid character
     */
    public static String hexToBinary(String hex) {
        String tmpBin;
        String binary;
        // A null or empty input yields an empty string. That is the same result as an input with a
        // bad character, so callers can't tell the two apart.
        if (null != hex && 0 != hex.length()) {
            StringBuffer strBin = new StringBuffer();
            for (int loop = 0; loop < hex.length(); loop++) {
                // Each character becomes four bits, most significant first, so "A3" becomes
                // "10100011". Upper and lower case letters map alike.
                char onlyStr = hex.toCharArray()[loop];
                switch (onlyStr) {
                    case '0':
                        tmpBin = "0000";
                        break;
                    case '1':
                        tmpBin = "0001";
                        break;
                    case '2':
                        tmpBin = "0010";
                        break;
                    case '3':
                        tmpBin = "0011";
                        break;
                    case '4':
                        tmpBin = "0100";
                        break;
                    case '5':
                        tmpBin = "0101";
                        break;
                    case '6':
                        tmpBin = "0110";
                        break;
                    case '7':
                        tmpBin = "0111";
                        break;
                    case '8':
                        tmpBin = "1000";
                        break;
                    case '9':
                        tmpBin = "1001";
                        break;
                    case 'A':
                    case 'a':
                        tmpBin = "1010";
                        break;
                    case 'B':
                    case 'b':
                        tmpBin = "1011";
                        break;
                    case 'C':
                    case 'c':
                        tmpBin = "1100";
                        break;
                    case 'D':
                    case 'd':
                        tmpBin = "1101";
                        break;
                    case 'E':
                    case 'e':
                        tmpBin = "1110";
                        break;
                    case 'F':
                    case 'f':
                        tmpBin = "1111";
                        break;
                    // Any non-hex character, including a space or a sign, aborts the whole
                    // conversion with an empty string rather than a partial result.
                    default:
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "string error.");
                        return "";
                }
                strBin.append(tmpBin);
            }

            binary = strBin.toString();
        } else {
            binary = "";
        }

        return binary;
    }

    /**
     * Determines whether the input string represents a numeric value.
     *
     * @param str input string
     * @return {@code true} when numeric
     */
    public static boolean isNumeric(String str) {
        // The argument must not be null. An empty string logs and returns false.
        if (0 == str.length()) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "str is error.");
            return false;
        } else {
            // Accepts an optional leading minus, optional digits, an optional dot and at least one
            // trailing digit. "-12", "3.5" and ".5" match, while "+1", "1." and "1e3" do not. Both
            // anchors make find require a whole-string match.
            Pattern pattern = Pattern.compile("^\\-?[0-9]*\\.?[0-9]+$");
            Matcher isNum = pattern.matcher(str);
            return isNum.find();
        }
    }

    /**
     * Retrieves an integer value from a bundle if available.
     *
     * @param defaultVal default value if not found
     * @param key        bundle key
     * @param _bundle    source bundle
     * @return integer value, -1 for a non-numeric value, or the default
     */
    public static int readIntValue(int defaultVal, String key, Bundle _bundle) {
        // There are three outcomes. An absent key gives defaultVal, and a present String that
        // passes isNumeric is parsed. Any other present value gives -1, including a number stored
        // with putInt. Most callers pass -1 as the default, so any negative result means missing
        // or unusable.
        int ret = -1;
        if (_bundle.containsKey(key)) {
            Object objVal = _bundle.get(key);
            boolean isStrNumeric = objVal instanceof String ? isNumeric((String)objVal) : false;
            if (isStrNumeric) {
                ret = Integer.parseInt(_bundle.getString(key));
            }
        } else {
            ret = defaultVal;
        }
        return ret;
    }

    /**
     * Builds a bit mask based on a bit layout description.
     *
     * @param bitLayout bit layout string
     * @param zeroOrOne bit character to match
     * @return resulting bit mask
     */
    public static int buildBitMask(String bitLayout, byte zeroOrOne) {
        // The layout must be 1 to 32 characters so that every position fits one bit of the int
        // result.
        if (1 > bitLayout.length() || 32 < bitLayout.length()) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "illegal parameter");
            return 0;
        }

        int result = 0;

        byte[] HexNumber = null;
        try {
            // Each layout character must become one byte so that byte index i matches character i;
            // a layout with multi-byte UTF-8 characters would shift the positions.
            HexNumber = bitLayout.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
            return -1;
        }
        SqlStatement.toHexString(HexNumber);

        // The first character ends up as the most significant bit, because every later character
        // shifts the result left once before adding its own bit. For a layout "xyyx" matched
        // against the byte of 'y', the steps give 0, 1, 3 and 6, so the mask is 0b0110 = 6.
        for (int i = 0; i < bitLayout.length(); i++) {
            if (i > 0) {
                result <<= 1;
            }
            if (HexNumber[i] == zeroOrOne) {
                result++;
            }
        }

        return result;
    }

    /**
     * Extracts a bit range from a byte array.
     *
     * @param data        data buffer
     * @param bitPos      bit start position
     * @param size        number of bits to read
     * @param bitExtended 1 to extend the sign bit
     * @param byteOrder  ( 1= reverse or 0 = no reverse )
     * @return extracted bits as long value
     */
    public static long extractBits(byte[] data, int bitPos, int size, int bitExtended, int byteOrder) {
        // Bit positions count from the least significant bit of the whole buffer, so bitPos 0 is
        // the lowest bit of the last byte. The result holds size bits starting there,
        // sign-extended when bitExtended is 1.
        long resultData = 0;
        long mask = 0;
        int maxBit;

        // With byteOrder 1 and more than one byte, the buffer passes through
        // SqlStatement.reverseBytes before any bit is read, so bit positions refer to the
        // reordered bytes.
        if (1 == byteOrder && 1 < data.length) {
            data = SqlStatement.reverseBytes(data);
        }

        // Sizes outside 1 to 64 log and return 0, which callers can't tell apart from a genuine
        // zero field.
        if (1 > size) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "illegal argument");
            return 0;
        }
        if (64 < size) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "bit size error.");
            return 0;
        }
        maxBit = data.length * 8;

        // mapSet walks buffer bit indexes from the most significant end, where bit 7 of byte 0 is
        // index 0, so the field is assembled high bit first. Example: data {0xAB, 0xCD} with
        // bitPos 4 and size 8 gives mapSet 4 to 11. That takes the low nibble of 0xAB and the high
        // nibble of 0xCD, so the result is 0xBC.
        for (int mapSet = maxBit - bitPos - size; mapSet < maxBit - bitPos; ++mapSet) {
            int buff = data[mapSet / 8];
            int dif = 7 - mapSet % 8;
            buff &= 1 << dif;
            buff >>= dif;
            resultData <<= 1;
            resultData |= buff;
        }
        // mask holds the low size bits; with size 64 it covers the whole long.
        for (int i = 0; i < size; ++i) {
            mask |= (1L << i);
        }
        resultData = resultData & mask;
        // Sign extension fills every bit above the field with ones when the field's top bit is
        // set: a 4-bit field 0b1100 becomes -4.
        if (1 == bitExtended && ((resultData >> (size - 1)) & 1) != 0) {
            resultData |= ~mask;
        }

        return resultData;
    }


    /**
     * Evaluates a relational operation between two values.
     *
     * @param relationalOperation operator string
     * @param leftValue           left operand
     * @param rightValue          right operand
     * @return boolean result object
     * @throws Exception when operator invalid
     */
    public static Boolean evaluateRelation(String relationalOperation, long leftValue, long rightValue)
            throws Exception {
        // A null operator throws the same exception message as an unknown one, so callers see one
        // failure kind for both.
        if (null == relationalOperation) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "operationStr is null.");
            throw new Exception("relationalOperationInfoException");
        }

        // The operator must match one of the six strings exactly, with no surrounding spaces. The
        // comparison is on signed long values.
        Boolean result = false;
        if (relationalOperation.equals("==")) {
            if (leftValue == rightValue) {
                result = true;
            }
        } else if (relationalOperation.equals("!=")) {
            if (leftValue != rightValue) {
                result = true;
            }
        } else if (relationalOperation.equals("<")) {
            if (leftValue < rightValue) {
                result = true;
            }
        } else if (relationalOperation.equals("<=")) {
            if (leftValue <= rightValue) {
                result = true;
            }
        } else if (relationalOperation.equals(">")) {
            if (leftValue > rightValue) {
                result = true;
            }
        } else if (relationalOperation.equals(">=")) {
            if (leftValue >= rightValue) {
                result = true;
            }
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "relationalOperation is outside the definition");
            throw new Exception("relationalOperationInfoException");
        }

        return result;
    }

    /**
     * Formats a date to a string.
     *
     * @param date date instance
     * @return formatted string
     */
    public static String formatTimestamp(Date date) {
        // Produces a 14-digit string in the default time zone. decodeMeasurement and parseSettings
        // parse that string as a long, so a date can travel as a number.
        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return sdf0.format(date);
    }

    /**
     * Parses a timestamp string into a date.
     *
     * @param date timestamp string
     * @return parsed date, or {@code null}
     */
    public static Date parseTimestamp(String date) {
        Date result = null;
        if (null == date) {
            return null;
        }

        // Uses the 1–24 hour field "kk". A string that fails to parse is logged and yields null,
        // the same as a null input.
        DateFormat sdf = new SimpleDateFormat("yyyyMMddkkmmss", Locale.US);
        sdf.toString();
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            Logger2.print("[OGSC]", "OGSCMemoryMapAnalyzer", e.getMessage());
        }

        return result;
    }

    /**
     * Verifies checksum data for the provided buffer.
     *
     * @param data    data buffer
     * @param size    block size information
     * @param blkType checksum algorithm identifier
     * @return validation result
     */
    public static boolean verifyChecksum(byte[] data, int size, int blkType) {
        // data is split into size equal sub-blocks, each ending in two check bytes that guard the
        // bytes before them. Example: 12 bytes with size 3 give 4-byte sub-blocks, summed over
        // bytes 0–1, 4–5 and 8–9 and checked against bytes 2–3, 6–7 and 10–11. size must be
        // positive because it is used as a divisor.
        Boolean result = true;
        if ((null == data) || (0 != data.length % size)) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data error.");
            return false;
        }
        int subBlockSize = data.length / size;
        // Each sub-block needs at least one data byte besides its two check bytes.
        if (2 >= subBlockSize) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "subBlockSize error.");
            return false;
        }
        byte[] subBlockData = new byte[subBlockSize - 2];
        byte[] checkBlockData = new byte[2];

        for (int sizeLoop = 0; sizeLoop < size; ++sizeLoop) {
            int dataSet = 0;
            int checkBlock = 0;
            int calcSum = 0;
            System.arraycopy(data, sizeLoop * subBlockSize, subBlockData, 0, subBlockData.length);
            System.arraycopy(data, sizeLoop * subBlockSize + subBlockSize - 2, checkBlockData, 0, 2);

            // Types 1 to 4 pair a SqlStatement.bytesToInt read of the two check bytes with
            // ChecksumUtil.calculate (types 1 and 2) or calculateAlternate (types 3 and 4). Type
            // 0xFF leaves both values at 0, so the block always passes. Any other type uses a
            // one-byte sum.
            switch (blkType) {
                case 0x01:
                    checkBlock = SqlStatement.bytesToInt(checkBlockData, 2, 1);
                    calcSum = ChecksumUtil.calculate(subBlockData);
                    break;
                case 0x02:
                    checkBlock = SqlStatement.bytesToInt(checkBlockData, 2, 2);
                    calcSum = ChecksumUtil.calculate(subBlockData);
                    break;
                case 0x03:
                    checkBlock = SqlStatement.bytesToInt(checkBlockData, 2, 1);
                    calcSum = ChecksumUtil.calculateAlternate(subBlockData);
                    break;
                case 0x04:
                    checkBlock = SqlStatement.bytesToInt(checkBlockData, 2, 2);
                    calcSum = ChecksumUtil.calculateAlternate(subBlockData);
                    break;
                case 0xFF:
                    break;
                default:
                    checkBlock = SqlStatement.signExtendByte(checkBlockData[0]) & 0xFF;
                    // The default case adds the data bytes as unsigned values and compares the
                    // total with the first check byte only. The total is cut to a byte, passed
                    // through SqlStatement.signExtendByte and masked with 0xFF. Bytes 0xF0 and
                    // 0x20 sum to 0x110, which the byte cast cuts to 0x10.
                    while (0x00 != subBlockData.length) {
                        calcSum += (subBlockData[0x0000 + dataSet] & 0xFF);
                        ++dataSet;
                        if (0x00 == subBlockData.length - dataSet) {
                            calcSum = SqlStatement.signExtendByte((byte) calcSum) & 0xFF;
                            break;
                        }
                    }
            }
            // The loop stops at the first sub-block that fails, logs which one, and reports false.
            if (checkBlock != calcSum) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                        data, "/", size, "/", blkType, " : checkData[",
                        sizeLoop, "] = ", checkBlock, " != ", calcSum);
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     *  Reads the current count of unsent data, scaled by the index ratio.
     *
     * @param deviceSt    the device ID
     * @param byteData    the stored byte array
     * @return            the #unsent, or a negative error code
     */
    public final int readUnsendCount(int deviceSt, byte[] byteData) {

        // Returns -1 for any configuration problem, or passes up the negative code from
        // readDataPointer.
        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
            return -1;
        }

        // pointer index is used if the index is "user index"
        int dStNum = resolveIndex(deviceSt);
        // Get the ratio of pointer index and user index
        int ratio = getRatio(deviceSt);
        // getRatio returns -1 on its own failures, so a ratio of 0 or less stops here before any
        // data is read.
        if (0 >= ratio) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "ratio error.");
            return -1;
        }

        // The layout and offset keys use the resolved index, so a dependent index reads the
        // counter stored for the index it depends on. size is the layout length in whole bytes: a
        // 16-character layout reads 2 bytes.
        String bitLayout = memoryMap.getString("index_" + dStNum + "_num_of_unsend_bit_layout");
        if (bitLayout == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                    "data pointer bit layout error.");
            return -1;
        }
        int size = bitLayout.length() / 8;
        int address = readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_",
                dStNum, "_num_of_unsend_byte_offset_in_read"), memoryMap);
        if (0 > address) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
            return -1;
        }
        // Only layout positions equal to byte 0x31 count toward the value, and the masked count is
        // then multiplied by the ratio. Example: ratio 2, raw value 0x8005 and mask 0x7FFF give 2
        // * 5 = 10.
        int mask = buildBitMask(bitLayout, (byte) 0x31);
        int unsendNum = readDataPointer(byteData, size, address);
        if (0 > unsendNum) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "unsendNum error.");
            return unsendNum;
        }
        int result = ratio * (unsendNum & mask);
        return result;
    }

    /**
     * Applies calculation blocks and exponent values to obtain a measurement.
     *
     * @param measurementMap measurement description bundle
     * @param byteFile       data source
     * @return bundle containing decoded measurement
     */
    public final Bundle decodeMeasurement(Bundle measurementMap, byte[] byteFile) {
        // With formatType 1, dataType 10 sends the field through decodeDate and every other
        // dataType through decodeValue. Other formats read valueType directly and keep dataType at
        // 4. That asks for sign extension, which those formats replace with the description's
        // "signed" flag.
        final int DATA_TYPE_STRING = 10;
        Bundle result = new Bundle();
        long measurementValue = 0;

        // Without a "value" bundle the result has no "measurement" entry but still carries
        // exponent and unit.
        Bundle valueMap = measurementMap.getBundle("value");
        if (valueMap != null) {
            int valueType = 0;
            int dataType = 4;
            if (1 == formatType) {
                dataType = measurementMap.getInt("dataType", 4);
                valueType = (DATA_TYPE_STRING == dataType) ? 1 : 0;
            } else {
                valueType = measurementMap.getInt("valueType", 0);
            }
            if (valueType == 0) {
                try {
                    measurementValue = decodeValue(valueMap, byteFile, dataType);
                } catch (Exception e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    return null;
                }
            } else {
                // A date is stored as the long form of its 14-digit timestamp. An invalid or
                // missing date leaves the measurement at 0 rather than failing.
                Date date = decodeDate(valueMap, byteFile);
                if (date != null) {
                    measurementValue = Long.parseLong(formatTimestamp(date));
                }
            }

            // Only formatType 1 applies the convert table here, because other formats apply theirs
            // inside evaluateDecomposition. The table maps the value's decimal text to replacement
            // text, so {"3": "30"} turns 3 into 30, and unmatched values pass through.
            if (1 == formatType) {
                BaseBundle convertMap = measurementMap.getBundle("convert");
                if (convertMap != null) {
                    String strValue = convertMap.getString(String.valueOf(measurementValue));
                    if (strValue != null) {
                        measurementValue = Long.parseLong(strValue);
                    }
                }
            }
            // The value is stored as a long under "measurement"; exponent and unit sit beside it
            // for the caller to apply.
            result.putLong("measurement", measurementValue);
        }

        // The exponent key depends on the format, as in parseSettings: "index" for formatType 1,
        // "exponent" otherwise.
        int exponent = measurementMap.getInt(1 == formatType ? "index" : "exponent", 0);
        // unit is parsed as hexadecimal, with "0000" as the default, so "0A01" gives 2561. A
        // non-hex unit returns null and drops the already decoded measurement.
        String unitStr = measurementMap.getString("unit", "0000");
        int unit = 0;
        try {
            unit = Integer.parseInt(unitStr, 16);
        } catch (NumberFormatException e) {
            Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
            return null;
        }

        result.putInt("exponent", exponent);
        result.putInt("unit", unit);

        return result;
    }

    /**
     * Computes and updates checksums for data blocks within the byte array.
     *
     * @param byteData data buffer
     * @return resulting {@link OperationResult}
     */
    public final OperationResult updateBlockChecksums(byte[] byteData) {

        // The default result is code 0. Each configuration failure returns its own code before
        // byteData is touched, because all checksum writes go to a copy.
        OperationResult result = CommandResultFactory.create(0);

        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            result = CommandResultFactory.create(15);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
            return result;
        }

        if (byteData == null) {
            result = CommandResultFactory.create(2);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "byteData is null.");
            return result;
        }

        // The highest block number defines the expected buffer length, so its size and address
        // offset are read before the loop.
        int numOfBlocks = readIntValue(-1, "index_setting_info_num_of_blocks", memoryMap);
        if (0 > numOfBlocks) {
            result = CommandResultFactory.create(15);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
            return result;
        }
        int unsendSize = readIntValue(-1, "index_setting_pointer_unsend_size", memoryMap);
        if (0 > unsendSize) {
            result = CommandResultFactory.create(15);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
            return result;
        }

        // Block address offsets count words. word_size_in_bytes defaults to 2 when absent, but a
        // present non-numeric value gives -1.
        int wordSizeInBytes = readIntValue(2, "word_size_in_bytes", memoryMap);

        int endAddress = readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_",
                numOfBlocks, "_size"), memoryMap);
        if (0 > endAddress) {
            result = CommandResultFactory.create(12);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "block size error.");
            return result;
        }

        int startAddress = readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_",
                numOfBlocks, "_address_offset"), memoryMap);
        if (0 > startAddress) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address offset error.");
            result = CommandResultFactory.create(12);
            return result;
        }

        // The buffer must end exactly at the last block: its word-scaled offset plus its size plus
        // the unsent area. Example: word size 2, a last block at offset 10 with size 8, and an
        // unsent area of 4 need 20 + 8 + 4 = 32 bytes. Any other length returns code 9.
        int allBlocksSize = (startAddress * wordSizeInBytes) + endAddress + unsendSize;

        if (allBlocksSize != byteData.length) {
            result = CommandResultFactory.create(9);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "read index size error.");
            return result;
        }

        // The same key is read again, here as the base added before every block's word offset.
        int unsendClearValue = readIntValue(-1, "index_setting_pointer_unsend_size", memoryMap);
        if (0 > unsendClearValue) {
            result = CommandResultFactory.create(12);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "unsend size error.");
            return result;
        }

        int byteDataSize = byteData.length;
        byte[] tmpData = new byte[byteDataSize];
        System.arraycopy(byteData, 0, tmpData, 0, byteData.length);
        // Blocks are numbered from 1 to numOfBlocks. Each block's last two bytes are excluded from
        // the sum, and the checksum goes into the first of them.
        for (int loop = 1; loop <= numOfBlocks; loop++) {
            Byte checksum = 0;
            int blockAddress = readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_",
                    loop, "_address_offset"), memoryMap);
            if (0 > blockAddress) {
                result = CommandResultFactory.create(12);
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address offset error.");
                return result;
            }
            int blockSize = readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_setting_info_block_",
                    loop, "_size"), memoryMap) - 2;
            if (0 > blockSize) {
                result = CommandResultFactory.create(12);
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "size error.");
                return result;
            }

            // Example: an unsent area of 4, word size 2 and block offset 3 put the block at byte
            // 10. With declared size 6, bytes 10–13 are summed and the wrapping byte sum lands at
            // byte 14.
            int calcStart = unsendClearValue + (wordSizeInBytes * blockAddress);
            for (int i = 0; i < blockSize; i++) {
                if (calcStart + i >= byteDataSize) {
                    result = CommandResultFactory.create(12);
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address offset error.");
                    return result;
                }
                // Byte addition wraps modulo 256, so 0xF0 + 0x20 stores 0x10.
                checksum = (byte) (checksum.byteValue() + tmpData[calcStart + i]);
            }

            tmpData[calcStart + blockSize] = checksum;
        }
        // The copy is written back only after every block has succeeded, so any failure leaves
        // byteData exactly as it came in.
        System.arraycopy(tmpData, 0, byteData, 0, byteData.length);
        return result;
    }

    /**
     * Returns the ratio between the data pointer sizes of an index and the index it resolves to.
     *
     * @param deviceSt ID
     * @return ratio value
     */
    public final int getRatio(int deviceSt) {
        // A ratio other than 1 comes only from an index without a user that depends on another;
        // readUnsendCount multiplies the resolved index's counter by it.
        int maxSize = 0;
        int lastSize = 0;

        int dStNum = resolveIndex(deviceSt);
        // An index that resolves to itself, because it has a user, gets ratio 1 without consulting
        // the memory map.
        if (dStNum == deviceSt) {
            return 1;
        }

        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            Logger2.print("[OGSC]", "OGSCMemoryMapAnalyzer", "memoryMap is null.");
            return -1;
        }

        // Both maxima become counts by adding 1, and the caller's count must be an exact multiple
        // of the resolved one. Example: resolved max 99 and own max 399 give 400 / 100 = 4. A
        // missing key reads -1, becomes 0 and fails the check.
        maxSize = 1 + readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_",
                dStNum, "_data_pointer_max"), memoryMap);
        lastSize = 1 + readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_",
                deviceSt, "_data_pointer_max"), memoryMap);
        if ((0 < maxSize) && (0 < lastSize) && (0 == (lastSize % maxSize))) {
            return (lastSize / maxSize);
        } else {
            Logger2.print("[OGSC]", "OGSCMemoryMapAnalyzer", "block size is illegal(",
                    maxSize, ", ", lastSize, ")");
            return -1;
        }
    }

    /**
     * Collects indexes that depend on the provided vital data index.
     *
     * @param vitalDataIndex reference ID
     * @return list of matching indices
     */
    public final ArrayList findDependentIndices(int vitalDataIndex) {
        // Scans from vitalDataIndex1 upward until the first absent key. It collects the 1-based
        // numbers whose positive dependentID equals the argument. A key whose value isn't a bundle
        // is logged and skipped without ending the scan.
        ArrayList<Integer> indices = new ArrayList<Integer>();
        int index = 1;
        String indexKey = "vitalDataIndex1";
        while (vitalDataBundle.containsKey(indexKey)) {
            BaseBundle vitalDataIndexConvertFormat = (BaseBundle) vitalDataBundle.getBundle(indexKey);
            if (vitalDataIndexConvertFormat == null) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "vitalDataIndexConvertFormat is null.");
                indexKey = "vitalDataIndex" + (++index);
                continue;
            }
            int dependentID = vitalDataIndexConvertFormat.getInt("dependentID", 0);
            if (dependentID > 0) {
                if (dependentID == vitalDataIndex) {
                    indices.add(index);
                }
            }
            indexKey = "vitalDataIndex" + (++index);
        }
        return indices;
    }

    /**
     * Finds user indexes that map to the given vital data index based on {@code userID}.
     *
     * @param vitalDataIndex target ID
     * @return list of matching user indexes
     */
    public final ArrayList findUserIndices(int vitalDataIndex) {
        // Uses the same consecutive scan as findDependentIndices but matches on userID. Because
        // userID 0 counts, an argument of 0 can match, while entries without userID read -1 and
        // never match a non-negative argument.
        ArrayList<Integer> indices = new ArrayList<Integer>();
        int index = 1;
        String indexKey = "vitalDataIndex1";
        while (vitalDataBundle.containsKey(indexKey)) {
            BaseBundle vitalDataIndexFormat = (BaseBundle) vitalDataBundle.getBundle(indexKey);
            if (vitalDataIndexFormat != null) {
                int userID = vitalDataIndexFormat.getInt("userID", -1);
                if (userID >= 0) {
                    if (userID == vitalDataIndex) {
                        indices.add(index);
                    }
                }
            }
            indexKey = "vitalDataIndex" + (++index);
        }
        return indices;
    }

    /**
     * Checks whether a vital data index has an associated user.
     *
     * @param vitalDataIndex vital data ID
     * @return {@code true} if linked to a user
     */
    public final boolean hasUser(int vitalDataIndex) {
        // An entry counts as having a user when it exists and its userID is anything but -1,
        // including other negative values.
        String indexKey = "vitalDataIndex" + vitalDataIndex;
        BaseBundle vitalDataIndexFormat = (BaseBundle) vitalDataBundle.getBundle(indexKey);
        if (vitalDataIndexFormat == null) {
            return false;
        }
        return (vitalDataIndexFormat.getInt("userID", -1) != -1);
    }

    /**
     * Applies a series of arithmetic operations declared in a bundle.
     *
     * @param defaultMeasure initial measurement value
     * @param dataInfo       calculation instructions
     * @param byteData       raw data
     * @return transformed measurement
     * @throws Exception if a calculation is unsupported
     */
    public final long applyFunctionChain(long defaultMeasure, Bundle dataInfo, byte[] byteData) throws Exception {
        // Steps are read from "calculate0", "calculate1" and so on until the first missing number.
        // They run strictly left to right with no precedence. Example: start 100 with calculate0
        // {operation 2, value 3} and calculate1 {operation 0, value -50} gives 300, then 250.
        int numberIndex = 0;
        long result = defaultMeasure;
        while (true) {
            Bundle functionMap = dataInfo.getBundle("calculate" + String.valueOf(numberIndex));
            if (functionMap == null) {
                break;
            }
            int operation = functionMap.getInt("operation", -1);
            if (operation < 0) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "get operation error.");
                throw new Exception("getOperationException");
            }
            long right = 0;
            // The right operand comes either from a "rightValue" bundle decoded with its dataType,
            // or from the int "value". Integer.MIN_VALUE marks an absent value, so that exact
            // number can't be used as a literal.
            Bundle rightValMap = functionMap.getBundle("rightValue");
            if (rightValMap != null) {
                int dataType = rightValMap.getInt("dataType", 4);
                right = decodeValue(rightValMap.getBundle("value"), byteData, dataType);
            } else {
                if ((right = (long) functionMap.getInt("value", Integer.MIN_VALUE))
                        == (long) Integer.MIN_VALUE) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "get rightValue error.");
                    throw new Exception("getRightValueException");
                }
            }

            switch (operation) {
                case 0:
                    result = result + right;
                    break;
                case 1:
                    result = result - right;
                    break;
                case 2:
                    result = result * right;
                    break;
                case 3:
                    // Division by zero is skipped and leaves the running result unchanged; the
                    // other steps run as plain Java long arithmetic.
                    if (right != 0) {
                        result = result / right;
                    }
                    break;
                case 4:
                    result = result % right;
                    break;
                default:
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "get rightValue error.");
                    throw new Exception("getRightValueException");
            }

            numberIndex++;
        }
        return result;
    }

    /**
     * Decodes a long value referenced by the given bundle.
     *
     * @param bundle    bundle structure containing references
     * @param byteFile  data buffer
     * @param valueType value type identifier
     * @return decoded long value
     * @throws Exception when decoding fails
     */
    public final long decodeValue(Bundle bundle, byte[] byteFile, int valueType) throws Exception {
        long measurement;
        // Types 0, 2, 4 and 6 request sign extension, and all others read unsigned. The request
        // matters only with formatType 1, because other formats take the field's "signed" flag
        // instead.
        if (0 == valueType || 2 == valueType || 4 == valueType || 6 == valueType) {
            measurement = evaluateDecomposition(bundle, byteFile, 0, 1);
        } else {
            measurement = evaluateDecomposition(bundle, byteFile, 0, 0);
        }
        return measurement;
    }

    /**
     * Recursively evaluates decomposition elements (constants, bit fields or conditions).
     *
     * @param decompositionInfo bundle describing the decomposition steps
     * @param byteFile          current data
     * @param storageOffset     base offset for addresses
     * @param bitExtended       1 to sign-extend bit fields
     * @return resulting long value
     * @throws Exception when decomposition fails
     */
    public final long evaluateDecomposition(Bundle decompositionInfo, byte[] byteFile,
                                       int storageOffset, int bitExtended) throws Exception {
        // A null description throws. This is also how a missing "true" or "false" branch or a
        // missing condition operand surfaces.
        if (null == decompositionInfo) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "decompositionInfo is null.");
            throw new Exception("decompositionInfoException");
        }

        long result = 0;

        // An "if" bundle takes priority over everything else. Otherwise, outside formatType 1,
        // "literal" wins over "variable", and anything left is read as a bit field.
        Bundle ifMap = decompositionInfo.getBundle("if");
        if (ifMap == null) {
            if ((1 != formatType) && (decompositionInfo.containsKey("literal"))) {
                try {
                    if (!decompositionInfo.containsKey("literal")) {
                        throw new NumberFormatException("IllegalArgumentException");
                    }
                    // The literal is read with Bundle.getInt, so it must be stored as an int; a
                    // value of another type reads as 0.
                    result = (long) decompositionInfo.getInt("literal");
                } catch (NumberFormatException e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    throw new Exception("literalException");
                }
            } else if ((1 != formatType) && (decompositionInfo.containsKey("variable"))) {
                String variableName = decompositionInfo.getString("variable");
                try {
                    if ((null == variableBundle) || (null == variableName)
                            || (!variableBundle.containsKey(variableName))) {
                        throw new NumberFormatException("IllegalArgumentException");
                    }
                    result = (long) variableBundle.getInt(variableName);
                } catch (NumberFormatException e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    throw new Exception("VariableException");
                }
            } else {
                // storageOffset shifts the whole field, and every call in this class passes 0.
                // bitSize defaults to the bits left after startBit: size 2 with startBit 3 reads
                // 13 bits.
                int address = decompositionInfo.getInt("addressOffset", 0) + storageOffset;
                int size = decompositionInfo.getInt("size", 1);
                byte[] dest = new byte[size];
                System.arraycopy(byteFile, address, dest, 0, size);
                int bitPos = decompositionInfo.getInt("startBit", 0);
                int bitSize = decompositionInfo.getInt("bitSize", size * 8 - bitPos);
                if ((address < 0) || (size < 0) || (bitPos < 0) || (bitSize < 0)) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                            "address:", address, ",size:", size, ",startBit:", bitPos, ",bitSize:", bitSize);
                    throw new Exception("decompositionInfoException");
                }
                // A field's own byteOrder overrides optionBundle's, with -1 marking it as absent.
                int byteOrder = decompositionInfo.getInt("byteOrder", -1);
                if (-1 == byteOrder) {
                    byteOrder = optionBundle.getInt("byteOrder", 0);
                }
                // Outside formatType 1 the caller's bitExtended is replaced by the field's
                // "signed" flag (default 0), so only formatType 1 honours the argument.
                if (1 != formatType) {
                    bitExtended = decompositionInfo.getInt("signed", 0);
                }
                try {
                    result = extractBits(dest, bitPos, bitSize, bitExtended, byteOrder);
                } catch (Exception e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    throw new Exception("getBitDataException");
                }
            }
        } else {
            try {
                // Both sides of a condition are evaluated recursively from offset 0 with sign
                // extension off, so each may be a literal, variable, field or nested condition.
                // The chosen branch is evaluated the same way. Only NumberFormatException is
                // wrapped here; other exceptions from the recursion pass through unchanged.
                Bundle leftValueMap = ifMap.getBundle("leftValue");
                long left = evaluateDecomposition(leftValueMap, byteFile, 0, 0);
                Bundle rightValueMap = ifMap.getBundle("rightValue");
                long right = evaluateDecomposition(rightValueMap, byteFile, 0, 0);
                String relationalOperation = ifMap.getString("relationalOperation", null);
                Boolean returnVal = evaluateRelation(relationalOperation, left, right);
                if (returnVal) {
                    result = evaluateDecomposition(ifMap.getBundle("true"), byteFile, 0, 0);
                } else {
                    result = evaluateDecomposition(ifMap.getBundle("false"), byteFile, 0, 0);
                }
            } catch (NumberFormatException e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                throw new Exception("ifMapException");
            }
        }

        // Post-processing runs on every node, including each branch and operand of a condition, so
        // a chain or convert table can sit at any level. formatType 1 applies the "function"
        // bundle through applyFunctionChain. Other formats apply the "calculate" list through
        // applyCalculateList.
        if (1 == formatType) {
            try {
                Bundle functionMap = decompositionInfo.getBundle("function");
                if (functionMap != null) {
                    result = applyFunctionChain(result, functionMap, byteFile);
                }
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                throw new Exception("functionException");
            }
        } else {
            try {
                ArrayList<Bundle> calculateList = decompositionInfo.getParcelableArrayList("calculate");
                if (calculateList != null) {
                    result = applyCalculateList(calculateList, byteFile, result);
                }
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                throw new Exception("calculateException");
            }
        }

        // The convert table maps the result's decimal text to replacement text; an unmatched value
        // passes through unchanged.
        if (1 != formatType) {
            BaseBundle convertMap = decompositionInfo.getBundle("convert");
            if (convertMap != null) {
                String strValue = convertMap.getString(String.valueOf(result));
                if (strValue != null) {
                    result = Long.parseLong(strValue);
                }
            }
        }

        return result;
    }

    /**
     * Applies a list of arithmetic operations whose right values are decoded from the data.
     *
     * @param calculateList list of bundles describing each operation
     * @param byteFile      raw data
     * @param result        initial value that is updated
     * @return resulting value
     * @throws Exception when an operation fails
     */
    public final long applyCalculateList(ArrayList<Bundle> calculateList, byte[] byteFile, long result)
            throws Exception {

        // Operations run in list order with the same codes as applyFunctionChain: 0 add, 1
        // subtract, 2 multiply, 3 divide, 4 remainder. Example: start 7, subtract 2 and then
        // divide by 2 gives 5 and then 2, because long division truncates.
        for (Bundle calculateMap : calculateList) {
            if (calculateMap == null) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "calculateMap is null.");
                throw new Exception("illegalArgumentException");
            }
            int operation = calculateMap.getInt("operation", -1);
            if (0 > operation) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "operation is null.");
                throw new Exception("getOperationException");
            }
            Bundle rightValueMap = calculateMap.getBundle("rightValue");
            if (rightValueMap == null) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "rightValueMap is null.");
                throw new Exception("getRightValueException");
            }
            // The right operand is always a full decomposition, so it may be a literal, variable,
            // bit field or condition. Outside formatType 1 the -1 sign flag is replaced by the
            // operand's own "signed" setting.
            long rightValue = evaluateDecomposition(rightValueMap, byteFile, 0, -1);

            switch (operation) {
                case 0:
                    result = result + rightValue;
                    break;
                case 1:
                    result = result - rightValue;
                    break;
                case 2:
                    result = result * rightValue;
                    break;
                case 3:
                    // Unlike applyFunctionChain, a zero divisor or modulus here throws instead of
                    // leaving the value unchanged.
                    if (rightValue == 0) {
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                "get rightValue is illegal");
                        throw new Exception("getRightValueException");
                    }
                    result = result / rightValue;
                    break;
                case 4:
                    if (rightValue == 0) {
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                                "get rightValue is illegal");
                        throw new Exception("getRightValueException");
                    }
                    result = result % rightValue;
                    break;
                default:
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "get rightValue error.");
                    throw new Exception("getRightValueException");
            }
        }
        return result;
    }

    /**
     * Extracts user settings from the settings area within a record.
     *
     * @param byteData settings data array
     * @return bundle of extracted settings
     */
    public final Bundle parseSettings(byte[] byteData) {
        final int DATA_TYPE_STRING = 10;
        Arrays.toString(byteData);
        Bundle ret = new Bundle();
        // Null or empty data gives an empty bundle rather than null.
        if (byteData == null || byteData.length == 0) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "byteData is null.");
            return ret;
        }

        // Users are read as "user0", "user1" and so on until the first missing number. The result
        // maps the decimal user number to that user's settings.
        for (int userNum = 0; ; userNum++) {
            String userKey = "user" + String.valueOf(userNum);
            Bundle user = userBundle.getBundle(userKey);
            if (user == null) {
                break;
            }
            Bundle background = null;
            int defaultPass = 0;
            background = new Bundle();
            // Any failing setting nulls background and breaks out, so that user is left out of the
            // result entirely, while the outer loop moves on to the next user.
            Iterator<String> keyItr = user.keySet().iterator();
            while (keyItr.hasNext()) {
                String key = keyItr.next();
                Bundle settingValue = user.getBundle(key);
                if (settingValue == null) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "settingInfoMap is null.");
                    background = null;
                    break;
                }
                long measurementValue = 0;
                int valueType = 0;
                int dataType = 4;
                // Type selection mirrors decodeMeasurement: dataType 10 means a date under
                // formatType 1, and otherwise valueType decides.
                if (1 == formatType) {
                    dataType = settingValue.getInt("dataType", 4);
                    valueType = (DATA_TYPE_STRING == dataType) ? 1 : 0;
                } else {
                    valueType = settingValue.getInt("valueType", 0);
                }
                Bundle valueMap = settingValue.getBundle("value");
                if (valueMap == null) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "valueMap is null.");
                    background = null;
                    break;
                }
                if (valueType == 0) {
                    try {
                        measurementValue = decodeValue(valueMap, byteData, dataType);
                    } catch (Exception e) {
                        Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                        background = null;
                        break;
                    }
                } else {
                    Date date = decodeDate(valueMap, byteData);
                    if (date != null) {
                        measurementValue = Long.parseLong(formatTimestamp(date));
                    }
                }

                if (1 == formatType) {
                    BaseBundle convertMap = (BaseBundle) settingValue.getBundle("convert");
                    if (convertMap != null) {
                        String strValue = convertMap.getString(String.valueOf(measurementValue));
                        if (strValue != null) {
                            measurementValue = Long.parseLong(strValue);
                        }
                    }
                }

                int exponent = 0;
                if (1 == formatType) {
                    exponent = settingValue.getInt("index", 0);
                } else {
                    exponent = settingValue.getInt("exponent", 0);
                }

                String unitStr = settingValue.getString("unit", "0000");
                int unit = 0;
                try {
                    unit = Integer.parseInt(unitStr, 16);
                } catch (NumberFormatException e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    background = null;
                    break;
                }

                // "type" 0 stores decimal text. Any other type stores lowercase hex of the long,
                // so 255 becomes "ff" and -1 becomes "ffffffffffffffff".
                String data = "";
                if (0 == settingValue.getInt("type", 0)) {
                    data = String.valueOf(measurementValue);
                } else {
                    data = String.format(Locale.US, "%x", measurementValue);
                }
                Bundle record = new Bundle();
                record.putString("data", data);
                record.putInt("exponent", exponent);
                record.putInt("unit", unit);
                // defaultPass ends at 0 when no setting has a non-negative defaultCheck. It ends
                // at 1 when every checked setting equals its default, and at 2 once any differs. 2
                // is sticky, so the outcome doesn't depend on the order keys are visited. Example:
                // one match and one mismatch give 2.
                long defaultCheck = -1;
                if (settingValue.containsKey("defaultCheck")) {
                    defaultCheck = Long.parseLong(settingValue.get("defaultCheck").toString());
                }
                if ((0 <= defaultCheck) && (2 != defaultPass)) {
                    if (measurementValue == defaultCheck) {
                        defaultPass = 1;
                    } else {
                        defaultPass = 2;
                    }
                }
                // Records are stored under the lower-cased setting key.
                background.putBundle(key.toLowerCase(), record);
            }
            if (background != null) {
                // "100f" holds whether the settings match their default values
                Bundle defaultRecord = new Bundle();
                defaultRecord.putString("data", String.valueOf(defaultPass));
                defaultRecord.putInt("exponent", 0);
                defaultRecord.putInt("unit", 0);
                background.putBundle("100f", defaultRecord);
                ret.putBundle(String.valueOf(userNum), background);
            }
        }

        return ret;
    }

    /**
     *  Writes the unsent count to the stored byte array.
     *
     * @param deviceSt    the user index
     * @param byteData     the stored byte array
     * @param measurementValue   the #unsent, or null to write the clear value
     * @return             the code for the result
     */
    public final OperationResult writeUnsendValue(int deviceSt, byte[] byteData, Integer measurementValue) {

        // Code 0 is returned both after a write and when nothing is written, such as with a
        // missing write address or a missing clear value.
        OperationResult ret = CommandResultFactory.create(0);
        long valBin = 0;
        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            ret = CommandResultFactory.create(15);
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
            return ret;
        }
        // The keys use deviceSt as given, without resolveIndex.
        int address = readIntValue(-1, RecordProtocolUtil.concatLongBetween("index_",
                deviceSt, "_num_of_unsend_byte_offset_in_write"), memoryMap);
        if (0 <= address) {
            String bitLayout = memoryMap.getString("index_" + deviceSt + "_num_of_unsend_bit_layout");
            if (bitLayout == null) {
                Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "bitLayout error.");
                ret = CommandResultFactory.create(12);
                return ret;
            }

            if (measurementValue != null) {
                String newBitLayout = "";
                Integer valBinOdd = 0;
                long mask = 0;
                // The layout may start with non-bit characters such as a parity marker.
                // newBitLayout is the rest from the first '0' or '1' onward, and its nonzero
                // digits, counted from the right, form the mask.
                for (int i = 0; i < bitLayout.length(); i++) {
                    String tmpBitLayout;
                    tmpBitLayout = bitLayout.substring(i, i + 1);
                    if (tmpBitLayout.equals("0") || tmpBitLayout.equals("1")) {
                        newBitLayout = bitLayout.substring(i);
                        break;
                    }
                }
                // valBinOdd counts the value's one bits that fall inside the mask. Every character
                // after the first '0' or '1' is parsed as a decimal digit.
                for (int i = 0; i < newBitLayout.length(); i++) {
                    int tmpIndex = newBitLayout.length() - 1 - i;
                    String tmpHexNumber = newBitLayout.substring(tmpIndex, tmpIndex + 1);
                    if (Integer.parseInt(tmpHexNumber) != 0) {
                        mask = mask + (1l << i);
                        if (((measurementValue.intValue() >> i) % 2) != 0) {
                            valBinOdd = valBinOdd + 1;
                        }
                    }
                }
                valBin = (long) measurementValue.intValue();
                // A leading 'O' asks for odd parity, and anything else for even. When the count
                // has the wrong parity, the value is masked and the bit just above newBitLayout is
                // added; otherwise the unmasked value is written. Example: a layout of 'O' plus
                // fifteen '1's with value 6 has two one bits, so 0x8006 is written.
                boolean isOddParity = (bitLayout.charAt(0) == 'O');
                if ((isOddParity && ((valBinOdd % 2) == 0))
                        || ((!isOddParity) && ((valBinOdd % 2) != 0))) {
                    valBin = (valBin & mask) + (1l << newBitLayout.length());
                }

            } else {
                // With no value, the stored clear value, hexadecimal text, is written instead. A
                // missing key leaves byteData untouched, and bad hex returns code 12.
                String clearValue = memoryMap.getString("index_" + deviceSt + "_num_of_unsend_clear_value");
                if (clearValue == null) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer",
                            "It does not clear because the setting value does not exist");
                    return ret;
                }

                try {
                    valBin = Long.parseLong(clearValue, 16);
                } catch (NumberFormatException e) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "convert Hex error.");
                    ret = CommandResultFactory.create(12);
                    return ret;
                }
            }

            // size is the layout length in whole bytes, and each pass takes the next byte from the
            // low end of valBin. Example: 0x8006 at address 4 with the default order stores 0x80
            // at byte 4 and 0x06 at byte 5; with byteOrder 1 the two are swapped.
            int size = bitLayout.length() / 8;
            for (int i = 0; i < size; i++) {
                byte Hex = (byte) (0xff & valBin);
                valBin >>= 8;

                int rea = 0;
                // byte order 1 writes the least significant byte first
                if (optionBundle.getInt("byteOrder", 0) == 1 && size > 1) {
                    rea = address + i;
                } else {
                    rea = address + size - i - 1;
                }

                if (rea >= byteData.length) {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "index error.");
                    ret = CommandResultFactory.create(12);
                    return ret;
                }
                byteData[rea] = Hex;
            }
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "addr not found");
        }
        return ret;
    }

    /**
     *  Applies the calculation items to the vital data and writes the data to the byte array.
     *
     * @param vitalData      the vital data
     * @param dataInfo         the calculation item
     * @param byteData         the stored byte array
     * @return                 the code for the result
     */
    public final OperationResult writeBitValue(long vitalData, Bundle dataInfo, byte[] byteData) {

        // All edits go to tmpByteData and are copied back only at the end, so every early return
        // leaves byteData unchanged.
        OperationResult ret = CommandResultFactory.create(0);
        int src_length = byteData.length;
        byte[] tmpByteData = new byte[src_length];
        System.arraycopy(byteData, 0, tmpByteData, 0, byteData.length);


        int address = 0;
        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memoryMap is null.");
            ret = CommandResultFactory.create(15);
            return ret;
        }

        // addressOffset counts words here, scaled by word_size_in_bytes (default 2), so offset 5
        // with word size 2 writes at byte 10. A negative offset leaves the address at 0.
        int addressOffset = dataInfo.getInt("addressOffset", 0);
        if (0 <= addressOffset) {
            address = readIntValue(2, "word_size_in_bytes", memoryMap) * addressOffset;
        }

        int size = dataInfo.getInt("size", 1);
        int startBit = dataInfo.getInt("startBit", 0);
        int bitSize = dataInfo.getInt("bitSize", size * 8 - startBit);

        // The value to write passes through the same arithmetic chain as a decoded value, with
        // right operands decoded from the current byteData.
        long measurement = vitalData;
        if (1 == formatType) {
            Bundle functionMap = dataInfo.getBundle("function");
            if (functionMap != null) {
                try {
                    measurement = applyFunctionChain(measurement, functionMap, byteData);
                } catch (Exception e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    ret = CommandResultFactory.create(12);
                    return ret;
                }
            }
        } else {
            ArrayList<Bundle> calculateList = dataInfo.getParcelableArrayList("calculate");
            if (calculateList != null) {
                try {
                    measurement = applyCalculateList(calculateList, byteData, measurement);
                } catch (Exception e) {
                    Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                    ret = CommandResultFactory.create(12);
                    return ret;
                }
            }
        }

        // A positive resolution rounds to the nearest multiple, with halves going up for positive
        // values. Resolution 5 turns 12 into 10, and 13 into 15 via (2.5 + 13) / 5 = 3.1,
        // truncated to 3, times 5.
        int resolution = dataInfo.getInt("resolution", -1);
        if (0 < resolution) {
            long tempMeasurement = (long) (((((double) resolution) / 2.0) + measurement) / ((double) resolution));
            measurement = resolution * tempMeasurement;
        }

        if (1 != formatType) {
            BaseBundle convertMap = (BaseBundle) dataInfo.getBundle("convert");
            if (convertMap != null) {
                String strValue = convertMap.getString(String.valueOf(measurement));
                if (strValue != null) {
                    measurement = Long.parseLong(strValue);
                }
            }
        }

        int outOfRangeAct = dataInfo.getInt("outOfRangeAct", 0);
        long minValue = Long.MIN_VALUE;
        long maxValue = Long.MAX_VALUE;

        // Bounds are read through toString, so they may be stored as strings or numbers. Absent
        // bounds leave the full long range.
        if (dataInfo.containsKey("minValue")) {
            String tmpStr = dataInfo.get("minValue").toString();
            minValue = Long.valueOf(tmpStr);
        }
        if (dataInfo.containsKey("maxValue")) {
            String tmpStr = dataInfo.get("maxValue").toString();
            maxValue = Long.valueOf(tmpStr);
        }
        // the value to clamp to, or Long.MIN_VALUE when in range
        long tempMeasurement = minValue;
        // Example: bounds 0 to 100 give 100 for 150 and 0 for -5. For 50 they give Long.MIN_VALUE,
        // which skips the out-of-range handling.
        if (measurement >= tempMeasurement) {
            if (measurement > maxValue) {
                tempMeasurement = maxValue;
            } else {
                tempMeasurement = Long.MIN_VALUE;
            }
        }

        if (Long.MIN_VALUE != tempMeasurement) {

            // outOfRangeAct 0 clamps, and 1 substitutes "defaultValue", returning code 15 if it is
            // absent. 2 returns code 0 without writing, 3 returns code 11, and any other value
            // returns code 12. The substituted default is not range-checked again.
            switch (outOfRangeAct) {
                case 0:
                    measurement = tempMeasurement;
                    break;
                case 1:
                    if (!dataInfo.containsKey("defaultValue")) {
                        Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "defaultValue is illegal");
                        ret = CommandResultFactory.create(15);
                        return ret;
                    }

                    measurement = Long.parseLong(dataInfo.get("defaultValue").toString());
                    break;
                case 2:
                    return ret;
                case 3:
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "NoChangeValueNG");
                    ret = CommandResultFactory.create(11);
                    return ret;
                default:
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "outOfRangeAct error.");
                    ret = CommandResultFactory.create(12);
                    return ret;
            }
        }

        // The field's bytes must lie inside the buffer before they are copied out.
        if (src_length < address + size) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "set byteOffset size error.");
            ret = CommandResultFactory.create(12);
            return ret;
        }

        // The field's current bytes become a bit string so the new bits can be spliced in while
        // the surrounding bits are kept. With byteOrder 1 they are reordered first, matching the
        // read path.
        byte[] src = new byte[size];
        System.arraycopy(tmpByteData, address, src, 0, size);
        int byteOrder = dataInfo.getInt("byteOrder", -1);
        if (-1 == byteOrder) {
            byteOrder = optionBundle.getInt("byteOrder", 0);
        }
        if ((1 == byteOrder) && (1 < size)) {
            src = SqlStatement.reverseBytes(src);
        }

        String bitStr = "";
        try {
            bitStr = SqlStatement.toHexString(src);
        } catch (Exception e) {
            Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
            ret = CommandResultFactory.create(13);
            return ret;
        }

        bitStr = hexToBinary(bitStr);
        // The value becomes a 64-character bit string from its 16-digit hex form, and its low
        // bitSize bits are kept. A negative value is therefore written in two's complement: -1
        // with bitSize 4 gives "1111".
        String setBit = hexToBinary(String.format(Locale.US, "%016x", measurement));
        setBit = setBit.substring(setBit.length() - bitSize);

        // startBit counts from the right as in extractBits, so the splice starts bitStr.length() -
        // (startBit + bitSize) characters from the left. Example: a 2-byte field with startBit 4
        // and bitSize 8 replaces characters 4 to 11, which are bits 11 down to 4.
        int setBitPos = (bitStr.length() - (startBit + bitSize));
        String result = "";
        if (0 <= setBitPos && setBitPos + bitSize <= bitStr.length()) {
            result = (new StringBuilder(bitStr)).replace(setBitPos, (setBitPos + bitSize), setBit).toString();
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "set bit error.");
            ret = CommandResultFactory.create(12);
            return ret;
        }

        String hexStr = "";
        if ((null != result) && (1 <= result.length())) {
            String strHex2 = new String("");
            int loop2 = 0;
            // The spliced bit string is turned back into lowercase hex four characters at a time.
            // A string holding anything but '0' and '1' gives an empty hex string.
            for (loop2 = 0; loop2 < (result.length()) / 4; loop2++) {
                String tmpBin = result.substring((0x0004 * loop2), (0x0004 * loop2)
                        + 0x0004);
                if (0 == tmpBin.compareTo("0000")) {
                    strHex2 = strHex2 + "0";
                } else if (0 == tmpBin.compareTo("0001")) {
                    strHex2 = strHex2 + "1";
                } else if (0 == tmpBin.compareTo("0010")) {
                    strHex2 = strHex2 + "2";
                } else if (0 == tmpBin.compareTo("0011")) {
                    strHex2 = strHex2 + "3";
                } else if (0 == tmpBin.compareTo("0100")) {
                    strHex2 = strHex2 + "4";
                } else if (0 == tmpBin.compareTo("0101")) {
                    strHex2 = strHex2 + "5";
                } else if (0 == tmpBin.compareTo("0110")) {
                    strHex2 = strHex2 + "6";
                } else if (0 == tmpBin.compareTo("0111")) {
                    strHex2 = strHex2 + "7";
                } else if (0 == tmpBin.compareTo("1000")) {
                    strHex2 = strHex2 + "8";
                } else if (0 == tmpBin.compareTo("1001")) {
                    strHex2 = strHex2 + "9";
                } else if (0 == tmpBin.compareTo("1010")) {
                    strHex2 = strHex2 + "a";
                } else if (0 == tmpBin.compareTo("1011")) {
                    strHex2 = strHex2 + "b";
                } else if (0 == tmpBin.compareTo("1100")) {
                    strHex2 = strHex2 + "c";
                } else if (0 == tmpBin.compareTo("1101")) {
                    strHex2 = strHex2 + "d";
                } else if (0 == tmpBin.compareTo("1110")) {
                    strHex2 = strHex2 + "e";
                } else if (0 == tmpBin.compareTo("1111")) {
                    strHex2 = strHex2 + "f";
                } else {
                    Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "string error.");
                    strHex2 = "";
                    break;
                }
            }
            hexStr = strHex2;
        }
        // For byteOrder 1 the bytes are reordered back to memory order before size bytes are
        // written at address and the copy is committed.
        src = SqlStatement.hexToBytes(hexStr);
        if ((1 == byteOrder) && (1 < src.length)) {
            src = SqlStatement.reverseBytes(src);
        }

        byte[] tmp_src = new byte[src.length];
        System.arraycopy(src, 0, tmp_src, 0, src.length);

        System.arraycopy(tmp_src, 0, tmpByteData, address, size);
        System.arraycopy(tmpByteData, 0, byteData, 0, byteData.length);
        return ret;
    }


    /**
     *  Determines whether the data pointer is set.
     *
     * @param deviceSt    user index
     * @param byteData  data storage byte array
     * @return            true: is set or false: is not.
     */
    public final Boolean isDataPointerSet(int deviceSt, byte[] byteData) {

        // Returns false for every configuration or read error, so false doesn't prove that a
        // pointer exists and is clear.
        Boolean defaultVal = false;
        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
            defaultVal = false;
            return defaultVal;
        }
        String bitLayout = memoryMap.getString("index_" + deviceSt + "_data_pointer_bit_layout", null);
        if (bitLayout == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", deviceSt,
                    "'s data pointer bit layout error.");
            defaultVal = false;
            return defaultVal;
        }
        int size = bitLayout.length() / 8;
        int address = readIntValue(-1, "index_" + deviceSt + "_data_pointer_byte_offset_in_read", memoryMap);
        if (0 > address) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", deviceSt,
                    "'s address error.");
            defaultVal = false;
            return defaultVal;
        }
        // The mask marks layout positions equal to byte 0x46, and the pointer counts as set when
        // any of those bits is 1. The keys use deviceSt as given, without resolveIndex.
        int mask = buildBitMask(bitLayout, (byte) 0x46);
        int tmpDataPointer = readDataPointer(byteData, size, address);
        if (0 > tmpDataPointer) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", deviceSt,
                    "'s dataPointer error.");
            defaultVal = false;
            return defaultVal;
        }
        return ((tmpDataPointer & mask) != 0);
    }

    /**
     * Reads the latest pos correction value of the data pointer from the memory map.
     *
     * @param deviceSt device identifier
     * @return correction value if defined
     */
    public final Integer getLatestPosCorrection(int deviceSt) {

        // The key uses the resolved index, so a dependent index shares the correction of the index
        // it depends on. null means no memory map or no entry. A value not stored as a string
        // counts as non-numeric.
        int dStNum = resolveIndex(deviceSt);
        Integer correctionVal = null;
        String latest_pos_correction = RecordProtocolUtil.concatLongBetween(
                "index_", dStNum, "_data_pointer_latest_pos_correction");

        Bundle memoryMap = getMemoryMap();
        if (null != memoryMap) {
            if (memoryMap.containsKey(latest_pos_correction)) {
                Object objVal = memoryMap.get(latest_pos_correction);
                boolean isCorrectionNumeric = objVal instanceof String ?
                        isNumeric((String) objVal) : false;
                if (!isCorrectionNumeric) {
                    // a non-numeric correction value is rejected
                    throw new NullPointerException();
                }
                correctionVal = Integer.parseInt(memoryMap.getString(latest_pos_correction));
            } else {
                return null;
            }
        } else {
            return null;
        }

        return correctionVal;
    }

    /**
     * Decodes a date value from memory according to the bundle description.
     *
     * @param dateInfo  date structure description
     * @param byteData  data buffer
     * @return parsed {@link Date} or {@code null}
     */
    public final Date decodeDate(Bundle dateInfo, byte[] byteData) {
        long yearVal = 0;
        long monthVal = 0;
        long dayVal = 0;
        long hourVal = 0;
        long minuteVal = 0;
        long secondVal = 0;

        // Year, month and day are required, and a missing or failing one yields null. Hour, minute
        // and second are optional and default to 0.
        Bundle yearMap = dateInfo.getBundle("year");
        if (yearMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "yearMap is null.");
            return null;
        } else {
            try {
                // Every part is decoded with type 3, which reads unsigned when formatType is 1.
                yearVal = decodeValue(yearMap, byteData, 3);
            } catch (Exception e) {
                Logger2.print("[OGSC]", "OGSCMemoryMapAnalyzer", e, new Object[]{e.getMessage()});
                return null;
            }
        }

        Bundle monthMap = dateInfo.getBundle("month");
        if (monthMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "monthMap is null.");
            return null;
        } else {
            try {
                monthVal = decodeValue(monthMap, byteData, 3);
            } catch (Exception e) {
                Logger2.print("[OGSC]", "OGSCMemoryMapAnalyzer", e, new Object[]{e.getMessage()});
                return null;
            }
        }

        Bundle dayMap = dateInfo.getBundle("day");
        if (dayMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "dayMap is null.");
            return null;
        } else {
            try {
                dayVal = decodeValue(dayMap, byteData, 3);
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                return null;
            }
        }

        Bundle hourMap = dateInfo.getBundle("hour");
        if (hourMap != null) {
            try {
                hourVal = decodeValue(hourMap, byteData, 3);
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                return null;
            }
        }

        Bundle minuteMap = dateInfo.getBundle("minute");
        if (minuteMap != null) {
            try {
                minuteVal = decodeValue(minuteMap, byteData, 3);
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                return null;
            }
        }

        Bundle secondMap = dateInfo.getBundle("second");
        if (secondMap != null) {
            try {
                secondVal = decodeValue(secondMap, byteData, 3);
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                return null;
            }
        }

        // Range checks are per field only, so day 31 passes in any month. The Date constructor
        // takes the year counted from 1900 and the month from 0, in the default time zone, and
        // leniently rolls a day past the month's end into the next month.
        if (((1900 <= yearVal))
                && ((1 <= monthVal) && (monthVal <= 12))
                && ((1 <= dayVal) && (dayVal <= 31))
                && ((0 <= hourVal) && (hourVal <= 23))
                && ((0 <= minuteVal) && (minuteVal <= 59))
                && ((0 <= secondVal) && (secondVal <= 59))) {
            Date result = new Date(((int) yearVal) - 1900, ((int) monthVal) - 1, (int) dayVal,
                    (int) hourVal, (int) minuteVal, (int) secondVal);
            return result;
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "date range error ",
                    yearVal, "/", monthVal, "/", dayVal, " ", hourVal, ":", minuteVal, ":",
                    secondVal);
            return null;
        }
    }

    /**
     * Verifies parity bits for a stored value.
     *
     * @param address       value offset
     * @param bitLayout    layout descriptor
     * @param byteData data buffer
     */
    public final void checkParityError(int address, String bitLayout, byte[] byteData) {
        // oddParity is a flag. It is 1 when the layout contains 'E', which is checked first and so
        // wins over 'O', and 0 when the layout contains only 'O'. With neither, the method logs
        // and returns without counting.
        int oddParity = 1;
        int dataSize = bitLayout.length() / 8;
        int sumParity = 0;

        if (-1 != bitLayout.indexOf("E")) {
            oddParity = 1;
        } else if (-1 != bitLayout.indexOf("O")) {
            oddParity = 0;
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "there is no parity check setting error.");
            oddParity = -1;
        }

        if (-1 == oddParity) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "no parity rule error: ", oddParity);
            return;
        }

        int dataPointer = readDataPointer(byteData, dataSize, address);
        if (0 > dataPointer) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "dataPointer error: ", dataPointer);
            return;
        }
        // Counts the one bits among the low bitLayout.length() bits of the pointer. sumParity then
        // becomes 1 for an even count and 0 for an odd one.
        for (int i = 0; i < bitLayout.length(); i++) {
            if ((dataPointer & 0x01) == 0x01) {
                sumParity++;
            }
            dataPointer >>= 1;
        }

        if (0 == (sumParity % 2)) {
            sumParity = 1;
        } else {
            sumParity = 0;
        }

        // A pointer passes when the flag and sumParity agree, so an 'E' layout needs an even
        // number of ones and an 'O' layout an odd number. Example: 'E' with pointer 0b0110 has two
        // ones and passes. Each failure only increments errorCount; nothing is returned.
        if ((0 == oddParity && 0 == sumParity)
                || (1 == oddParity && 1 == sumParity)) {
        } else {
            errorCount++;
        }
    }

    /**
     * Validates the checksum byte at the end of each block of the provided byte buffer.
     *
     * @param blkType checksum algorithm identifier
     * @param data    data buffer
     * @return {@code true} if the checksum matches
     */
    public final boolean verifyFrameChecksum(int blkType, byte[] data) {
        if (null == checksumTable) {
            return true;
        }
        // Here blkType is the number of frames: the data must total at least three bytes and split
        // into that many equal sub-blocks, so blkType must be nonzero.
        if (null == data || 3 > data.length || 0 != data.length % blkType) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "illegal argument");
            return false;
        }

        short[] tmpChecksumTable = new short[checksumTable.length];
        for (int i = 0; i < checksumTable.length; i++) {
            tmpChecksumTable[i] = (short) (checksumTable[i] & 0x00ff);
        }

        int subBlockSize = data.length / blkType;
        short[] subBlockData = new short[subBlockSize];
        boolean result = false;
        for (int sizeLoop = 0; sizeLoop < blkType; ++sizeLoop) {
            int dataSet = sizeLoop * subBlockSize;
            for (int i = 0; i < subBlockSize; i++) {
                subBlockData[i] = (short) (data[i + dataSet] & 0x00ff);
            }
            // Each frame's last byte must equal the XOR of table entries 7 to 10 with the inverted
            // second-to-last byte, compared on the low 8 bits; earlier bytes play no part.
            // Example: an XOR of 0x5A and a second-to-last byte of 0x0F require a last byte of
            // 0xAA. The loop stops at the first bad frame.
            short calc = (short) (tmpChecksumTable[7] ^ tmpChecksumTable[8] ^ tmpChecksumTable[9] ^ tmpChecksumTable[10]);
            calc = (short) (calc ^ (~subBlockData[subBlockSize - 2]));
            if ((calc & 0x00ff) == (subBlockData[subBlockSize - 1] & 0x00ff)) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Resolves a vital data index to its user index.
     *
     * @param vitalDataIndex vital data ID
     * @return resolved ID
     */
    public final int resolveIndex(int vitalDataIndex) {
        // A vital data index with a user resolves to itself. Otherwise it resolves to its
        // dependentID, or -1 when the entry or the key is missing.
        if (hasUser(vitalDataIndex)) {
            return vitalDataIndex;
        }
        String indexKey = "vitalDataIndex" + vitalDataIndex;
        BaseBundle vitalDataIndexFormat = (BaseBundle) vitalDataBundle.getBundle(indexKey);
        if (vitalDataIndexFormat == null) {
            return -1;
        }
        return vitalDataIndexFormat.getInt("dependentID", -1);
    }

    /**
     * Reads the sequence number associated with the given user index.
     *
     * @param deviceSt user index
     * @param byteData data buffer
     * @return sequence number or -1 on error
     */
    public final int readSequenceNumber(int deviceSt, byte[] byteData) {

        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memoryMap error.");
            return -1;
        }

        // An absent or empty layout returns -1 without logging.
        String bitLayout = memoryMap.getString("index_" + deviceSt + "_sequence_number_bit_layout", null);
        if (bitLayout == null || bitLayout.isEmpty()) {
            return -1;
        }
        int size = bitLayout.length() / 8;
        int address = readIntValue(-1, "index_" + deviceSt + "_sequence_number_byte_offset_in_read", memoryMap);
        if (0 > address) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address error.");
            return -1;
        }
        // The read value is masked and then shifted right until the lowest mask bit reaches bit 0,
        // clearing the sign bit on each shift. Example: mask 0x0FF0 and raw value 0x1234 give
        // 0x0230, which four shifts turn into 0x23.
        int mask = buildBitMask(bitLayout, (byte) 0x31);
        int tmpSequenceNo = readDataPointer(byteData, size, address);
        // Only -1 counts as a read error here, which matches every failure value readDataPointer
        // returns.
        if (-1 == tmpSequenceNo) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "sequenceNo error.");
            return tmpSequenceNo;
        }

        tmpSequenceNo = tmpSequenceNo & mask;
        for (int i = 0; i < bitLayout.length(); i++) {
            if ((((mask >> i)) & 0x01) == 0x01) {
                break;
            }
            tmpSequenceNo = (tmpSequenceNo >> 1) & 0x7fffffff;
        }

        return tmpSequenceNo;
    }

    /**
     * Counts the number of index entries described by the provided key pattern.
     *
     * @param keyStr pattern string
     * @return total index count
     */
    public final int countIndexes(String keyStr) {
        int i = 0;
        Bundle memoryMap = getMemoryMap();
        if (memoryMap == null) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memorymap error.");
            return 0;
        }
        // keyStr is a format string taking one long. Numbers 1, 2, 3 and so on are tried until
        // readIntValue returns -1, so present keys must be consecutive. Example: keys for 1 to 3
        // present and 4 absent return 3. A value stored as "-1" also ends the count.
        while (readIntValue(-1, String.format(Locale.US, keyStr, (long) ++i), memoryMap) != -1)
            ;
        return i - 1;
    }

    /**
     * Extracts a data pointer integer from byteData using the layout specified.
     *
     * @param byteData           byte buffer to read from
     * @param bitLayoutByteSize  number of bytes in the layout
     * @param bitLayoutAddress   starting address of the layout
     * @return integer value derived from the data pointer
     */
    public final int readDataPointer(byte[] byteData, int bitLayoutByteSize, int bitLayoutAddress) {
        // Fails with -1 for a null buffer, a range past the buffer's end, or a non-positive size.
        if (null == byteData) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "byteData is null.");
            return -1;
        }
        if ((bitLayoutAddress + bitLayoutByteSize) > byteData.length) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data size and address error.");
            return -1;
        }
        if (0 >= bitLayoutByteSize) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "data size error.");
            return -1;
        }
        byte[] dest = new byte[bitLayoutByteSize];
        System.arraycopy(byteData, bitLayoutAddress, dest, 0, bitLayoutByteSize);
        // Only optionBundle's byteOrder applies here, with no per-field override.
        if ((1 == optionBundle.getInt("byteOrder", 0)) && (1 < bitLayoutByteSize)) {
            dest = SqlStatement.reverseBytes(dest);
        }
        // Bytes combine big-endian as unsigned values, so {0x12, 0x34} gives 0x1234, or 0x3412
        // with byteOrder 1. Only the last four bytes survive the shifts in an int.
        int ret = 0;
        for (byte b : dest) {
            ret <<= 8;
            ret += (0x00ff & (int) b);
        }
        return ret;
    }

    /**
     * Returns the nested "memory_map" bundle, or null when rootBundle has none; every caller here
     * treats null as a configuration error.
     */
    public final Bundle getMemoryMap() {
        return rootBundle.getBundle("memory_map");
    }

    /**
     * Reads a bit field the way evaluateDecomposition does, but always unsigned and without
     * storageOffset. It maps the value's decimal text through the "convert" table and returns null
     * when there is no table or no entry. Negative offsets or sizes throw before any bytes are
     * copied.
     */
    public final String decodeString(Bundle dateInfo, byte[] byteData) throws Exception {
        String result = null;

        if (null == dateInfo) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "decompositionInfo is null.");
            throw new Exception("decompositionInfoException");
        }
        int address = dateInfo.getInt("addressOffset", 0);
        int size = dateInfo.getInt("size", 1);
        int bitPos = dateInfo.getInt("startBit", 0);
        int bitSize = dateInfo.getInt("bitSize", size * 8 - bitPos);
        if ((address >= 0) && (size >= 0) && (bitPos >= 0) && (bitSize >= 0)) {
            byte[] dest = new byte[size];
            System.arraycopy(byteData, address, dest, 0, size);
            int byteOrder = dateInfo.getInt("byteOrder", -1);
            if (-1 == byteOrder) {
                byteOrder = optionBundle.getInt("byteOrder", 0);
            }
            long measurementValue = 0;
            try {
                measurementValue = extractBits(dest, bitPos, bitSize, 0, byteOrder);
            } catch (Exception e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                throw new Exception("getBitDataException");
            }
            BaseBundle convertMap = (BaseBundle) dateInfo.getBundle("convert");
            if (null != convertMap) {
                result = convertMap.getString(String.valueOf(measurementValue));
            }
        } else {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "address:", address, ",size:", size,
                    ",startBit:", bitPos, ",bitSize:", bitSize);
            throw new Exception("decompositionInfoException");
        }

        return result;
    }
    /**
     * Finds the first run of layout characters equal to byte 0x31 and returns a mask with that
     * many low bits set, so a run of four gives 0b1111 = 15. Characters before the run are
     * skipped, and the first mismatch after it ends the scan. A missing or empty memory map or
     * layout gives 0, and an encoding failure gives -1.
     */
    public final int countSequenceBits(int deviceSt) {
        int i;
        int bitMask = 0;
        BaseBundle memoryMap = getMemoryMap();
        if (memoryMap == null || memoryMap.isEmpty()) {
            Logger2.log(4, "[OGSC]", "OGSCMemoryMapAnalyzer", "memoryMap error.");
            return 0;
        }
        String bitLayout = memoryMap.getString("index_" + deviceSt + "_sequence_number_bit_layout");
        if (bitLayout == null || bitLayout.isEmpty()) {
            return 0;
        } else {
            byte[] ByteData = null;
            try {
                ByteData = bitLayout.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.logException("OGSCMemoryMapAnalyzer", e, e.getMessage());
                return -1;
            }
            SqlStatement.toHexString(ByteData);
            for (i = 0; i < bitLayout.length(); i++) {
                if (ByteData[i] == 0x31) {
                    if (i > 0) {
                        bitMask <<= 1;
                    }
                    bitMask++;
                } else {
                    if (bitMask != 0) {
                        break;
                    }
                }
            }
        }
        return bitMask;
    }
}
