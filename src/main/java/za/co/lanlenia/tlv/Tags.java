/*
 * Byte constants for the two header bytes and the entry tags of the messages built and parsed in
 * this package. Each constant is a separate Byte object, but Hashtable lookups go by equals and
 * hashCode, and the header checks compare byteValue(). Constants with the same number, such as
 * TAG_3 and TAG_3_B, are therefore interchangeable as map keys and in header checks.
 */
package za.co.lanlenia.tlv;

public class Tags {

	/**
	 * (byte)128 wraps to -128, which is the byte 0x80. The header checks compare byteValue(), so a
	 * received first byte of 0x80 matches.
	 */
	public final static Byte APP_CONTEXT = new Byte((byte)128);

	/**
	 * These serve as the second header byte. TextPacket writes TAG_2, StringPacket TAG_9,
	 * IntPacket TAG_7 and PairPacket TAG_11. The record classes check TAG_1, TAG_3, TAG_4, TAG_7,
	 * TAG_8 and TAG_14.
	 */
	public final static Byte TAG_9 = new Byte((byte) 9);

	public final static Byte TAG_1 = new Byte((byte) 1);
	public final static Byte TAG_2 = new Byte((byte) 2);
	public final static Byte TAG_3 = new Byte((byte) 3);
	public final static Byte TAG_10 = new Byte((byte) 10);

	public final static Byte TAG_4 = new Byte((byte) 4);

	public final static Byte TAG_7 = new Byte((byte) 7);
	public final static Byte TAG_8 = new Byte((byte) 8);

	public final static Byte TAG_11 = new Byte((byte) 11);

	public final static Byte TAG_12 = new Byte((byte) 12);
	public final static Byte TAG_13 = new Byte((byte) 13);

	public final static Byte TAG_5 = new Byte((byte) 5);

	public final static Byte TAG_14 = new Byte((byte) 14);

	public final static Byte TAG_64 = new Byte((byte) 64);
	public final static Byte TAG_65 = new Byte((byte) 65);
	public final static Byte TAG_66 = new Byte((byte) 66);
	public final static Byte TAG_67 = new Byte((byte) 67);
	public final static Byte TAG_68 = new Byte((byte) 68);


	/**
	 * These are the tags written as the first byte of each entry. The parsers key the map with the
	 * tag byte read from the data, so a lookup with one of these succeeds whenever the numeric
	 * value matches.
	 */
	public final static Byte TAG_1_B = new Byte((byte) 1);
	public final static Byte TAG_2_B = new Byte((byte) 2);
	public final static Byte TAG_3_B = new Byte((byte) 3);
	public final static Byte TAG_4_B = new Byte((byte) 4);
	public final static Byte TAG_5_B = new Byte((byte) 5);
	public final static Byte TAG_6_B = new Byte((byte) 6);
	public final static Byte TAG_7_B = new Byte((byte) 7);
	public final static Byte TAG_8_B = new Byte((byte) 8);
	public final static Byte TAG_9_B = new Byte((byte) 9);

	public final static Byte TAG_11_B = new Byte((byte) 11);
	public final static Byte TAG_12_B = new Byte((byte) 12);
	public final static Byte TAG_13_B = new Byte((byte) 13);
	public final static Byte TAG_14_B = new Byte((byte) 14);
	/**
	 * TAG_15 has no _B suffix but is used as an entry tag: ParsedRecord reads its port value with
	 * it.
	 */
	public final static Byte TAG_15 = new Byte((byte) 15);

	public final static Byte TAG_30 = new Byte((byte) 30);
	public final static Byte TAG_42 = new Byte((byte) 42);
	public final static Byte TAG_31 = new Byte((byte) 31);
	public final static Byte TAG_32 = new Byte((byte) 32);
	public final static Byte TAG_33 = new Byte((byte) 33);

	/**
	 * Values from 0 to 6 repeat across the lettered groups below. Any two constants with the same
	 * number are equal by Byte.equals and hashCode, whatever their group.
	 */
	public final static Byte TAG_1_C = new Byte((byte) 1);
	public final static Byte TAG_2_C = new Byte((byte) 2);
	public final static Byte TAG_3_C = new Byte((byte) 3);
	public final static Byte TAG_4_C = new Byte((byte) 4);

	public final static Byte TAG_0 = new Byte((byte) 0);

	public final static Byte TAG_1_D = new Byte((byte) 1);
	public final static Byte TAG_2_D = new Byte((byte) 2);
	public final static Byte TAG_3_D = new Byte((byte) 3);
	public final static Byte TAG_4_D = new Byte((byte) 4);

	public final static Byte TAG_0_E = new Byte((byte) 0);
	public final static Byte TAG_1_E = new Byte((byte) 1);
	public final static Byte TAG_2_E = new Byte((byte) 2);
	public final static Byte TAG_3_E = new Byte((byte) 3);
	public final static Byte TAG_4_E = new Byte((byte) 4);
	public final static Byte TAG_5_E = new Byte((byte) 5);
	public final static Byte TAG_6_E = new Byte((byte) 6);

	public final static Byte TAG_0_F = new Byte((byte) 0);
	public final static Byte TAG_1_F = new Byte((byte) 1);
	public final static Byte TAG_2_F = new Byte((byte) 2);

	public final static Byte TAG_0_G = new Byte((byte) 0);
	public final static Byte TAG_1_G = new Byte((byte) 1);
	public final static Byte TAG_2_G = new Byte((byte) 2);
	public final static Byte TAG_3_G = new Byte((byte) 3);

	public final static Byte TAG_0_H = new Byte((byte) 0);
	public final static Byte TAG_1_H = new Byte((byte) 1);
	public final static Byte TAG_2_H = new Byte((byte) 2);

	public final static Byte TAG_0_I = new Byte((byte) 0);
	public final static Byte TAG_1_I = new Byte((byte) 1);

	public final static Byte TAG_0_J = new Byte((byte) 0);
	public final static Byte TAG_1_J = new Byte((byte) 1);
	public final static Byte TAG_2_J = new Byte((byte) 2);

	public final static Byte TAG_4_K = new Byte((byte) 4);

	public final static Byte TAG_7_K = new Byte((byte) 7);

	public final static Byte TAG_3_L = new Byte((byte) 3);



}
