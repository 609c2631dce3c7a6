/*
 * Adapts two PosTransactionProvider receipt handlers to Kotlin's two-argument Function2 so they
 * can be passed where a function value is expected. The constructor captures the provider, payment
 * info, result builder and atomic reference. invoke then adds the receipt and list it receives and
 * forwards all of them to the provider.
 */
package br.com.calnolio.selvetix.providers;

import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function2;

public final class PosReceiptFunction implements Function2 {
    public final int caseIndex;
    public final PaymentInfo info;
    public final AtomicReference reference;
    public final PaymentOnlineResult.PaymentOnlineResultBuilder paymentOnlineResultBuilder;
    public final PosTransactionProvider provider;

    /**
     * The int argument comes last in the parameter list and becomes caseIndex.
     */
    public PosReceiptFunction(PosTransactionProvider posTransactionProvider, PaymentInfo paymentInfo, PaymentOnlineResult.PaymentOnlineResultBuilder paymentOnlineResultBuilder, AtomicReference atomicReference, int i) {
        this.caseIndex = i;
        this.provider = posTransactionProvider;
        this.info = paymentInfo;
        this.paymentOnlineResultBuilder = paymentOnlineResultBuilder;
        this.reference = atomicReference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // caseIndex 0 routes to createInstantPaymentForReceiptResult, and any other value routes
        // to saveInstantPaymentForReceiptResult. Both casts run before the provider call, so a
        // wrong argument type raises ClassCastException without reaching the provider. The method
        // always returns null.
        switch (this.caseIndex) {
            case 0:
                this.provider.createInstantPaymentForReceiptResult(this.info, this.paymentOnlineResultBuilder, this.reference, (PaymentOrderReceipt) obj, (List) obj2);
                return null;
            default:
                this.provider.saveInstantPaymentForReceiptResult(this.info, this.paymentOnlineResultBuilder, this.reference, (PaymentOrderReceipt) obj, (List) obj2);
                return null;
        }
    }
}
