package com.telmeno.util;

/**
 * Conversions between bytes, ints and hex text used by the device clients and the command loop.
 */
public class TypeConvert {

    /**
     * Upper-case hex, two characters per byte: {0x0D, 0x3E} gives "0D3E". Null gives null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * "4154490D" gives {0x41, 0x54, 0x49, 0x0D}; characters other than hex digits are skipped.
     */
    public static byte[] hexStringToBytes(String hex) {
        String digits = hex.replaceAll("[^0-9A-Fa-f]", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Big-endian unsigned value of the bytes: {0x01, 0x02} gives 258.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte intToByte(int value) {
        return (byte) value;
    }

    /**
     * Start of the first 7-byte frame with 7F at its byte 3 and 78 at its byte 5 (the ECU's
     * "response pending"), or -1.
     */
    public static int find7F78StartIndex(byte[] data) {
        for (int i = 3; i + 4 <= data.length; i++) {
            if (data[i] == 0x7F && data[i + 2] == 0x78) {
                return i - 3;
            }
        }
        return -1;
    }

    /**
     * Length of the frame find7F78StartIndex finds (7), or -1 when there is none.
     */
    public static int find7F78EndIndex(byte[] data) {
        return find7F78StartIndex(data) < 0 ? -1 : 7;
    }
}
