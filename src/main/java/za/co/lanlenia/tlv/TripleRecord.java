/*
 * Parses a TAG_8 message whose entries carry two-byte lengths and keeps the TAG_8_B, TAG_5_B and
 * TAG_6_B values. Only the first is exposed, as a copy.
 */
package za.co.lanlenia.tlv;

public class TripleRecord {

	private byte[] token;
	private byte[] p2;
	private byte[] p3;

	public TripleRecord(byte[] data) {
		ContextVerifier.verifyHeader(data, Tags.TAG_8);

		TlvMap map = TlvUtil.parseTlvLongLength(data);

		token = map.getValue(Tags.TAG_8_B);
		p2 = map.getValue(Tags.TAG_5_B);
		p3 = map.getValue(Tags.TAG_6_B);
	}

	public byte[] getToken() {
		return TlvUtil.copyBytes(token);
	}

}
