/*
 * Mutable holder for one sound-table entry, plus a helper that turns a length-prefixed name into
 * text. decodeString reads only its arguments, not the fields, so callers pass the bytes and
 * length themselves.
 */
package io.gree.ble.model;

import java.io.UnsupportedEncodingException;

/**
 * 门锁音效表中的一项：音效编号、在表中的位置、名称长度和名称
 */
public class SlotEntry {

	private byte type;
	private byte flags;
	private byte length;
	private byte[] data;

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getFlags() {
		return flags;
	}

	public void setFlags(byte flags) {
		this.flags = flags;
	}

	public byte getLength() {
		return length;
	}

	public void setLength(byte length) {
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Returns null for a null or empty array, or one whose first byte is zero. Otherwise it
	 * decodes length bytes from the start as UTF-8. A length past the array end, or above 0x7F
	 * (negative as a byte), throws.
	 */
	public String decodeString(byte[] bytes, byte length) {
		String text = null;
		if ((bytes != null) && (0 < bytes.length) && (bytes[0] != 0)) {
			try {
				text = new String(bytes, 0, length, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				;
			}
		}
		return text;
	}
}
