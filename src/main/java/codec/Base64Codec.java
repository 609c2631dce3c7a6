package codec;

import java.util.Arrays;
import java.util.Base64;

/**
 * Base64 (the standard alphabet, "=" padding). Decoding takes its text in chunks: each call adds
 * its bytes, a call with a negative length ends the input, and the decoded bytes are then read
 * with readResults. Characters outside the alphabet (line breaks, spaces) are skipped. Encoding
 * writes one line, without separators.
 */
public final class Base64Codec {
    /** The line separator of chunked output: CR LF. */
    public static final byte[] DEFAULT_SEPARATOR = {'\r', '\n'};

    private final int lineLength;
    private final byte[] lineSeparator;

    public Base64Codec(int lineLength, byte[] lineSeparator) {
        this.lineLength = lineLength;
        this.lineSeparator = lineSeparator == null ? DEFAULT_SEPARATOR : lineSeparator.clone();
    }

    public void decodeChunk(byte[] in, int length, DecodeState state) {
        if (state.eof) {
            return;
        }
        if (length < 0) {
            state.eof = true;
            byte[] text = state.input.toByteArray();
            byte[] clean = new byte[text.length];
            int n = 0;
            for (byte b : text) {
                if ((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9') || b == '+' || b == '/') {
                    clean[n++] = b;
                }
            }
            // A lone trailing character carries no whole byte and is dropped.
            if (n % 4 == 1) {
                n--;
            }
            state.decoded = Base64.getDecoder().decode(new String(padded(clean, n), java.nio.charset.StandardCharsets.US_ASCII));
            state.position = state.decoded.length;
            return;
        }
        state.input.write(in, 0, length);
    }

    private static byte[] padded(byte[] text, int length) {
        int full = (length + 3) / 4 * 4;
        byte[] out = Arrays.copyOf(text, full);
        Arrays.fill(out, length, full, (byte) '=');
        return out;
    }

    /** Copies up to length decoded bytes into out; gives how many were copied. */
    public static int readResults(byte[] out, int length, DecodeState state) {
        int count = Math.min(length, state.decoded.length - state.readPosition);
        System.arraycopy(state.decoded, state.readPosition, out, 0, count);
        state.readPosition += count;
        return count;
    }

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
