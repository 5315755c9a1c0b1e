/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip, draining a 1024-byte
 * buffer into a growing output stream until the stream reports it is finished.
 */
package com.lanveria.common.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib compression of socket packets.
 */
public class ZipUtils {

	public static byte[] deflate(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			// deflate returns how many bytes it put in buffer, possibly 0; because finish() was
			// called first, the loop ends once all output is drained.
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	/**
	 * null when the data is not zlib.
	 */
	public static byte[] inflate(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				// With no output and the inflater wanting more input or a preset dictionary, the
				// loop stops, so truncated data returns what was inflated so far instead of
				// spinning forever.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			// Frees the native zlib memory on the success, null and exception paths alike.
			inflater.end();
		}
	}
}
