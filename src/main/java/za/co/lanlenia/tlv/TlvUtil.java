package za.co.lanlenia.tlv;

import java.util.Arrays;

public class TlvUtil {

	public TlvUtil() {
	}

	/**
	 * Converts a signed byte to an unsigned byte cast to an int
	 * @return int value of an unsigned byte
	 */
	public static int toUnsigned(byte b) {
		return b & 0xFF;
	}

	/**
	 * Entries start after the two header bytes. Each entry is one tag byte, one unsigned length
	 * byte and the value. For {-128, 7, 4, 4, a, b, c, d}, tag 4 gets the four bytes a..d. A
	 * repeated tag overwrites the earlier entry. Returns null when an entry is cut short.
	 */
	public static TlvMap parseTlv(byte[] data) {
		int tag=0;
		int length=0;
		byte[] value = null;

		TlvMap tlvMap = new TlvMap();
		ByteBlock bb = new ByteBlock(data);
		int ml = bb.getLength();

		for (int i = 2; i < ml; i+=length) {
			tag = bb.byteAt(i);
			if (i + 1 >= ml) return null;
			// Unsigned, so a length byte of 0xFF reads as 255 rather than -1.
			length = toUnsigned(bb.byteAt(i+1));

			if (length >= (ml-2)) return null;
			if (length > ml - (i + 2)) return null;

			value = bb.slice(i+2, length);

			tlvMap.put(new Byte((byte)tag), new TlvEntry(new Byte((byte)tag), length, value));
			// Together with the loop step, this moves i past the tag and length bytes and then the
			// value.
			i += 2;
		}

		return tlvMap;
	}

	public static byte[] buildHeader(Byte context, Byte primitive) {
		return new byte[]{context.byteValue(), primitive.byteValue()};
	}

	public static byte[] buildTlv(Byte tlvId, Byte length, byte[] data) {
		byte[] d = new byte[]{tlvId.byteValue(), length.byteValue()};
		ByteBlock bb = new ByteBlock(d);
		bb.append(data);
		return bb.toByteArray();
	}

	public static byte[] buildTlvShortLength(Byte tlvId, short length, byte[] data) {
		byte[] d = ByteConverter.toBytes(length);
		ByteBlock bb = new ByteBlock(tlvId.byteValue());
		bb.append(d);
		bb.append(data);
		return bb.toByteArray();
	}

	/**
	 * Appends two entries after combined. The first is tlvId, a length byte and data1, where data1
	 * is cut to 255 characters so its length fits one byte. The second is only a length byte and
	 * data2, with no tag, where data2's bytes are cut to 255 likewise.
	 */
	public static byte[] buildStringTlv(byte[] combined, Byte tlvId, String data1, String data2) {
		if (data1.length() > 255) data1 = data1.substring(0,255);
		byte[] m1 = new byte[]{tlvId.byteValue(), (byte)data1.length()};
		byte[] t1 = ByteConverter.toBytes(data1);
		byte[] t2 = toValueBytes(data2);
		byte[] l2 = new byte[]{(byte)t2.length};
		ByteBlock bb = new ByteBlock(combined);
		bb.append(m1);
		bb.append(t1);
		bb.append(l2);
		bb.append(t2);
		return bb.toByteArray();
	}

	/**
	 * Same walk as parseTlv, but each entry has a two-byte length, so the value starts three bytes
	 * after the tag.
	 */
	public static TlvMap parseTlvLongLength(byte[] data) {
		int tag;
		short length;
		byte[] value = null;

		TlvMap tlvMap = new TlvMap();
		ByteBlock bb = new ByteBlock(data);
		int ml = bb.getLength();

		for (int i = 2; i < ml ; i+=length) {
			tag = bb.byteAt(i);
			if (i + 3 > ml) return null;
			length = ByteConverter.toShort(bb.slice(i+1, 2));

			// A two-byte length can read as a negative short, and that is rejected here.
			if (length < 0) return null;
			if (length >= (ml-2)) return null;
			if (length > ml - (i + 3)) return null;

			value = bb.slice(i+3, length);

			tlvMap.put(new Byte((byte)tag), new TlvEntry(new Byte((byte)tag), length, value));
			i += 3;
		}

		return tlvMap;
	}

	/**
	 * The string's bytes for an entry with a one-byte length, cut to 255 so that their count fits
	 * that byte.
	 */
	public static byte[] toValueBytes(String data) {
		byte[] bytes = ByteConverter.toBytes(data);
		return bytes.length > 255 ? Arrays.copyOf(bytes, 255) : bytes;
	}

    public static byte[] copyBytes(byte[] input) {
		byte[] temp = new byte[input.length];
		System.arraycopy(input, 0, temp, 0, input.length);
		return temp;
    }
}
