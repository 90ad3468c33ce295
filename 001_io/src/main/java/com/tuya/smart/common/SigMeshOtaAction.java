/*
 * Runs a firmware update to a mesh device over Bluetooth LE as a chain of callbacks. sendOtaData
 * starts a notification reassembler. When notifications are enabled, a proxy request is sent. A
 * decrypted control message with opcode 3 then triggers a filter setup, whose success sends the
 * opcode 0xff00 frame, then the 0xff01 frame, then the data packets one per write response, and
 * finally the end frame that reports success. The inner packer cuts the image into 20-byte frames
 * of index, 16 data bytes and CRC, and every eighth packet pauses the chain for a characteristic
 * read.
 */
package com.tuya.smart.common;

import com.inuker.bluetooth.library.b.d.e;
import com.inuker.bluetooth.library.b.d.i;
import com.inuker.bluetooth.library.e.c_2;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SigMeshOtaAction extends CommandResult {

    public static final int OPCODE_OTA_DATA = 0xff00;
    public static final int OPCODE_OTA_START = 0xff01;
    public static final int OPCODE_OTA_END = 0xff02;

    private static final String TAG = "SigOtaAction";

    private MeshMessageReassembler reassembler;

    private DeviceInfo meshNetwork;

    private int mtu;

    public SigMeshOtaAction(ControlMessageBuilder messageBuilder) {
        super(messageBuilder);
        // The value from getSeq is kept as mtu and later given to OtaTagBuilder.build for both
        // proxy requests.
        mtu = messageBuilder.getSeq();
        meshNetwork = MeshSessionManager.getInstance().getDeviceInfo();
        dataProvider = new FirmwareDataPacker();
        // setFirmware reads firmware.length at once, so the inherited firmware field must already
        // hold the image when this constructor runs.
        dataProvider.setFirmware(firmware);
    }

    @Override
    public void sendOtaData() {
        startTime = System.currentTimeMillis();
        TuyaLog.logDebug(TAG, "sendOtaData");
        // The started flag makes later calls only reset startTime; the reassembler is created and
        // scheduled once.
        if (!started) {
            reassembler = new MeshMessageReassembler(macAddress, messageCallback);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reassembler.start();
                }
            }, 2000);
            started = true;
        }
    }

    private MeshMessageReassembler.MeshMessageCallback messageCallback = new MeshMessageReassembler.MeshMessageCallback() {
        @Override
        public void onMessage(byte[] data) {
            TuyaLog.logDebug(TAG, "Notify onUnSecretNotify --> " + ByteUtils.toHexString(data, ":"));
            // Only frames whose first byte is 2 are parsed; every other notification is ignored.
            final byte flag = data[0];
            if (flag != 2) {
                return;
            }
            try {
                // A null result means the message is still being reassembled from segments, which
                // is logged and otherwise ignored.
                Message msg = meshNetwork.parseNotification(data);
                if (msg != null) {
                    if (msg instanceof ControlMessage) {
                        ControlMessage controlMessage = (ControlMessage) msg;
                        BaseAction currentAction = MeshSessionManager.getInstance().getCurrentAction();
                        final int opcode = controlMessage.getOpCode();
                        // proxy configuration filter status
                        if (opcode == 3) {
                            // The current session action decides the next step. After the
                            // OtaPacketSender request, the filter setup follows 500 ms later.
                            // After the ProxyAddressFilterState request, the status is only
                            // logged.
                            if (currentAction instanceof OtaPacketSender) {
                                TuyaLog.logError(TAG, "Proxy Config SetFilter Type success");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendProxyFilterSetup();
                                    }
                                }, 500);
                            } else if (currentAction instanceof ProxyAddressFilterState) {
                                TuyaLog.logError(TAG, "Proxy Config AddAddress To Filter success");
                            }
                        }
                    }
                } else {
                    TuyaLog.logVerbose(TAG, "Message reassembly may not be completed yet!");
                }
            } catch (ExtendedInvalidCipherTextException e) {
                TuyaLog.logError(TAG, "Decryption failed in " + e.getTag() + " : " + e.getMessage());
            }
        }

        @Override
        public void onEnabled(String macAddress) {
            // Enabling notifications is what starts the proxy handshake, 500 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendProxyAddressAdd();
                }
            }, 500);
        }

        @Override
        public void onDisabled() {

        }

        @Override
        public void onError(String error_code, String error_message) {
            TuyaLog.logError(TAG, "notify fail " + error_code + "  " + error_message);
            if (callback != null) {
                callback.onFailure(String.valueOf(error_code), "start notify error");
            }

        }
    };

    private void sendProxyFilterSetup() {
        List<MeshKeyPair> keys = new ArrayList<>();
        // The list holds the session key's first two bytes as one pair and a fixed 0xFF, 0xFF
        // pair.
        keys.add(new MeshKeyPair(MeshSessionManager.getInstance().getSessionKey()[0],
                MeshSessionManager.getInstance().getSessionKey()[1]));
        keys.add(new MeshKeyPair((byte) 0xFF, (byte) 0xFF));
        final ProxyAddressFilterState filterState = new ProxyAddressFilterState(keys);
        filterState.setup(macAddress, meshNetwork,
                MeshSessionManager.getInstance().getSessionKey(),
                OtaTagBuilder.build(mtu),
                new BleRequestAction.Callback() {
                    @Override
                    public void onSuccess() {
                        // Only a successful filter setup moves on, after 500 ms, to the opcode
                        // 0xff00 frame.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendPauseCommand();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailure(String error_code, String error_message) {
                        if (callback != null) {
                            callback.onFailure(String.valueOf(error_code), "start notify error");
                        }
                    }
                });
    }

    private void sendProxyAddressAdd() {
        // Success here does nothing because the next step is driven by the opcode 3 notification
        // handled in messageCallback.
        OtaPacketSender packetSender = new OtaPacketSender(0);
        packetSender
                .setup(macAddress,
                        meshNetwork,
                        MeshSessionManager.getInstance().getSessionKey(),
                        OtaTagBuilder.build(mtu),
                        new BleRequestAction.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(String error_code, String error_message) {
                                if (callback != null) {
                                    callback.onFailure(String.valueOf(error_code), "start notify error");
                                }
                            }
                        });
    }

    @Override
    public boolean sendNextPacket() {
        // Returns false in every case; progress continues only through the write callback, and
        // when no packets remain nothing is sent.
        if (dataProvider.hasNext()) {
            UUID serviceUUID = OtaGattUuids.OTA_SERVICE_UUID;
            UUID characteristicUUID = OtaGattUuids.OTA_CHARACTERISTIC_UUID;
            CommandBean command = CommandBean.newInstance();
            command.serviceUUID = serviceUUID;
            command.macAddress = macAddress;
            command.characteristicUUID = characteristicUUID;
            command.data = dataProvider.nextPacket();
            // Read after nextPacket has advanced currentIndex, so it is true when the packet just
            // built is the final one: with 3 packets, the third call leaves currentIndex 2 and 2 +
            // 1 == 3.
            boolean finalIsLast = ((FirmwareDataPacker) dataProvider).isLastPacket();
            sendCommand(command, new i() {
                @Override
                public void onResponse(int code) {
                    // A non-zero write result releases the connection and reports failure, ending
                    // the chain.
                    if (code != 0) {
                        release();
                        if (callback != null) {
                            callback.onFailure(String.valueOf(code), "command ota data fail");
                        }
                        return;
                    }
                    // Each successful write sends either the next packet or the end frame, and
                    // stop() runs after that next step has been dispatched.
                    if (finalIsLast) {
                        sendEndCommand();
                    } else {
                        sendNextPacket();
                    }
                    stop();
                }
            });
        }
        return false;
    }

    private void sendPauseCommand() {
        UUID serviceUUID = OtaGattUuids.OTA_SERVICE_UUID;
        UUID characteristicUUID = OtaGattUuids.OTA_CHARACTERISTIC_UUID;
        CommandBean command = CommandBean.newInstance();
        command.serviceUUID = serviceUUID;
        command.macAddress = macAddress;
        command.characteristicUUID = characteristicUUID;
        // These bytes are OPCODE_OTA_DATA (0xff00) in little-endian order.
        command.data = new byte[]{0x00, (byte) 0xff};
        sendCommand(command, new i() {
            @Override
            public void onResponse(int code) {
                if (code != 0) {
                    release();
                    if (callback != null) {
                        callback.onFailure(String.valueOf(code), "command ota data fail");
                    }
                    return;
                }

                // The 0xff01 frame follows only after this write succeeds.
                sendResumeCommand();
            }
        });
    }

    private void sendResumeCommand() {
        UUID serviceUUID = OtaGattUuids.OTA_SERVICE_UUID;
        UUID characteristicUUID = OtaGattUuids.OTA_CHARACTERISTIC_UUID;
        CommandBean command = CommandBean.newInstance();
        command.serviceUUID = serviceUUID;
        command.macAddress = macAddress;
        command.characteristicUUID = characteristicUUID;
        // These bytes are OPCODE_OTA_START (0xff01) in little-endian order.
        command.data = new byte[]{0x01, (byte) 0xff};
        sendCommand(command, new i() {
            @Override
            public void onResponse(int code) {
                if (code != 0) {
                    release();
                    if (callback != null) {
                        callback.onFailure(String.valueOf(code), "command ota data fail");
                    }
                    return;
                }
                // Data packets start 350 ms after the 0xff01 frame is acknowledged.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendNextPacket();
                    }
                }, 350);
            }
        });
    }

    private void sendEndCommand() {
        TuyaLog.logDebug(TAG, "sendOtaEndCommand");
        UUID serviceUUID = OtaGattUuids.OTA_SERVICE_UUID;
        UUID characteristicUUID = OtaGattUuids.OTA_CHARACTERISTIC_UUID;
        CommandBean command = CommandBean.newInstance();
        command.serviceUUID = serviceUUID;
        command.macAddress = macAddress;
        command.characteristicUUID = characteristicUUID;
        // This is the index of the last packet sent, so a 5-packet image gives 4.
        final int lastPkgIndex = ((FirmwareDataPacker) dataProvider).getLastPacketIndex();

        // Opcode OPCODE_OTA_END little-endian, then the index little-endian, then its bitwise
        // complement little-endian: index 4 gives 02 FF 04 00 FB FF.
        command.data = new byte[]{0x02, (byte) 0xff,
                (byte) (lastPkgIndex & 0xFF),
                (byte) (lastPkgIndex >> 8 & 0xFF),
                (byte) (~lastPkgIndex & 0xFF),
                (byte) (~lastPkgIndex >> 8 & 0xFF)};
        sendCommand(command, new i() {
            @Override
            public void onResponse(int code) {
                TuyaLog.logError(TAG, "update finish consume time " + (System.currentTimeMillis() - startTime));
                TuyaLog.logDebug(TAG, "last read packet response code: " + code);
                release();
                stop();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void readFirmwareVersion(final FirmwareVersionCallback callback) {
        UUID serviceUUID = OtaGattUuids.DEVICE_INFO_SERVICE_UUID;
        UUID characteristicUUID = OtaGattUuids.FIRMWARE_VERSION_UUID;
        CommandBean command = CommandBean.newInstance();
        command.serviceUUID = serviceUUID;
        command.macAddress = macAddress;
        command.characteristicUUID = characteristicUUID;
        TuyaLog.logError(TAG, "read requestFirmware");
        readCommand(command, new e() {
            @Override
            public void onResponse(int code, byte[] data) {
                if (code != 0) {
                    TuyaLog.logError(TAG, "requestFirmware fail code:" + code);
                    callback.onFailure(String.valueOf(code), "requestFirmware fail");
                    return;
                }
                TuyaLog.logError(TAG, "requestFirmware code:" + code + "   data:" + ByteUtils.toHexString(data, ":"));
                String version = "";
                // Bytes 2 and 3, each passed through c_2.c, form "major.minor" only when more than
                // 4 bytes arrive; otherwise an empty version string is reported.
                if (data.length > 4) {
                    version = c_2.c(new byte[]{data[2]})
                            + "."
                            + c_2.c(new byte[]{data[3]});
                }
                callback.onVersion(version);
            }
        });
    }

    @Override
    protected boolean onCommandSampled() {
        // True when nextIndex × 16 is a positive multiple of 128, so once every 8 packets:
        // nextIndex 8 gives 128 and fires, nextIndex 4 gives 64 and does not.
        boolean didSendRequest = dataProvider.getNextIndex() * 16 > 0 && (dataProvider.getNextIndex() * 16) % 128 == 0;
        if (didSendRequest) {
            TuyaLog.logDebug(TAG, "onCommandSampled ota read packet " + dataProvider.getNextIndex());
            UUID serviceUUID = OtaGattUuids.DEVICE_INFO_SERVICE_UUID;
            UUID characteristicUUID = OtaGattUuids.FIRMWARE_VERSION_UUID;
            CommandBean command = CommandBean.newInstance();
            command.serviceUUID = serviceUUID;
            command.macAddress = macAddress;
            command.characteristicUUID = characteristicUUID;
            readCommand(command, new e() {
                @Override
                public void onResponse(int code, byte[] data) {
                    TuyaLog.logError(TAG, "read response code:" + code + "   data:" + ByteUtils.toHexString(data, ":"));
                    // Whatever code the read returns, the data chain resumes from here.
                    sendNextPacket();
                }
            });
        }
        return didSendRequest;
    }


    /**
     * Cuts the firmware into 16-byte chunks. Each frame is 20 bytes: a little-endian packet index,
     * the chunk, and a little-endian CRC-16 of the first 18 bytes. currentIndex tracks the last
     * packet handed out.
     */
    class FirmwareDataPacker extends OtaDataProvider {

        private byte[] firmware;
        private int progress;
        private int packetCount;

        @Override
        public void setFirmware(byte[] firmware) {
            // reset sets currentIndex to -1, so the first packet built after loading has index 0.
            reset();
            this.firmware = firmware;
            final int fwLength = firmware.length;
            if (fwLength % 16 == 0) {
                packetCount = fwLength / 16;
            } else {
                // Integer division already truncates, so this is a ceiling: 40 bytes gives 2 + 1 =
                // 3 packets.
                packetCount = (int) Math.floor(fwLength / 16 + 1);
            }
        }

        @Override
        public void reset() {
            progress = 0;
            this.packetCount = 0;
            this.currentIndex = -1;
            this.firmware = null;
        }

        @Override
        public boolean hasNext() {
            // With empty firmware packetCount is 0, so no packet is ever produced.
            return packetCount > 0 && currentIndex + 1 < packetCount;
        }

        public boolean isLastPacket() {
            return currentIndex + 1 == packetCount;
        }

        @Override
        public int getNextIndex() {
            return currentIndex + 1;
        }

        @Override
        public byte[] nextPacket() {
            int nextIndex = getNextIndex();
            byte[] packet = buildPacket(nextIndex);
            currentIndex = nextIndex;
            return packet;
        }

        @Override
        public byte[] buildPacket(int index) {
            int packetLength = firmware.length;
            // An image of 16 bytes or less is copied whole. Otherwise the final packet takes the
            // remainder and the others take 16: 40 bytes at index 2 gives 40 − 32 = 8.
            if (packetLength > 16) {
                if (index + 1 == packetCount) {
                    packetLength -= index * 16;
                } else {
                    packetLength = 16;
                }
            }

            packetLength += 4;
            // The frame is always 20 bytes, so a short final chunk leaves 0xFF padding after its
            // data.
            byte[] fw = new byte[16 + 4];

            // start with all FF's
            for (int i = 0; i < 16 + 4; ++i) {
                fw[i] = (byte) 0xFF;
            }

            // Data goes after the two index bytes; subtracting 4 undoes the earlier addition.
            System.arraycopy(firmware, index * 16, fw, 2, packetLength - 4);
            writeIndex(fw, index);
            // The CRC is computed after the index is written, so it covers the index and the data.
            writeCrc(fw, computeCrc(fw));
            return fw;
        }

        @Override
        public byte[] buildIndexPacket() {
            // A 16-byte frame carrying only the next index and its CRC, with 0xFF in between.
            byte[] fw = new byte[16];

            // start with all FF's
            for (int i = 0; i < 16; ++i) {
                fw[i] = (byte) 0xFF;
            }

            writeIndex(fw, getNextIndex());
            writeCrc(fw, computeCrc(fw));
            return fw;
        }

        @Override
        public void writeIndex(byte[] fw, int index) {
            fw[0] = (byte) (index & 0xFF);
            fw[1] = (byte) (index >> 8 & 0xFF);
        }

        @Override
        public void writeCrc(byte[] fw, int crc) {
            fw[fw.length - 2] = (byte) (crc & 0xFF);
            fw[fw.length - 2 + 1] = (byte) (crc >> 8 & 0xFF);
        }

        // CRC-16 (polynomial 0xA001) over all bytes except the trailing two
        @Override
        public int computeCrc(byte[] fw) {
            // len counts down, so the loop returns after fw.length − 2 bytes and the two CRC slots
            // are never hashed.
            int len = fw.length - 2;
            int result = 0xFFFF;

            short[] crc16Table = new short[]{
                    (short) 0x0000, (short) 0xA001
            };

            for (byte mByte : fw) {
                if (len-- <= 0) {
                    return result;
                }
                int nTemp = mByte & 0xFF;
                for (int i = 0; i < 8; i++) {
                    // The bit-wise table step XORs in 0xA001 when the low bits of the running
                    // value and the data differ, starting from 0xFFFF.
                    result = (result >> 1) ^ (crc16Table[(result ^ nTemp) & 1] & 0xFFFF);
                    nTemp >>= 1;
                }
            }

            return result;
        }

        @Override
        public int getProgress() {
            return this.progress;
        }

        public int getLastPacketIndex() {
            // After the final nextPacket this equals packetCount − 1.
            return currentIndex;
        }

        @Override
        protected boolean updateProgress() {
            // The percentage is taken from the next index and floored: next index 1 of 3 gives 33.
            // The method reports true only when the whole percent changes.
            int currentProgress = (int) Math.floor(((float) (getNextIndex()) / packetCount) * 100);
            if (currentProgress != this.progress) {
                this.progress = currentProgress;
                return true;
            }
            return false;
        }
    }
}
