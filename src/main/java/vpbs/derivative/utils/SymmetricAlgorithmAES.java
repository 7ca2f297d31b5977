/*
 * Encrypts strings with AES and returns them as single-line Base64, and reverses that. The key is
 * rebuilt on every call from the SHA-256 digest of the package name, so both directions derive the
 * same key without storing it. Encryption failures throw IllegalStateException. Decryption
 * failures, bad Base64 or padding included, return an empty string.
 */
package vpbs.derivative.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the prefs keep (SID, KEY_LOGIN, PIN) with AES under a key derived from the app's package.
 */
public final class SymmetricAlgorithmAES {
    private static final String PACKAGE = "vpbs.derivative";

    private SymmetricAlgorithmAES() {
    }

    private static SecretKeySpec key() throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(PACKAGE.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 of the 32 digest bytes are taken, which gives an AES-128 key.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    public static String encryptString(Context context, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "" for an empty or unreadable value. */
    public static String decryptString(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
