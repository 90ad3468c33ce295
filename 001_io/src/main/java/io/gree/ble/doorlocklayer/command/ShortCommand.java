/*
 * Control command whose payload is only the 4-byte key.
 */
package io.gree.ble.doorlocklayer.command;

/**
 * 只带密钥的控制指令（进入、放弃录入普通用户密码或指静脉，保存成功通知等）
 */
public class ShortCommand extends BaseCommand {

	public ShortCommand(byte command, byte[] key) {
		super(TYPE_CONTROL, command, join(key));
	}
}
