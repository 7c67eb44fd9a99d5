package za.co.lanlenia.tlv;

public class StringPacket {

	private byte[] packet;

	public StringPacket(String data) {
		// Throws NullPointerException on null before any bytes are built.
		data.length();

		byte[] m1 = TlvUtil.buildHeader(Tags.APP_CONTEXT, Tags.TAG_9);
		// Character count cast to one byte, so only its low 8 bits are stored.
		Byte b = (new Byte((byte)data.length()));

		byte[] m2 = TlvUtil.buildTlv(Tags.TAG_3_B, b, ByteConverter.toBytes(data));

		ByteBlock bb = new ByteBlock(m1);
		bb.append(m2);

		packet = bb.toByteArray();
	}

	public byte[] getEncoded() {
		return TlvUtil.copyBytes(packet);
	}
}
