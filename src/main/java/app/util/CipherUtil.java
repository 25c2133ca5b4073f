/*
 * Encrypts and decrypts strings with one process-wide AES key and IV held in static fields. init
 * derives both from the package name, and cipher() calls init lazily while the key is still null.
 * Each call then builds a fresh Cipher. encryptText returns single-line Base64, and encrypt adds
 * URL encoding on top. decrypt reverses only the Base64 step, so it expects encryptText output
 * rather than encrypt output.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 text. Key and IV are the two halves of the SHA-256 digest of the
 * package name.
 */
public class CipherUtil {
    /**
     * Null until init succeeds. If SHA-256 were missing, init would only log, key would stay null,
     * and every cipher() call would run init again.
     */
    private static SecretKeySpec key;
    private static IvParameterSpec iv;

    public static void init(Context context) {
        try {
            // SHA-256 always yields 32 bytes, so both 16-byte slices are full: a 128-bit AES key
            // and a 16-byte IV, matching the AES block size that CBC requires.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static Cipher cipher(Context context, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        if (key == null) {
            init(context);
        }
        // A new Cipher on every call, because a Cipher keeps state between init and doFinal and is
        // not shared between threads here.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }

    /** Base64 cipher text of the text. */
    public static String encryptText(Context context, String text) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] encrypted = cipher(context, Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line, so no line breaks end up inside form values or the
        // auth header.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** The cipher text, URL-encoded for forms and headers. */
    public static String encrypt(Context context, String text) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // URL encoding turns Base64's '+', '/' and '=' into percent escapes, so they are not read
        // as form separators or spaces.
        return URLEncoder.encode(encryptText(context, text), "UTF-8");
    }

    /** Plain text of a Base64 cipher text. */
    public static String decrypt(Context context, String text) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // DEFAULT decoding accepts both wrapped and unwrapped Base64. Cipher text with wrong
        // padding or the wrong key throws BadPaddingException.
        byte[] decrypted = cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
