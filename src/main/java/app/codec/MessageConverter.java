package app.codec;

import app.protocol.MessageFrame;
import app.message.CodecException;
import app.message.EncodedMessage;

/**
 * Converts between the two forms in both directions. Failures either way surface as the checked
 * CodecException, which callers must handle.
 */
public interface MessageConverter {

    /**
     * Decodes a {@link EncodedMessage} into a {@link MessageFrame}.
     *
     * @param encoded the encoded message to decode.
     * @return the decoded {@link MessageFrame}.
     * @throws CodecException if the message cannot be decoded.
     */
    MessageFrame decode(EncodedMessage encoded) throws CodecException;

    /**
     * Encodes a {@link MessageFrame} into a {@link EncodedMessage}.
     *
     * @param frame the frame to encode.
     * @return the encoded {@link EncodedMessage}.
     * @throws CodecException if the frame cannot be encoded.
     */
    EncodedMessage encode(MessageFrame frame) throws CodecException;
}
