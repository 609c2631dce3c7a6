package m9;

/**
 * A response being read; m is the exchange it comes from.
 */
public class E_2 {
    public Object m;
}
