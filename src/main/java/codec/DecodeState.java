package codec;

import java.io.ByteArrayOutputStream;

/**
 * What a Base64Codec decode keeps between its calls: the text given so far and, once the input
 * has ended, the decoded bytes; position is the number of decoded bytes ready to be read.
 */
public final class DecodeState {
    final ByteArrayOutputStream input = new ByteArrayOutputStream();
    byte[] decoded = new byte[0];
    int readPosition;
    boolean eof;
    public int position;
}
