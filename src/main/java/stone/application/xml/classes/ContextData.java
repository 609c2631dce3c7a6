/*
 * Groups the payment context (how the card was read, the channel, the fallback flag) with the sale
 * context (the sponsored merchant) of a transaction. The two are independent objects, and each
 * stays null until it is set.
 */
package stone.application.xml.classes;

/**
 * Payment and sale context of a transaction.
 */
public class ContextData {

    private PaymentContextData paymentContext;
    private SaleContextData saleContext;

    public PaymentContextData getPaymentContext() {
        return paymentContext;
    }

    public void setPaymentContext(PaymentContextData paymentContext) {
        this.paymentContext = paymentContext;
    }

    public SaleContextData getSaleContext() {
        return saleContext;
    }

    public void setSaleContext(SaleContextData saleContext) {
        this.saleContext = saleContext;
    }
}
