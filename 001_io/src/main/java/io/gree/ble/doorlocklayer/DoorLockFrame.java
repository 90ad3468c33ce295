/*
 * Builds and checks door-lock frames and holds the payload of a received one. pack produces
 * outgoing bytes, and isValidFrame screens incoming bytes before a subclass is built around them.
 * The constructor then keeps the bytes from the sub-command up to, but not including, the
 * checksum.
 */
package io.gree.ble.doorlocklayer;

/**
 * 门锁应答帧的基类
 * <p>
 * 帧格式：0xAA 0xAA，长度（自长度字节起到校验值止的字节数），命令类型，子命令，数据，校验值。
 * 校验值为长度字节到最后一个数据字节的累加和（取低8位）。
 * data为子命令起到校验值之前的字节，data[0]为子命令。
 */
public abstract class DoorLockFrame {

	public static final byte HEAD = (byte) 0xAA;

	protected byte[] data;

	public DoorLockFrame(byte[] frame) {
		// 去掉帧头、长度、命令类型和校验值
		int end = Math.max(4, frame.length - 1);
		// For an n-byte frame, data holds bytes 4 to n-2: a 7-byte frame yields 2 data bytes, and
		// a five-byte frame yields an empty array.
		this.data = new byte[end - 4];
		System.arraycopy(frame, 4, this.data, 0, this.data.length);
	}

	public abstract boolean computeChecksum();

	public byte buildFrame() {
		// Returns data[0], the sub-command; an empty data array makes this throw.
		return data[0];
	}

	/**
	 * 帧头 (0xAA 0xAA，私钥分发应答为"Dx")、长度和校验值都正确时返回true
	 */
	public static boolean isValidFrame(byte[] frame) {
		if (frame == null || frame.length < 6) {
			return false;
		}
		boolean head = (frame[0] == HEAD && frame[1] == HEAD) || (frame[0] == 'D' && frame[1] == 'x');
		// The length byte is read unsigned and must equal the total length minus 2, as pack writes
		// it: a 7-byte frame needs 0x05.
		if (!head || (frame[2] & 0xFF) != frame.length - 2) {
			return false;
		}
		return checksum(frame, 2, frame.length - 1) == frame[frame.length - 1];
	}

	/**
	 * 组帧：帧头、长度、命令类型、子命令、数据和校验值
	 */
	public static byte[] pack(byte type, byte command, byte[] payload) {
		byte[] frame = new byte[payload.length + 6];
		frame[0] = HEAD;
		frame[1] = HEAD;
		// The total is payload plus 6 bytes, so payloads over 251 bytes make the length byte wrap.
		frame[2] = (byte) (frame.length - 2);
		frame[3] = type;
		frame[4] = command;
		System.arraycopy(payload, 0, frame, 5, payload.length);
		frame[frame.length - 1] = checksum(frame, 2, frame.length - 1);
		return frame;
	}

	private static byte checksum(byte[] frame, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++) {
			sum += frame[i] & 0xFF;
		}
		// Only the low 8 bits survive the cast: a sum of 0x1A3 gives 0xA3.
		return (byte) sum;
	}
}
