/*
 * Runs one PaymentProvider through three magnetic-stripe payments, swapping the listener before
 * each: approved, denied and zero amount. The Listener keeps the callback handed to
 * onCallbackInstance. When onOnlineProcessing brings the card data, it completes one future and
 * answers through that callback from a new thread. The provider's onResult completes the second
 * future. Every wait is bounded to five seconds, so a flow that stalls fails the test instead of
 * hanging.
 */
package br.com.calnolio.pay.core;

import static org.junit.Assert.assertEquals;

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TerminalInfo;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowCallback;
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener;
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper;
import br.com.calnolio.selvetix.emv.SelveTixWrapper;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A swiped card through PaymentProvider: the flow finds the brand, stops at online authorization
 * until the application answers from another thread, and ends with that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentFlowTest {

    /**
     * These are track 1 and track 2 of the same card plus an empty third track. Both carry PAN
     * 4111111111111111 and expiry 2812, year then month.
     */
    private static final String[] TRACKS = {
            "%B4111111111111111^SILVA/JOAO^28121010000000000000?",
            ";4111111111111111=28121010000000000000?",
            ""
    };

    @Test
    public void swipedCardReachesAuthorizationAndEndsWithItsAnswer() throws Exception {
        SelveTixWrapper adapter = new SelveTixWrapper(null);
        // Only a merchant id is set on the adapter before the provider is built over it.
        adapter.init(TerminalInfo.builder().merchantId("M1").build());
        PaymentProvider provider = new PaymentProvider(adapter, RuntimeEnvironment.getApplication());

        Listener approved = new Listener(PaymentOnlineResult.OnlineResultEnum.APPROVED);
        provider.setPaymentFlowListener(approved);
        provider.startPaymentWithMagTracks(1500, TRACKS);
        // This waits for the card data the flow hands over at online authorization; the amount
        // 1500 comes back as the string "1500".
        PaymentInfo sent = approved.online.get(5, TimeUnit.SECONDS);
        assertEquals("4111111111111111", sent.getCardPan());
        assertEquals("2812", sent.getCardExpireDate());
        assertEquals("1500", sent.getAmount());
        assertEquals(CardInfo.CaptureModeEnum.MAG, sent.getCardEntryMode());
        assertEquals(TransTypeEnum.CREDIT, sent.getTransactionType());
        // The reply built with APPROVED and code 00 ends with result code 0.
        assertEquals(0, approved.result.get(5, TimeUnit.SECONDS).getResultCode());

        Listener denied = new Listener(PaymentOnlineResult.OnlineResultEnum.DENIED);
        // The same provider is reused, and only the listener, and with it the answer, changes.
        provider.setPaymentFlowListener(denied);
        provider.startPaymentWithMagTracks(1500, TRACKS);
        Result result = denied.result.get(5, TimeUnit.SECONDS);
        // A denial gives -8 and carries the result code of the reply, 51 here, as its message.
        assertEquals(-8, result.getResultCode());
        assertEquals("51", result.getMessage());

        // An amount of zero is refused before any card data is read.
        Listener zero = new Listener(PaymentOnlineResult.OnlineResultEnum.APPROVED);
        provider.setPaymentFlowListener(zero);
        provider.startPaymentWithMagTracks(0, TRACKS);
        // The zero-amount refusal is read from the category code, while the other two cases read
        // the result code.
        assertEquals(-204, zero.result.get(5, TimeUnit.SECONDS).getCategoryCode());
    }

    /** The application's side: answers the online request from its own thread, as the host reply would. */
    private static class Listener implements PaymentFlowListener {
        /**
         * This future is completed with the card data at online processing, and the test waits on
         * it.
         */
        final CompletableFuture<PaymentInfo> online = new CompletableFuture<>();
        final CompletableFuture<Result> result = new CompletableFuture<>();
        private final PaymentOnlineResult.OnlineResultEnum answer;
        /**
         * onCallbackInstance sets this and onOnlineProcessing uses it, so the provider must hand
         * it over before the online step.
         */
        private PaymentFlowCallback callback;

        Listener(PaymentOnlineResult.OnlineResultEnum answer) {
            this.answer = answer;
        }

        @Override public void onCallbackInstance(PaymentFlowCallback paymentFlowCallback) { callback = paymentFlowCallback; }
        @Override public void onResult(Result r) { result.complete(r); }
        @Override public void onOnlineProcessing(PaymentInfo paymentInfo) {
            online.complete(paymentInfo);
            // The answer is given from a new thread rather than inside this call, and reaches the
            // flow through setPaymentOnlineResult.
            new Thread(() -> {
                PaymentOnlineResult reply = new PaymentOnlineResult();
                reply.setOnlineResult(answer);
                // APPROVED gets code 00 and any other answer 51, and the denied case expects that
                // 51 back as its message.
                reply.setResultCode(answer == PaymentOnlineResult.OnlineResultEnum.APPROVED ? "00" : "51");
                callback.setPaymentOnlineResult(reply);
            }).start();
        }
        /**
         * The remaining callbacks do nothing and are not checked by this test.
         */
        @Override public void onCardDetection(boolean isContactlessEnabled) { }
        @Override public void onCardReTap() { }
        @Override public void onCardRemoved() { }
        @Override public void onCardDetected(boolean isIccCard) { }
        @Override public void onTransAppSelection(List<CandidateAppInfo> candidateAppInfoList) { }
        @Override public void onTransAppSelected(TransAppSelectedInfo transAppSelectedInfo) { }
        @Override public void onInsertPassword(boolean isPinOffline, int remainingPinTries, boolean supportCustomAsteriskPosition) { }
        @Override public void onCvvInsertion() { }
        @Override public void onInstallmentSelection() { }
        @Override public void onRemoveCard() { }
        @Override public void onAmountRequired() { }
        @Override public void onRequestQRCode(long amount, TransTypeEnum transTypeEnum, Installment installment) { }
        @Override public void onPresentQRCode(BitmapWrapper bitmapWrapper, PaymentInfo paymentInfo) { }
        @Override public void getQuotation(String pan, CardInfo.CaptureModeEnum entryMode) { }
    }
}
