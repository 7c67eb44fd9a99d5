/*
 * Plain JUnit tests of the tlv classes: parsing of entries with one-byte and two-byte lengths, the
 * packet and record classes, and the null results and exceptions for input that is cut short or
 * has the wrong header.
 */
package za.co.lanlenia.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TlvTest {

	/**
	 * Every test packet starts with this byte; IntRecord rejects a packet that starts with 0
	 * instead.
	 */
	private static final byte APP = (byte) 0x80;

	@Test
	public void parseTlvReadsEntriesOverwritesRepeatsAndRejectsCutShortOnes() {
		// After the header APP, 7: tag 4 with length 4 and value 0, 0, 1, 2 reads as 258 (1 × 256
		// + 2), and tag 3 with length 1 holds 9.
		TlvMap map = TlvUtil.parseTlv(new byte[] { APP, 7, 4, 4, 0, 0, 1, 2, 3, 1, 9 });
		assertEquals(258, map.getNumber(Tags.TAG_4_B));
		assertEquals(9, map.getByte(Tags.TAG_3_B).byteValue());
		assertNull(map.getBytes(Tags.TAG_5_B));

		// Tag 1 appears twice, first with 5 and then with 6; the later entry wins.
		assertEquals(6, TlvUtil.parseTlv(new byte[] { APP, 1, 1, 1, 5, 1, 1, 6 }).getByte(Tags.TAG_1_B).byteValue());

		// Each of these gives null: a length of 5 with only two bytes left, a second entry that
		// claims two bytes when one is left, and a final tag with no length byte.
		assertNull(TlvUtil.parseTlv(new byte[] { APP, 1, 3, 5, 'a', 'b' }));
		assertNull(TlvUtil.parseTlv(new byte[] { APP, 1, 3, 1, 'a', 4, 2, 'b' }));
		assertNull(TlvUtil.parseTlv(new byte[] { APP, 1, 3, 1, 'a', 4 }));
	}

	@Test
	public void parseTlvLongLengthReadsPairPacketsAndRejectsBadLengths() {
		byte[] token = { 1, 2, 3, 4, 5, 6, 7, 8 };
		byte[] bundle = { 127, 0, 0, 1, 2, 1, 'L', 2, 'A', '1' };
		// A PairPacket holds the token under tag 8 and the bundle under tag 7, each with a
		// two-byte length.
		TlvMap map = TlvUtil.parseTlvLongLength(new PairPacket(token, bundle).getEncoded());
		assertArrayEquals(token, map.getValue(Tags.TAG_8_B));
		assertArrayEquals(bundle, map.getValue(Tags.TAG_7_B));

		// A length of 0xffff, a length longer than the remaining data, and a trailing tag with
		// only one byte left for its two-byte length all give null.
		assertNull(TlvUtil.parseTlvLongLength(new byte[] { APP, 8, 8, (byte) 0xff, (byte) 0xff, 1, 2, 3 }));
		assertNull(TlvUtil.parseTlvLongLength(new byte[] { APP, 8, 8, 0, 5, 1, 2 }));
		assertNull(TlvUtil.parseTlvLongLength(new byte[] { APP, 8, 8, 0, 1, 1, 5, 0 }));
	}

	@Test
	public void recordsReadTheAppsPacketsAndRefuseOtherHeaders() {
		assertEquals(258, new IntRecord(new IntPacket(258).getEncoded()).getValue());

		TlvMap text = TlvUtil.parseTlv(new TextPacket((byte) 3, "5").getEncoded());
		assertEquals(3, text.getByte(Tags.TAG_1_B).byteValue());
		assertEquals("5", text.getString(Tags.TAG_3_B));
		assertEquals("*120#", TlvUtil.parseTlv(new StringPacket("*120#").getEncoded()).getString(Tags.TAG_3_B));
		// Text longer than 255 characters is cut to 255 to fit the one-byte length. The bundle is
		// the tag, label length 1, 'L', then 255 at index 3 followed by the text, so 4 + 255
		// bytes.
		String long300 = new String(new char[300]).replace('\0', 'x');
		assertEquals(long300.substring(0, 255),
				TlvUtil.parseTlv(new TextPacket((byte) 3, long300).getEncoded()).getString(Tags.TAG_3_B));
		byte[] bundle = TlvUtil.buildStringTlv(new byte[0], Tags.TAG_2_B, "L", long300);
		assertEquals(4 + 255, bundle.length);
		assertEquals((byte) 255, bundle[3]);
		ByteBlock block = new ByteBlock();
		block.append(new byte[] { 1, 2 });
		assertArrayEquals(new byte[] { 1, 2 }, block.toByteArray());

		// Records check the header: ReplyRecord refuses the type of a text packet, and IntRecord
		// refuses a first byte of 0.
		assertEquals("Bad primitive", assertThrows(UnsupportedOperationException.class,
				() -> new ReplyRecord(new TextPacket((byte) 3, "5").getEncoded())).getMessage());
		assertEquals("Bad application context", assertThrows(UnsupportedOperationException.class,
				() -> new IntRecord(new byte[] { 0, 7, 4, 4, 0, 0, 0, 1 })).getMessage());
	}
}
