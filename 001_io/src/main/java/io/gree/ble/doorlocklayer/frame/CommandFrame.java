/*
 * Parses one command frame held in data. Byte 0 chooses the layout and byte 1 sets validity. The
 * constructor calls one private parser, which fills resultA and resultB, paramA and paramB, or
 * four-byte payloads; fields that a layout does not touch stay 0 or null. computeChecksum returns
 * the validity flag and buildFrame returns resultA, so both reflect only what construction parsed.
 */
package io.gree.ble.doorlocklayer.frame;

import io.gree.ble.doorlocklayer.DoorLockFrame;

public class CommandFrame extends DoorLockFrame {
	/**
	 * Field initializers run after super(...) returns, so data is already set when byte 0 is read
	 * here.
	 */
	private byte header = this.data[0];
	private byte resultA;
	private byte resultB;
	private byte paramA;
	private byte paramB;
	private byte[] payloadA;
	private byte[] payloadB;
	private boolean valid = false;
	
	public CommandFrame(byte[] paramArrayOfByte) {
		super(paramArrayOfByte);
		if ((this.data[1] == 0x11)){
			valid = true;
		}
		// Headers 0x35 and 0x34 reach parsers that read nothing, and any header not listed parses
		// nothing either.
		if (header == 0x21) {
			parseShortPayload(data);
		} else if (header == 0x22) {
			parseParams(data);
		} else if (header == 0x23) {
			parseDualPayload(data);
		} else if (header == 0x24) {
			parseSinglePayload(data);
		} else if (header == 0x35) {
			parseEmptyA(data);
		} else if (header == 0x34) {
			parseEmptyB(data);
		} else if (header == 0x54) {
			parseStatusB(data);
		} else if (header == 0x55) {
			parseStatusA(data);
		}
		
	}
	
	private void parseStatusA(byte[] data) {
		this.resultA = data[2];
		this.resultB = data[3];
	}
	
	private void parseStatusB(byte[] data) {
		this.resultA = data[2];
		this.resultB = data[3];
	}

	@Override
	public boolean computeChecksum() {
		return this.valid;
	}
	
	@Override
	public byte buildFrame() {
		return resultA;
	}

	public byte getResultB() {
		return resultB;
	}

	private void parseShortPayload(byte[] data) {
		this.payloadA = new byte[4];
		for (int i = 0; i < payloadA.length; i++) {
			payloadA[i] = data[i+2];
		}
	}

	public byte getParamA() {
		return paramA;
	}

	/**
	 * paramA and paramB come from bytes 2 and 3 and payloadB from bytes 4..7, while payloadA stays
	 * null for this layout.
	 */
	private void parseParams(byte[] data) {
		this.paramA = data[2];
		this.paramB = data[3];
		this.payloadB = new byte[4];
		for (int i = 0; i < payloadB.length; i++) {
			payloadB[i] = data[i+4];
		}
	}

	public byte getParamB() {
		return paramB;
	}

	/**
	 * A 0x23 frame must hold at least ten bytes, because payloadA takes bytes 2..5 and payloadB
	 * takes bytes 6..9.
	 */
	private void parseDualPayload(byte[] data) {
		this.payloadA = new byte[4];
		for (int i = 0; i < payloadA.length; i++) {
			payloadA[i] = data[i+2];
		}
		this.payloadB = new byte[4];
		for (int i = 0; i < payloadB.length; i++) {
			payloadB[i] = data[i+6];
		}
	}

	public byte[] getPayloadA() {
		return payloadA;
	}

	private void parseSinglePayload(byte[] data) {
		this.payloadA = new byte[4];
		for (int i = 0; i < payloadA.length; i++) {
			payloadA[i] = data[i+2];
		}
	}

	public byte[] getPayloadB() {
		return payloadB;
	}

	private void parseEmptyA(byte[] data) {
		;
		
	}
	
	private void parseEmptyB(byte[] data) {
		;
	}

}
