package za.co.lanlenia.tlv;

public class ContextVerifier {

	public ContextVerifier() {
	}

	/**
	 * Performs a header check to ensure the correct application and primitive type
	 *
	 * @param data the byte array to test
	 * @param type the type identifier byte
	 */
	public static void verifyHeader(byte[] data, Byte type) {

		if (data[0] != Tags.APP_CONTEXT.byteValue()) throw new UnsupportedOperationException("Bad application context");

		if (data[1] != type.byteValue()) throw new UnsupportedOperationException("Bad primitive");
	}
}
