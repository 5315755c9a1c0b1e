/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key and IV come
 * from the default-charset bytes of two strings, and each call builds its own Cipher, so nothing
 * is kept between calls. Decryption works only with the same key and IV strings used to encrypt.
 */
package com.lanveria.common;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes加密和解密算法类
 */
public final class AesCipher {

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String AES_ALGORITHM = "AES";

    public static byte[] decrypt(String vecStr, String keyStr, byte[] encrypted) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key string must yield 16, 24 or 32 bytes for AES, and the IV string 16 bytes for
        // CBC, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(), AES_ALGORITHM);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

        cipher.init(Cipher.DECRYPT_MODE, keySpec,
                new IvParameterSpec(vecStr.getBytes()));

        // Input whose length is not a multiple of 16 fails with IllegalBlockSizeException; a wrong
        // key or IV usually shows up as BadPaddingException.
        return cipher.doFinal(encrypted);
    }

    public static byte[] encrypt(String vecStr, String keyStr,
            byte[] cleartext) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(), AES_ALGORITHM);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec,
                new IvParameterSpec(vecStr.getBytes()));
        // Padding always adds at least one byte, so output rounds up to the next multiple of 16:
        // 20 bytes give 32, and exactly 16 bytes also give 32.
        return cipher.doFinal(cleartext);
    }
}
