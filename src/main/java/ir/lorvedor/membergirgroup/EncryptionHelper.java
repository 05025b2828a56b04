/*
 * Two independent text helpers: a reversible character rotation, and AES encryption of text under
 * a key string. Neither calls the other, and nothing here decrypts.
 */
package ir.lorvedor.membergirgroup;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {
    /** Turns letters by 13 and digits by 5 places; the same call turns them back. */
    public static String encodeChars(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                // Example: 'x' is 23 from 'a'; 23 + 13 = 36 and 36 % 26 = 10, giving 'k'. A second
                // pass gives 23 again, which is 'x'.
                c = (char) ('a' + (c - 'a' + 13) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + 13) % 26);
            } else if (c >= '0' && c <= '9') {
                // Example: '7' becomes (7 + 5) % 10 = 2, which is '2'. Because 5 is half of 10, a
                // second pass returns '7'.
                c = (char) ('0' + (c - '0' + 5) % 10);
            }
            // Every other character, including non-ASCII letters, is copied unchanged.
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * AES/CBC/PKCS5 with the SHA-256 of the key; the result is Base64 (no wrap) of a random
     * 16-byte IV followed by the cipher text.
     */
    public static String encryptAuth(String data, String key) throws Exception {
        // Hashing gives a 32-byte key whatever the length of the key string, so the cipher runs as
        // AES-256.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[16];
        // A fresh IV on each call means the same data and key give different output every time; a
        // decoder has to split off the first 16 bytes as the IV.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding fills out whole 16-byte blocks: 10 bytes of UTF-8 encrypt to 16, and
        // exactly 16 bytes encrypt to 32.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
