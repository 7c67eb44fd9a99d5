/*
 * Rejects data unless its first byte is APP_CONTEXT and its second is the expected type, throwing
 * UnsupportedOperationException otherwise.
 */
package za.co.lanlenia.tlv;

public class ContextCheck {

	public ContextCheck() {
	}

	public static void checkHeader(byte[] data, Byte type) {

		if (data[0] != Tags.APP_CONTEXT.byteValue()) throw new UnsupportedOperationException("Bad application context");

		if (data[1] != type.byteValue()) throw new UnsupportedOperationException("Bad primitive");
	}
}
