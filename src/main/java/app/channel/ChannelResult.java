/*
 * Forwards replies to a Flutter MethodChannel.Result. success passes the value through unchanged,
 * and error always reports code "sqlite_error" with the given message and details map.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;

public final class ChannelResult implements MethodResult {
    public final MethodChannel.Result channelResult;

    public ChannelResult(MethodChannel.Result result) {
        this.channelResult = result;
    }

    @Override // app.channel.MethodResult
    public final void success(Serializable serializable) {
        this.channelResult.success(serializable);
    }

    @Override // app.channel.MethodResult
    public final void error(String str, HashMap hashMap) {
        this.channelResult.error("sqlite_error", str, hashMap);
    }
}
