/*
 * PaymentEventHandler runs one of many card-reader callbacks, chosen by the id fixed at
 * construction. Error branches pass a Throwable's message to a named method on the DialogChannel
 * held in controller.primary, and some also send LED_OFF. The value branches (1, 3, 8, 10, 12) and
 * run first set the green LED on the CardReader in controller.extra. Each then subscribes a fresh
 * observer whose success and error handlers are further instances of this class, SuccessNotifier,
 * CallbackDispatcher or ReadResultNotifier. Branch 21 starts a read chain: four block reads go to
 * branch 8 on success or branch 9 on failure. Every chained handler shares one SessionHandler, and
 * each subscribing branch writes its observer into controller.tertiary.
 */
package app.payment;

import app.cyrarix.SessionHandler;
import plugin.payment.result.PaymentCallbackAdapter;
import app.bridge.CallbackDispatcher;
import app.user.UserData;
import nfc.NfcReader;
import nfc.ResultCallable;
import card.CardReader;
import app.state.ReaderHolder;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

/**
 * One class serves as many callbacks, and id selects the branch that accept runs. run ignores id.
 */
public final class PaymentEventHandler implements Consumer, Action {

    /**
     * Fixed at construction, so one instance always runs the same branch of accept; to get a
     * different behaviour a new handler is built with another id.
     */
    public final int id;
    /**
     * Shared session handed unchanged to every handler this class creates, so all branches of one
     * chain read and write the same primary, secondary, extra and tertiary fields.
     */
    public final SessionHandler controller;

    /**
     * Ids 0-5 and 7-21 have their own branches. Id 6 and any other unlisted id fall to the default
     * refund error.
     */
    public PaymentEventHandler(SessionHandler sessionHandler, int i) {
        id = i;
        controller = sessionHandler;
    }

    /**
     * The cast of obj depends on id: Throwable for error branches, Integer for 1, String for 3, 10
     * and 12, and UserData for 8. A mismatched value throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) throws Exception {
        // Each case returns at once; no case falls through to the next. Branches that only report
        // an error never write tertiary.
        switch (id) {
            case 0:
                SessionHandler instrumentedAppController = controller;
                // Branch 8 uses branch 0 as the error handler of its LED call, so a failed LED
                // request is reported as a read error.
                Throwable th = (Throwable) obj;
                ((DialogChannel) instrumentedAppController.primary).channel.invokeMethod("showErrorRead", th.getMessage());
                // Read errors also send LED data 0 after reporting the message.
                instrumentedAppController.sendLedData(new PlugPagLedData(PlugPagLedData.LED_OFF));
                return;
            case 1:
                SessionHandler instrumentedAppController2 = controller;
                Integer integer = (Integer) obj;
                // getClass is called only for its side effect: a null controller fails here with
                // NullPointerException before any LED request is built.
                instrumentedAppController2.getClass();
                // Sets LED value 2 and stores the observer in tertiary, overwriting the previous
                // one. The Integer is passed on to the DispatchTask.
                Observable source = ((CardReader) instrumentedAppController2.extra).setLed(new PlugPagLedData(PlugPagLedData.LED_GREEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // A failure of this LED call goes to branch 2, which shows showErrorWrite and then
                // turns the LED off.
                LambdaObserver observer = new LambdaObserver(new CallbackDispatcher(6, instrumentedAppController2, integer), new PaymentEventHandler(instrumentedAppController2, 2), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source.subscribe(observer);
                // Only the latest observer is kept; the one stored by an earlier branch is
                // replaced without being disposed here.
                instrumentedAppController2.tertiary = observer;
                return;
            case 2:
                SessionHandler instrumentedAppController3 = controller;
                // Branch 1 routes its LED failure here, so the Throwable comes from setLed, not
                // from the write itself.
                Throwable th2 = (Throwable) obj;
                instrumentedAppController3.getClass();
                ((DialogChannel) instrumentedAppController3.primary).channel.invokeMethod("showErrorWrite", th2.getMessage());
                instrumentedAppController3.sendLedData(new PlugPagLedData(PlugPagLedData.LED_OFF));
                return;
            case 3:
                SessionHandler instrumentedAppController4 = controller;
                // The String is kept for SuccessNotifier to display; the value setLed emits is
                // ignored by that notifier.
                String str2 = (String) obj;
                instrumentedAppController4.getClass();
                Observable source2 = ((CardReader) instrumentedAppController4.extra).setLed(new PlugPagLedData(PlugPagLedData.LED_GREEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Success and error handlers are paired by operation. Branch 3 is debit (notifier
                // 0, error 14), 12 is refund (notifier 1, error 15), and 10 is rewrite (notifier
                // 2, error 18).
                LambdaObserver observer2 = new LambdaObserver(new SuccessNotifier(instrumentedAppController4, str2, 0), new PaymentEventHandler(instrumentedAppController4, 14), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source2.subscribe(observer2);
                instrumentedAppController4.tertiary = observer2;
                return;
            case 4:
                SessionHandler instrumentedAppController5 = controller;
                // Unlike branches 0, 2 and 9, this branch reports the message without sending any
                // LED data, so the LED keeps its last state.
                Throwable th3 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController5.primary).channel.invokeMethod("showErrorDebitNfc", th3.getMessage());
                return;
            case 5:
                SessionHandler instrumentedAppController6 = controller;
                Throwable th4 = (Throwable) obj;
                instrumentedAppController6.getClass();
                ((DialogChannel) instrumentedAppController6.primary).channel.invokeMethod("showErrorFormat", th4.getMessage());
                return;
            case 7:
                SessionHandler instrumentedAppController7 = controller;
                Throwable th5 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController7.primary).channel.invokeMethod("showErrorReWrite", th5.getMessage());
                return;
            case 8:
                SessionHandler instrumentedAppController8 = controller;
                UserData userData = (UserData) obj;
                instrumentedAppController8.getClass();
                Observable source3 = ((CardReader) instrumentedAppController8.extra).setLed(new PlugPagLedData(PlugPagLedData.LED_GREEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // The UserData result is forwarded to ReadResultNotifier once the LED call
                // completes.
                LambdaObserver observer3 = new LambdaObserver(new ReadResultNotifier(instrumentedAppController8, userData, 0), new PaymentEventHandler(instrumentedAppController8, 0), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source3.subscribe(observer3);
                instrumentedAppController8.tertiary = observer3;
                // LED data 0 is sent right after subscribing, without waiting for the LED call
                // above to finish.
                instrumentedAppController8.sendLedData(new PlugPagLedData(PlugPagLedData.LED_OFF));
                return;
            case 9:
                SessionHandler instrumentedAppController9 = controller;
                // Branch 21 uses this branch as the failure handler of the four-block read; its
                // body does the same as branch 0.
                Throwable th6 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController9.primary).channel.invokeMethod("showErrorRead", th6.getMessage());
                instrumentedAppController9.sendLedData(new PlugPagLedData(PlugPagLedData.LED_OFF));
                return;
            case 10:
                SessionHandler instrumentedAppController10 = controller;
                String str3 = (String) obj;
                instrumentedAppController10.getClass();
                Observable source4 = ((CardReader) instrumentedAppController10.extra).setLed(new PlugPagLedData(PlugPagLedData.LED_GREEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer4 = new LambdaObserver(new SuccessNotifier(instrumentedAppController10, str3, 2), new PaymentEventHandler(instrumentedAppController10, 18), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source4.subscribe(observer4);
                instrumentedAppController10.tertiary = observer4;
                return;
            case 11:
                ((DialogChannel) controller.primary).channel.invokeMethod("showErrorReWrite", ((Throwable) obj).getMessage());
                return;
            case 12:
                SessionHandler instrumentedAppController11 = controller;
                String str4 = (String) obj;
                instrumentedAppController11.getClass();
                Observable source5 = ((CardReader) instrumentedAppController11.extra).setLed(new PlugPagLedData(PlugPagLedData.LED_GREEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver observer5 = new LambdaObserver(new SuccessNotifier(instrumentedAppController11, str4, 1), new PaymentEventHandler(instrumentedAppController11, 15), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                source5.subscribe(observer5);
                instrumentedAppController11.tertiary = observer5;
                return;
            case 13:
                SessionHandler instrumentedAppController12 = controller;
                Throwable th7 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController12.primary).channel.invokeMethod("showErrorRefundNfc", th7.getMessage());
                return;
            case 14:
                SessionHandler instrumentedAppController13 = controller;
                Throwable th8 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController13.primary).channel.invokeMethod("showErrorDebitNfc", th8.getMessage());
                return;
            case 15:
                SessionHandler instrumentedAppController14 = controller;
                Throwable th9 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController14.primary).channel.invokeMethod("showErrorRefundNfc", th9.getMessage());
                return;
            case 16:
                ((DialogChannel) controller.primary).channel.invokeMethod("showSuccessFormat", 1);
                return;
            case 17:
                // run routes the failure of its LED call here, so a format attempt whose LED call
                // fails is reported as a reWrite error.
                SessionHandler instrumentedAppController15 = controller;
                Throwable th10 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController15.primary).channel.invokeMethod("showErrorReWrite", th10.getMessage());
                return;
            case 18:
                // Branch 10 routes its LED failure here.
                SessionHandler instrumentedAppController16 = controller;
                Throwable th11 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController16.primary).channel.invokeMethod("showErrorReWrite", th11.getMessage());
                return;
            case 19:
                SessionHandler instrumentedAppController17 = controller;
                Throwable th12 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController17.primary).channel.invokeMethod("showErrorDebitNfc", th12.getMessage());
                return;
            case 20:
                SessionHandler instrumentedAppController18 = controller;
                Throwable th13 = (Throwable) obj;
                ((DialogChannel) instrumentedAppController18.primary).channel.invokeMethod("showErrorReWrite", th13.getMessage());
                return;
            case 21:
                SessionHandler instrumentedAppController19 = controller;
                // The reader is taken from the session's ReaderHolder. The same CardReader is used
                // for every block read below.
                NfcReader nfcReader = ((ReaderHolder) instrumentedAppController19.secondary).nfcReader;
                CardReader cardReader = nfcReader.reader;
                // Reads blocks 1, 5, 8 and 12 one after another and combines the results.
                Observable blockReads = Observable.concat((Iterable) Arrays.asList(new Observable[]{
                        Observable.create(new CallbackDispatcher(9, cardReader, 1)).map(new PaymentCallbackAdapter(nfcReader, 10)),
                        Observable.create(new CallbackDispatcher(9, cardReader, 5)).map(new PaymentCallbackAdapter(nfcReader, 11)),
                        Observable.create(new CallbackDispatcher(9, cardReader, 8)).map(new PaymentCallbackAdapter(nfcReader, 8)),
                        Observable.create(new CallbackDispatcher(9, cardReader, 12)).map(new PaymentCallbackAdapter(nfcReader, 9))}));
                // collect starts from the container made by ResultCallable and folds each mapped
                // block result into it with adapter 7. The Single emits once, after all four reads
                // complete. Because concat stops at the first error, one failing read fails the
                // whole Single and the later blocks are not read.
                Single combined = blockReads.collect(new ResultCallable(), new PaymentCallbackAdapter(7));
                Scheduler ioScheduler = Schedulers.io();
                // Throws NullPointerException with the message "scheduler is null" if
                // Schedulers.io() returns null, before any subscription is attempted.
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                Scheduler mainThread = AndroidSchedulers.mainThread();
                // The combined read result goes to branch 8 with UserData. A failure goes to
                // branch 9, which shows the read error and sends LED data 0.
                ConsumerSingleObserver resultObserver = new ConsumerSingleObserver(new PaymentEventHandler(instrumentedAppController19, 8), new PaymentEventHandler(instrumentedAppController19, 9));
                // Any failure during subscription other than NullPointerException is rethrown as a
                // NullPointerException with the message "subscribeActual failed" and the original
                // as cause. A NullPointerException passes through unchanged.
                try {
                    // The reads run on the io scheduler and the result is delivered on the Android
                    // main thread, where branch 8 or 9 then calls the channel.
                    Single observed = combined.subscribeOn(ioScheduler).observeOn(mainThread);
                    try {
                        observed.subscribe(resultObserver);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        // throwIfFatal rethrows fatal errors such as VirtualMachineError
                        // unchanged, so only non-fatal failures are wrapped.
                        Exceptions.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                } catch (NullPointerException e) {
                    // The outer catch also covers building observed; a NullPointerException thrown
                    // by the inner catch passes through here unchanged and is not wrapped twice.
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
                // tertiary is replaced only after subscription succeeded. If it throws, the
                // earlier observer stays stored.
                instrumentedAppController19.tertiary = resultObserver;
                return;
            // Shares the showErrorRefundNfc report with branches 13 and 15, and it also catches id
            // 6. obj must still be a Throwable, or the cast fails.
            default:
                ((DialogChannel) controller.primary).channel.invokeMethod("showErrorRefundNfc", ((Throwable) obj).getMessage());
                return;
        }
    }

    /**
     * Sets LED value 2, then reports format success through branch 16 or an error through branch
     * 17, which shows showErrorReWrite.
     */
    @Override
    public final void run() throws Exception {
        SessionHandler instrumentedAppController = controller;
        instrumentedAppController.getClass();
        // Same LED request and threading as the value branches of accept: setLed runs on io, and
        // handlers 16 and 17 run on the main thread.
        Observable source = ((CardReader) instrumentedAppController.extra).setLed(new PlugPagLedData(PlugPagLedData.LED_GREEN)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver(new PaymentEventHandler(instrumentedAppController, 16), new PaymentEventHandler(instrumentedAppController, 17), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        source.subscribe(observer);
        // Replaces whatever observer an accept branch stored before, so only this format chain
        // stays referenced in tertiary.
        instrumentedAppController.tertiary = observer;
    }

    /**
     * The text is ignored. This constructor always selects branch 21, the four-block read.
     */
    public PaymentEventHandler(SessionHandler sessionHandler, String text) {
        id = 21;
        controller = sessionHandler;
    }
}
