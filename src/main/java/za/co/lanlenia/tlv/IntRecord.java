/*
 * Reads back what IntPacket writes: it checks the TAG_7 header, then takes the TAG_4_B entry as an
 * int.
 */
package za.co.lanlenia.tlv;

public class IntRecord {

	private final int val;

	public IntRecord(byte[] data) {
		ContextCheck.checkHeader(data, Tags.TAG_7);

		TlvMap map = TlvUtil.parseTlv(data);

		val = map.getNumber(Tags.TAG_4_B);
	}

	public int getValue() {
		return val;
	}
}
