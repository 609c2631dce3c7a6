package stone.utils.pal;

import br.com.calnolio.pay.core.resolver.PaymentDependencyResolver;
import br.com.calnolio.payment.domain.PaymentFlowAdapter;
import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;

/**
 * The card-brand lookup of the PAL's payment flow adapter, for the pinpad flow: the adapter is
 * loaded by class name as PAL loads it, and its brand table (SciBrandCfg.xml) is read once, when
 * the instance is made.
 */
public class PaymentFlowWrapper {

    private static PaymentFlowWrapper instance;

    private final PaymentFlowAdapter paymentFlowAdapter;

    private PaymentFlowWrapper() {
        try {
            paymentFlowAdapter = PaymentDependencyResolver.resolvePaymentFlowAdapter("br.com.calnolio.selvetix.emv.SelveTixWrapper", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Payment flow adapter not available", e);
        }
        paymentFlowAdapter.init(TerminalInfo.builder().countryCode("0076").build());
    }

    public static synchronized PaymentFlowWrapper getInstance() {
        if (instance == null) {
            instance = new PaymentFlowWrapper();
        }
        return instance;
    }

    /** The brand of a chip card: by its AID first, by the PAN's BIN range when the AID names none. */
    public BrandData getCardBrand(String aid, String pan) {
        return paymentFlowAdapter.getBrand(aid, pan);
    }

    /** The brand of a card by the BIN range of its PAN, with every transaction type it offers. */
    public BrandData getCardBrandByPan(String pan) {
        return paymentFlowAdapter.getBrandDataByPan(pan);
    }
}
