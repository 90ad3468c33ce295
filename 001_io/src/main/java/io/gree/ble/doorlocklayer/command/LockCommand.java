/*
 * Query-type command whose payload is the 4-byte key and one index byte.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 分包查询指令：1状态，2门锁信息，3普通用户密码，4普通用户指静脉，5音效，6临时密码；index为起始序号
 */
public class LockCommand extends BaseCommand {

	public LockCommand(byte command, byte[] key, byte index) {
		super(TYPE_QUERY, command, join(key, new byte[]{index}));
	}
}
