/*
 * Copies bytes 2..5 of every frame into a four-byte key, whatever byte 0 holds, so input needs at
 * least six bytes; byte 1 equal to 0x11 marks the frame valid.
 */
package io.gree.ble.doorlocklayer.frame;

import io.gree.ble.doorlocklayer.DoorLockFrame;

public class KeyFrame extends DoorLockFrame {
	private byte header = this.data[0];
	private byte[] key;
	private boolean valid = false;

	public KeyFrame(byte[] paramArrayOfByte) {
		super(paramArrayOfByte);
		if ((this.data[1] == 0x11)) {
			valid = true;
		}
		parseKey(data);
	}

	private void parseKey(byte[] data) {
		key = new byte[4];
		for (int i = 0; i < 4; i++) {
			key[i] = data[i + 2];
		}
	}

	@Override
	public boolean computeChecksum() {
		return this.valid;
	}

}
