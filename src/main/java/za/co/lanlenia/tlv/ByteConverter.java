/*
 * Static helpers that use ByteBuffer to turn ints and shorts into big-endian bytes and back, and
 * that turn strings into bytes and back in the platform's default charset.
 */
package za.co.lanlenia.tlv;

import java.nio.ByteBuffer;

/**
 * Converts between values and their bytes in network byte order, as parseResponse reads them.
 */
public class ByteConverter {

	public static byte[] toBytes(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static byte[] toBytes(short value) {
		return ByteBuffer.allocate(2).putShort(value).array();
	}

	public static byte[] toBytes(String value) {
		return value.getBytes();
	}

	/**
	 * Reads only the first four bytes; an array with fewer throws BufferUnderflowException.
	 */
	public static int toInt(byte[] data) {
		return ByteBuffer.wrap(data).getInt();
	}

	public static short toShort(byte[] data) {
		return ByteBuffer.wrap(data).getShort();
	}

	public static String toText(byte[] data) {
		return new String(data);
	}
}
