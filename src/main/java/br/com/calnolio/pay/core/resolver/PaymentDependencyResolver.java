package br.com.calnolio.pay.core.resolver;

import br.com.calnolio.payment.domain.PaymentFlowAdapter;
import br.com.calnolio.payment.domain.pin.PinLayoutHandler;

import java.lang.reflect.InvocationTargetException;

/**
 * Loads the terminal's payment flow adapter by class name; the class takes the PIN layout
 * handler in its constructor.
 */
public class PaymentDependencyResolver {

    private PaymentDependencyResolver() {
    }

    public static PaymentFlowAdapter resolvePaymentFlowAdapter(String className, PinLayoutHandler pinLayoutHandler)
            throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
            IllegalAccessException, InvocationTargetException {
        Class<?> adapterClass = Class.forName(className);
        return (PaymentFlowAdapter) adapterClass.getConstructor(PinLayoutHandler.class).newInstance(pinLayoutHandler);
    }
}
