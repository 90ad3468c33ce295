/*
 * Setting-type command whose payload is the 4-byte key and one value byte.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 设置门锁状态位（延时上锁、音量、临时开锁），value为要设置的状态位
 */
public class KeyCommand extends BaseCommand {

	public KeyCommand(byte command, byte[] key, byte value) {
		super(TYPE_SETTING, command, join(key, new byte[]{value}));
	}
}
