package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Abstract decoder that reads an input stream line by line, atom by atom,
 * and writes the decoded bytes to an output stream.
 *
 */
public
abstract class BaseDecoder {
    /**
     * Decode the input stream into the output stream.
     *
     * @param in    the input stream
     * @param out   the output stream
     */
    public void decode(InputStream in, OutputStream out) throws IOException {
        int bp;
        int nread;
        int total = 0;

        PushbackInputStream is = new PushbackInputStream(in);

        decodeStart(is, out);
        try {
            // runs until decodeAtom signals the end with a DecodeStopException
            while (true) {
                nread = readLineLength(is, out);

                // Strict < keeps the last atom of the line out of this loop so it can be decoded
                // with its possibly shorter size below.
                for (bp=0; bp + bytesPerAtom() < nread; bp += bytesPerAtom()) {
                    decodeAtom(is, out, bytesPerAtom());
                    total += bytesPerAtom();
                }

                // A full final atom uses bytesPerAtom(); otherwise the remainder nread - bp is
                // passed, e.g. line 10 and atom 4 gives atoms of 4, 4 and 2.
                if (bp + bytesPerAtom() == nread) {
                    decodeAtom(is, out, bytesPerAtom());
                    total += bytesPerAtom();
                }
                else {
                    decodeAtom(is, out, nread - bp);
                    total += (nread - bp);
                    }

                decodeLineEnd(is, out);
            }
        }
        catch (DecodeStopException e) {
            decodeEnd(is, out);
            return;
        }

    }

    public byte[] decodeString(String s) throws IOException {
        byte buf[] = new byte[s.length()];
        // This deprecated overload keeps only the low byte of each char, so only characters up to
        // U+00FF survive unchanged.
        s.getBytes(0, s.length(), buf, 0);

        ByteArrayInputStream is  = new ByteArrayInputStream(buf);
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        decode(is, os);
        return os.toByteArray();
    }

    /**
     * Deal with the beginning of the stream before output.
     *
     * @param in     the input stream
     */
    protected void decodeStart(PushbackInputStream in, OutputStream out) throws IOException {
    }

    /**
     * Decode action at the end of stream.
     *
     * @param in     the input stream
     */
    protected void decodeEnd(PushbackInputStream in, OutputStream out) throws IOException {
    }

    /**
     * Returns the length of the next line, bytesPerLine() by default
     */
    protected int readLineLength(PushbackInputStream in, OutputStream out) throws IOException {
        return bytesPerLine();
    }

    /**
     * Read the end of line
     */
    protected void decodeLineEnd(PushbackInputStream in, OutputStream out) throws IOException {
    }

    /**
     * Decodes a single atom
     *
     * @param  inStream    the stream to read bytes from
     * @param  outStream   the stream to put decoded bytes in
     * @param  size        number of bytes to decode, is ignored by default
     */
    protected void decodeAtom(PushbackInputStream inStream, OutputStream outStream, int size) throws IOException {
        // The default stops decoding on the first atom, so subclasses must override this to
        // produce any output.
        throw new DecodeStopException();
    }

    /**
     * Returns -1 only when nothing was read; a short count means end of stream was hit part-way.
     */
    protected int readBytes(InputStream stream, byte buf[], int offset, int size) throws IOException {
        int ch;
        int i;

        for (i = 0; i < size; i++) {
            ch = stream.read();

            if (ch == -1)
                return (i == 0) ? -1 : i;
            else
                buf[ offset + i] = (byte) ch;
        }

        return size;
    }

    /**
     * Bytes per atom
     */
    protected abstract int bytesPerAtom();

    /**
     * Bytes per line
     */
    protected abstract int bytesPerLine();
}
