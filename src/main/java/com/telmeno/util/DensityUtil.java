package com.telmeno.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame helpers of the command loop: buffer size, 4-byte big-endian fields, checksums and the
 * text shown for a code the library does not know.
 */
public class DensityUtil {
    /**
     * Size of each command buffer shared with the OBD library.
     */
    public static final int CMD_DATA_SET_SIZE = 4096;

    private static final String CODE_NOT_FOUND = "The fault code was not found in the database";

    public static String getCodeNotFound() {
        return CODE_NOT_FOUND;
    }

    public static boolean isCodeNotFound(String text) {
        return CODE_NOT_FOUND.equals(text);
    }

    public static String bytesToHexString(byte[] bytes) {
        return TypeConvert.bytesToHexString(bytes);
    }

    /**
     * The 4 bytes at offset as a big-endian int.
     */
    public static int byteToUint(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    /**
     * Writes value as 4 big-endian bytes at the absolute offset, leaving the position alone.
     */
    public static void uintToByte(ByteBuffer buffer, int offset, int value) {
        buffer.put(offset, (byte) (value >>> 24));
        buffer.put(offset + 1, (byte) (value >>> 16));
        buffer.put(offset + 2, (byte) (value >>> 8));
        buffer.put(offset + 3, (byte) value);
    }

    /**
     * Sum of length unsigned bytes from offset.
     */
    public static int getAccSum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i] & 0xFF;
        }
        return sum;
    }

    /**
     * The zero-separated texts in length bytes from offset; empty pieces are skipped.
     */
    public static List<String> parseSegmentationData(byte[] data, int offset, int length) {
        List<String> texts = new ArrayList<>();
        int end = Math.min(data.length, offset + Math.max(length, 0));
        int start = offset;
        for (int i = offset; i <= end; i++) {
            if (i == end || data[i] == 0) {
                if (i > start) {
                    texts.add(new String(data, start, i - start, StandardCharsets.UTF_8));
                }
                start = i + 1;
            }
        }
        return texts;
    }
}
