/*
 * Parses a TAG_3 message: the first byte of the TAG_1_B entry becomes the status, and the TAG_3_B
 * bytes are decoded into the description.
 */
package za.co.lanlenia.tlv;

public class StatusRecord {

	private Byte status;
	private byte[] val;
	private String description;

	public StatusRecord(byte[] data) {
		ContextVerifier.verifyHeader(data, Tags.TAG_3);

		TlvMap map = TlvUtil.parseTlv(data);

		status = map.getByte(Tags.TAG_1_B);
		val = map.getValue(Tags.TAG_3_B);

		description = ByteConverter.toText(val);
	}

	public Byte getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}
}
