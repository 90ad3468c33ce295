/*
 * Decodes one Base64 group per decodeAtom call. It reads four alphabet characters, skipping CR and
 * LF, and writes one to three bytes depending on the '=' padding. When the input runs out before a
 * full group, it throws DecodeStopException to end decoding.
 */
package codec.base64;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

import codec.BaseDecoder;
import codec.DecodeStopException;

/**
 * Base64 decoder: 4 characters to up to 3 bytes, line breaks skipped, 72 characters per line;
 * the end of the input ends decoding.
 */
public class BytesDecoder extends BaseDecoder {

    @Override
    protected int bytesPerAtom() {
        return 4;
    }

    @Override
    protected int bytesPerLine() {
        return 72;
    }

    @Override
    protected void decodeAtom(PushbackInputStream inStream, OutputStream outStream, int size) throws IOException {
        int[] v = new int[4];
        int n = 0;
        while (n < 4) {
            int ch = inStream.read();
            if (ch == -1) {
                break;
            }
            if (ch == '\n' || ch == '\r') {
                continue;
            }
            // Padding is stored as -1 so the writes below can test for it; any other character
            // outside the encoder's alphabet makes value throw IOException.
            v[n++] = ch == '=' ? -1 : value(ch);
        }
        // A group cut short by the end of the input is dropped rather than decoded.
        if (n < 4) {
            throw new DecodeStopException();
        }
        // Example "TWE=": the values 19, 22, 4 and -1 give 77 ('M'), then (352|1)&0xff = 97 ('a'),
        // and the padding stops the third byte; write(int) keeps only the low 8 bits.
        outStream.write((v[0] << 2) | (v[1] >>> 4));
        if (v[2] >= 0) {
            outStream.write(((v[1] << 4) | (v[2] >>> 2)) & 0xff);
            if (v[3] >= 0) {
                outStream.write(((v[2] << 6) | v[3]) & 0xff);
            }
        }
    }

    private static int value(int ch) throws IOException {
        for (int i = 0; i < BytesEncoder.ALPHABET.length; i++) {
            if (BytesEncoder.ALPHABET[i] == ch) {
                return i;
            }
        }
        throw new IOException("not a Base64 character: " + (char) ch);
    }
}
