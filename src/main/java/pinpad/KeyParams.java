package pinpad;

/**
 * The encryption type a pinpad data encryption uses, as the pinpad code builds it.
 */
public class KeyParams extends DataBlock {
    public KeyParams(byte type) {
        super(type);
    }
}
