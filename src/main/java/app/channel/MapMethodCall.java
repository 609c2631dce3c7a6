/*
 * Serves a call whose name and arguments all sit in one Map: the "method" key holds the name, and
 * any key can be read as an argument. Replies go to a SessionHandler made with 3, which j exposes.
 * Unless the call is legacy, the two envelope methods read that holder and append one map to a
 * caller's list: either an error map nested under "error" or the holder's extra value under
 * "result".
 */
package app.channel;

import com.cyrarix.sdk.f1.i_2;

import app.cyrarix.SessionHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MapMethodCall extends i_2 {
    public final SessionHandler result = new SessionHandler(3);
    public final Map arguments;
    public final boolean legacy;

    public MapMethodCall(Map map, boolean legacy) {
        this.arguments = map;
        this.legacy = legacy;
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final Object e(String str) {
        return this.arguments.get(str);
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final String g() {
        // Throws ClassCastException if the "method" value is not a String, and yields null when
        // the key is absent.
        return (String) this.arguments.get("method");
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final boolean i() {
        return this.legacy;
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final MethodResult j() {
        return this.result;
    }

    @Override // com.cyrarix.sdk.f1.i_2
    public final boolean k() {
        return this.arguments.containsKey("transactionId");
    }

    public final void addErrorEnvelope(ArrayList arrayList) {
        if (this.legacy) {
            return;
        }
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        SessionHandler sessionHandler = this.result;
        // Each cast throws ClassCastException if the holder's field holds another type; a null
        // field passes and is stored as null.
        hashMap2.put("code", (String) sessionHandler.primary);
        hashMap2.put("message", (String) sessionHandler.secondary);
        hashMap2.put("data", (HashMap) sessionHandler.tertiary);
        hashMap.put("error", hashMap2);
        arrayList.add(hashMap);
    }

    public final void addSuccessEnvelope(ArrayList arrayList) {
        if (this.legacy) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("result", (Serializable) this.result.extra);
        arrayList.add(hashMap);
    }
}
