package printing.plugin;

import app.adapter.ServiceBridge;
import app.payment.DialogChannel;

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag;

import f7.d_2;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicReference;

import X6.f_2;

/**
 * Kind 0 holds the print bridge and its reporting channel; kind 1 keeps the last emitted
 * item and passes it, or the completion, to the downstream.
 */
public final class PrintingObserver implements Z6.b_2, f_2 {

    /**
     * The PlugPag constructor sets kind 0, and the downstream constructor sets kind 1.
     */
    public final int kind;

    public final Object target;
    public Object upstream;
    public Object value;



    public PrintingObserver (PlugPag printObject, MethodChannel channel){
        this.kind=0;

        // The bridge and upstream each get their own DialogChannel, both wrapping the same
        // MethodChannel.
        ServiceBridge bridge =  new ServiceBridge(22,false);
        bridge.target= printObject;
        bridge.extra = new DialogChannel(channel);
        this.target=bridge;
        this.upstream = new DialogChannel(channel);

    }

    public PrintingObserver(X6.c_2 downstream) {
        this.kind = 1;
        // The downstream is cast to AtomicReference. One that is not fails here with
        // ClassCastException.
        this.target = (AtomicReference) downstream;
    }



    @Override
    public final boolean c () {


        switch (this.kind) {
            case 0 : {
                // kind 0 never reports itself as disposed.
                return false;
            }
            default : {
                Z6.b_2 current = (Z6.b_2) this.upstream;
                return current == c7.b_2.DISPOSED;
            }
        }

    }

    @Override
    public final void dispose () {

        d_2 subs;

        switch (this.kind) {

            case 0 : {
                subs = (d_2)this.value;
                if(subs!=null){c7.b_2.a(subs);}

                break;
            }
            default : {
                ((Z6.b_2) this.upstream).dispose();
                // Replacing upstream with the marker makes c return true afterwards.
                this.upstream=c7.b_2.DISPOSED;
                break;

            }
        }

    }


    @Override
    public final void a(Z6.b_2 subscription) {
        // The subscription is stored and passed downstream only when c7.b_2.g returns true.
        if (c7.b_2.g((Z6.b_2)this.upstream, subscription)) {
            this.upstream = subscription;
            ((X6.c_2)(AtomicReference)this.target).a(this);
        }

    }

    @Override
    public void e(Object t) {
        // Each item overwrites the previous one, so only the last is delivered.
        this.value = t;
    }

    @Override
    public void onComplete() {
        this.upstream = c7.b_2.DISPOSED;
        Object t = this.value;
        AtomicReference<Object> ref = (AtomicReference)this.target;
        // With no item the downstream completes empty. Otherwise the last item is cleared and
        // delivered once.
        if (t != null) {
            this.value = null;
            ((X6.c_2)ref).onSuccess(t);
        } else {
            ((X6.c_2)ref).onComplete();
        }

    }


    @Override
    public void onError(Throwable error) {
        this.upstream = c7.b_2.DISPOSED;
        // Drops any pending item so it is never delivered after an error.
        this.value = null;
        ((X6.c_2)((AtomicReference)this.target)).onError(error);
    }
}
