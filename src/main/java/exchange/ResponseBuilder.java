package exchange;

/**
 * A response being read; m is the exchange it comes from.
 */
public class ResponseBuilder {
    public Object m;
}
