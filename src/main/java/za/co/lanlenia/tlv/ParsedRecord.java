package za.co.lanlenia.tlv;

public class ParsedRecord {

	private byte[] val;
	private int type;
	private String tag;
	private int tag_length;
	private String text;

	public ParsedRecord(byte[] data) {
		ContextVerifier.verifyHeader(data, Tags.TAG_14);

		TlvMap map = TlvUtil.parseTlv(data);

		// Only the first byte of this value is kept. It throws when tag TAG_13_B is absent.
		type = map.getValue(Tags.TAG_13_B)[0];
		tag = map.getString(Tags.TAG_14_B);
		// Read through ByteConverter.toShort from the TAG_15 entry.
		tag_length = map.getUnsigned(Tags.TAG_15);
		val = map.getValue(Tags.TAG_2_B);

		text = ByteConverter.toText(val);
	}

	public String getName() {
		return tag;
	}

	public int getSize() {
		return tag_length;
	}

	public String getText() {
		return text;
	}
}
