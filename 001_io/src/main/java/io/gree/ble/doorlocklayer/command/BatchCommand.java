/*
 * Control command whose payload is the key, a count byte, and a 4-byte id per list entry.
 */
package io.gree.ble.doorlocklayer.command;

import java.util.List;

/**
 * 批量操作指令：个数加每个4字节编号，如0x41删除密码、0x42删除指静脉、0x43解绑（无编号）
 */
public class BatchCommand extends BaseCommand {

	public BatchCommand(byte command, byte[] key, List<byte[]> ids) {
		super(TYPE_CONTROL, command, join(key, idList(ids)));
	}

	private static byte[] idList(List<byte[]> ids) {
		int count = ids == null ? 0 : ids.size();
		// A count byte plus four bytes per id: two ids give 9 bytes. A null list gives just a zero
		// count.
		byte[] result = new byte[1 + count * 4];
		result[0] = (byte) count;
		for (int i = 0; i < count; i++) {
			System.arraycopy(id4(ids.get(i)), 0, result, 1 + i * 4, 4);
		}
		return result;
	}
}
