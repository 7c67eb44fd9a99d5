/*
 * Parses a TAG_4 message whose entries have one-byte lengths and keeps the TAG_2_B entry decoded
 * as text.
 */
package za.co.lanlenia.tlv;

public class TextRecord {

	private byte[] val;
	private String text;

	public TextRecord(byte[] data) {
		ContextVerifier.verifyHeader(data, Tags.TAG_4);

		TlvMap map = TlvUtil.parseTlv(data);

		val = map.getValue(Tags.TAG_2_B);
		text = ByteConverter.toText(val);
	}

	public String getText() {
		return text;
	}
}
