/*
 * A growable byte buffer used to assemble and read encoded messages. A block starts as a copy of
 * an array, as a single byte, or empty with spare capacity. append replaces the array with a new
 * one holding the old bytes followed by the new ones. toByteArray and slice hand out new arrays.
 */
package za.co.lanlenia.tlv;

public class ByteBlock {

	private byte[] data;
	private int length = 0;

	private int initialCapacity = 1000;
	
	public ByteBlock() {
		data = new byte[initialCapacity];
		length = 0;
	}

	public ByteBlock(byte b) {
		data = new byte[] { b };
		length = 1;
	}

	public ByteBlock(byte[] b) {
		data = TlvUtil.copyBytes(b);
		length = data.length;
	}

	public byte byteAt(int x) {
		return data[x];
	}

	/**
	 * Allocates a new array and copies every byte held so far on each call. The unused capacity
	 * of the no-argument constructor is not copied.
	 */
	public void append(byte[] b) {
        int newLength = length + b.length;

        byte[] temp = new byte[newLength];
        System.arraycopy(data, 0, temp, 0, length);
        System.arraycopy(b, 0, temp, length, b.length);

        length = newLength;
        data = temp;
	}

	public byte[] toByteArray() {
    	return slice(0, length);
	}

    public byte[] slice(int start, int count) {
		byte[] temp = new byte[count];
		for (int i = start;i<(start+count);i++) {
			temp[i-start] = data[i];
		}
		return temp;
    }

    public int getLength() {
    	return length;
    }

    @Override
    public String toString() {
		StringBuffer sb = new StringBuffer();

    	for (int i=0;i<length;i++) {

    		// Integer.toHexString widens the signed byte first, so a byte of 0x80 prints as
    		// ffffff80 and 0x0A prints as a, with no leading zero.
    		sb.append(Integer.toHexString(data[i]));
    		if (i < (length - 1)) {
    			sb.append(",");
    		}
    	}

		return sb.toString();
    }
}
