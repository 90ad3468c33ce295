package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Abstract encoder that reads an input stream in lines of atoms
 * and writes the encoded output to an output stream.
 *
 */
public
abstract class BaseEncoder {

    protected PrintStream out;

    /**
     * Sets the output stream.
     */
    protected void setOutput(OutputStream output) throws IOException {
        // The PrintStream wraps the caller's stream, and encodeLineSuffix writes through it rather
        // than through the outStream argument.
        out = new PrintStream(output);
    }

    /**
     * Writes the suffix for the stream
     *
     * @param  outStream   the stream to write to
     *
     * @exception IOException thrown if anything happens while writing here
     */
    protected void encodeBufferSuffix(OutputStream outStream) throws IOException {
    }

    /**
     * Writes the prefix for a line
     *
     * @param  outStream   the stream to write to
     * @param  size        the number of bytes for the line if any
     *
     * @exception IOException thrown if anything happens while writing here
     */
    protected void encodeLinePrefix(OutputStream outStream, int size) throws IOException {
    }

    /**
     * Writes the suffix for a line
     *
     * @param  outStream   the stream to write to
     *
     * @exception IOException thrown if anything happens while writing here
     */
    protected void encodeLineSuffix(OutputStream outStream) throws IOException {
        out.println();
    }

    /**
     * reads bytes from an input stream
     *
     * @param  inStream   input stream to read bytes from
     * @param  buffer     buffer that will hold the bytes
     */
    protected int readChunk(InputStream inStream, byte buffer[]) throws IOException {
        // Stops early only at end of stream, so a short count always means the input is exhausted.
        int i = 0;

        for(; i < buffer.length; i++) {
            int v = inStream.read();

            if (v == -1) {
                break;
            }

            buffer[i] = (byte) v;
        }

        return i;
    }

    /**
     * Encodes the input stream into the output stream
     */
    public void encode(InputStream inStream, OutputStream outStream) throws IOException {
        byte buffer[] = new byte[bytesPerLine()];
        int chunk = 0;

        setOutput(outStream);

        while (true) {
            chunk = readChunk(inStream, buffer);

            // Empty input, or input that is an exact multiple of the line length, ends here with
            // no extra line prefix.
            if (chunk == 0) {
                break;
            }

            encodeLinePrefix(outStream, chunk);

            for (int i = 0; i < chunk; i+=bytesPerAtom()) {
                // The last atom of a short line gets the remaining count, e.g. chunk 10 with atom
                // 3 encodes 3, 3, 3 and 1.
                if (i + bytesPerAtom() <= chunk) {
                    encodeAtom(outStream, buffer, i, bytesPerAtom());
                }
                else {
                    encodeAtom(outStream, buffer, i, chunk - i);
                }
            }

            // A short line is the last one and gets no line suffix; only full lines are followed
            // by encodeLineSuffix.
            if (chunk < bytesPerLine()) {
                break;
            }

            encodeLineSuffix(outStream);
        }

        encodeBufferSuffix(outStream);
    }

    /**
     * Encodes the byte array into a string
     */
    public String encodeString(byte data[]) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream  inStream  = new ByteArrayInputStream (data);
        try {
            encode(inStream, outStream);
            // ISO-8859-1 maps every byte to one char, so the encoded bytes come back unchanged as
            // characters.
            return outStream.toString("8859_1");
        }
        catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    /**
     * Bytes per atom
     */
    protected abstract int bytesPerAtom();

    /**
     * Bytes per line
     */
    protected abstract int bytesPerLine();

    /**
     * Encode a single atom
     */
    abstract protected void encodeAtom(OutputStream outStream, byte buffer[], int offset, int chunk) throws IOException;
}
