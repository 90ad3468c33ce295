/*
 * Encodes up to three bytes per encodeAtom call into four alphabet characters, padding with '='
 * when fewer bytes remain; the decoder in this package searches the same alphabet.
 */
package codec.base64;

import java.io.IOException;
import java.io.OutputStream;

import codec.BaseEncoder;

/**
 * Base64 encoder: 3 bytes to 4 characters, '=' padding, 57 bytes (76 characters) per line.
 */
public class BytesEncoder extends BaseEncoder {
    static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected int bytesPerAtom() {
        return 3;
    }

    @Override
    protected int bytesPerLine() {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream outStream, byte[] buffer, int offset, int chunk) throws IOException {
        int b0 = buffer[offset] & 0xff;
        // Missing bytes count as 0: "M" alone (77) gives the indexes 19 and 16, so the output is
        // "TQ==".
        int b1 = chunk > 1 ? buffer[offset + 1] & 0xff : 0;
        int b2 = chunk > 2 ? buffer[offset + 2] & 0xff : 0;
        outStream.write(ALPHABET[b0 >>> 2]);
        outStream.write(ALPHABET[((b0 << 4) | (b1 >>> 4)) & 0x3f]);
        outStream.write(chunk > 1 ? ALPHABET[((b1 << 2) | (b2 >>> 6)) & 0x3f] : '=');
        outStream.write(chunk > 2 ? ALPHABET[b2 & 0x3f] : '=');
    }
}
