/*
 * Static helpers for the key-exchange frames that start with "Dx": a MAC-derived initial key, the
 * query frame, key extraction from the reply, and the acknowledgement. None of them keep state.
 */
package io.gree.ble.doorlocklayer;

/**
 * 门锁私钥分发：由MAC得出的初始密钥，私钥查询帧，从应答中取私钥，收到私钥的确认帧。
 * 这些帧以"Dx"开头，不是DoorLockFrame格式。
 */
public class PacketCodec {

	/**
	 * ASCII 'D' and 'x', the header that DoorLockFrame.isValidFrame also accepts.
	 */
	private static final byte D = 0x44;
	private static final byte X = 0x78;

	/**
	 * 由MAC得出的16字节初始密钥
	 */
	public static byte[] encrypt(byte[] mac) {
		byte[] key = new byte[16];
		for (int i = 0; i < key.length; i++) {
			// MAC bytes repeat cyclically to fill 16 bytes, each XORed with 0x5A and its index. A
			// 6-byte MAC is used for indexes 0-5, then 6-11, then 12-15. An empty MAC throws
			// ArithmeticException from the modulo.
			key[i] = (byte) (mac[i % mac.length] ^ 0x5A ^ i);
		}
		return key;
	}

	/**
	 * 私钥查询帧："Dx"、0x01、MAC、MAC各字节的异或
	 */
	public static byte[] buildQueryFrame(byte[] mac) {
		// Three header bytes, the MAC, and one XOR byte: a 6-byte MAC gives a 10-byte frame.
		byte[] frame = new byte[mac.length + 4];
		frame[0] = D;
		frame[1] = X;
		frame[2] = 0x01;
		byte xor = 0;
		for (int i = 0; i < mac.length; i++) {
			frame[3 + i] = mac[i];
			xor ^= mac[i];
		}
		frame[frame.length - 1] = xor;
		return frame;
	}

	/**
	 * 私钥应答：帧头为"Dx"的一帧 (长度、类型、16字节私钥、校验值)，私钥从第4字节起
	 */
	public static byte[] payload(byte[] data) {
		byte[] key = new byte[16];
		// Copies a fixed 16 bytes from index 4, so the reply must be at least 20 bytes long or
		// arraycopy throws.
		System.arraycopy(data, 4, key, 0, 16);
		return key;
	}

	/**
	 * 确认已收到私钥
	 */
	public static byte[] header() {
		return new byte[]{D, X, 0x03, 0x11};
	}
}
