/*
 * Parses a response frame. Header 0x31 fills dataA from bytes 2..5, header 0x32 fills statusA,
 * statusB and dataB from bytes 2..7, and 0x35, 0x34 or any other header parse nothing. buildFrame
 * returns statusA, which stays 0 except in 0x32 frames, and computeChecksum returns whether byte 1
 * was 0x11.
 */
package io.gree.ble.doorlocklayer.frame;

import io.gree.ble.doorlocklayer.DoorLockFrame;

public class ResponseFrame extends DoorLockFrame {
	private byte header = this.data[0];
	private byte statusA;
	private byte statusB;
	
	private byte[] dataA;
	private byte[] dataB;
	private boolean valid = false;

	public ResponseFrame(byte[] paramArrayOfByte) {
		super(paramArrayOfByte);
		if ((this.data[1] == 0x11)){
			valid = true;
		}
		if (header == 0x31) {
			parseDataA(data);
		} else if (header == 0x32) {
			parseStatusAndData(data);
		} else if (header == 0x35) {
			parseEmptyA(data);
		} else if (header == 0x34) {
			parseEmptyB(data);
		}
	}
	
	@Override
	public boolean computeChecksum() {
		return this.valid;
	}
	
	@Override
	public byte buildFrame() {
		return statusA;
	}

	public byte getStatusB() {
		return statusB;
	}
	
	public byte[] getDataA() {
		return dataA;
	}

	public byte[] getDataB() {
		return dataB;
	}
	
	private void parseDataA(byte[] data) {
		this.dataA = new byte[4];
		for (int i = 0; i < dataA.length; i++) {
			dataA[i] = data[i+2];
		}
	}
	
	/**
	 * A 0x32 frame needs at least eight bytes for these reads.
	 */
	private void parseStatusAndData(byte[] data) {
		this.statusA = data[2];
		this.statusB = data[3];
		this.dataB = new byte[4];
		for (int i = 0; i < dataB.length; i++) {
			dataB[i] = data[i+4];
		}
	}
	
	private void parseEmptyA(byte[] data) {
		;
	}
	private void parseEmptyB(byte[] data) {
		;
	}
}
