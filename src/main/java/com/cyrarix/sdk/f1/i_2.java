package com.cyrarix.sdk.f1;

import app.channel.MethodResult;
import com.cyrarix.sdk.core.message.Request;

/**
 * Base of a database operation received over the channel: its method (g), its arguments (e), the
 * result it answers through (j) and whether it belongs to a transaction (k). The location monitor
 * registers it as its request for the last known location.
 */
@Request("location.last")
public abstract class i_2 {

    /** The argument of this name, or null. */
    public abstract Object e(String name);

    /** The method named by the call. */
    public abstract String g();

    /** Whether the caller asked for no result ("noResult" is true). */
    public boolean i() {
        return Boolean.TRUE.equals(e("noResult"));
    }

    public abstract MethodResult j();

    /** Whether the call carries a transaction id. */
    public abstract boolean k();
}
