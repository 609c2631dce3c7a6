/*
 * Adapts a Flutter MethodCall and its MethodChannel.Result to the i_2 hooks. e reads a named
 * argument, g gives the method name, j returns a ChannelResult wrapping the reply, and k tests for
 * a "transactionId" argument.
 */
package app.channel;

import com.cyrarix.sdk.f1.i_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ChannelCall extends i_2 {
    public final MethodCall call;
    public final ChannelResult result;

    public ChannelCall(MethodCall methodCall, MethodChannel.Result result) {
        this.call = methodCall;
        // The reply is wrapped once here, so every j call returns this same ChannelResult.
        this.result = new ChannelResult(result);
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final Object e(String str) {
        return this.call.argument(str);
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final String g() {
        return this.call.method;
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final MethodResult j() {
        return this.result;
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final boolean k() {
        return this.call.hasArgument("transactionId");
    }
}
