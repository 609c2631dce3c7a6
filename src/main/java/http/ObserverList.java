/*
 * Observer node with two modes: a leaf bound to one HttpClientIo, or a fan-out over a
 * copy-on-write list of nodes. ClientRegistry's fan-out holds each client's leaf, so one call
 * reaches every registered client.
 */
package http;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverList {
    // kind 0 forwards to a single client, kind 1 fans out to a list of observers
    public final int kind;
    /**
     * Holds the client for kind 0 or the CopyOnWriteArrayList for kind 1, and each method casts it
     * by kind.
     */
    public final Object items;

    public ObserverList() {
        this.kind = 1;
        this.items = new CopyOnWriteArrayList<>();
    }

    public ObserverList(HttpClientIo client) {
        this.kind = 0;
        this.items = client;
    }

    /**
     * A leaf swallows any Throwable from its handler, so one failing client cannot stop the
     * fan-out loop. The loop iterates over a snapshot, so adds or removes during it do not disturb
     * it.
     */
    public final void onRequest(HttpRequest request) {
        switch (kind) {
            case 0:
                try {
                    HttpClientIo.handleRequest((HttpClientIo) this.items, request);
                } catch (Throwable ignored) {
                }
                return;
            default:
                for (ObserverList element : (CopyOnWriteArrayList<ObserverList>) this.items) {
                    element.onRequest(request);
                }
                return;
        }
    }

    public final void onResponse(HttpResponse response) {
        switch (kind) {
            case 0:
                try {
                    HttpClientIo.handleResponse((HttpClientIo) this.items, response);
                } catch (Throwable ignored) {
                }
                return;
            default:
                for (ObserverList element : (CopyOnWriteArrayList<ObserverList>) this.items) {
                    element.onResponse(response);
                }
                return;
        }
    }
}
