/*
 * Runs one of many unrelated jobs, chosen by the integer kind, against a payload object that each
 * branch casts to the type it expects. The jobs include sending or storing message batches,
 * finishing or cancelling payment transactions, scheduling RecyclerView item animations, enforcing
 * kiosk fullscreen, auto-scrolling a list, and draining task queues. Some branches chain or
 * repeat: kind 4 posts a kind 3 dispatcher to the main looper, kinds 16 and 27 reschedule
 * themselves, kind 26 hands itself to a thread pool when a task throws, and kind 7 runs
 * drainQueue. All state lives in the payload objects, so a payload of the wrong type fails at its
 * cast.
 */
package app.tasks

import app.adapter.ServiceBridge
import app.adapter.CardResultListener
import app.cyrarix.SessionHandler
import app.autoscroll.EdgeAutoScroller
import app.bottomsheet.SettleTracker
import app.callback.ConnectionCallback
import app.compat.InsetsControllerHelper
import app.concurrent.TaskScheduler
import storage.StoredPacket as Packet
import app.cyrarix.SessionException as MetadataException
import app.device.ServiceHub
import logging.SdkLogger
import app.enummap.PosPaymentController
import app.enummap.TransactionNotifier
import app.executor.ScheduledRunnable
import app.executor.SequentialExecutor
import app.executor.WorkerRunningState
import hardware.HardwareServices
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as JobExecutor
import scheduling.WorkInitializer as PendingJob
import app.locationfeature.LocationFeature
import app.locationfeature.LocationUpdatesHandler
import app.logcat.LogcatStreamer
import app.encode.CameraLogger
import app.logcat.LogcatParser
import app.logsink.LogForwarder
import app.message.BatchRequest
import app.network.NetworkMonitor
import request.PermissionRequest
import app.permission.SettingsRequest
import async.SessionResult
import app.session.SessionConnection
import app.session.EventMonitor as SessionListener
import app.session.CyraRix as SessionOwner
import app.session.Worker
import app.snap.CardRemovalMonitor
import app.snap.ChangeEntry
import app.snap.KeyConfig
import app.snap.MoveEntry
import app.snap.PendingAnimationRunner
import app.snap.RemoveAnimationListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ViewKey
import app.status.SessionState as DisplayMode
import app.support.TaggedHolder
import app.widget.HoverListView
import app.worker.PendingRequest
import app.worker.TaskRunner
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.room.SessionMachineState
import br.suitable.web.tablet.MainActivity
import com.cyrarix.sdk.activity.permission.PermissionActivity
import app.concurrent.TaskLogger as f_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Pairs an untyped payload with a branch selector. The caller must pass the payload type that the
 * chosen kind casts to, or run throws ClassCastException.
 */
class TaskDispatcher(val payload:Any,val kind:Int):Runnable {

    /**
     * Selects the job by kind. Any kind not listed, including negatives and 28 or more, falls to
     * the else branch, which expects a SettleTracker.
     */
    override fun run() {

        when(kind){

            0->{
                val hub = this.payload as SessionHandler
                // An empty batch is skipped entirely, so no message id is used up and nothing is
                // sent or stored.
                if (!(hub.tertiary as ArrayList<*>).isEmpty()) {
                    val batch = hub.tertiary as ArrayList<*>
                    val worker = hub.primary as Worker
                    try {
                        // Each batch gets a fresh id from the shared atomic counter, so concurrent
                        // batches never share an id.
                        val msgId = worker.idGenerator.counter.incrementAndGet()
                        val message = worker.encoder.encode(BatchRequest(msgId, batch))
                        val state = worker.stateMachine.primary as SessionMachineState
                        // Sends over the socket only in the SOCKET_CONNECTED state. Every other
                        // state, including a null state, goes to the storage branch.
                        if ((state.c as DisplayMode?) == DisplayMode.SOCKET_CONNECTED) {
                            worker.socket.send(message)
                        } else {
                            // With no current session, the packet is stored with session id 0. The
                            // message id fills both of the first two packet fields.
                            val session = state.d as SessionConnection?
                            worker.storage.insertPacketRecord(
                                Packet(
                                    msgId,
                                    msgId,
                                    session?.id ?: 0,
                                    message.realSize.toLong(),
                                    message.compressionType,
                                    message.packet,
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }

                    // Runs after either path, and also after an exception from encoding, sending
                    // or storing, so a batch is never processed twice.
                    batch.clear()
                }
            }
            // Notifies the method channel that a transaction succeeded, passing true as the
            // argument.
            1->{
                val methodChannel = (this.payload as TransactionNotifier).methodChannel
                methodChannel.invokeMethod("onTransactionSuccess", true)
            }
            // Completes a payment. The controller's transaction and provider are cleared before
            // the result is built, so the controller no longer holds the finished transaction.
            2->{
                val payment_data = this.payload as TaskRunner
                try {
                    val controller = payment_data.target as PosPaymentController
                    controller.transaction = null
                    controller.provider = null

                    // The result JSON comes from the payload held in the TaskRunner, which is cast
                    // to CardResultListener, and is sent to the UI before the completion message
                    // is shown.
                    val transactionJson = controller.toJson(payment_data.payload as CardResultListener)
                    controller.ui.sendResult(transactionJson)

                    (payment_data.target as PosPaymentController).ui.showMessage("Transa\u00e7\u00e3o conclu\u00edda")
                } catch (e: Exception) {
                    e.message
                }
            }
            3-> {
                // The payload is the kind 4 dispatcher posted below, so the controller sits one
                // payload deeper.
                val payment_data = this.payload as TaskDispatcher
                try {
                    val controller = payment_data.payload as PosPaymentController
                    controller.transaction = null
                    controller.provider = null

                    // The cancellation result is a CardResultListener built with 8 and false. The
                    // same values are used in kind 5.
                    val errorCode =  CardResultListener(8, false)
                    controller.ui.showMessage("Transa\u00e7\u00e3o cancelada")
                    (payment_data.payload as PosPaymentController).ui.sendResult(

                        (payment_data.payload as PosPaymentController).toJson(
                            errorCode
                        )
                    )
                } catch (e: Exception) {
                    e.message
                }
            }
            // Aborts a pending payment on the calling thread, then moves the UI work to the main
            // looper.
            4->{
                try {
                    PosPaymentController.abortIfPending(this.payload as PosPaymentController)
                    // Posts a kind 3 dispatcher that wraps this one, so kind 3 reaches the
                    // controller through this.payload.
                    Handler(Looper.getMainLooper()).post(TaskDispatcher(this,3))
                } catch (e: Exception) {
                    e.message
                    Handler(Looper.getMainLooper()).post(TaskRunner(this,e,3,false)) // Post no thread principal
                }
            }
            // Same cancellation steps as kind 3, but the controller comes from a TaskRunner's
            // target.
            5-> {
                val payment_data = this.payload as TaskRunner
                try {
                    val controller = payment_data.target as PosPaymentController
                    controller.transaction = null
                    controller.provider = null

                    val errorCode =  CardResultListener(8, false)
                    controller.ui.showMessage("Transa\u00e7\u00e3o cancelada")

                    val jsonResponse = (payment_data.target as PosPaymentController).toJson(
                        errorCode
                    )
                    (payment_data.target as PosPaymentController).ui.sendResult(
                        jsonResponse
                    )
                } catch (e: Exception) {
                    e.message
                }
            }
            // Cancels a scheduled callback once. Because getAndSet is atomic, concurrent runs see
            // a non-null task at most once.
            6->{
                val connection = this.payload as ConnectionCallback

                // Only the first caller that clears the pending task removes the callback
                val task = (connection.scheduled as ScheduledRunnable).pending.getAndSet(null)

                // Removing by the ScheduledRunnable instance drops every posting of it still
                // queued on that handler.
                if (task != null) {
                    val mainHandler = connection.handler as Handler
                    mainHandler.removeCallbacks((connection.scheduled as ScheduledRunnable))
                }
            }
            // Drains a SequentialExecutor's queue through drainQueue.
            7->{
                try {
                    this.drainQueue()
                } catch (e: Error) {
                    // An Error escapes drainQueue without resetting the worker state. It is set
                    // back to IDLE under the queue lock here, so a later drain can claim the
                    // worker again, and the Error is then rethrown.
                    synchronized((this.payload as SequentialExecutor).queue) {
                        (this.payload as SequentialExecutor).workerRunningState = WorkerRunningState.IDLE
                    }
                    throw e
                }
            }
            // Cancels the SessionResult, passing true so a running computation may be interrupted.
            8->{
                (this.payload as SessionResult).cancel(true)

            }
            // Clears both references held by the PendingRequest.
            9->{
                (this.payload as PendingRequest).callback = null
                (this.payload as PendingRequest).delegate = null
            }
            // Pushes the ServiceHub's metadata map to the current session through the
            // ServiceBridge, keyed by the connection token.
            10->{
                val privateClient = (this.payload as ServiceHub).fourth as TaggedHolder
                val sessionOwner =  privateClient.target as SessionOwner
                val attrWorker = sessionOwner.session as Worker

                // Current session, if any
                val connection =  (attrWorker.stateMachine.primary as SessionMachineState).d as SessionConnection?

                if (connection != null) {
                    try {
                        // A MetadataException from the bridge is caught and ignored, so the
                        // metadata simply stays unsent.
                        val sahariService =  (this.payload as ServiceHub).third as ServiceBridge
                        val token = connection.connectionToken

                        // The wrapping happens under the ServiceHub lock.
                        // The owner map is copied under the lock, so putSessionMetadata reads a
                        // snapshot through a read-only view.
                        val map = synchronized((this.payload as ServiceHub)) {
                            Collections.unmodifiableMap(HashMap<Any?, Any?>((this.payload as ServiceHub).first as HashMap<*, *>))
                        }

                        // The bridge receives the read-only copy, so later changes to the hub map
                        // do not affect what is sent.
                        sahariService.putSessionMetadata(token, map)
                    } catch (e: MetadataException) {
                    }
                } else {
                    // With no session, nothing is sent and only an info line is logged.
                    SdkLogger.info("Update Metadata is impossible because session does not exist")
                }
            }
            // Clicks the end icon view of the TextInputLayout, then skips its drawables straight
            // to their current state so no state-change animation plays.
            11->{
                endIconView(this.payload as TextInputLayout).apply {
                    performClick()
                    jumpDrawablesToCurrentState()
                }
            }
            // Starts a fade-out on the CardRemovalMonitor. Only states 1 and 2 proceed, and any
            // other state returns without touching the animator.
            12->{
                val anim = this.payload as CardRemovalMonitor

                // In state 1 the running show or hide animation is cancelled first, so the fade
                // below can take over its animator.
                when (anim.animationState) {
                    1 -> {
                        anim.showHideAnimator.cancel()
                    }
                    2 -> {
                        // Fully shown: nothing to cancel before fading out
                    }
                    else -> return
                }

                // Marks the fade-out as started (state 3). Because 3 is not 1 or 2, a repeat run
                // of this kind returns early.
                anim.animationState = 3
                // Fades from the current animated value rather than from 1, so a half-shown view
                // fades without a jump. For example, 0.4 to 0 takes the full 500 ms.
                anim.showHideAnimator.setFloatValues(anim.showHideAnimator.getAnimatedValue() as Float, 0.0f)
                anim.showHideAnimator.setDuration(500)
                anim.showHideAnimator.start()
            }
            // Runs the pending animations of the RecyclerView's item animator in order: removals
            // first, then moves and changes, then additions.
            13->{
                val mRecyclerView = this.payload as RecyclerView

                // With no item animator, all queued work is skipped and only the flag at the end
                // is cleared.
                val itemAnimator = mRecyclerView.itemAnimator
                if (itemAnimator != null) {
                    val animator = itemAnimator as KeyConfig

                    val hasRemovals = animator.pendingRemovals.isNotEmpty()
                    val hasMoves = animator.pendingMoves.isNotEmpty()
                    val hasChanges = animator.pendingChanges.isNotEmpty()
                    val hasAdditions = animator.pendingAdditions.isNotEmpty()

                    // The four flags are read before any list is cleared, so the delay choices
                    // below see what was pending at entry.
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {

                        val removeDuration = animator.removeDuration

                        // 1. Removals
                        for (pending in animator.pendingRemovals) {
                            // Each removed holder is recorded in removeAnimations before its fade
                            // starts. RemoveAnimationListener receives the animator and holder for
                            // the end of the fade.
                            val holder = pending as ViewKey
                            val view = holder.itemView
                            val viewAnimator = view.animate()
                            animator.removeAnimations.add(holder)

                            viewAnimator
                                .setDuration(removeDuration)
                                .alpha(0f)
                                .setListener(RemoveAnimationListener(
                                    animator,
                                    holder,
                                    viewAnimator,
                                    view
                                ))
                                .start()
                        }
                        // Clearing after the loop means a removal queued during this run waits for
                        // the next run.
                        animator.pendingRemovals.clear()

                        // 2. Moves, after the removals
                        if (hasMoves) {
                            // Moves are copied into a new list that is kept in movesList, so
                            // pendingMoves can be reused at once while the copy runs.
                            val movesCopy = ArrayList<Any?>()
                            movesCopy.addAll(animator.pendingMoves)
                            animator.movesList.add(movesCopy)
                            animator.pendingMoves.clear()

                            val mover = PendingAnimationRunner(animator, movesCopy, 0)

                            // When removals are fading, moves wait removeDuration, posted on the
                            // first move's view. Otherwise they start right away.
                            if (hasRemovals) {
                                val view = (movesCopy[0] as MoveEntry).holder.itemView
                                view.postOnAnimationDelayed(mover, removeDuration)
                            } else {
                                mover.run()
                            }
                        }

                        // 3. Changes, after the removals
                        if (hasChanges) {
                            val changesCopy = ArrayList<Any?>()
                            changesCopy.addAll(animator.pendingChanges)
                            animator.changesList.add(changesCopy)
                            animator.pendingChanges.clear()

                            val changer = PendingAnimationRunner(animator, changesCopy, 1)

                            if (hasRemovals) {
                                val view = (changesCopy[0] as ChangeEntry).oldHolder.itemView
                                view.postOnAnimationDelayed(changer, removeDuration)
                            } else {
                                changer.run()
                            }
                        }

                        // 4. Additions, after removals and the longer of moves and changes
                        if (hasAdditions) {
                            val additionsCopy = ArrayList<Any?>()
                            additionsCopy.addAll(animator.pendingAdditions)
                            animator.additionsList.add(additionsCopy)
                            animator.pendingAdditions.clear()

                            val adder = PendingAnimationRunner(animator, additionsCopy, 2)

                            // Additions wait only if something else is animating. Otherwise they
                            // start immediately.
                            if (hasRemovals || hasMoves || hasChanges) {
                                val removalDelay = if (hasRemovals) removeDuration else 0L
                                val moveDelay = if (hasMoves) animator.moveDuration else 0L
                                val changeDelay = if (hasChanges) animator.changeDuration else 0L
                                // Moves and changes run side by side after removals, so the wait
                                // is the longer of the two plus the removal time. For example,
                                // remove 120, move 250 and change 200 give 250 + 120 = 370 ms.
                                val totalDelay =
                                    Math.max(moveDelay, changeDelay) + removalDelay

                                val view = (additionsCopy[0] as ViewKey).itemView

                                view.postOnAnimationDelayed(adder, totalDelay)
                            } else {

                                adder.run()
                            }
                        }
                    }
                }

                mRecyclerView.S0 = false
            }
            14->{
                (this.payload as StaggeredGridLayoutManager).z0()
            }
            // Takes the LiveData's pending value under its lock and resets the slot, then hands
            // the value on outside the lock.
            15->{
                val liveData = this.payload as LiveData<*>
                val pendingValue = synchronized(liveData.a) {
                    val value = liveData.f
                    liveData.f = NOT_SET
                    value
                }
                // Because the slot was reset inside the lock, a value posted while this runs waits
                // in the slot and is not lost.
                liveData.k(pendingValue)
            }
            // While kiosk mode is active, checks whether the system bars came back and hides them
            // again. The job then reposts itself after debounceMs, so the checks stop once
            // kioskActive is false or the handler is null.
            16->{
                val activity = payload as MainActivity
                if (activity.kioskActive) {
                    var needsReapply = false

                    // Check if system bars are visible
                    try {
                        val decorView = activity.window.decorView
                        // On API 30 and up, visibility comes from the root insets. Null insets
                        // count as hidden, so nothing is reapplied.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            val rootInsets = decorView.rootWindowInsets
                            needsReapply =
                                rootInsets?.isVisible(android.view.WindowInsets.Type.systemBars()) == true
                        } else {
                            @Suppress("DEPRECATION")
                            val flags = decorView.systemUiVisibility
                            // Before API 30, reapplying is needed if either the hide-navigation
                            // flag or the fullscreen flag is cleared.
                            needsReapply =
                                (flags and android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 ||
                                        (flags and android.view.View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                        }
                    } catch (e: Exception) {
                        e.message
                    }

                    // If the check above threw, needsReapply stays false and only the next check
                    // is scheduled.
                    if (needsReapply) {
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                // API 30+ - WindowInsetsController
                                val controller = activity.window.insetsController
                                controller?.apply {
                                    hide(android.view.WindowInsets.Type.systemBars())
                                    hide(android.view.WindowInsets.Type.navigationBars())
                                    hide(android.view.WindowInsets.Type.statusBars())
                                    InsetsControllerHelper.applyBarsBehavior(this)
                                }
                                InsetsControllerHelper.applyWindowLayout(activity.window)
                            } else {
                                // Below API 30 - legacy flags
                                @Suppress("DEPRECATION")
                                activity.window.decorView.systemUiVisibility = (
                                        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                                                or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        )
                            }

                            // Fullscreen, hardware-accelerated window
                            activity.window.addFlags(
                                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN or
                                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                            )
                        } catch (e: Exception) {
                            e.message
                        }

                        // Runs even when the window calls above threw, since their exceptions are
                        // caught inside the try.
                        activity.hideSystemBars()
                        activity.applyImmersiveMode()
                    }

                    // Schedules the next verification
                    activity.handler?.postDelayed(this, activity.debounceMs)
                }
            }
            // Tells the pay SDK callbacks held by HardwareServices that the connection is made.
            17->{
                val paySdk = (this.payload as HardwareServices).callbacks
                paySdk.onConnectPaySDK()
            }
            // Starts PermissionActivity to request fine location, using the owner's Application as
            // the context.
            18->{
                val owner =  (this.payload as LocationUpdatesHandler).owner
                val context:Context= owner.application
                val locationRequest = PermissionRequest(true, arrayOf("android.permission.ACCESS_FINE_LOCATION"))
                val intent = Intent(context, PermissionActivity::class.java)
                intent.apply {
                    putExtra(
                        "KEY_ACTIVITY_ACTION", "ACTION_REQUEST_PERMISSION"
                    )
                    putExtra(
                        "KEY_ACTIVITY_PERMISSION_REQUEST",
                        locationRequest
                    )
                    // Needed because the activity is started from an Application context, which
                    // has no task of its own.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            // Starts PermissionActivity in its settings mode with a new SettingsRequest, again
            // from the Application context.
            19->{
                val ctx=  (this.payload as LocationFeature).application
                val settingsRequest = SettingsRequest()
                val intent = Intent(ctx, PermissionActivity::class.java)
                intent.apply {
                    putExtra("KEY_ACTIVITY_ACTION", "ACTION_SHOW_SETTINGS")
                    putExtra("KEY_ACTIVITY_SETTINGS_REQUEST", settingsRequest)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ctx.startActivity(intent)
            }
            // Forwards logcat lines to the sink while the running flag is true. take blocks until
            // a line arrives, so the flag is only rechecked after a line is handled or the wait is
            // interrupted.
            20->{
                while (((this.payload as LogcatStreamer).running as AtomicBoolean).get()) {
                    try {
                        // An interrupt is caught and the loop goes on, so interrupting this thread
                        // alone does not stop it. The running flag must also be false.
                        val header = ((this.payload as LogcatStreamer).lines as LinkedBlockingQueue<*>).take() as String

                        val event = ((this.payload as LogcatStreamer).parser as LogcatParser).parse(header)

                        val logger = ((this.payload as LogcatStreamer).sink as LogForwarder).target
                        logger.onEvent(event)

                    } catch (e: InterruptedException) {
                        // Ignore interruption and continue
                    }
                }
            }
            // Calls onForeground on every listener of the Worker, in list order, on the calling
            // thread.
            21->{
                val list = (this.payload as Worker).listeners as ArrayList<*>
                for (monitor in list) {
                    (monitor as SessionListener).onForeground()
                }
            }
            // Always reports TRYING_TO_CONNECT first. It then reports STARTING if a network is
            // active and connected or connecting, and INITIAL otherwise.
            22->{
                val uiMode = DisplayMode.TRYING_TO_CONNECT
                (this.payload as SessionHandler).dispatchState(uiMode)

                val cm = (((this.payload as SessionHandler).extra as Worker).network.monitor as NetworkMonitor).connectivityManager
                // A null connectivity manager is treated like having no network, so it falls
                // through to INITIAL.
                if (cm != null) {
                    val active = cm.activeNetworkInfo
                    if (active != null && active.isConnectedOrConnecting) {
                        (this.payload as SessionHandler).dispatchState(DisplayMode.STARTING)
                        return
                    }
                }

                (this.payload as SessionHandler).dispatchState(DisplayMode.INITIAL)
            }
            // Runs a TaggedHolder built from the PendingJob with 12 as a critical section of the
            // job's executor.
            23->{
                val executor = (this.payload as PendingJob).executor
                val taskDispatcher = TaggedHolder((this.payload as PendingJob),12)

                (executor as JobExecutor).runCriticalSection(taskDispatcher)

            }
            // Clears the pending hover runnable before refreshing drawable state, so the refresh
            // sees no hover pending.
            24-> {
                val payload = (this.payload as HoverListView)
                payload.hoverRunnable = null
                payload.drawableStateChanged()
            }
            // Opens the toolbar's overflow menu.
            25->{
                val navIcon = (payload as Toolbar)
                if (navIcon != null) {
                    val navigationView = navIcon
                    if (navigationView != null) {
                        navigationView.showOverflowMenu()
                    }
                }
            }
            // Runs scheduler tasks one after another until nextTask returns null. The next task is
            // always taken under the scheduler's lock, but it runs outside the lock.
            26 ->{
                while (true) {
                    val scheduler = this.payload as TaskScheduler
                    val runnable = synchronized(scheduler) {
                        scheduler.nextTask()
                    } ?: return
                    val task =  runnable.queue!!
                    // Timing and the starting, finished and failed log lines happen only when FINE
                    // logging is enabled.
                    val doLog = TaskScheduler.logger.isLoggable(Level.FINE)
                    val startNanos : Long

                    if (doLog) {
                        startNanos = System.nanoTime()
                        f_2.a(runnable, task, "starting")
                    } else {
                        // Marks the start time as unused. It is only read when doLog is true.
                        startNanos = -1L
                    }

                    try {
                        TaskScheduler.runTask(scheduler, runnable)
                    } catch (e: Throwable) {
                        // Before the throwable is rethrown, this same runnable is sent to the
                        // backend pool, so the remaining tasks keep running on another thread. The
                        // failure is logged in finally even if execute throws.
                        try {
                            // Keep the queues serviced on another thread while this one fails
                            (scheduler.backend.target as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (doLog) {
                                val durationMs = f_2.e(System.nanoTime() - startNanos)
                                val message = "failed a run in " + durationMs
                                f_2.a(runnable, task, message)
                            }
                        }
                    }

                    // Reached only when the task returned normally. The loop then asks for the
                    // next task.
                    if (doLog) {
                        val durationMs = f_2.e(System.nanoTime() - startNanos)
                        val message = "finished run in " + durationMs
                        f_2.a(runnable, task, message)
                    }
                }
            }
            // Drives one frame of edge auto-scroll and reposts itself on the target for the next
            // frame while animating stays true.
            27->{
                val parent_ = (this.payload as EdgeAutoScroller)
                if (parent_.animating) {
                    // On the first frame after a reset, the ramp starts now with no stop time.
                    // deltaTime is set to the start time so that the first elapsed value is the
                    // time since start.
                    if (parent_.needsReset) {
                        parent_.needsReset = false
                        parent_.scroller.startTime = AnimationUtils.currentAnimationTimeMillis()
                        parent_.scroller.stopTime = -1
                        parent_.scroller.deltaTime = parent_.scroller.startTime
                        parent_.scroller.stopValue = .5f
                    }

                    // Stops when the ramp-down after the stop time has finished or when
                    // shouldAnimate says no. For example, stop 1000 with ramp-down 500 ends once
                    // the time passes 1500.
                    if ((parent_.scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > parent_.scroller.stopTime + parent_.scroller.rampDownDuration) || !parent_.shouldAnimate()) {
                        parent_.animating = false
                        return
                    }

                    // Sends one ACTION_CANCEL to the target, so its own touch handling ends before
                    // the scroll takes over.
                    if (parent_.needsCancel) {
                        parent_.needsCancel = false
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        parent_.target.onTouchEvent(event)
                        event.recycle()
                    }

                    if (parent_.scroller.deltaTime == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }

                    val currentTime = AnimationUtils.currentAnimationTimeMillis()
                    val access = parent_.scroller.valueAt(currentTime)

                    // Elapsed time is measured from the previous frame, and deltaTime moves
                    // forward to now, so each frame scrolls only for its own interval.
                    val elapsed =  currentTime - parent_.scroller.deltaTime

                    parent_.scroller.deltaTime = currentTime

                    // 4a(1 - a) maps the ramp value 0..1 onto 0..1, peaking at a = 0.5. For
                    // example, a = 0.25 gives 0.75.
                    val topDownParametricValue = access * 4.0f + -4.0f * access * access
                    // Pixels to scroll: elapsed × factor × targetVelocity, truncated toward zero.
                    // For example, 16 ms × 0.75 × 2 gives 24.
                    val num = (elapsed * topDownParametricValue * parent_.scroller.targetVelocity).toInt()

                    parent_.listView.scrollListBy(num)

                    parent_.target.postOnAnimation(this)
                }
            }
            else->{
                // Handles one settle step for the bottom sheet. runnablePosted is cleared first,
                // so settleTo may post a new runnable.
                val listener = this.payload as SettleTracker
                listener.runnablePosted = false
                val behavior = (listener.behavior as BottomSheetBehavior<*>)
                val viewDraggedHelper = behavior.M
                // While the drag helper still reports settling, settleTo is called again with the
                // same target state. Otherwise, if the state is still 2 (settling), C is called
                // with the target state.
                if (viewDraggedHelper != null && viewDraggedHelper.continueSettling(true)) {
                    listener.settleTo(listener.targetState)
                } else if (behavior.state == 2) {
                    behavior.C(listener.targetState)
                }

            }
        }


    }

    /**
     * Runs queued tasks one at a time until the queue is empty. At most one thread does this,
     * marked by the RUNNING state.
     */
    fun drainQueue() {
        // Stays 0 only until the worker is claimed on the first pass, so the claim and the run
        // count happen once per call.
        var iterations = 0

        var interruptedDuringTask = false

        try {


            while (true) {

                val r: Runnable

                synchronized((this.payload as SequentialExecutor).queue) {

                    // Claim the worker only on the first pass
                    if (iterations == 0) {
                        // The RUNNING check only happens on the first pass. Later passes already
                        // own the worker and just poll.
                        if ((this.payload as SequentialExecutor).workerRunningState == WorkerRunningState.RUNNING) {
                            // Another thread is running the queue. Return immediately.
                            return
                        }
                        (this.payload as SequentialExecutor).workerRunCount++
                        (this.payload as SequentialExecutor).workerRunningState = WorkerRunningState.RUNNING
                        iterations++
                    }

                    // The poll and the switch to IDLE share one lock hold, so a task queued while
                    // the queue empties is not left with no worker.
                    val nextTask = (this.payload as SequentialExecutor).queue.poll()
                    if (nextTask == null) {
                        // Queue drained: the executor is idle again
                        (this.payload as SequentialExecutor).workerRunningState = WorkerRunningState.IDLE
                        return
                    }

                    r = nextTask

                }

                // Clears the thread's interrupt flag before each task so the task is not hit by an
                // earlier interrupt, and remembers whether any was seen.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()

                // A RuntimeException from a task is logged and the loop continues. An Error
                // propagates to kind 7 with the state still RUNNING.
                try {
                    r.run()
                } catch (t: RuntimeException) {

                    r.toString()
                    CameraLogger.logError("SequentialExecutor")
                }

            }

        } finally {
            // Runs on every exit, including the early returns and an Error, so an interrupt seen
            // between tasks is restored for the caller.
            if (interruptedDuringTask) {
                // Restore the interrupt flag cleared before running tasks
                Thread.currentThread().interrupt()
            }
        }
    }

}
