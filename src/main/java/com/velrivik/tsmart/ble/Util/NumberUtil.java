package com.velrivik.tsmart.ble.Util;

/**
 * Reads the big-endian numbers of a binary response: the first byte is the most significant.
 */
public class NumberUtil {

    /**
     * Two bytes to a signed short.
     */
    public static short bs2short(byte[] bs) {
        return (short) (((bs[0] & 0xFF) << 8) | (bs[1] & 0xFF));
    }

    /**
     * Four bytes to a signed int, so a current below zero stays negative.
     */
    public static int bs2int(byte[] bs) {
        return ((bs[0] & 0xFF) << 24) | ((bs[1] & 0xFF) << 16) | ((bs[2] & 0xFF) << 8) | (bs[3] & 0xFF);
    }

    /**
     * Four bytes read as an unsigned value, 0 to 0xFFFFFFFF.
     */
    public static long bs2int2(byte[] bs) {
        return bs2int(bs) & 0xFFFFFFFFL;
    }
}
