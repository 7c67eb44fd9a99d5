/*
 * Builds an APP_CONTEXT, TAG_11 header, then a TAG_8_B entry for data1 and a TAG_7_B entry for
 * data2. Each entry carries a two-byte length. getEncoded returns a copy.
 */
package za.co.lanlenia.tlv;

public class PairPacket {

	private byte[] packet;

	public PairPacket(byte[] data1, byte[] data2) {

		byte[] m1 = TlvUtil.buildHeader(Tags.APP_CONTEXT, Tags.TAG_11);
		byte[] m2 = TlvUtil.buildTlvShortLength(Tags.TAG_8_B, (short)data1.length, data1);
		byte[] m3 = TlvUtil.buildTlvShortLength(Tags.TAG_7_B, (short)data2.length, data2);

		ByteBlock bb = new ByteBlock(m1);
		bb.append(m2);
		bb.append(m3);

		packet = bb.toByteArray();
	}

	public byte[] getEncoded() {
		return TlvUtil.copyBytes(packet);
	}
}
