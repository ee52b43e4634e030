package com.telmeno.util;

/**
 * Checks and byte values for the characters of a fault code such as P0A1F.
 */
public class Utils {

    public static boolean contains(String[] items, String item) {
        for (String s : items) {
            if (s.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for one letter A to F in either case.
     */
    public static boolean isAtoFHex(String s) {
        return s != null && s.matches("[A-Fa-f]");
    }

    /**
     * The value of one hex digit: "A" gives 10.
     */
    public static byte getNumByte(String s) {
        return (byte) Integer.parseInt(s, 16);
    }

    /**
     * The system letter as the top two bits of a code: P 0, C 1, B 2, U 3.
     */
    public static byte getPCBUbyte(String s) {
        return (byte) Math.max(0, "PCBU".indexOf(s.toUpperCase()));
    }
}
