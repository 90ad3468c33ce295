/*
 * Base for outgoing door-lock commands. Each subclass builds its payload with the static helpers
 * and passes it, with a type and sub-command, to the constructor, which packs the whole frame
 * once. Because join always writes the key first, every keyed command's payload begins with those
 * four bytes.
 */
package io.gree.ble.doorlocklayer.command;

import io.gree.ble.doorlocklayer.DoorLockFrame;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 门锁指令的基类：命令类型、子命令和数据组成一帧（格式见DoorLockFrame）
 */
public abstract class BaseCommand {
	/** 查询类指令 */
	public static final byte TYPE_QUERY = 0x66;
	/** 控制类指令 */
	public static final byte TYPE_CONTROL = (byte) 0x83;
	/** 设置类指令 */
	public static final byte TYPE_SETTING = 0x72;

	/** 会话密钥在帧中占4个字节 */
	public static final int KEY_LENGTH = 4;

	/**
	 * Packed once in the constructor; toBytes returns this same array on every call.
	 */
	private final byte[] frame;

	protected BaseCommand(byte type, byte command, byte[] payload) {
		this.frame = DoorLockFrame.pack(type, command, payload);
	}

	public byte[] toBytes() {
		return frame;
	}

	/**
	 * 依次写入密钥（4字节，不足补0）和其余数据
	 */
	static byte[] join(byte[] key, byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] fixedKey = new byte[KEY_LENGTH];
		if (key != null) {
			// A key longer than four bytes is cut to its first four. Null parts below are skipped
			// rather than written.
			System.arraycopy(key, 0, fixedKey, 0, Math.min(key.length, KEY_LENGTH));
		}
		out.write(fixedKey, 0, KEY_LENGTH);
		for (byte[] part : parts) {
			if (part != null) {
				out.write(part, 0, part.length);
			}
		}
		return out.toByteArray();
	}

	/** 4字节大端整数 */
	static byte[] int4(long value) {
		// Writes the low 32 bits big-endian and drops any higher bits: 1000 gives 00 00 03 E8.
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/** 长度字节加UTF-8文本 */
	static byte[] text(String value) {
		byte[] bytes;
		try {
			// A null value becomes just a zero length byte.
			bytes = value == null ? new byte[0] : value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = new byte[0];
		}
		byte[] result = new byte[bytes.length + 1];
		// The prefix is a single byte, so a text of more than 255 UTF-8 bytes wraps the prefix;
		// "ab" gives 02 61 62.
		result[0] = (byte) bytes.length;
		System.arraycopy(bytes, 0, result, 1, bytes.length);
		return result;
	}

	/** 4字节的编号，不足补0 */
	static byte[] id4(byte[] id) {
		byte[] result = new byte[4];
		if (id != null) {
			System.arraycopy(id, 0, result, 0, Math.min(id.length, 4));
		}
		return result;
	}
}
