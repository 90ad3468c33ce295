/*
 * Wraps AES in ECB mode without padding and builds a streaming CCM-style scheme on top. encrypt
 * passes key and data through ByteUtils.reverse, and encryptReverse also reverses the output.
 * ccmEncrypt and ccmDecrypt use encryptReverse as their block function, both to compute a two-byte
 * check value over a fixed range of the packet and to produce a keystream XORed into that range in
 * place. Because no padding is applied, block inputs must be whole 16-byte multiples.
 */
package com.tuya.smart.common;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCipher provide AES-ECB-NoPadding cipher to encrypt & decrypt data
 *
 */
public abstract class AesCipher {
    /**
     * Whether the AesCipher is enable
     */
    private static final boolean ENABLED = true;


    private AesCipher() {
        // Empty Constructor
    }

    /**
     * With NoPadding, the reversed datas must be a multiple of 16 bytes or doFinal throws
     * IllegalBlockSizeException.
     */
    public static byte[] encrypt(byte[] key, byte[] datas) throws NoSuchAlgorithmException
            , NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException
            , IllegalBlockSizeException, BadPaddingException, NoSuchProviderException {

        //当需要反向AesCipher操作时,则key和data都先反转
        key = ByteUtils.reverse(key);
        datas = ByteUtils.reverse(datas);

        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] bytesEncrypt = cipher.doFinal(datas);
        return bytesEncrypt;

    }

    /**
     * The key and data are used exactly as given, with no reversal on either side.
     */
    public static byte[] decrypt(byte[] key, byte[] datas) throws IllegalBlockSizeException
            , BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException
            , InvalidKeyException, NoSuchProviderException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] byteDecrypt = cipher.doFinal(datas);
        return byteDecrypt;
    }

    //aes算法的源码中会进行一次字节顺序反转
    public static byte[] encryptReverse(byte[] key, byte[] data) {
        byte[] result = null;
        try {
            result = encrypt(key, data);
            result = ByteArrayUtil.reverse(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * ECC AES streaming-CCM encrypt
     */
    public static byte[] ccmEncrypt(byte[] key, byte[] ctr_recv, byte[] data) {
        //AES 128加密
        byte[] ctr_send = new byte[16];
        byte[] ctr = new byte[16];
        //CCM streaming encrypt
        //ctr set
        System.arraycopy(ctr_recv, 0, ctr_send, 0, 8);
        // Bytes 0-7 of the check block come from ctr_recv and byte 8 gets a fixed value, different
        // from the one ccmDecrypt uses; the rest stays zero.
        ctr_send[8] = 0x0F;
        //end
        byte[] xor = encryptReverse(key, ctr_send);

        //CCM cal xor
        for (int i = 0; i < 15; i++) {
            // XORs data[5] through data[19] into the block, so data needs at least 20 bytes; with
            // 15 bytes the block is re-encrypted only once, when i reaches 14.
            if (xor != null) {
                xor[i & 0x0F] ^= data[i + 5];
            }
            if ((i & 0x0F) == 0x0F || i == 14) {
                xor = encryptReverse(key, xor);
            }
        }
        //CCM first 2 Bytes to data
        for (int i = 0; i < 2; i++) {
            if (xor != null) {
                // The first two bytes of the final block are written into data[3] and data[4] as
                // the check value.
                data[i + 3] = xor[i];
            }
        }

        //end CCM xor

        //CCM streaming ctr set
        if (xor != null) {
            // The block is zeroed and ctr_recv copied into bytes 1-8, leaving byte 0 as the
            // counter for the keystream.
            for (int i = 0; i < xor.length; i++) {
                xor[i] = 0x00;
            }
        }
        if (xor != null) {
            System.arraycopy(ctr_recv, 0, xor, 1, 8);
        }
        //CCM streaming ctr set end

        for (int i = 0; i < 15; i++) {
            // A keystream block is made only at i = 0, so all 15 bytes share one block and the
            // counter is incremented once, from 0 to 1.
            if ((i & 0x0F) == 0x00) {
                ctr = encryptReverse(key, xor);
                if (xor != null) {
                    xor[0]++;
                }
            }
            if (ctr != null)
                data[i + 5] ^= ctr[i & 0x0F];
        }
        // data is modified in place and the same array is returned.
        return data;
    }


    /**
     * ECC AES streaming-CCM decrypt
     *
     */
    public static byte[] ccmDecrypt(byte[] key, byte[] ctr_recv, byte[] data) {
        //AES 128加密
        byte[] ctr_send = new byte[16];
        byte[] ctr = new byte[16];
        //CCM streaming decrypt
        //CCM streaming ctr set
        System.arraycopy(ctr_recv, 0, ctr_send, 1, 8);
        //CCM streaming ctr set end
        for (int i = 0; i < 13; i++) {
            // data[7] through data[19] are decrypted in place with one keystream block before the
            // check is computed, so the check runs over the decrypted bytes.
            if ((i & 0x0F) == 0x00) {
                ctr = encryptReverse(key, ctr_send);
                ctr_send[0]++;
            }
            if (ctr != null) {
                data[i + 7] ^= ctr[i & 0x0F];
            }
        }
        //end CCM streaming decrypt
        //CCM check field
        for (int i = 0; i < ctr_send.length; i++) {
            ctr_send[i] = 0x00;
        }

        System.arraycopy(ctr_recv, 0, ctr_send, 0, 8);
        // Rebuilds the check block like ccmEncrypt does, but with a different fixed byte 8.
        ctr_send[8] = 0x0D;
        byte[] xor = encryptReverse(key, ctr_send);

        //CCM cal xor
        for (int i = 0; i < 13; i++) {
            if (xor != null) {
                xor[i & 0x0F] ^= data[i + 7];
            }
            // With 13 bytes, the block is re-encrypted once, at i = 12.
            if ((i & 0x0F) == 0x0F || i == 12) {
                xor = encryptReverse(key, xor);
            }
        }
        for (int i = 0; i < 2; i++) {
            if (xor != null) {
                // If data[5] or data[6] differs from the first two bytes of the final block, null
                // is returned. The caller's array has already been decrypted in place either way.
                if (data[i + 5] != xor[i]) {
                    data = null;
                    break;
                }
            }
        }
        //end CCM cal xor
        return data;
    }

}
