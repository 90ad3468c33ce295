/*
 * Decodes a record frame whose byte 0 selects a layout: status bits and seven parameters (0x01),
 * address words (0x02), up to two password records (0x03 or 0x04), up to two slots (0x05), or an
 * identity block (0x06). The constructor runs one parser. Parsers for variable-length data check
 * each length byte against the array end and stop early instead of throwing, which can leave
 * partly filled results. Getters that take an index read the records and slots lists, so the index
 * must be below the list size.
 */
package io.gree.ble.doorlocklayer.frame;

import com.talveren.lib.util.HexUtil;
import io.gree.ble.doorlocklayer.DoorLockFrame;
import io.gree.ble.model.PswRecordType;
import io.gree.ble.model.SlotEntry;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordFrame extends DoorLockFrame {

	private byte mode;
	private byte[] seedA;
	private byte[] seedB;
	private byte[] seedC;
	private byte reserved;
	private byte status;
	private byte nameLength;
	private byte[] name;
	private byte textLength;
	private String text;
	byte recordCount;
	private byte lockState;
	private byte doorState;

	private byte typeBits;
	private byte subBits;
	private byte levelBits;
	private byte param1;
	private byte param2;
	private byte param3;
	private byte param4;
	private byte param5;
	private byte param6;
	private byte param7;

	private byte[] address;
	private byte[] wordA;
	private byte[] wordB;

	private int entryCount;
	private List<PswRecordType> records = new ArrayList<PswRecordType>();
	private List<SlotEntry> slots = new ArrayList<SlotEntry>();
	private boolean valid = false;
	/**
	 * This field is declared last but is still set before the constructor body runs, since all
	 * field initializers run right after super(...).
	 */
	private byte header = this.data[0];

	public RecordFrame(byte[] paramArrayOfByte) {
		super(paramArrayOfByte);
		// 17 is the same 0x11 marker that the other frame types test.
		valid = (this.data[1] == 17);

		if (header == 0x01) {
			parseStatus(data);
		} else if (header == 0x02) {
			parseAddress(data);
		} else if (header == 0x03 || header == 0x04) {
			parseRecords(data);
		} else if (header == 0x05) {
			parseSlots(data);
		} else if (header == 0x06) {
			parseIdentity(data);
		}
	}

	private void parseIdentity(byte[] data) {
		this.entryCount = data[2];
		// A zero count skips the rest of parsing, so the seeds, name and text stay null.
		if (this.entryCount != 0) {
			this.mode = data[3];
			this.seedA = new byte[4];
			for (int i = 0; i < 4; i++) {
				this.seedA[i] = data[i + 4];
			}

			this.seedB = new byte[4];
			for (int i = 0; i < 4; i++) {
				this.seedB[i] = data[i + 8];
			}

			this.seedC = new byte[4];
			for (int i = 0; i < 4; i++) {
				this.seedC[i] = data[i + 12];
			}
			
			this.reserved = data[16];
			this.status = data[17];
			this.nameLength = data[18];
			if (this.nameLength < 0 || 19 + this.nameLength > data.length) {
				return;
			}
			this.name = new byte[this.nameLength];
			for (int i = 0; i < this.nameLength; i++) {
				this.name[i] = data[i + 19];
			}

			// When the name reaches the end of data there is no length byte for the text, so text
			// stays null rather than empty.
			if (19 + this.nameLength >= data.length) {
				return;
			}
			this.textLength = data[19 + this.nameLength];
			this.text = "";
			// Each byte is appended as its decimal value.
			StringBuffer tempText = new StringBuffer();
			int index = 19 + this.nameLength + 1;
			// If this check fails, text stays the empty string set above.
			if (this.textLength < 0 || index + this.textLength > data.length) {
				return;
			}
			for (int i = 0; i < this.textLength; i++) {
				// Each byte is appended in signed form, so bytes {12, -1} become "12-1".
				tempText.append(data[index + i]);
			}
			this.text = tempText.toString();
		}

	}

	private void parseSlots(byte[] data) {
		this.lockState = data[2];
		
		this.doorState = data[3];
		// Each slot is a type byte, a flags byte, a length byte and that many data bytes, and
		// index moves 3 + length past it. For example, a first slot of length 2 occupies bytes
		// 4..8, so index becomes 5 and the second slot starts at byte 9.
		int index = 0;
		for (int i = 0; i < 2; i++) {
			if (6 + index >= data.length) {
				break;
			}
			SlotEntry slot = new SlotEntry();
			slot.setType(data[4 + index]);
			slot.setFlags(data[5 + index]);
			byte slotLength = data[6 + index];
			if (slotLength < 0 || 7 + index + slotLength > data.length) {
				break;
			}
			slot.setLength(data[6 + index]);
			byte[] slotByte = new byte[slotLength];
			for (int k = 0; k < slotLength; k++) {
				slotByte[k] = data[7 + k + index];
			}
			slot.setData(slotByte);
			index += 3 + slotLength;
			slots.add(slot);
			// When data.length equals index + 4, the slot just read ended at the last byte, so no
			// second slot is tried.
			if (index + 4 == data.length) {
				break;
			}
		}
	}

	/**
	 * Splits the bits the same way as the 0x01 layout of ConfigFrame and adds param7 from byte 9,
	 * so this layout needs ten bytes.
	 */
	private void parseStatus(byte[] data) {
		byte statusByte = data[2];
		this.typeBits = (byte) (statusByte & 0xE0);
		this.subBits = (byte) (statusByte & 0x1C);
		this.levelBits = (byte) (statusByte & 0x03);
		this.param1 = data[3];
		this.param2 = data[4];
		this.param3 = data[5];
		this.param4 = data[6];
		this.param5 = data[7];
		this.param6 = data[8];
		this.param7 = data[9];
	}

	/**
	 * wordA and wordB are both copied from bytes 8 and 9.
	 */
	private void parseAddress(byte[] data) {
		this.address = new byte[6];
		for (int i = 0; i < 6; i++) {
			this.address[i] = data[i + 2];
		}
		this.wordA = new byte[2];
		for (int i = 0; i < 2; i++) {
			this.wordA[i] = data[i + 8];
		}
		this.wordB = new byte[2];
		for (int i = 0; i < 2; i++) {
			this.wordB[i] = data[i + 8];
		}
	}

	private void parseRecords(byte[] data) {

		this.recordCount = data[2];

		if (this.recordCount == 0) {
			return;
		}
		// Each record holds a serial byte, four expiry bytes, four code bytes, four timestamp
		// bytes, a status byte, a length byte and that many text bytes, which is 15 + length bytes
		// in all.
		int index = 0;
		for (int i = 0; i < 2; i++) {
			// Stops when the record's text-length byte at 17 + index would lie past the end of
			// data.
			if (17 + index >= data.length) {
				break;
			}
			PswRecordType record = new PswRecordType();
			record.setUserSerial(data[3 + index]);
			byte[] seco = new byte[4];
			for (int j = 0; j < 4; j++) {
				seco[j] = data[j + 4 + index];
			}
			record.setExpiryTime(seco);
			byte[] uid = new byte[4];
			for (int j = 0; j < 4; j++) {
				uid[j] = data[(j + 8 + index)];
			}
			record.setCode(uid);
			byte[] expire = new byte[4];
			expire[0] = data[12 + index];
			expire[1] = data[13 + index];
			expire[2] = data[14 + index];
			expire[3] = data[15 + index];
			record.setTimestamp(expire);
			record.setStatus(data[16 + index]);
			record.setTextLength(data[17 + index]);
			byte[] description = new byte[40];
			int descriptionLength = record.getTextLength();
			if (descriptionLength < 0 || descriptionLength > description.length
					|| 18 + index + descriptionLength > data.length) {
				break;
			}
			for (int j = 0; j < record.getTextLength(); j++) {
				description[j] = data[18 + index + j];
			}
			record.setText(description);
			// Advances by 15 + length. For example, a first record with text length 4 spans bytes
			// 3..21, so index becomes 19 and the next serial is read at byte 22.
			index += 16 + record.getTextLength() - 1;
			records.add(record);
			// When index + 3 equals data.length, the next serial position lies past the end.
			if (index + 3 == data.length) {
				break;
			}
		}
	}

	@Override
	public boolean computeChecksum() {
		return this.valid;
	}

	@Override
	public byte buildFrame() {
		return doorState;
	}

	public byte getLockState() {
		return this.lockState;
	}

	public byte getSlotType(int index) {
		return this.slots.get(index).getType();
	}
	
	public byte[] getSlotData(int index) {
		return this.slots.get(index).getData();
	}
	
	public byte getSlotFlags(int index) {
		return this.slots.get(index).getFlags();
	}
	
	/**
	 * Returns the slot's stored length byte, not its position in the list.
	 */
	public byte getSlotIndex(int index) {
		return this.slots.get(index).getLength();
	}
	
	/**
	 * The length must fit within bytes, or the String constructor throws
	 * IndexOutOfBoundsException; an empty array or a zero first byte returns null.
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
	
	public byte getRecordCount() {
		return recordCount;
	}

	public String getRecordCode(int index) {
		return records.get(index).getCode() == null ? null : HexUtil.encodeHexBytes(records.get(index).getCode());
	}

	/**
	 * The expiry bytes are read as one base-16 number of seconds, scaled to milliseconds and
	 * formatted in the JVM's default time zone. A null array or all 0xFF bytes gives the
	 * far-future text instead.
	 */
	public String getRecordExpiry(int index) {
		byte[] expiryTime = records.get(index).getExpiryTime();
		if (expiryTime == null)
			return "9999-12-31 23:59:59";
		else {
			// All bytes 0xFF means the record never expires.
			boolean neverExpires = true;
			for (byte a: expiryTime) {
				if (a != -1) {
					neverExpires = false;
				}
			}
			
			if (neverExpires)
				return "9999-12-31 23:59:59";
			else
				return formatTime(Long.parseLong(HexUtil.encodeHexBytes(expiryTime), 16) * 1000);
		}
	}

	public long getRecordTimestamp(int index) {
		byte[] timestamp = records.get(index).getTimestamp();
		if (timestamp == null)
			return 0;
		else {
			if (timestamp[0] == 0 && timestamp[1] == 0 && timestamp[2] == 0 && timestamp[3] == 0)
				return 0;
			else
				return Long.parseLong(HexUtil.encodeHexBytes(timestamp), 16) * 1000;
		}
	}

	/**
	 * The text buffer is 40 zero-filled bytes, so a record with no text has a zero first byte and
	 * returns null.
	 */
	public String getRecordText(int index) {
		String text = null;
		byte[] textBytes = records.get(index).getText();
		if ((textBytes != null) && (0 < textBytes.length) && (textBytes[0] != 0)) {
			try {
				text = new String(textBytes, 0, records.get(index).getTextLength(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				;
			}
		}
		return text;
	}

	/**
	 * Returns the live list, so changes made by callers alter this frame's records.
	 */
	public List<PswRecordType> getRecords() {
		return this.records;
	}

	/**
	 * A new formatter is made on each call, and new Long(...).longValue() returns paramLong
	 * unchanged.
	 */
	private static String formatTime(long paramLong) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(new Long(
						paramLong).longValue()));
	}

	public List<SlotEntry> getSlots() {
		return slots;
	}

	public int getEntryCount() {
		return entryCount;
	}

	public byte getMode() {
		return mode;
	}

	public byte[] getSeedA() {
		return seedA;
	}

	public byte[] getSeedB() {
		return seedB;
	}

	public byte[] getSeedC() {
		return seedC;
	}

	public byte getReserved() {
		return reserved;
	}

	public byte getStatus() {
		return status;
	}

	public byte getNameLength() {
		return nameLength;
	}

	public byte[] getName() {
		return name;
	}

	public String getText() {
		return text;
	}

}
