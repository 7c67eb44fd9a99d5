package za.co.lanlenia.tlv;

public class TextPacket {

	private byte[] packet;

	public TextPacket(Byte status, String data) {
		// Fails on null data before any bytes are built.
		data.length();

		byte[] m0 = TlvUtil.buildHeader(Tags.APP_CONTEXT, Tags.TAG_2);
		// A fixed one-byte entry holding the status.
		byte[] m1 = TlvUtil.buildTlv(Tags.TAG_1_B, new Byte((byte)1), new byte[]{status.byteValue()});
		// The length byte counts the encoded bytes, which are cut to 255 so that the count fits it.
		byte[] value = TlvUtil.toValueBytes(data);
		byte[] m2 = TlvUtil.buildTlv(Tags.TAG_3_B, new Byte((byte)value.length), value);
		ByteBlock bb = new ByteBlock(m0);
		bb.append(m1);
		bb.append(m2);

		packet = bb.toByteArray();
	}

	public byte[] getEncoded() {
		return TlvUtil.copyBytes(packet);
	}
}
