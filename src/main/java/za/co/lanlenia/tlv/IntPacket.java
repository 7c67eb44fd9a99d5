/*
 * Builds an APP_CONTEXT, TAG_7 header and then one TAG_4_B entry whose length byte is fixed at 4;
 * getEncoded returns a copy.
 */
package za.co.lanlenia.tlv;

public class IntPacket {

	private byte[] packet;

	public IntPacket(int data) {

		byte[] m1 = TlvUtil.buildHeader(Tags.APP_CONTEXT, Tags.TAG_7);
		byte[] m2 = TlvUtil.buildTlv(Tags.TAG_4_B, new Byte((byte)4), ByteConverter.toBytes(data));

		ByteBlock bb = new ByteBlock(m1);
		bb.append(m2);

		packet = bb.toByteArray();
	}

	public byte[] getEncoded() {
		return TlvUtil.copyBytes(packet);
	}
}
