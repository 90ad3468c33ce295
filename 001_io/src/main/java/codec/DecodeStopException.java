package codec;

import java.io.IOException;

/**
 * Thrown by a decoder's decodeAtom when the input has no more atoms; ends the decode loop.
 */
public class DecodeStopException extends IOException {
}
