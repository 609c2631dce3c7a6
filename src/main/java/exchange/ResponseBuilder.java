package exchange;

/**
 * A response being read, and the exchange it comes from.
 */
public class ResponseBuilder {
    public Object exchange;
}
