/*
 * XOR ciphers for packet bodies. The table form mixes one key byte with a repeating table and
 * reports the key it chose; the int-key form XORs every byte with the same value. XOR is its own
 * inverse, so the same calls both encrypt and decrypt.
 */
package com.dorraro.socket;

/**
 * 包体加解密，收发两端相同：逐字节异或。
 * <p>
 * 房间包（'I','C'）：密钥是加密前包体各字节之和的低8位，放在包头第8字节；包体第 i 个字节
 * （从包头后算起）与 密钥 ^ 表[i % 表长] 异或。消息包（'B','Y'）：包体每个字节与固定密钥异或。
 */
public final class PacketCrypto {

	public static final byte[] encodeTable = { 0x49, 0x43 };

	public static final byte[] decodeTable = encodeTable;

	/** 消息包发送时的密钥 */
	public static final int finishKey = 0x42;

	/** 消息包接收时的密钥，与发送相同 */
	public static final int encodeKey = finishKey;

	/** 设备令牌的密钥 */
	public static final int KEY = 0x59;

	private PacketCrypto() {
	}

	/**
	 * @return 密钥，调用方写入包头第8字节
	 */
	public static int encrypt(final byte[] buffer, final int from, final int to,
			final byte[] table) {
		// Byte addition wraps, so the key is the plaintext sum modulo 256; it must be taken before
		// the XOR changes the bytes.
		byte key = 0;
		for (int i = from; i < to; i++) {
			key += buffer[i];
		}
		// Reuses decrypt, since XOR with the same key and table undoes itself.
		decrypt(buffer, from, to, key, table);
		return key;
	}

	public static void decrypt(final byte[] buffer, final int from, final int to,
			final byte key, final byte[] table) {
		for (int i = from; i < to; i++) {
			// The table index counts from the start of the range, not from the buffer start.
			buffer[i] ^= key ^ table[(i - from) % table.length];
		}
	}

	public static void encrypt(final byte[] buffer, final int from, final int to,
			final int key) {
		encrypt(buffer, from, to, 0, key);
	}

	/**
	 * @param seed
	 *            与密钥一起异或，0 时与四参数形式相同
	 */
	public static void encrypt(final byte[] buffer, final int from, final int to,
			final int seed, final int key) {
		for (int i = from; i < to; i++) {
			// seed and key are combined into one byte applied to every byte in the range.
			buffer[i] ^= (byte) (seed ^ key);
		}
	}

	public static void encode(final byte[] buffer, final int from, final int to,
			final int key) {
		encrypt(buffer, from, to, key);
	}
}
