package payment.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one PlugPag operation as the app reports it: the service's code (0 is success)
 * and message, and the messages of the events the service raised while it ran, in order.
 */
public final class PaymentResult {
    public int code;
    public String message;
    public final List<String> events = new ArrayList<>();
}
