/*
 * Carries no parsed payload: it only sets validity when byte 1 equals 0x11 and reports it through
 * computeChecksum.
 */
package io.gree.ble.doorlocklayer.frame;

import io.gree.ble.doorlocklayer.DoorLockFrame;

public class SimpleFrame extends DoorLockFrame {

	private byte header = this.data[0];
	
	private boolean valid = false;

	public SimpleFrame(byte[] paramArrayOfByte) {
		super(paramArrayOfByte);
		if ((this.data[1] == 0x11)){
			valid = true;
		}
	}

	@Override
	public boolean computeChecksum() {
		return this.valid;
	}

}
