/*
 * Query-type command whose payload is only the 4-byte key.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 不带序号的查询指令（70101直连门锁），子命令同LockCommand
 */
public class StatusCommand extends BaseCommand {

	public StatusCommand(byte command, byte[] key) {
		super(TYPE_QUERY, command, join(key));
	}
}
