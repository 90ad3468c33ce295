/*
 * Reads a status frame whose byte 1 packs three bit fields and whose byte 2 must be 0x11 for
 * computeChecksum to return true, so input needs at least three bytes. buildFrame returns the top
 * three bits with the lower bits cleared, and getSubBits returns the middle field without
 * shifting.
 */
package io.gree.ble.doorlocklayer.frame;

import io.gree.ble.doorlocklayer.DoorLockFrame;

public class StatusFrame extends DoorLockFrame {
	private byte header = this.data[0];
	private byte typeBits;

	private byte subBits;
	private byte levelBits;
	
	private boolean valid = false;
	
	public StatusFrame(byte[] paramArrayOfByte) {
		super(paramArrayOfByte);
		if (this.data[2] == 0x11) {
			valid = true;
		}
		parseBits(data);
	}
	
	// Splits byte 1 into its top three bits, middle three bits and low two bits.
	private void parseBits(byte[] data) {
		this.typeBits = (byte) (data[1] & 0xE0);
		this.subBits = (byte) (data[1] & 0x1C);
		this.levelBits = (byte) (data[1] & 0x03);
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
		return this.subBits;
	}

	
	
}
