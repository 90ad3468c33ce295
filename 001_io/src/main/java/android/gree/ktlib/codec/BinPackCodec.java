/*
 * Converts plaintext bytes to a JSON envelope and back. Encoding AES-encrypts the data with
 * CryptoUtil, frames the ciphertext with PacketTransform.pack, Base64-encodes the frame and stores
 * it as the single bin entry of a BinPackBean serialized with Gson. Decoding reverses these steps.
 */
package android.gree.ktlib.codec;

import android.util.Base64;

import com.talveren.lib.bean.BinPackBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.CryptoUtil;

import java.util.Calendar;

public final class BinPackCodec {
    public static final BinPackCodec instance = new BinPackCodec();

    private BinPackCodec() {
    }

    /**
     * 加密并封包数据，返回BinPackBean的JSON字符串；data为空时返回空串
     */
    public final String encodeWithType(byte packetType, byte[] data, byte[] key, String mac) {
        try {
            boolean isEmpty = true;
            String json = "";

            if (data.length != 0) {
                isEmpty = false;
            }
            if (!isEmpty) {
                byte[] ret = CryptoUtil.aesEncrypt(data, key);
                // Flag 2 is Base64.NO_WRAP, so the encoded frame contains no line breaks inside
                // the JSON string.
                String chiperBase64 = Base64.encodeToString(PacketTransform.instance.pack(packetType, ret), 2);
                BinPackBean pack = new BinPackBean();
                pack.setBin(new String[]{chiperBase64});
                // stm is the second within the current hour, so it stays in 0..3599; at 10:34:56
                // it is 56 + 34 * 60 = 2096.
                pack.setStm(Calendar.getInstance().get(Calendar.SECOND) + Calendar.getInstance().get(Calendar.MINUTE) * 60);
                pack.setSub(new String[]{mac});
                pack.setType(new int[]{1});
                json = JsonUtil.getGson().toJson(pack, BinPackBean.class);
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String encode(byte[] data, byte[] key, String mac) {
        try {
            boolean isEmpty = true;
            String json = "";

            // At least four bytes are needed because byte 3 of the plaintext supplies the packet
            // type; shorter input yields an empty string.
            if (data.length != 0 && data.length > 3) {
                isEmpty = false;
            }
            if (!isEmpty) {
                int packetType = data[3];
                byte[] ret = CryptoUtil.aesEncrypt(data, key);
                String chiperBase64 = Base64.encodeToString(PacketTransform.instance.pack((byte) packetType, ret), 2);

                BinPackBean pack = new BinPackBean();
                pack.setBin(new String[]{chiperBase64});
                pack.setStm(Calendar.getInstance().get(Calendar.SECOND) + Calendar.getInstance().get(Calendar.MINUTE) * 60);
                pack.setSub(new String[]{mac});
                pack.setType(new int[]{1});
                json = JsonUtil.getGson().toJson(pack, BinPackBean.class);
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] decode(String rawData, byte[] key) {
        byte[] ret = null;
        BinPackBean binPackBean = (BinPackBean) JsonUtil.getGson().fromJson(rawData, BinPackBean.class);
        // Only the first bin entry is read. JSON and Base64 errors propagate, while a failed
        // decryption is printed and gives null.
        byte[] deCodeBase64 = Base64.decode(binPackBean.getBin()[0], 2);
        byte[] unpackData = PacketTransform.instance.unpack(deCodeBase64);

        try {
            ret = CryptoUtil.aesDecrypt(unpackData, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 不声明受检异常，原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
