/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lower-case hex digest;
 * getMD5String makes the same call.
 */
package com.evleto.mvp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String getMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff keeps negative bytes from printing sign-extended, so each byte
                // gives exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5String(String s) {
        return getMD5(s);
    }
}
