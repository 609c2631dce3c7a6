/*
 * Handles each incoming method-channel call by looking up its EventKind in the registry's actions
 * map and branching on the action's kind. Kind 0 turns the call arguments into an HttpRequest for
 * the current client's observer, and kind 1 turns them into an HttpResponse for the same observer.
 * Any other kind becomes a LogEntry for the card-removal monitor's log sink. Unregistered methods
 * get notImplemented, and each handled call ends with success(null), which a branch that throws
 * never reaches.
 */
package app.channel;

import android.os.Process;

import app.event.EventKind;
import app.log.MessageAuthor;
import app.monitor.CardRemovalMonitor;

import http.ClientHolder;
import http.ClientRegistry;
import http.HttpRequest;
import http.HttpResponse;
import http.ObserverList;
import builders.RequestBuilder;

import logging.LogComponent;
import logging.LogSink;
import app.log.LogLevel;
import logs.LogEntry;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import typeutil.TypeUtils;

 public final class MethodCallDispatcher implements MethodChannel.MethodCallHandler {
    public final ActionRegistry registry;

    public MethodCallDispatcher(final ActionRegistry registry) { this.registry = registry; }

    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
         // call.method matches the EventKind.typeName() key stored by
         // ActionRegistry.registerAction.
         EventKind action = (EventKind) registry.actions.get(call.method);
        if (action == null) {
            result.notImplemented();
            return;
        }

        switch (action.kind) {
            case 0: {
                Map arguments = (Map) call.arguments;
                ClientHolder holder = ClientRegistry.getClient();
                RequestBuilder builder = new RequestBuilder(6, false);
                HashMap requestHeaders = new HashMap();
                // The builder holds this same map, so headers copied in by putAll below are
                // present when build runs.
                builder.headers = requestHeaders;

                final String uid = (String) arguments.get("uid");
                TypeUtils.checkNotNull(uid, "uid can't be null");
                builder.uid = uid;

                String urlString = (String) arguments.get("url");
                TypeUtils.checkNotNull(urlString, "url can't be null");
                builder.url = urlString;


                Map headers = (Map) arguments.get("headers");
                TypeUtils.checkNotNull(headers, "headers can't be null");
                requestHeaders.putAll(headers);

                String method = (String) arguments.get("method");
                // body is optional and may be null, unlike uid, url, headers and method.
                byte[] body = (byte[]) arguments.get("body");

                 TypeUtils.checkNotNull(method, "method can't be null");
                 TypeUtils.checkArgument(method.length() > 0, "method can't be empty");

                 builder.method = method;
                builder.body = body;

                 HttpRequest request = builder.build();
                ObserverList observer = holder.observer;

                 // With no observer the built request is dropped, yet the call still succeeds.
                 if (observer != null) observer.onRequest(request);
                  break;
            }
            case 1: {
                Map arguments = (Map) call.arguments;
                // tookMs is kept untyped because the branch below accepts it as either Long or
                // Integer.
                Object tookMs = arguments.get("tookMs");
                ClientHolder holder = ClientRegistry.getClient();
                HashMap headers = new HashMap();

                final String requestUid = (String) arguments.get("uid");
                TypeUtils.checkNotNull(requestUid, "requestUid can't be null");


                Integer code = (Integer) arguments.get("code");
                // Unboxing throws NullPointerException if code is absent, before the range check
                // runs; a code of 0 is accepted.
                int codeValue = code;
                TypeUtils.checkState(codeValue >= 0, "code < 0: " + code);

                String error = (String) arguments.get("error");
                 byte[] body = (byte[]) arguments.get("body");
                long tookMsValue;
                // A Long is used as is; any other value is cast to Integer, so a missing tookMs or
                // another numeric type throws.
                if (tookMs instanceof Long) {
                    tookMsValue = ((Number) tookMs).longValue();
                } else {
                    tookMsValue = ((Integer) tookMs).longValue();
                }

                // Duration must not be negative, so 0 ms is accepted.
                TypeUtils.checkState(tookMsValue >= 0L, "tookMs < 0: " + tookMsValue);

                 Map headerMap = (Map) arguments.get("headers");
                TypeUtils.checkNotNull(headerMap, "headers can't be null");
                 headers.putAll(headerMap);


                // Headers are wrapped read-only before they reach observers.
                HttpResponse response = new HttpResponse(requestUid, code, error, body,
                        Collections.unmodifiableMap(headers), tookMsValue);
                 ObserverList observer = holder.observer;
                 if (observer != null) observer.onResponse(response);

                 break;
            }
            default: {
                Map arguments = (Map) call.arguments;
                // Unboxing throws NullPointerException when level is absent.
                int level = (Integer) arguments.get("level");
                 String tag = (String) arguments.get("tag");
                  String message = (String) arguments.get("message");
                // The time comes from this device when the call arrives, not from the caller.
                long timestamp = System.currentTimeMillis();
                  LogLevel logLevel;

                // Levels 3 to 7 map to DEBUG through ASSERT in order; any other value, e.g. 2 or
                // 9, becomes VERBOSE.
                switch (level) {
                     case 3: logLevel = LogLevel.DEBUG; break;
                       case 4: logLevel = LogLevel.INFO; break;
                     case 5: logLevel = LogLevel.WARN; break;
                      case 6: logLevel = LogLevel.ERROR; break;
                       case 7: logLevel = LogLevel.ASSERT; break;
                      default: logLevel = LogLevel.VERBOSE;
                }

                // With no sink set the message is discarded, yet the call still succeeds.
                LogSink sink = CardRemovalMonitor.logSink;
                 if (sink != null) {
                    LogComponent component = sink.component;
                    // Each entry is marked MessageAuthor.USER and carries the sink component's
                    // time zone ID and this process's pid.
                    LogEntry record = new LogEntry(timestamp, logLevel, MessageAuthor.USER, component.timeZone.getID(), Process.myPid(), tag, message);
                    component.log(record);
                 }

                  break;
            }
        }

          result.success(null);
    }
}
