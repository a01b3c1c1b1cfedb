package com.rentavik.lib.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request data with the library's key.
 */
public final class Signature {

    private Signature() {
    }

    /** The HMAC-SHA1 of the data under the key, as lower-case hex. */
    public static String getSignature(String data, String key) {
        try {
            // Key and data are both encoded as UTF-8, so the same text signs the same whatever the
            // device's default charset.
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(utf8))) {
                // %02x pads each byte to two digits, so 20 bytes give 40 characters. A negative
                // byte prints unsigned, so -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every failure becomes an unchecked IllegalStateException, so callers need no checked
            // catch.
            throw new IllegalStateException("HmacSHA1 is not available", e);
        }
    }
}
