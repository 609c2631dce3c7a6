/*
 * Relays HTTP traffic as events. handleRequest and handleResponse, reached through the instance's
 * leaf ObserverList, emit RequestEvent or ResponseEvent. Bodies at or above a size threshold go to
 * an upload queue, and the event is passed on with an empty body. attach and onForeground add the
 * leaf to ClientRegistry's shared list, with the registered flag preventing a second add;
 * onBackground removes it and queues a file write.
 */
package http;

import connection.ConnectionCallback;
import shared.ModelStrings;

import android.app.Application;

import app.actions.EmptyConsumer;
import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.device.ServiceHub;
import app.encode.XmlNode;
import app.session.EventMonitor;
import builders.RequestBuilder;
import commands.MonitorCommand;
import delegates.ArrayElementDelegate;
import httpevents.RequestEvent;
import httpevents.ResponseEvent;
import loaders.FileLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.io.files.FileWriteTask;
import app.io.files.WriteListener;

public final class HttpClientIo extends EventMonitor {
    public final FileLoader store;
    /**
     * A response whose uid is listed here is removed from the set on arrival and emits no event.
     */
    public final ConcurrentSkipListSet pendingUids;
    /**
     * Holds the body-size threshold in its index field. It is null until attach runs, so attach
     * must come before any request or response that carries a body.
     */
    public ArrayElementDelegate sizeDelegate;
    public final AtomicBoolean registered;
    public final ObserverList observer;
    public final EmptyConsumer lock;

    public HttpClientIo() {
        this.store = new FileLoader();
        this.pendingUids = new ConcurrentSkipListSet();
        this.registered = new AtomicBoolean(false);
        this.observer = new ObserverList(this);
        this.lock = new EmptyConsumer(14);
    }

    @Override
    public final String getMonitorName() {
        return "http";
    }

    /**
     * The threshold is 655360 bytes when XmlNode.largeBuffers is set, otherwise 200 * 1024 =
     * 204800 bytes. Registration with the shared list follows super.attach.
     */
    @Override
    public void attach(final Application application, final ServiceHub protocol, final CardResultListener deserializer, final ConnectionCallback info, final SessionHandler user) {
        final boolean largeBuffers = XmlNode.largeBuffers;
        int value;
        if (largeBuffers) {
            value =   655360;
        } else {
            value =   200  * 1024;
        }
        this.sizeDelegate = new ArrayElementDelegate(value);
        super.attach(application, protocol, deserializer, info, user);
        ((CopyOnWriteArrayList) ClientRegistry.observers.items).add(this.observer);
        this.registered.set(true);
        return;
    }

    @Override
    public void startMonitoring() {
        this.registerHandler(MonitorCommand.class, new ResponseCallback(this));
    }

    /**
     * Synchronizing on the flag object makes the check and the add a single step, so a list
     * already registered by attach is not added again.
     */
    @Override
    public void onForeground() {

        synchronized (this.registered) {
            if (!this.registered.get()) {
                ((CopyOnWriteArrayList) ClientRegistry.observers.items).add(this.observer);
                this.registered.set(true);
            }
        }
    }

    /**
     * Removal and clearing the flag happen unconditionally. A FileWriteTask over the emitter's
     * cache dir then runs on the emitter's secondary executor, and any failure is reported as an
     * ErrorEvent through a kind-1 CallbackAdapter.
     */
    @Override
    public void onBackground() {

        synchronized (this.registered) {
            ((CopyOnWriteArrayList) ClientRegistry.observers.items).remove(this.observer);
            this.registered.set(false);
        }
        SessionHandler safeUserStorage = this.emitter;
        final CallbackAdapter callback = new CallbackAdapter(this, 1);
        final FileWriteTask task = new FileWriteTask(
                safeUserStorage, safeUserStorage.getCacheDir2(), callback
        );
        ((ExecutorService) safeUserStorage.secondary).execute(task);
    }

    /**
     * A null body, or one below the threshold, goes out unchanged with the flag false. A larger
     * body, for example 300000 bytes against 204800, is queued under cacheKey(uid, true), and a
     * copy of the request with an empty body is emitted with the flag true; write failures come
     * back as ErrorEvent through a kind-0 CallbackAdapter.
     */
    public static void handleRequest(HttpClientIo client, HttpRequest request) {

        final HttpClientIo that = client;
        EmptyConsumer gate = that.lock;
        gate.getClass();

        byte[] content = request.getBody();
        if (content != null) {
            ArrayElementDelegate delegate = that.sizeDelegate;
            delegate.getClass();
            if (content.length >= delegate.index) {
                // Large bodies are stored separately and the request is passed on without its body
                final String cacheId = cacheKey(request.getUid(), true);
                final WriteListener cb = new CallbackAdapter(that, 0);
                that.emitter.enqueueUpload(cacheId, content, cb);
                content = new byte[0];
                // Copies uid, url, method and headers. The body is assigned twice, and the last
                // assignment, the empty array, is the one that gets built.
                final RequestBuilder requestBuilder = new RequestBuilder(6, false);
                requestBuilder.headers = new HashMap();
                requestBuilder.uid = request.getUid();
                requestBuilder.url = request.getUrl();
                requestBuilder.method = request.getMethod();
                requestBuilder.body = request.getBody();
                requestBuilder.headers = request.getHeaders();
                requestBuilder.body = content;
                final HttpRequest origin = requestBuilder.build();
                that.emit(new RequestEvent(origin, true));
                return;
            }
        }

        that.emit(new RequestEvent(request, false));
    }

    /**
     * Otherwise the Content-Type header is found ignoring case, and the first match wins. Image,
     * video, audio and model types get an empty body before the size check, so they are never
     * queued.
     */
    public static void handleResponse(HttpClientIo client, HttpResponse response) {

        final HttpClientIo that = client;
        final String uid = response.getRequestUid();
        final boolean bypass = that.pendingUids.contains(uid);
        if (bypass) {
            that.pendingUids.remove(uid);
        } else {
            that.lock.getClass();
            that.store.getClass();
            final Map headers = response.getHeaders();
            String type = null;
            for (final String key : (Set<String>) headers.keySet()) {
                if (key.equalsIgnoreCase("Content-Type")) {
                    type = (String) headers.get(key);
                    break;
                }
            }
            boolean isMedia = false;
            if (type != null) {
                isMedia = (type.startsWith("image/")) ||
                        (type.startsWith("video/")) ||
                        (type.startsWith("audio/")) || (type.startsWith("model/"));
            }
            // Media bodies are never passed on
            if (isMedia) {
                response = response.withBody(new byte[0]);
            }
            byte[] body = response.getBody();
            if (body != null) {
                ArrayElementDelegate delegate = that.sizeDelegate;
                delegate.getClass();
                // A large body is queued under cacheKey(uid, false) with a ResponseCallback as
                // listener, and the emptied response goes out flagged true.
                if (body.length >= delegate.index) {
                    String key = cacheKey(response.getRequestUid(), false);
                    final WriteListener cb = new ResponseCallback(that);
                    that.emitter.enqueueUpload(key, body, cb);
                    HttpResponse updated = response.withBody(new byte[0]);
                    that.emit(new ResponseEvent(updated, true));
                    return;
                }
            }
            that.emit(new ResponseEvent(response, false));
        }
    }

    /**
     * The boolean picks the request_ or response_ prefix, which is passed with the uid to
     * ModelStrings.concat.
     */
    public static String cacheKey(final String uid, final boolean request) {
        if (request) {
            return ModelStrings.concat("request_", uid);
        }
        return ModelStrings.concat("response_", uid);
    }
}
