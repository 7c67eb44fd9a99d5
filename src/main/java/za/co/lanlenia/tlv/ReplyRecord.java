package za.co.lanlenia.tlv;

public class ReplyRecord {

	private Byte reply;
	private byte[] val;
	private String description;

	/**
	 * Creates a record from a byte array to a description
	 *
	 * @param data the byte array to parse
	 */
	public ReplyRecord(byte[] data) {
		// Header must be APP_CONTEXT, TAG_1. TextPacket writes the same two entries under header
		// TAG_2.
		ContextVerifier.verifyHeader(data, Tags.TAG_1);

		TlvMap map = TlvUtil.parseTlv(data);

		// One byte from entry TAG_1_B. It throws NullPointerException when that entry is absent.
		reply = map.getByte(Tags.TAG_1_B);
		val = map.getValue(Tags.TAG_3_B);

		description = ByteConverter.toText(val);
	}

	public Byte getCode() {
		return reply;
	}

	public String getLabel() {
		return description;
	}
}
