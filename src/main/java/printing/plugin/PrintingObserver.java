/*
 * Ties printing work to reactive callbacks, and each field means something different per kind. For
 * kind 0, target is a ServiceBridge, upstream a DialogChannel that ResultConsumer reads for error
 * reports, and value a subscription to cancel. For kind 1, target is the downstream MaybeObserver,
 * upstream the source's Disposable and value the pending item. Kind 1 expects onSubscribe before
 * any other callback, and each terminal call sets upstream to the disposed marker.
 */
package printing.plugin;

import app.adapter.ServiceBridge;
import app.payment.DialogChannel;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicReference;


/**
 * Kind 0 holds the print bridge and its reporting channel; kind 1 keeps the last emitted
 * item and passes it, or the completion, to the downstream.
 */
public final class PrintingObserver implements Disposable, Observer {

    /**
     * Set to 0 or 1 by the constructors; every switch treats any value other than 0 as kind 1.
     */
    public final int kind;

    public final Object target;
    public Object upstream;
    public Object value;



    public PrintingObserver (PlugPag printObject, MethodChannel channel){
        this.kind=0;

        ServiceBridge bridge =  new ServiceBridge(22,false);
        bridge.target= printObject;
        // The bridge and this observer each get their own DialogChannel over the same
        // MethodChannel.
        bridge.extra = new DialogChannel(channel);
        this.target=bridge;
        this.upstream = new DialogChannel(channel);

    }

    public PrintingObserver(MaybeObserver downstream) {
        this.kind = 1;
        // The downstream is stored cast to AtomicReference and cast back to MaybeObserver at each
        // use, so the argument must be both.
        this.target = (AtomicReference) downstream;
    }



    @Override
    public final boolean isDisposed () {


        switch (this.kind) {
            case 0 : {
                return false;
            }
            default : {
                // True once onComplete, onError or dispose has swapped in the DISPOSED marker;
                // before onSubscribe, upstream is null and this is false.
                return (Disposable) this.upstream == DisposableHelper.DISPOSED;
            }
        }

    }

    @Override
    public final void dispose () {

        LambdaObserver subs;

        switch (this.kind) {

            case 0 : {
                // value is expected to hold a LambdaObserver here; null means there is nothing to
                // cancel.
                subs = (LambdaObserver)this.value;
                if(subs!=null){DisposableHelper.dispose(subs);}

                break;
            }
            default : {
                ((Disposable) this.upstream).dispose();
                // With the marker stored, isDisposed reports true, and a later onSubscribe fails
                // validation.
                this.upstream=DisposableHelper.DISPOSED;
                break;

            }
        }

    }


    @Override
    public final void onSubscribe(Disposable subscription) {
        // The subscription is stored and passed downstream only when DisposableHelper.validate returns true.
        if (DisposableHelper.validate((Disposable)this.upstream, subscription)) {
            // validate fails whenever upstream is already set and disposes the incoming
            // subscription, so a second onSubscribe is dropped.
            this.upstream = subscription;
            ((MaybeObserver)(AtomicReference)this.target).onSubscribe(this);
        }

    }

    @Override
    public void onNext(Object t) {
        // Each item overwrites the last: items 1, 2, 3 leave only 3 for onComplete.
        this.value = t;
    }

    @Override
    public void onComplete() {
        this.upstream = DisposableHelper.DISPOSED;
        Object t = this.value;
        AtomicReference<Object> ref = (AtomicReference)this.target;
        // value is cleared before onSuccess so the item is not held; with no item, the downstream
        // gets onComplete instead.
        if (t != null) {
            this.value = null;
            ((MaybeObserver)ref).onSuccess(t);
        } else {
            ((MaybeObserver)ref).onComplete();
        }

    }


    @Override
    public void onError(Throwable error) {
        this.upstream = DisposableHelper.DISPOSED;
        // A pending item is discarded, so an error after items delivers only the error.
        this.value = null;
        ((MaybeObserver)((AtomicReference)this.target)).onError(error);
    }
}
