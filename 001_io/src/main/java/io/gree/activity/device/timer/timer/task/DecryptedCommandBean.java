/*
 * Holds the int array parsed from a decrypted cloud timer command.
 */
package io.gree.activity.device.timer.timer.task;

public class DecryptedCommandBean {
    private int[] values;

    // 解码后的命令值
    public int[] getValues() {
        return values;
    }
}
