package rfdata;

/**
 * An out-parameter for bytes: the RF reader fills data in, and the caller reads it afterwards.
 */
public class ByteArrayHolder {
    public byte[] data;
}
