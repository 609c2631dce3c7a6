package tlv;

/**
 * States of the scan that trims a DOL hex string to its whole tag/length items: at the start of an
 * item, inside a multi-byte tag, after a tag, and done.
 */
public enum CborState {
    BEGIN,
    READ_1ST_OR_NEXT,
    READ_TAG,
    END
}
