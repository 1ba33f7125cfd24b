/*
 * Converts between hex strings and byte arrays, two characters per byte, high nibble first;
 * decoding accepts either letter case and encoding writes uppercase.
 */
package com.elralor.sdk;

public abstract class HexUtils {
	public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] hexToBytes(String hexString) {
		byte[] rawBytes;
		char[] hexChars = hexString.toCharArray();

		//A hex string must contain two characters per byte.
		if ((hexChars.length & 1) != 0) {
			throw new IllegalArgumentException("Odd number of characters.");
		}

		// Half the character count; for example, "0AFF" gives a 2-byte array.
		rawBytes = new byte[hexChars.length >> 1];

		int charIdx;
		int byteIdx;

		for (charIdx = 0, byteIdx = 0; charIdx < hexChars.length; charIdx += 2, byteIdx++) {
			//Two characters form the hex value - top four bits first
			int digitChar = hexChars[charIdx];
			// Character.digit returns -1 for any character that is not a base-16 digit.
			int digit = Character.digit(digitChar, 16);

			if (digit == -1) {
				throw new IllegalArgumentException(RecordProtocolUtil.appendInt(charIdx, "Illegal hexadecimal character at index "));
			}

			int digitCharPlusOne = hexChars[charIdx + 1];
			int digitPlusOne = Character.digit(digitCharPlusOne, 16);

			if (digitPlusOne == -1) {
				throw new IllegalArgumentException(RecordProtocolUtil.appendInt(charIdx + 1, "Illegal hexadecimal character at index "));
			}

			// For example, 'A' then 'F' gives 10<<4 | 15 = 0xAF, stored as the signed byte -81.
			digit = (digit << 4) | digitPlusOne;
			rawBytes[byteIdx] = (byte) (digit & 0xFF);
		}

		return rawBytes;
	}

	public static String bytesToHex(byte[] rawBytes) {
		int rawBytesLen = rawBytes.length;
		StringBuilder stringBuilder = new StringBuilder(2 * rawBytesLen);

		for (int byteIdx = 0; byteIdx < rawBytesLen; byteIdx++) {
			// Masking undoes sign extension, so -81 becomes 175, which splits into indexes 10 and
			// 15, giving "AF".
			int byteVal = rawBytes[byteIdx] & 0xFF;
			stringBuilder.append(HEX_DIGITS[byteVal >> 4 & 0xF]);
			stringBuilder.append(HEX_DIGITS[byteVal & 0xF]);
		}

		return stringBuilder.toString();
	}
}
