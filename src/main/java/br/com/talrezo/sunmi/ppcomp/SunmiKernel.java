/*
 * Keeps one shared connection to the pay SDK obtained from HardwareServices.instance and turns its
 * asynchronous connect callback into a blocking call with a numeric result. A connect call clears
 * a one-slot queue, arms the shared BCConnectCallback, asks the kernel to connect, then waits up
 * to 15 seconds on the queue. The callback posts a connected or not-connected value to that queue.
 * Callers that arrive while a connect is still pending join it as extra waiters instead of
 * starting another. Each waiter that leaves puts the result back while others remain.
 * disconnectPayService unbinds the kernel's services and drops the kernel reference.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.content.Context;
import android.os.Looper;

import hardware.HardwareServices;
import paykernel.PaySdkConnectCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SunmiKernel {

    /**
     * Values the callback posts into mSyncQ; waitConnectionResponse maps 1 to result 0 and 0 to
     * result 41.
     */
    private final static int SMP_CONNECTED = 1;
    private final static int SMP_NOT_CONNECTED = 0;

    /**
     * volatile so the double-checked locking in getInstance cannot publish a reference to a partly
     * built instance.
     */
    private static volatile SunmiKernel INSTANCE;


    /**
     * Capacity of one: it carries a single connect result from the callback thread to the waiting
     * callers, and an offer made while a value already sits there is dropped.
     */
    private ArrayBlockingQueue<Integer> mSyncQ;
    private BCConnectCallback mConnectCallback;

    private HardwareServices mSMPayKernel;
    /**
     * Static and updated by the callback on each connect or disconnect event, whether or not a
     * caller is waiting.
     */
    private static boolean mSMPConnected;
    /**
     * Set by setContext; the boolean connect overload passes it to the kernel, so setContext has
     * to run first.
     */
    private static Context mContext;


    /**
     * Blocks up to 15 seconds for the callback's result and turns it into a return code: 0
     * connected, 41 not connected, 42 when nothing arrived in time, 43 when the thread was
     * interrupted.
     */
    private int waitConnectionResponse(Context context) {

        try {
            int ret = -1;
            Integer sync = mSyncQ.poll(15, TimeUnit.SECONDS);
            // releaseWaiter is the left operand, so it runs on every call, timeouts included, and
            // the waiter count always drops; when other joined waiters remain and a result was
            // taken, the result goes back into the queue so the next one receives it too.
            if (mConnectCallback.releaseWaiter() && sync != null)
                mSyncQ.offer(sync);

            if (sync != null)
                ret = sync;

            // An empty poll leaves ret at -1, which falls through to the timeout branch.
            switch (ret) {
                case SMP_CONNECTED: {
                    SunmiKernelLog.show("SunmiPayKernel Connected");
                    ret = 0;
                    SunmiKernelLog.setLevel('-');
                    SunmiKernelLog.show("<connectPayService>");
                    return ret;
                }
                case SMP_NOT_CONNECTED: {
                    SunmiKernelLog.show("SunmiPayKernel Not Connected");
                    ret = 41;
                    SunmiKernelLog.setLevel('-');
                    SunmiKernelLog.show("<connectPayService>");
                    return ret;
                }
                default: {
                    ret = 42;
                    SunmiKernelLog.show("SunmiPayKernel Erro - Timeout");
                    SunmiKernelLog.setLevel('-');
                    SunmiKernelLog.show("<connectPayService>");
                    return ret;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Leaves the waiter count here as well, so the count stays in step when the wait is
            // interrupted.
            mConnectCallback.releaseWaiter();
            SunmiKernelLog.show("SunmiPayKernel - initPaySDK - Exception");
            SunmiKernelLog.setLevel('-');
            SunmiKernelLog.show("<connectPayService>");
            return 43;
        }
    }

    public static SunmiKernel getInstance() {
        if (INSTANCE == null) {
            synchronized (SunmiKernel.class) {
                if (INSTANCE == null)
                    INSTANCE = new SunmiKernel();
            }
        }
        return INSTANCE;
    }

    /**
     * Pending-connect state shared by all connect calls: gfIsWaiting marks a connect in progress,
     * gfWait says whether its result is posted to mSyncQ, and gfWaiters counts the callers blocked
     * on that result.
     */
    public class BCConnectCallback implements PaySdkConnectCallback {

        private boolean gfWait;
        private boolean gfIsWaiting;
        // Callers currently waiting for the pending connect result.
        private int gfWaiters;

        private BCConnectCallback() {
            this.gfWait = false;
            this.gfIsWaiting = false;
        }

        public boolean isWaiting() {
            return this.gfIsWaiting;
        }

        /**
         * Checks for a pending connect and, under the same lock, joins it by arming result posting
         * and adding one waiter, so a caller that sees true is counted before it polls the queue.
         */
        public boolean isWaitingThenBlock() {
            synchronized (this) {
                boolean waiting = this.gfIsWaiting;
                if (waiting) {
                    this.gfWait = true;
                    this.gfWaiters++;
                }
                return waiting;
            }
        }

        /**
         * Posts only when a caller is blocking; clearing gfIsWaiting makes the next connect call
         * start a new request instead of joining this one.
         */
        @Override
        public void onConnectPaySDK() {
            synchronized (this) {
                mSMPConnected = true;
                SunmiKernelLog.show("ConnectCallback - onConnectPaySDK");

                if (this.gfWait) {
                    mSyncQ.offer(SMP_CONNECTED);
                }
                this.gfIsWaiting = false;
            }
        }

        @Override
        public void onDisconnectPaySDK() {
            synchronized (this) {
                mSMPConnected = false;
                SunmiKernelLog.show("ConnectCallback - onDisconnectPaySDK");

                if (this.gfWait == true) {
                    mSyncQ.offer(SMP_NOT_CONNECTED);
                }

                this.gfIsWaiting = false;
            }
        }

        /**
         * Starts a pending connect: a blocking caller counts as the first waiter (1), a
         * non-blocking caller as none (0).
         */
        public void setWait(boolean wait) {
            this.gfWait = wait;
            this.gfIsWaiting = true;
            synchronized (this) { this.gfWaiters = wait ? 1 : 0; }
        }

        /**
         * Removes one waiter and reports whether any are still left; with two waiters the first
         * call goes 2 to 1 and returns true, the second 1 to 0 and returns false.
         */
        private synchronized boolean releaseWaiter() {
            return --this.gfWaiters > 0;
        }
    }

    private SunmiKernel() {
        this.mSyncQ = new ArrayBlockingQueue<Integer>(1);
        this.mConnectCallback = new BCConnectCallback();
    }

    /**
     * With async true the caller blocks for the result and throws IllegalStateException on the
     * main thread; with false the connect is only started and its outcome reaches just the
     * callback. A pending connect is joined when blocking and left alone when not.
     */
    public void connectPayService(boolean async) {
        if (async && Looper.getMainLooper().getThread() == Thread.currentThread())
            throw new IllegalStateException("Service Bind will block main thread");

        if (async && mConnectCallback.isWaitingThenBlock()) {
            waitConnectionResponse(mContext);
            return;
        }

        if (!async && mConnectCallback.isWaiting())
            return;

        synchronized(this) {
            SunmiKernelLog.show("<connectPayService>");
            SunmiKernelLog.setLevel('+');
            SunmiKernelLog.show("connectPayService ##mContext##");

            this.mSMPayKernel = HardwareServices.instance;
            if (this.mSMPayKernel == null) {
                SunmiKernelLog.show("Fail on SunmiPayKernel.getInstance()");
                SunmiKernelLog.setLevel('-');
                SunmiKernelLog.show("<connectPayService>");
                return;
            }
            // Drops any leftover result so it cannot satisfy this wait; it must come before the
            // kernel call, whose callback may post at once.
            mSyncQ.clear();
            mConnectCallback.setWait(async);
            this.mSMPayKernel.connectPaySDK(mContext, mConnectCallback);
            if (async)
                waitConnectionResponse(mContext);
        }
    }

    public void connectPayService() {
        connectPayService(true);
    }

    /**
     * Blocking connect with the given context that returns 40 when no kernel instance exists,
     * otherwise a code from waitConnectionResponse; unlike the boolean overload it has no
     * main-thread check.
     */
    public int connectPayService(Context context) {

        if (mConnectCallback.isWaitingThenBlock()) {
            return waitConnectionResponse(mContext);
        }

        synchronized(this) {
            SunmiKernelLog.show("<connectPayService>");
            SunmiKernelLog.setLevel('+');
            SunmiKernelLog.show("connectPayService ##context##");

            this.mSMPayKernel = HardwareServices.instance;
            if (this.mSMPayKernel == null) {
                SunmiKernelLog.show("Fail on SunmiPayKernel.getInstance()");
                SunmiKernelLog.setLevel('-');
                SunmiKernelLog.show("<connectPayService>");
                return 40;

            }
            mSyncQ.clear();
            mConnectCallback.setWait(true);
            this.mSMPayKernel.connectPaySDK(context, mConnectCallback);
            return waitConnectionResponse(context);
        }
    }

    public HardwareServices getSunMiKernel() {

        return mSMPayKernel;
    }

    public boolean isSMPConnected() {
        return mSMPConnected;
    }

    /**
     * Stores the context for the boolean connect overload and passes it on to PINplug.
     */
    public void setContext(Context context) {
        mContext = context;
        PINplug.setContext(context);
    }

    /**
     * Unbinds each bound service, clearing its flag bit, then waits up to 5 seconds on mSyncQ.
     * Only a posted 0 lets it drop the kernel reference and return 0; a timeout or a posted 1
     * returns 40 and keeps the reference. Any exception, such as one from a null kernel, is
     * printed and also ends in return 0 with the reference cleared.
     */
    public int disconnectPayService() {
        try {
            HardwareServices kernel = this.mSMPayKernel;
            Context applicationContext = kernel.context.getApplicationContext();
            // Unbind each service whose bound flag is set
            if ((kernel.bindFlags & 1) != 0) {
                applicationContext.unbindService(kernel.primaryConnection);
                kernel.bindFlags &= ~1;
            }
            if ((kernel.bindFlags & 2) != 0) {
                applicationContext.unbindService(kernel.secondaryConnection);
                kernel.bindFlags &= ~2;
            }
            int ret = -1;
            Integer sync = mSyncQ.poll(5, TimeUnit.SECONDS);
            if (sync != null) {
                ret = sync.intValue();
            }
            if (ret != 0) {
                return 40;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mSMPayKernel = null;
        return 0;
    }

    public static class SunmiKernelLog {
        private static String logTag = "SUNMIKERNEL-JAVA";
        private static StringBuilder logLevel = new StringBuilder();
        private SunmiKernelLog() {
        }

        public static void show(String message, Object... data) {
        }

        /**
         * Masks each byte to 0..255 and pads it to two upper-case hex digits, so {0x0A, -1}
         * becomes "0AFF".
         */
        private static String bytes2HexStr(byte[] bytes) {
            StringBuilder ret = new StringBuilder();

            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    ret.append("0");
                }
                ret.append(hex);

            }
            return ret.toString().toUpperCase();
        }

        public static void showHex(String message, byte[] bytes, int len) {
        }

        /**
         * '+' adds one tab of indentation and '-' removes one when any is left; other characters
         * change nothing.
         */
        public static void setLevel(char level) {
            if (level == '+' && logLevel != null) {
                logLevel.append('\t');
            }

            if (level == '-' && logLevel != null && logLevel.length() > 0) {
                logLevel.deleteCharAt(0);
            }
        }
    }
}
