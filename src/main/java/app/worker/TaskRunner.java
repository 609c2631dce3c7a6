/*
 * A runnable whose behaviour is chosen by an integer kind fixed at construction, with run
 * switching on it and casting target and payload to whatever types that case expects. The cases
 * cover completing futures and task sources, cancelling a pending POS payment in timed steps,
 * streaming a process's output into a queue, tagging thread traffic, clearing enqueued references,
 * serial and guarded execution, lifecycle and coroutine hand-offs, and replaying stored packets.
 * Any kind not matched by a case drives a session state machine kept in a SessionHandler, whose
 * states are replaced rather than edited. Several cases post or schedule further TaskDispatcher or
 * TaskRunner objects, so one transition can trigger others. A caller must pair each kind with
 * matching target and payload types, or the casts throw ClassCastException.
 */
package app.worker;

import agent.SessionModule;
import app.session.Worker;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import androidx.room.SessionMachineState;
import androidx.room.TransactionExecutor;

import app.actions.EmptyConsumer;

import br.com.calnolio.selvetix.providers.PosTransactionProvider;

import cleanup.ReferenceCleanup;

import com.cyrarix.sdk.activity.permission.PermissionActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzrr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.support.BarcodeCommon;
import app.support.BarcodeDetectorImpl;
import app.support.TaggedHolder;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import connection.ConnectionCallback;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.tasks.TaskDispatcher;

import dispatching.ChannelEvent;
import kotlinx.coroutines.CoroutineDispatcher;
import dispatching.EventChannel;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import io.reactivex.exceptions.Exceptions;

import app.message.EventFrame;

import exceptions.SessionStartException;

import fonts.FontCallback;

import functions.ResultConsumer;

import futures.SessionResult;

import guard.ThreadGuard;

import app.adapter.CardResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lifecycle.ActivityRecreation;
import lifecycle.LifecycleTracker;

import location.LocationContext;

import logging.SdkLogger;

import events.Event;
import events.EventFactory;
import app.log.LogLevel;

import errors.StatusException;

import observable.ObservableWrapper;

import app.enummap.PosPaymentController;

import kotlin.coroutines.Continuation;

import process.LineCollector;

import app.db.Packet;

import reactive.SubscriberWrapper;

import app.session.SessionConnection;
import remote.StartError;

import reports.ErrorEvent;

import kotlin.ResultKt;

import scheduling.TaskQueue;

import app.cyrarix.SessionHandler;

import settings.LocationSettingRequest;

import signals.Signal;

import sources.Source;

import app.status.SessionState;

import stone.providers.CancellationProvider;

import app.db.TerminalDbHelper;
import storage.StoredPacket;

import subscribers.EventSubscriber;

import threads.TaggedThreadFactory;

import upload.UploadRequest;

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch in run and toString; values 0 to 28 have their own cases and every other
     * value falls to the session state machine.
     */
    public final int kind;
    /**
     * Not final because drainQueue replaces it with each next task it pulls from the queue.
     */
    public Object payload;
    /**
     * Meaning depends on kind: a handler, controller, queue, set, task source or session handler,
     * cast afresh in each case.
     */
    public final Object target;

    public TaskRunner(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Argument order differs from the other constructor: target comes first and tag becomes
     * payload; the boolean is neither stored nor read.
     */
    public TaskRunner(Object target, Object tag, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = tag;
    }

    @Override
    public String toString() {
        // Only kind 0 has custom text, the simple class name joined to the handler's own string;
        // every other kind uses the default Object form.
        switch (kind) {
            case 0:
                return TaskRunner.class.getSimpleName() + "," + (FutureHandler) target;
            default:
                return super.toString();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Target is the handler told of the outcome, payload the result read through
                // PinData.
                FutureHandler fh = (FutureHandler) target;
                Object result;
                try {
                    result = PinData.getDone((SessionResult) payload);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // An ExecutionException is unwrapped so the handler sees the original failure;
                    // the wrapper itself is passed only when it has no cause.
                    if (cause == null) {
                        fh.onError(e);
                    } else {
                        fh.onError(cause);
                    }
                    break;
                } catch (RuntimeException | Error e) {
                    fh.onError(e);
                    break;
                }
                // Called outside the try, so an exception thrown by onSuccess reaches the caller
                // of run instead of being routed to onError.
                fh.onSuccess(result);
                break;
            }
            case 1: {
                // Appends the frame to the handler's tertiary list, which must be an ArrayList;
                // nothing here synchronizes on it.
                SessionHandler handler = (SessionHandler) target;
                ((ArrayList) handler.tertiary).add((EventFrame) payload);
                break;
            }
            case 2: {
                try {
                    // Aborts only when a payment provider is attached, then posts a kind-2
                    // TaskDispatcher to the main looper; any failure in either step is swallowed.
                    PosPaymentController controller = (PosPaymentController) target;
                    if (controller.provider != null) {
                        PosPaymentController.abortIfPending(controller);
                    }
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 2));
                } catch (Exception e2) {
                    String msg = e2.getMessage();
                }
                break;
            }
            case 3: {
                // Builds a result with code 8 and sends its JSON to the controller's UI; the
                // controller is the payload of the TaskDispatcher held in target.
                CardResultListener holder = new CardResultListener(8, false);
                String msg2 = ((Exception) payload).getMessage();
                PosPaymentController ctrl = (PosPaymentController) ((TaskDispatcher) target).getPayload();
                ctrl.ui.sendResult(ctrl.toJson(holder));
                break;
            }
            case 4: {
                // Runs a timed cancellation: wait 800 ms, abort, run CancellationProvider, wait
                // 600 ms, abort again, wait 400 ms, then post a kind-5 dispatcher, 1800 ms of
                // sleep in all, so this must run off the main thread.
                PosPaymentController ctrl4 = (PosPaymentController) target;
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e3) {
                    String msg3 = e3.getMessage();
                    // Restores the interrupt flag and ends the sequence, so neither abort nor the
                    // final post happens.
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e4) {
                    String msg4 = e4.getMessage();
                    break;
                }
                try {
                    Context ctx = (Context) payload;
                    PosTransactionProvider prov = ctrl4.provider;
                    if (prov != null) prov.abortPayment();
                    try {
                        // The context for the cancellation request comes from payload and the
                        // transaction from the controller.
                        new CancellationProvider(ctx, ctrl4.transaction).execute();
                    } catch (Exception e5) {
                        String msg5 = e5.getMessage();
                        // This message is shown only when the cancellation request itself throws.
                        ctrl4.ui.showMessage("Transação cancelada");
                    }
                } catch (Exception e6) {
                    String msg6 = e6.getMessage();
                }
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e7) {
                    String msg7 = e7.getMessage();
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e8) {
                    String msg8 = e8.getMessage();
                    break;
                }
                try {
                    // A second abort after the 600 ms pause, again only when a provider is
                    // attached.
                    PosTransactionProvider prov2 = ctrl4.provider;
                    if (prov2 != null) prov2.abortPayment();
                } catch (Exception e9) {
                    String msg9 = e9.getMessage();
                }
                try {
                    // If interrupted during this last pause the flag is restored and the kind-5
                    // post is skipped.
                    Thread.sleep(400);
                    new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 5));
                } catch (InterruptedException e10) {
                    String msg10 = e10.getMessage();
                    Thread.currentThread().interrupt();
                } catch (Exception e11) {
                    String msg11 = e11.getMessage();
                }
                break;
            }
            case 5: {
                try {
                    FutureChain chain = (DataBlock) target;
                    // The result is handed to the completer when one is set; a cancelled source
                    // cancels the DataBlock without interrupting.
                    Object result2 = PinData.getResult((SessionResult) payload);
                    Completer completer = chain.completer;
                    if (completer != null) completer.set(result2);
                } catch (CancellationException e12) {
                    ((DataBlock) target).cancel(false);
                } catch (ExecutionException e13) {
                    FutureChain chain = (DataBlock) target;
                    Throwable cause2 = e13.getCause();
                    Completer completer = chain.completer;
                    // The completer receives the failure's cause rather than the
                    // ExecutionException wrapper.
                    if (completer != null) completer.setException(cause2);
                } finally {
                    ((DataBlock) target).inputFuture = null;
                }
                break;
            }
            case 6: {
                SessionHandler h = (SessionHandler) target;
                try {
                    Event entry = (Event) payload;
                    // Serializes the event with the ObjectMapper kept in the handler's primary
                    // field and sends the JSON; serialization or send failures are dropped.
                    ObjectMapper mapper = (ObjectMapper) h.primary;
                    String serialized = mapper.writeValueAsString(entry);
                    SessionHandler.sendEvent(h, serialized);
                } catch (Exception e) {
                    // ignore
                }
                break;
            }
            case 7: {
                // Copies the process's stdout line by line into the sink's LinkedBlockingQueue,
                // then collects all of stderr.
                Process proc = (Process) payload;
                TaggedHolder th = (TaggedHolder) target;
                InputStream errorStream;
                BufferedReader outReader = null;
                BufferedReader errReader = null;
                try {
                    InputStream inputStream = proc.getInputStream();
                    errorStream = proc.getErrorStream();
                    // A missing stdout stream goes through reportLogsFailure like any other failure.
                    if (inputStream == null) throw new IOException();
                    outReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
                    errReader = new BufferedReader(new InputStreamReader(errorStream, Charset.defaultCharset()));
                    String line = outReader.readLine();
                    while (line != null) {
                        LineCollector receiver = (LineCollector) th.target;
                        LineCollector sink = (LineCollector) receiver.sink;
                        // Throws NullPointerException when the sink is null, which the outer catch
                        // reports through reportLogsFailure.
                        sink.getClass();
                        try {
                            ((LinkedBlockingQueue) sink.lines).put(line);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                        line = outReader.readLine();
                    }
                    // Stderr is read only after stdout reaches end of stream.
                    String errLine = errReader.readLine();
                    StringBuilder errMsg = new StringBuilder();
                    while (errLine != null) {
                        errMsg.append(errLine);
                        errMsg.append("\n");
                        errLine = errReader.readLine();
                    }
                    // Stderr output counts as a failure even when stdout was read fully; it is
                    // reported with a null throwable and lines joined by newlines.
                    if (errMsg.length() > 0) {
                        th.reportLogsFailure(errMsg.toString(), null);
                    }
                } catch (Exception e2) {
                    th.reportLogsFailure(e2.getMessage(), e2);
                } finally {
                    try {
                        // Both readers are closed whether reading succeeded or not; a close
                        // failure is ignored.
                        if (outReader != null) outReader.close();
                        if (errReader != null) errReader.close();
                    } catch (IOException e3) {
                        // ignore
                    }
                }
                break;
            }
            case 8: {
                UploadRequest req = (UploadRequest) payload;
                String txnRef = req.requestId;
                // Target is a ConnectionCallback whose holder publishes the outcome under the
                // request id.
                CardResultListener holder2 = (CardResultListener) ((ConnectionCallback) target).holder;
                try {
                    holder2.publishEvent(req.task.execute(), txnRef);
                } catch (Throwable t) {
                    // Any Throwable, including Errors, becomes an ErrorEvent published under the
                    // same request id, so each request gets one event.
                    String errMsg2 = t.getMessage();
                    ErrorEvent errEvent = new ErrorEvent(errMsg2);
                    holder2.publishEvent(errEvent, txnRef);
                }
                break;
            }
            case 9: {
                TaggedThreadFactory thread = (TaggedThreadFactory) target;
                // Each run takes the next counter value as this thread's traffic-stats tag; if the
                // counter stands at 5, this thread is tagged 5 and the next gets 6.
                int tag2 = thread.counter.getAndIncrement();
                TrafficStats.setThreadStatsTag(tag2);
                Runnable r = (Runnable) payload;
                r.run();
                break;
            }
            case 10: {
                // Blocks on the queue until every tracked reference has been removed from the set;
                // an interrupt is ignored and the wait resumes.
                ReferenceQueue queue = (ReferenceQueue) payload;
                Set set = (Set) target;
                while (!set.isEmpty()) {
                    try {
                        Reference ref = queue.remove();
                        ReferenceCleanup monitor = (ReferenceCleanup) ref;
                        // Only a monitor still in its set is cleared, so a monitor enqueued twice
                        // is cleared once.
                        boolean removed = monitor.references.remove(monitor);
                        if (removed) {
                            monitor.clear();
                            monitor.resource.getClass();
                        }
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
                break;
            }
            case 11: {
                Callable callable = (Callable) payload;
                TaskCompletionSource<Object> tcs = (TaskCompletionSource<Object>) target;
                Object callResult;
                try {
                    callResult = callable.call();
                } catch (StatusException e) {
                    tcs.setException(e);
                    break;
                } catch (Exception e2) {
                    StatusException statusException = new StatusException(
                            "Internal error has occurred when executing ML Kit tasks", e2);
                    tcs.setException(statusException);
                    break;
                }
                // Reached only when call returned, so the task source is completed exactly once.
                tcs.setResult(callResult);
                break;
            }
            case 12: {
                BarcodeDetectorImpl impl = (BarcodeDetectorImpl) payload;
                TaskCompletionSource tcs2 = (TaskCompletionSource) target;
                // Releases one reference; checkState throws IllegalStateException if releases
                // outnumber acquisitions.
                int remaining = impl.refCount.decrementAndGet();
                Preconditions.checkState(remaining >= 0);
                // the last user closes the detector and logs the close event
                if (remaining == 0) {
                    synchronized (impl) {
                        impl.scanner.zzb();
                        BarcodeDetectorImpl.released = true;
                        zzrd logEntry = new zzrd();
                        // The logged entry type depends on the detector's thick flag, and its
                        // details carry options built from the detector's options.
                        zzra logType = impl.thick ? zzra.zzc : zzra.zzb;
                        zzwp logger = impl.logger;
                        logEntry.zze(logType);
                        zzrp details = new zzrp();
                        details.zzi(BarcodeCommon.createOptions(impl.options));
                        logEntry.zzg(details.zzj());
                        logger.zzd(zzws.zzf(logEntry), zzrc.zzl);
                    }
                    // Set after leaving the lock, marking the detector as not loaded.
                    impl.loaded.set(false);
                }
                zzrr.zza();
                // The task is completed with null for every release, whether or not the detector
                // was closed.
                tcs2.setResult(null);
                break;
            }
            case 13: {
                ThreadGuard guard = (ThreadGuard) payload;
                Thread current = Thread.currentThread();
                // Records this thread as the one running; a thread already recorded means two runs
                // overlap, and checkState throws.
                Thread previous = guard.runningThread.getAndSet(current);
                Preconditions.checkState(previous == null);
                Runnable target13 = (Runnable) target;
                try {
                    target13.run();
                } catch (Throwable e) {
                    // On failure the guard is still cleared and the next task started, and any
                    // error from that is added as suppressed before the original is rethrown.
                    try {
                        guard.runningThread.set(null);
                        guard.runNext();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                // The same clear-then-runNext order as the failure path, so the next task never
                // starts while this thread is recorded.
                guard.runningThread.set(null);
                guard.runNext();
                break;
            }
            case 14: {
                TransactionExecutor w = (TransactionExecutor) target;
                try {
                    ((Runnable) payload).run();
                } finally {
                    // In finally, so the executor moves to its next task even when this one
                    // throws.
                    w.scheduleNext();
                }
                break;
            }
            case 15: {
                LifecycleTracker lifecycle = (LifecycleTracker) payload;
                // Stores target as the tracker's current activity.
                lifecycle.activity = target;
                break;
            }
            case 16: {
                Application app = (Application) payload;
                LifecycleTracker lifecycle2 = (LifecycleTracker) target;
                // Removes the tracker from the application's lifecycle callbacks, so it gets no
                // further activity events.
                app.unregisterActivityLifecycleCallbacks(lifecycle2);
                break;
            }
            case 17: {
                this.recreateActivity();
                break;
            }
            case 18: {
                EventChannel channel = (EventChannel) target;
                // Here target is the channel and payload the event; kind 19 swaps these roles.
                ChannelEvent msg18 = (ChannelEvent) payload;
                channel.deliverEvent(msg18);
                break;
            }
            case 19: {
                EventChannel channel2 = (EventChannel) payload;
                Signal msg19 = (Signal) target;
                channel2.deliverSignal(msg19);
                break;
            }
            case 20: {
                Continuation session = (Continuation) payload;
                Exception ex = (Exception) target;
                // intercepted wraps the continuation with its context's interceptor, so the
                // failure resumes it through that dispatcher.
                IntrinsicsKt.intercepted(session).resumeWith(ResultKt.createFailure(ex));
                break;
            }
            case 21: {
                this.drainQueue();
                break;
            }
            case 22: {
                this.subscribeSource();
                break;
            }
            case 23: {
                this.requestLocationSettings();
                break;
            }
            case 24: {
                ObservableWrapper wrapper = (ObservableWrapper) target;
                EventSubscriber subscriber24 = (EventSubscriber) payload;
                wrapper.source.subscribe(subscriber24);
                break;
            }
            case 25: {
                this.applyTypeface();
                break;
            }
            case 26: {
                this.acceptResult();
                break;
            }
            case 27: {
                this.attachChannels();
                break;
            }
            case 28: {
                this.resetPackets();
                break;
            }
            default: {
                // session state machine: move to the requested mode and act on it
                SessionHandler sessionHandler = (SessionHandler) target;
                // In SessionMachineState, c holds the mode, b the attempt count and d the connection.
                SessionMachineState state = (SessionMachineState) sessionHandler.primary;
                // A request for the mode already held does nothing, so repeated dispatches of,
                // say, STARTED do not reconnect.
                SessionState currentMode = (SessionState) state.c;
                SessionState nextMode = (SessionState) payload;
                if (currentMode == nextMode) {
                    break;
                }
                // once disabled, only a reset to INITIAL is accepted
                boolean blockedWhileDisabled = currentMode == SessionState.DISABLED && nextMode != SessionState.INITIAL;
                // For example DISABLED to STARTING is dropped, while DISABLED to INITIAL goes on.
                if (blockedWhileDisabled) {
                    break;
                }
                int count = state.b;
                SessionConnection conn = (SessionConnection) state.d;
                // Only the mode changes here; the count and connection carry over. States are
                // replaced rather than edited, so later reads must go through sessionHandler.primary
                // again.
                SessionMachineState newState = new SessionMachineState(nextMode, count, conn);
                sessionHandler.primary = newState;
                String modeName = nextMode.name();
                // Read back from the newly stored state, so it equals nextMode.
                SessionState dm = (SessionState) ((SessionMachineState) sessionHandler.primary).c;
                Worker worker = (Worker) sessionHandler.extra;
                switch (dm) {
                    case DISABLED: {
                        // Disabling pauses the worker, cancels any pending heartbeat without
                        // interrupting it and stops every module; the modules stay in the list.
                        worker.pause();
                        SessionHandler heartbeat = worker.heartbeat;
                        // The heartbeat future is checked and cleared under the heartbeat
                        // handler's lock, matching the SOCKET_CONNECTED case.
                        synchronized (heartbeat) {
                            Future pending = (ScheduledFuture) heartbeat.secondary;
                            if (pending != null) {
                                pending.cancel(false);
                                heartbeat.secondary = null;
                            }
                        }
                        for (SessionModule module : worker.modules) {
                            module.stop();
                        }
                        break;
                    }
                    case INITIAL: {
                        // Pauses then resumes the worker before scheduling the next start on the
                        // tertiary scheduled executor.
                        worker.pause();
                        worker.resume();
                        EmptyConsumer ec = (EmptyConsumer) sessionHandler.secondary;
                        int attemptCount = ((SessionMachineState) sessionHandler.primary).b;
                        // Throws NullPointerException when the handler's secondary consumer is
                        // missing.
                        ec.getClass();
                        // backoff: no delay on the first attempt, then e^(n-1) * 100 ms
                        long delayMs;
                        if (attemptCount == 0) {
                            delayMs = 0;
                        } else {
                            // The cast drops the fraction: attempt 1 waits 100 ms, attempt 2 waits
                            // 271 ms, attempt 3 waits 738 ms and attempt 5 waits 5459 ms.
                            delayMs = (long) (Math.exp(attemptCount - 1) * 100.0);
                        }
                        int retries = ((SessionMachineState) sessionHandler.primary).b;
                        Runnable startRoutine = new TaskDispatcher(sessionHandler, 22);
                        ((ScheduledExecutorService) sessionHandler.tertiary).schedule(startRoutine, delayMs, TimeUnit.MILLISECONDS);
                        break;
                    }
                    case TRYING_TO_CONNECT: {
                        SessionMachineState trying = (SessionMachineState) sessionHandler.primary;
                        int attempts = trying.b;
                        // Moves a count of 0 to 1 and leaves any other count unchanged, so the
                        // first try counts as one attempt.
                        if (attempts == 0) {
                            SessionState tryingMode = (SessionState) trying.c;
                            SessionConnection tryingConn = (SessionConnection) trying.d;
                            sessionHandler.primary = new SessionMachineState(tryingMode, attempts + 1, tryingConn);
                        }
                        break;
                    }
                    case STARTING: {
                        worker.pause();
                        String token = null;
                        // A token from the previous connection is reused when there is one;
                        // otherwise start receives null.
                        SessionConnection previousConn = (SessionConnection) ((SessionMachineState) sessionHandler.primary).d;
                        if (previousConn != null) {
                            token = previousConn.connectionToken;
                        }
                        SessionHandler machine = worker.stateMachine;
                        try {
                            SessionConnection started = worker.sessionStarter.start(token);
                            // The new connection is stored in the machine before the listener
                            // hears of it.
                            machine.updateConfig(started);
                            worker.listener.onSessionCreated(started);
                        } catch (ConnectException e) {
                            Object[] args = { e };
                            machine.getClass();
                            SdkLogger.error("onSessionStartFailed: %s", args);
                            // A connection failure goes to START_FAILED, which leads back to
                            // INITIAL with a raised count.
                            machine.dispatchState(SessionState.START_FAILED);
                        } catch (SessionStartException e) {
                            machine.getClass();
                            StartError reason = e.reason;
                            // Reasons that retrying cannot fix disable the machine, which then
                            // accepts only a reset to INITIAL; unlisted reasons take the
                            // START_FAILED retry path.
                            switch (reason) {
                                case APPLICATION_LOCKED:
                                    SdkLogger.warn("Application was locked");
                                    machine.disable();
                                    break;
                                case APPLICATION_NOT_FOUND:
                                    SdkLogger.warn("Application doesn't exist. Maybe your API KEY is invalid");
                                    machine.disable();
                                    break;
                                case INVALID_ARGUMENTS:
                                    SdkLogger.warn("Attempt to start session with invalid arguments");
                                    machine.disable();
                                    break;
                                case TRAFFIC_LIMIT_EXCEEDED:
                                    SdkLogger.warn("You have run out your traffic limits. You can buy additional traffic on CyraRix web");
                                    machine.disable();
                                    break;
                                case WRONG_PLATFORM:
                                    SdkLogger.warn("Current API KEY relates to another platform");
                                    machine.disable();
                                    break;
                                case ENCRYPTION_REQUIRED:
                                case PUBLIC_KEY_MISSING:
                                    SdkLogger.warn("Current application has enabled encryption. You should specify public key");
                                    machine.disable();
                                    break;
                                default:
                                    SdkLogger.warn("Session start failed. %s", reason);
                                    machine.dispatchState(SessionState.START_FAILED);
                                    break;
                            }
                        } catch (Throwable e) {
                            // Any other failure disables the machine and reports a warning event
                            // through a kind-6 TaskRunner on the reporter's executor.
                            machine.disable();
                            SessionHandler reporter = worker.errorReporter;
                            Event entry = ((EventFactory) reporter.extra).create("warning", e);
                            TaskRunner report = new TaskRunner(reporter, entry, 6, false);
                            Future<?> future = ((ExecutorService) reporter.secondary).submit(report);
                            try {
                                // Blocks this thread until the report has been sent or has failed;
                                // both outcomes are ignored.
                                future.get();
                            } catch (InterruptedException | ExecutionException ignore) {
                            }
                        }
                        break;
                    }
                    case STARTED: {
                        worker.pause();
                        SessionMachineState sstate = (SessionMachineState) sessionHandler.primary;
                        SessionState smode = (SessionState) sstate.c;
                        SessionConnection sc = (SessionConnection) sstate.d;
                        // Resets the attempt count to 0 and keeps the connection before asking for
                        // SOCKET_CONNECTING.
                        sessionHandler.primary = new SessionMachineState(smode, 0, sc);
                        Worker tw = (Worker) sessionHandler.extra;
                        SessionHandler machine = tw.stateMachine;
                        machine.dispatchState(SessionState.SOCKET_CONNECTING);
                        try {
                            Locale loc = Locale.US;
                            StringBuilder sb = new StringBuilder();
                            sb.append(sc.dispatcherAddress);
                            sb.append("/create?connectionToken=");
                            sb.append(sc.connectionToken);
                            String str = sb.toString();
                            // With dispatcher address A and token T the URI is
                            // A/create?connectionToken=T; a build or connect failure becomes
                            // SOCKET_CONNECTING_FAILED.
                            URI uri = URI.create(str);
                            tw.socket.connect(uri);
                        } catch (Exception e) {
                            SdkLogger.error("onSocketConnectionFailed: %s", e);
                            machine.dispatchState(SessionState.SOCKET_CONNECTING_FAILED);
                        }
                        break;
                    }
                    case START_FAILED: {
                        // INITIAL is requested first, then the count is raised on the state read
                        // afresh from primary.
                        sessionHandler.dispatchState(SessionState.INITIAL);
                        SessionMachineState st7 = (SessionMachineState) sessionHandler.primary;
                        int n7 = st7.b + 1;
                        SessionState dm7 = (SessionState) st7.c;
                        SessionConnection sc7 = (SessionConnection) st7.d;
                        sessionHandler.primary = new SessionMachineState(dm7, n7, sc7);
                        break;
                    }
                    case SOCKET_CONNECTING:
                        // No work here, since STARTED has already begun the socket connect.
                        break;
                    case SOCKET_CONNECTING_FAILED:
                        // Routed to SOCKET_DISCONNECTED so socket failures share the disconnect
                        // retry path.
                        sessionHandler.dispatchState(SessionState.SOCKET_DISCONNECTED);
                        break;
                    case SOCKET_CONNECTED: {
                        SessionMachineState connected = (SessionMachineState) sessionHandler.primary;
                        SessionState connectedMode = (SessionState) connected.c;
                        SessionConnection connectedConn = (SessionConnection) connected.d;
                        // A working connection resets the attempt count to 0, so a later
                        // disconnect starts backoff from the first step.
                        sessionHandler.primary = new SessionMachineState(connectedMode, 0, connectedConn);
                        SessionHandler heartbeat = worker.heartbeat;
                        synchronized (heartbeat) {
                            Future pending = (ScheduledFuture) heartbeat.secondary;
                            if (pending != null) {
                                pending.cancel(false);
                                heartbeat.secondary = null;
                            }
                        }
                        SessionConnection current = (SessionConnection) ((SessionMachineState) sessionHandler.primary).d;
                        int sessionId;
                        if (current != null) {
                            sessionId = current.id;
                        } else {
                            // With no connection the id is 0, so the update changes nothing and
                            // the delete removes every row tied to another session.
                            sessionId = 0;
                        }
                        // stored packets without a session belong to this one; drop those of older sessions
                        CardResultListener storage = worker.storage;
                        SQLiteDatabase writableDatabase = ((TerminalDbHelper) storage.target).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("sessionId", Integer.valueOf(sessionId));
                        // With sessionId 42, rows stored with 0 become 42, and the delete then
                        // removes rows of, for example, session 7.
                        writableDatabase.update("packets", values, "sessionId = ?",
                                new String[]{String.valueOf(0)});
                        writableDatabase.delete("packets", "sessionId != ?",
                                new String[]{String.valueOf(sessionId)});
                        // The loop ends when the packets table is empty or a batch cannot be read.
                        // Each pass reads one batch, deletes it from the table and then sends it.
                        while (true) {
                            SQLiteOpenHelper database = (TerminalDbHelper) storage.target;
                            // An empty table ends replay before any query.
                            if (DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "packets") <= 0L) {
                                break;
                            }
                            List<StoredPacket> batch;
                            Cursor cursor = null;
                            try {
                                LinkedList<StoredPacket> collected = new LinkedList<>();
                                batch = collected;
                                SQLiteDatabase db = database.getWritableDatabase();
                                // At most 100 rows, in ascending startSequenceId, and only those
                                // of this session.
                                cursor = db.query("packets",
                                        new String[]{"startSequenceId", "endSequenceId",
                                        "sessionId", "realSize", "compressionType", "packet"},
                                        "sessionId=?", new String[]{Integer.toString(sessionId)}, null,
                                        null, "startSequenceId", Integer.toString(100));
                                // read at most about 1 MiB of packet data per batch
                                int totalBytes = 0;
                                byte[] blob;
                                // The limit is checked before each row, so the last row can push
                                // the total past 1 MiB: with 600 KiB rows, two are read, 1200 KiB
                                // in all.
                                for (; totalBytes < 1048576 && cursor.moveToNext(); totalBytes += blob.length) {
                                    int startSequenceId = cursor.getInt(0);
                                    int endSequenceId = cursor.getInt(1);
                                    int packetSessionId = cursor.getInt(2);
                                    long realSize = cursor.getLong(3);
                                    byte compressionType = (byte) cursor.getInt(4);
                                    blob = cursor.getBlob(5);
                                    collected.add(new StoredPacket(startSequenceId, endSequenceId, packetSessionId,
                                            realSize, compressionType, blob));
                                }
                                collected.size();
                                if (!batch.isEmpty()) {
                                    // Deletes every row up to the last start id read; this matches
                                    // the batch because the query was ordered by startSequenceId
                                    // and other sessions' rows are gone.
                                    db.delete("packets", "startSequenceId <= ?",
                                            new String[]{String.valueOf(collected.get(collected.size() - 1).startSequenceId)});
                                }
                            } catch (Throwable e) {
                                // A read failure yields an empty batch, which ends the replay loop
                                // below.
                                batch = Collections.emptyList();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            if (batch.isEmpty()) {
                                break;
                            }
                            for (StoredPacket stored : batch) {
                                int start = stored.startSequenceId;
                                byte[] data = stored.data;
                                int length = data.length;
                                int[] range = {start, stored.endSequenceId};
                                long size = stored.realSize;
                                byte compression = stored.compressionType;
                                // realSize is narrowed to int and the fourth field is always 0.
                                Packet outgoing = new Packet(range[0], range[1], (int) size, 0L, compression, data);
                                worker.socket.send(outgoing);
                            }
                        }
                        // The worker resumes only after the stored packets are drained.
                        worker.resume();
                        break;
                    }
                    case SOCKET_DISCONNECTED: {
                        SessionMachineState disconnected = (SessionMachineState) sessionHandler.primary;
                        // The count is raised before INITIAL is requested, so the first disconnect
                        // after a connection moves 0 to 1 and waits 100 ms.
                        int attempts = disconnected.b + 1;
                        SessionState disconnectedMode = (SessionState) disconnected.c;
                        SessionConnection disconnectedConn = (SessionConnection) disconnected.d;
                        sessionHandler.primary = new SessionMachineState(disconnectedMode, attempts, disconnectedConn);
                        sessionHandler.dispatchState(SessionState.INITIAL);
                        break;
                    }
                    default:
                        Object state8 = ((SessionMachineState) sessionHandler.primary).c;
                        // Logs any state that has no branch above; the stored mode is still
                        // changed.
                        SdkLogger.error("Not handled state: %s", ((SessionState) state8).name());
                        break;
                }
                break;
            }
        }
    }

    /**
     * Calls the stop method found through reflection on the payload, with target as the activity,
     * preferring the variant that takes a reason string.
     */
    private void recreateActivity() {
        Object activity = target;
        Object holder = payload;
        try {
            Method m = ActivityRecreation.stopMethodWithReason;
            if (m != null) {
                m.invoke(holder, activity, false, "AppCompat recreation");
            } else {
                m = ActivityRecreation.stopMethod;
                m.invoke(holder, activity, false);
            }
        } catch (RuntimeException e) {
            // only the framework's own "Unable to stop" failure is passed on
            Class cls = e.getClass();
            // Only an exception of exactly RuntimeException whose message starts with "Unable to
            // stop" is rethrown; subclasses and other messages are dropped.
            if (cls != RuntimeException.class) return;
            String msg = e.getMessage();
            boolean has = (msg != null)
                    && msg.startsWith("Unable to stop");
            if (!has) return;
            throw e;
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Runs the current task, then keeps pulling tasks from the queue until it is empty; a task's
     * exception goes to the coroutine exception handler and the loop continues.
     */
    private void drainQueue() {
        int batch = 0;
        for (;;) {
            try {
                Runnable r = (Runnable) payload;
                r.run();
            } catch (Throwable e) {
                CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
            }
            TaskQueue taskQueue = (TaskQueue) target;
            Runnable next = taskQueue.nextTask();
            if (next == null) return;
            payload = next;
            ++batch;
            // after 16 tasks hand the rest back to the dispatcher
            if (batch >= 16) {
                CoroutineDispatcher dispatcher = taskQueue.dispatcher;
                if (dispatcher.isDispatchNeeded(taskQueue)) {
                    dispatcher.dispatch(taskQueue, this);
                    return;
                }
            }
        }
    }

    private void subscribeSource() {
        EventSubscriber subscriber = (EventSubscriber) payload;
        TaggedHolder flowable = (TaggedHolder) target;
        // Throws NullPointerException when the holder is missing.
        flowable.getClass();
        try {
            SubscriberWrapper wrapped = new SubscriberWrapper(subscriber);
            Source realSource = (Source) flowable.target;
            realSource.subscribeActual(wrapped);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            NullPointerException np = new NullPointerException("subscribeActual failed");
            np.initCause(t);
            throw np;
        }
    }

    private void requestLocationSettings() {
        Context ctx = ((LocationContext) target).context;
        LocationSettingRequest locationSettingIntent = (LocationSettingRequest) payload;
        // Opens PermissionActivity with an action extra and the settings intent held in the
        // payload request.
        Intent intent = new Intent(ctx, PermissionActivity.class);
        intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_LOCATION_SETTINGS");
        intent.putExtra("KEY_ACTIVITY_LOCATION_SETTING_INTENT", locationSettingIntent.settingsIntent);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    private void applyTypeface() {
        FontCallback provider = (FontCallback) ((TaggedHolder) payload).target;
        // When no font callback is registered, the loaded typeface is dropped.
        if (provider != null) {
            Typeface tf = (Typeface) target;
            provider.onFontLoaded(tf);
        }
    }

    private void acceptResult() {
        ResultConsumer consumer = (ResultConsumer) payload;
        // Hands target, the produced value, to the consumer in payload.
        consumer.accept(target);
    }

    private void attachChannels() {
        for (SessionModule packetChannel : (ArrayList<SessionModule>) payload) {
            try {
                // A module is added to the worker's list only if both initialize and start
                // succeed; a failure skips that module and the loop goes on.
                packetChannel.initialize();
                packetChannel.start();
                Worker hub = (Worker) target;
                hub.modules.add(packetChannel);
            } catch (Throwable ignore) {
            }
        }
    }

    private void resetPackets() {
        SessionHandler manager = (SessionHandler) target;
        Worker hub = (Worker) manager.extra;
        SessionHandler queue = hub.heartbeat;
        // Empties the heartbeat handler's tertiary list before clearing the stored packets.
        if (!((ArrayList) queue.tertiary).isEmpty()) {
            ArrayList list = (ArrayList) queue.tertiary;
            list.clear();
        }
        TerminalDbHelper dbHelper = (TerminalDbHelper) hub.storage.target;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Deletes every stored packet row; a database failure is ignored so the reset still
            // completes.
            db.delete("packets", null, null);
        } catch (Throwable ignore) {
            // ignore DB error
        }
        Runnable onReset = (Runnable) payload;
        // The callback runs before INITIAL is requested, so the session restarts from the cleared
        // state.
        onReset.run();
        manager.dispatchState(SessionState.INITIAL);
    }
}
