/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lowercase hex. md5 passes the
 * digest to toHexString and returns an empty string if hashing throws.
 */
package app.util;

import kotlin.text.CharsKt;
import org.jetbrains.annotations.NotNull;

import java.security.MessageDigest;

public final class Md5Util {
    @NotNull
    public static final Md5Util INSTANCE = new Md5Util();

    @NotNull
    public static final String toHexString(@NotNull byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0–255. For example, -1 becomes 255, which is
            // written as "ff".
            int value = b & 255;
            // Pads values below 16 so that each byte always yields exactly two characters. For
            // example, 10 becomes "0a".
            if (value < 16) {
                sb.append("0");
            }
            // Integer.toString with radix 16 produces lowercase digits.
            String hexString = Integer.toString(value, CharsKt.checkRadix(16));
            sb.append(hexString);
        }
        return sb.toString();
    }

    @NotNull
    public static final String md5(@NotNull String sourceString) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = sourceString.getBytes(kotlin.text.Charsets.UTF_8);
            byte[] digest = messageDigest.digest(bytes);
            result = toHexString(digest);
        } catch (Exception e) {
            // 出错时返回空字符串
        }
        return result;
    }
}
