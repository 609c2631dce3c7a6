package app.events;

/**
 * Receives the outcome of the card operations a payment view starts.
 */
public interface PaymentEvents {
}
