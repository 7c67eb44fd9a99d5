package za.co.lanlenia.tlv;

public class StringPacket {

	private byte[] packet;

	public StringPacket(String data) {
		// Throws NullPointerException on null before any bytes are built.
		data.length();

		byte[] m1 = TlvUtil.buildHeader(Tags.APP_CONTEXT, Tags.TAG_9);
		// The length byte counts the encoded bytes, which are cut to 255 so that the count fits it.
		byte[] value = TlvUtil.toValueBytes(data);
		Byte b = (new Byte((byte)value.length));

		byte[] m2 = TlvUtil.buildTlv(Tags.TAG_3_B, b, value);

		ByteBlock bb = new ByteBlock(m1);
		bb.append(m2);

		packet = bb.toByteArray();
	}

	public byte[] getEncoded() {
		return TlvUtil.copyBytes(packet);
	}
}
