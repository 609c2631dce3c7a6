package app.payload;

/**
 * The payload of a reply frame.
 */
public interface ResponseBody {
}
