/*
 * Control command whose payload is the 4-byte key and one value byte.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 带一个字节参数的控制指令，如0x56设置音效
 */
public class SettingCommand extends BaseCommand {

	public SettingCommand(byte command, byte[] key, byte value) {
		super(TYPE_CONTROL, command, join(key, new byte[]{value}));
	}
}
