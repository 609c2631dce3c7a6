/*
 * Wraps three PosTransactionProvider QR-code handlers as a Kotlin Function2, with caseIndex
 * choosing the handler. Cases 0 and 1 take a Throwable as the first argument, and case 1 also
 * takes a List as the second. Any other value passes a PaymentOrder and ignores the second
 * argument. invoke always returns null.
 */
package br.com.calnolio.selvetix.providers;

import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrder;

import java.util.List;

import app.time.EventSender;
import kotlin.jvm.functions.Function2;

public final class PosTransactionFunction implements Function2 {

    public final int caseIndex;
    public final PosTransactionProvider provider;
    /**
     * This field is typed Object because its meaning depends on caseIndex: it is a result builder
     * for cases 0 and 1 and a TransTypeEnum otherwise. A mismatch fails at the cast.
     */
    public final Object extra;

    public PosTransactionFunction(PosTransactionProvider posTransactionProvider, Object obj, int i) {
        this.caseIndex = i;
        this.provider = posTransactionProvider;
        this.extra = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                this.provider.handleQrCodeRequestErrorResult((PaymentOnlineResult.PaymentOnlineResultBuilder) this.extra, (Throwable) obj);
                return null;
            case 1:
                this.provider.handleQrCodePresentErrorResult((PaymentOnlineResult.PaymentOnlineResultBuilder) this.extra, (Throwable) obj, (List) obj2);
                return null;
            default:
                this.provider.applyQrCodeOrderResult((TransTypeEnum) this.extra, (PaymentOrder) obj);
                return null;
        }
    }
}
