/*
 * Maps each entry's tag to its TlvEntry and converts the value bytes when they are read. A later
 * put with an equal tag replaces the earlier entry.
 */
package za.co.lanlenia.tlv;

import java.util.Hashtable;

public class TlvMap {

	Hashtable entries;

	public TlvMap() {
		entries = new Hashtable();
	}

	public void put(Object key, Object entry) {
		entries.put(key, entry);
	}

	public byte[] getValue(Byte key) {
		return getBytes(key);
	}

	/**
	 * A missing key yields null, so getByte throws NullPointerException when it indexes the
	 * result.
	 */
	public byte[] getBytes(Byte key) {
		byte[] result = null;

		if (entries.containsKey(key)) {
			result = ((TlvEntry)entries.get(key)).getValue();
		}
		return result;
	}

	public int getUnsigned(Byte key) {
		// The & 0xFFFF turns a negative short into its unsigned value, so -1 becomes 65535.
		return ByteConverter.toShort(getBytes(key)) & 0xFFFF;
	}

	public String getString(Byte key) {
		return ByteConverter.toText(getBytes(key));
	}

	public Byte getByte(Byte key) {
		return new Byte(getBytes(key)[0]);
	}

	public int getNumber(Byte key) {
		return ByteConverter.toInt(getBytes(key));
	}



}
