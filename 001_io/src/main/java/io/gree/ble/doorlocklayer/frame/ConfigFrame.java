/*
 * Decodes a configuration frame whose byte 0 selects a layout: status bits with six parameters
 * (0x01), address and version bytes (0x02), a timed record with optional text (0x03 or 0x04), or a
 * header record with text (0x05). The constructor runs exactly one parser. Each getter reads only
 * fields that its parser filled, so getters for other layouts return 0, null or their fallback
 * value. Byte 1 equal to 0x11 sets the flag that computeChecksum returns.
 */
package io.gree.ble.doorlocklayer.frame;

import com.talveren.lib.util.HexUtil;
import io.gree.ble.doorlocklayer.DoorLockFrame;

import java.io.UnsupportedEncodingException;

public class ConfigFrame extends DoorLockFrame {
	private byte header = this.data[0];
	private byte typeBits;
	private byte subBits;
	private byte levelBits;
	private byte param1;
	private byte param2;
	private byte param3;
	private byte param4;
	private byte param5;
	private byte param6;
	private boolean enabled;
	
	private byte recordType;
	private byte recordIndexB;
	private byte recordSize;
	private byte flagsG;
	private byte textLength;
	private byte[] text;
	
	private byte[] address;
	private byte[] versionBytes;
	private byte[] tagBytes;
	
	private byte status;
	private byte mode;
	private byte[] idBytes;
	private byte[] timeBytes;
	private byte[] dateBytes;
	private byte month;
	private byte recordIndex;
	private byte textLengthB;
	private byte[] textBytes;
	
	private boolean valid = false;

	public ConfigFrame(byte[] data) {
		super(data);
		if ((this.data[1] == 0x11)){
			valid = true;
		}
		if (header == 0x01) {
			parseTypeBits(this.data);
		} else if (header == 0x02) {
			parseTags(this.data);
		} else if (header == 0x03 || header == 0x04) {
			parseRecord(this.data);
		} else if (header == 0x05) {
			parseHeaderRecord(this.data);
		} 
	}
	
	private void parseHeaderRecord(byte[] data) {
		this.recordType = data[2];
		this.recordIndexB = data[3];
		this.recordSize = data[4];
		this.flagsG = data[5];
		this.textLength = data[6];
		this.text = new byte[40];
		// The text buffer always has 40 bytes; a length byte that is negative, above 40 or past
		// the end of data leaves it all zeros.
		if (this.textLength < 0 || this.textLength > this.text.length || 7 + this.textLength > data.length) {
			return;
		}
		for (int i = 0; i < this.textLength; i++) {
			this.text[i] = data[i + 7];
		}
	}

	private void parseTypeBits(byte[] data) {
		byte statusByte = data[2];
		// The masks split one byte into its top three, middle three and low two bits without
		// shifting. For example, 0xB7 gives 0xA0 (stored as -96), 0x14 and 0x03.
		this.typeBits = (byte) (statusByte & 0xE0);
		this.subBits = (byte) (statusByte & 0x1C);
		this.levelBits = (byte) (statusByte & 0x03);
		
		this.param1 = data[3];
		this.param2 = data[4];
		this.param3 = data[5];
		this.param4 = data[6];
		this.param5 = data[7];
		this.param6 = data[8];
		this.enabled  = (data[9] == 0x01);
	}

	/**
	 * The address comes from bytes 2..7, and versionBytes and tagBytes are both copied from bytes
	 * 8 and 9, so this layout needs at least ten bytes.
	 */
	private void parseTags(byte[] data) {
		this.address = new byte[6];
		for (int i = 0; i < 6; i++) {
			this.address[i] = data[i + 2];
		}
		this.versionBytes = new byte[2];
		for (int i = 0; i < 2; i++) {
			this.versionBytes[i] = data[i + 8];
		}
		this.tagBytes = new byte[2];
		for (int i = 0; i < 2; i++) {
			this.tagBytes[i] = data[i + 8];
		}
	}

	private void parseRecord(byte[] data) {
		status = data[2];
		mode = data[3];
		// A zero status stops parsing after mode, which leaves idBytes, timeBytes, dateBytes and
		// textBytes null, so their getters return null or 0.
		if (status != 0x00) {
			idBytes = new byte[4];
			for (int i = 0; i < 4; i++) {
				idBytes[i] = data[i + 4];
			}
			
			timeBytes = new byte[4];
			for (int i = 0; i < 4; i++) {
				timeBytes[i] = data[i + 8];
			}
			dateBytes = new byte[2];
			dateBytes[0] = data[12];
			dateBytes[1] = data[13];
			
			month = data[14];
			recordIndex = data[15];
			textLengthB = data[16];
			
			// When the length is bad, textBytes stays null, which makes getText return null.
			if (textLengthB < 0 || textLengthB > 40 || 17 + textLengthB > data.length) {
				return;
			}
			textBytes = new byte[40];
			for (int i = 0; i < textLengthB; i++) {
				textBytes[i] = data[17 + i];
			}
		}
	}

	@Override
	public boolean computeChecksum() {
		return this.valid;
	}
	
	@Override
	public byte buildFrame() {
		return typeBits;
	}

	public byte getSubBits() {
		return subBits;
	}

	public byte getLevelBits() {
		return levelBits;
	}

	public byte getParam1() {
		return param1;
	}

	public byte getParam2() {
		return param2;
	}

	public byte getParam3() {
		return param3;
	}

	public byte getParam4() {
		return param4;
	}

	public byte getParam5() {
		return param5;
	}

	public byte getParam6() {
		return param6;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public byte[] getAddress() {
		return address;
	}

	/**
	 * The two bytes are joined as decimal text and then parsed, so {2, 3} gives 2.3; the value -1
	 * means no 0x02 frame was parsed.
	 */
	public float getVersion() {
		return this.versionBytes == null ? -1 : Float.parseFloat(versionBytes[0]+"."+versionBytes[1]);
	}

	public byte getStatus() {
		return status;
	}

	public byte getMode() {
		return mode;
	}

	public String getIdString() {
		return this.idBytes == null ? null : HexUtil.encodeHexBytes(idBytes);
	}

	/**
	 * The four bytes are read as one base-16 number of seconds and scaled to milliseconds; all
	 * zeros returns 0, the same as a missing field.
	 */
	public long getTimestamp() {
		if (this.timeBytes == null)
			return 0;
		else {
			if (timeBytes[0] == 0 && timeBytes[1] == 0 && timeBytes[2] == 0 && timeBytes[3] == 0)
				return 0;
			else
				return Long.parseLong(HexUtil.encodeHexBytes(timeBytes), 16)*1000;
		}
	}
	
	/**
	 * Builds year-month-day from the two date bytes read as one base-16 number, then month, then
	 * recordIndex as the day, with no zero padding.
	 */
	public String getDateString() {
		if (this.dateBytes == null)
			return null;
		// All bytes 0xFF means no end date.
		if (dateBytes[0] == -1 && dateBytes[1] == -1 && month == -1 && recordIndex == -1)
			return "9999-12-31 23:59:59";
		else
			return Integer.parseInt(HexUtil.encodeHexBytes(dateBytes), 16) + "-" + month + "-"
					+ recordIndex + " 00:00:00";
	}

	/**
	 * Java always supports UTF-8, so the catch never runs; a zero first byte gives null even when
	 * textLengthB is positive.
	 */
	public String getText() {
		String text = null;
		if ((textBytes != null) && (0 < textBytes.length) && (this.textBytes[0] != 0)) {
			try {
				text = new String(textBytes, 0, this.textLengthB, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				;
			}
		}
		return text;
	}


}
