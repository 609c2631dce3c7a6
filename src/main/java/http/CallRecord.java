/*
 * Wraps a Retrofit call and forwards every Call method to the wrapped call unchanged, so
 * execution, enqueueing, cancellation state, the request and the timeout all come from it.
 */
package http;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call whose callbacks run on another executor; call is the call underneath, which does the work.
 */
public final class CallRecord implements Call<Object> {
    public final Call<Object> call;

    public CallRecord(Call<Object> call) {
        this.call = call;
    }

    @Override
    public Response<Object> execute() throws IOException {
        return call.execute();
    }

    @Override
    public void enqueue(Callback<Object> callback) {
        call.enqueue(callback);
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    /**
     * Retrofit runs a call only once, so a copy is made by cloning the underlying call and
     * wrapping the clone in a new CallRecord, which keeps the wrapper type.
     */
    @Override
    public Call<Object> clone() {
        return new CallRecord(call.clone());
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }
}
