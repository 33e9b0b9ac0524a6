/*
 * Hashes a string with MD5 or SHA-256 and returns the digest as lowercase hex, 32 or 64 characters
 * long; null is returned only if the algorithm is unavailable. The text is encoded with the
 * platform default charset, so its bytes depend on that charset.
 */
package com.altavo.utils.Library;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityType {
    public static String MD5(String original) {
        String SId = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(original.getBytes());
            byte[] digest = md.digest();

            StringBuffer sb = new StringBuffer();
            for (byte c : digest) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero: byte
                // 0x0a becomes 0x10a, then "10a", then "0a".
                sb.append(Integer.toString((c & 0xff) + 0x100, 16).substring(1));
            }
            SId = sb.toString();
            return SId;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return SId;
    }


    public static String SHA256(String original) {
        String SId = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(original.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte c : digest) {
                sb.append(Integer.toString((c & 0xff) + 0x100, 16).substring(1));
            }
            SId = sb.toString();
            return SId;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return SId;
    }
}
