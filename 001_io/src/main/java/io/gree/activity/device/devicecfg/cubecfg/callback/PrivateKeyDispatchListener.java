package io.gree.activity.device.devicecfg.cubecfg.callback;

/**
 * Callback for the end of private key dispatch; on failure errorInfo carries the message shown to
 * the user, and the key fields may not be meaningful.
 */
public interface PrivateKeyDispatchListener
{
     /**
      *
      * 分发私钥结束回调
      *
      * @param macAddress mac地址
      * @param modelId modelId
      * @param blePrivateKey 蓝牙私钥
      * @param success 是否成功
      *             <p><i>成功</i> = true</p>
      *             <p><i>失败</i> = false</p>
      * @param errorInfo 错误描述
      */
     void onPrivateKeyDispatchFinish(boolean success, String macAddress, String modelId, byte[] blePrivateKey, String errorInfo);
}
