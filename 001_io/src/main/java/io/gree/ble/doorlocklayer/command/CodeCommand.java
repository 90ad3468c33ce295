/*
 * Control command whose payload is the 4-byte key followed by code unchanged.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 带密钥和编码的控制指令，如0x60设置管理员信息
 */
public class CodeCommand extends BaseCommand {

	public CodeCommand(byte command, byte[] key, byte[] code) {
		super(TYPE_CONTROL, command, join(key, code));
	}
}
