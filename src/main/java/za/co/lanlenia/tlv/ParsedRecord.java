/*
 * Parses a TAG_14 message whose entries have one-byte lengths. The first byte of TAG_13_B becomes
 * the type, TAG_14_B the host text, TAG_15 an unsigned port from 0 to 65535, and TAG_2_B the text.
 */
package za.co.lanlenia.tlv;

public class ParsedRecord {

	private byte[] val;
	private int type;
	private String host;
	private int port;
	private String text;

	public ParsedRecord(byte[] data) {
		ContextVerifier.verifyHeader(data, Tags.TAG_14);

		TlvMap map = TlvUtil.parseTlv(data);

		type = map.getValue(Tags.TAG_13_B)[0];
		host = map.getString(Tags.TAG_14_B);
		port = map.getUnsigned(Tags.TAG_15);
		val = map.getValue(Tags.TAG_2_B);

		text = ByteConverter.toText(val);
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getText() {
		return text;
	}
}
