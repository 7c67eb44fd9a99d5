/*
 * Holds one parsed entry's tag, length and its own copy of the value; getValue returns a fresh
 * copy on each call.
 */
package za.co.lanlenia.tlv;

public class TlvEntry {

	private byte[] value;
	private Byte tag;
	private int length;

    public TlvEntry(Byte T, int L, byte[] V) {
        value = TlvUtil.copyBytes(V);
        tag = T;
        length = L;
    }

    public byte[] getValue() {
    	return TlvUtil.copyBytes(value);
    }

}
