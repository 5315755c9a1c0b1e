/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, taking the IV and key
 * as strings. Each call builds a fresh Cipher, so the methods share no state and can be called in
 * any order. decrypt reverses encrypt only when both are given the same vi and key.
 */
package com.ixnonex.tvpay.utils;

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
 * Utility class for encrypting/decrypting with AES algorithm.
 * 
 */
public final class AesCipher {

	private static final String ALGORITHM = "AES";
	
	private static final String CIPHER_TRANSFORMATION= "AES/CBC/PKCS5Padding";
	
	
	public static byte[] decrypt( String vi, String key, byte[] data)
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		
		// getBytes uses the platform default charset. The key must give 16, 24 or 32 bytes or init
		// throws InvalidKeyException, and vi must give 16 bytes or init throws
		// InvalidAlgorithmParameterException.
		final SecretKeySpec secretKeySpec = new SecretKeySpec(
				key.getBytes(), ALGORITHM);
		
		final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec,new IvParameterSpec(vi.getBytes()) );
		
		// data must be a multiple of 16 bytes and end in valid padding, otherwise
		// IllegalBlockSizeException or BadPaddingException is thrown.
		final byte[] result = cipher.doFinal(data);
		return result;
	}

	public static byte[] encrypt( String vi,String key, byte[] data)
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		
		final SecretKeySpec secretKeySpec = new SecretKeySpec(
				key.getBytes(), ALGORITHM);
		
		final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec,new IvParameterSpec(vi.getBytes()));
		
		// Padding adds 1 to 16 bytes, so a 20-byte input gives 32 bytes and a 16-byte input also
		// gives 32.
		final byte[] result = cipher.doFinal(data);
		return result;
	}
	
}
