/*
 * Base for get-style actions. setup decodes the hex data into payload and calls the subclass's
 * buildPayload, which may also set resultCode. It then passes the header fields, command id and
 * built data to deviceInfo.encode, stores the result as request, and calls initRequest. Subclasses
 * supply the command and response codes.
 */
package com.tuya.smart.common;

public abstract class BaseOnOffGetAction extends BaseAction {
  protected int resultCode = 0;

  // 协议版本
  protected int protocolVersion = 1;

  // 消息标志
  protected int flags = 0;

  protected int seqNo = 0;

  // Payload decoded from the hex string.
  protected byte[] payload;

  public BaseOnOffGetAction() {
    super();
  }

  public BaseOnOffGetAction(
      String devId, String payload, BleRequestAction.Callback callback, DeviceInfo deviceInfo) {
    super(devId, callback, deviceInfo);
    // The hex decoding is the same as in setup, but this constructor builds no request.
    this.payload = ByteArrayUtils.fromHexString(payload);
  }

  public int getSeqNo() {
    return seqNo;
  }

  public void setSeqNo(int seqNo) {
    this.seqNo = seqNo;
  }

  public final int getProtocolVersion() {
    return this.protocolVersion;
  }

  public final int getResultCode() {
    return this.resultCode;
  }

  public final int getFlags() {
    return this.flags;
  }

  public void setup(
      String devId,
      String data,
      DeviceInfo deviceInfo,
      byte[] loginKey,
      byte[] iv,
      BleRequestAction.Callback callback) {
    this.devId = devId;
    this.payload = ByteArrayUtils.fromHexString(data);
    this.deviceInfo = deviceInfo;
    this.callback = callback;
    // This must run before encode, because subclasses set resultCode here and encode reads it in
    // the next step.
    byte[] encodedData = buildPayload();
    this.request =
        this.deviceInfo.encode(
            loginKey,
            iv,
            payload,
            protocolVersion,
            resultCode,
            flags,
            getCommandId(),
            encodedData);
    this.initRequest();
  }

  public abstract byte[] buildPayload();

  public abstract int getCommandId();

  public abstract int getResponseCode();
}
