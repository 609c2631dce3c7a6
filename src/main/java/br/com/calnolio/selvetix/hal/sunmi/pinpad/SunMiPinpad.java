/*
 * Drives a Sunmi pinpad through one shared send/receive task, and exposes it as a process-wide
 * singleton `Pinpad`. Each command is framed as a three-letter tag, then a three-digit zero-padded
 * length, then the data. Extra fields use the same length-prefixed form, and the frame is passed
 * to `Utils.montaInput` and queued on `TaskSendReceive`. Blocking calls poll the task's callback
 * on the calling thread, forwarding notifications to `onEvent`, until a final response arrives;
 * they then decode its payload. Callback-style calls hand the polling to a `CommandRunnable`
 * thread and return once it reports an acknowledgement, and the final result arrives on that
 * thread.
 */
package br.com.calnolio.selvetix.hal.sunmi.pinpad;

import android.content.Context;
import android.os.Build;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoDiretoPinpad;
import br.com.talrezo.sunmi.ppcomp.PINplug;
import br.com.calnolio.selvetix.hal.api.bc.Pinpad;
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks;
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult;
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback;
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode;
import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolConstants;
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceive;
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceiveCallback;
import br.com.calnolio.selvetix.hal.sunmi.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SunMiPinpad extends Pinpad {
    /**
     * Volatile so that double-checked locking in `getInstance` never hands out a partly
     * constructed object.
     */
    private static volatile SunMiPinpad INSTANCE;

    private TaskSendReceive mTask;
    private PinpadResultCallback mResult;

    /**
     * Static state set only by `applyRuntimeProperties`; it keeps the last successfully parsed
     * layout and context across calls.
     */
    private static int pinpadLayoutID;
    private static Context mContext;
    /**
     * Computed once at class load from the device model; when true, `getInstance` never applies
     * keyboard layout properties.
     */
    private static boolean mExternalPinpad;
    private AcessoDiretoPinpad mAcessoDireto;

    private static final Logger logger = LoggerFactory.getLogger(SunMiPinpad.class);

    static {
        String m = Build.MODEL;
        // A null model counts as not external.
        mExternalPinpad =  m!=null && m.startsWith("E");
    }

    /**
     * Returns the single instance, building it on the first call only; later calls ignore
     * `config`/`callbacks` for construction. Keyboard properties are still reapplied on every call
     * when the device is not external.
     */
    public static SunMiPinpad getInstance(Map<String, ?> config, Map<String, Object> properties, PinpadCallbacks callbacks) {
        if (INSTANCE == null) {
            synchronized (SunMiPinpad.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SunMiPinpad(config, properties, callbacks);
                }
            }
        }
        if (!mExternalPinpad) {
            applyRuntimeProperties(config, properties);
        }
        return INSTANCE;
    }

    private SunMiPinpad(Map<String, ?> config, Map<String, Object> properties, PinpadCallbacks callbacks) {
        super(config, properties, callbacks);

        // Register this pinpad as the user interface callback
        InterfaceUsuario.getInstance().setCallback(this);

        // Shared send/receive task
        mTask = TaskSendReceive.getInstance();
    }

    /**
     * Reads `LAYOUT_INFO` as a JSON string and stores its integer `layout` field. It saves the
     * `KEY_SUNMI_KEYMAP` text to a file once, then passes the raw layout string to
     * `PINplug.setPinpadType`. A null or empty layout does nothing.
     */
    private static void applyRuntimeProperties(Map<String, ?> config, Map<String, Object> properties) {
        logger.debug("Personalização de teclado");
        String layout = (String) properties.get("LAYOUT_INFO");
        if (layout != null && !layout.equals("") && layout.length() > 0) {
            logger.debug("layout: [{}]", layout);
            try {
                // If the JSON parse fails here, the catch below skips the context, keymap and
                // `PINplug` steps, and earlier static values stay in place.
                pinpadLayoutID = (new JSONObject(layout)).getInt("layout");
                mContext = (Context) config.get("KEY_CONTEXT");
                String sunmiKeymap = (String) config.get("KEY_SUNMI_KEYMAP");
                saveKeymap(mContext, sunmiKeymap);
                PINplug.setPinpadType(1,layout);
            } catch (Exception e) {
                // Failures are only printed, so callers get the instance even when the layout was
                // not applied.
                e.printStackTrace();
            }
        }
    }

    public static int getPinpadLayoutID() {
        return pinpadLayoutID;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Looks for an exact, case-sensitive name match among the app's private files; it returns null
     * if listing fails or no entry matches.
     */
    public static File getFile(Context context, String name) {
        File[] files = context.getFilesDir().listFiles();
        if(files == null)
            return null;

        for (File f : files) {
            if (f.getName().compareTo(name) == 0)
                return f;
        }
        return null;
    }

    /**
     * Returns the position of the first matching byte, or `data.length` when the byte is absent,
     * so a result equal to the length means not found.
     */
    private static int getIndexByte(byte[] data, byte byteToFind) {
        int i = 0;
        for (byte b : data) {
            if (b == byteToFind)
                return i;
            i++;
        }
        return i;
    }

    /**
     * Writes the keymap only when `keymap.dat` does not yet exist, so later calls with different
     * text leave the first saved content unchanged.
     */
    private static void saveKeymap(Context context, String str){
        String filename = "keymap.dat";
        if (getFile(context, filename) != null) {
            return;
        }

        String path = context.getFilesDir().getAbsolutePath();
        File mapfile = new File(path, filename);
        try {
            // `createNewFile` returns false if the file appeared meanwhile; in that case nothing
            // is written.
            if (mapfile.createNewFile()) {
                boolean saved = false;
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(mapfile);
                    OutputStreamWriter myOutWriter = new OutputStreamWriter(stream, "UTF-8");
                    myOutWriter.write(str);
                    myOutWriter.close();
                    saved = true;
                } finally {
                    // On a failed write the partial file is deleted, so a later call sees no file
                    // and tries again.
                    if (!saved) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        mapfile.delete();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void abort() {
        logger.debug("Abort");
        // Sends the raw cancel byte without the tag/length framing, and blocks until the task
        // answers; the resulting `PinpadResult` is discarded.
        exec("", new byte[]{ProtocolConstants.CAN});
        logger.debug("Abort - exit");
    }

    @Override
    public int changeParameter(String data) {
        // Blocking form: e.g. data `"AB"` becomes the frame `"CNG002AB"`, and only the result code
        // is returned.
        return execCMDBlocante(data, "CNG").getResultCode();
    }

    @Override
    public int checkEvent(String data, PinpadResultCallback callback) {
        logger.debug("checkEvent");
        // Callback form: returns as soon as the command is acknowledged, while the event result
        // comes later through `callback`.
        int result = execCMDBlocante(data, "CKE", callback);
        logger.debug("checkEvent {}", result);
        return result;
    }

    @Override
    public int chipDirect(String data, PinpadResultCallback callback) {
        return execCMDBlocante(data, "CHP", callback);
    }

    @Override
    public int close(String data) {
        return close();
    }

    @Override
    public int close() {
        // Fixed frame with length field `032` and a blank payload; `close(String)` ignores its
        // argument and sends this same frame.
        final byte[] input = Utils.montaInput("CLO032                                ");

        TaskSendReceiveCallback cb = new TaskSendReceiveCallback(input);

        if (!mTask.send(cb))
            return ResultCode.PP_INVCALL;

        TaskSendReceiveCallback.Response response;
        // Keeps reading until a final response arrives, forwarding each notification received
        // meanwhile with event code 0.
        do {
            response = cb.getResponse();
            if (response.getNotification() != null)
                getCallbacks().onEvent(0, response.getNotification());
        } while (response.getResponse() == null);

        return response.getStatus();
    }

    @Override
    public PinpadResult defineWKPAN(String data) {
        return execCMDBlocante(data, "DWK");
    }

    @Override
    public int display(String data) {
        // No command is sent; both display methods always report `PP_INVMODEL`.
        return ResultCode.PP_INVMODEL;
    }

    @Override
    public int displayEx(String data) {
        return ResultCode.PP_INVMODEL;
    }

    @Override
    public PinpadResult encryptBuffer(String data) {
        return execCMDBlocante(data, "ENB");
    }

    @Override
    public PinpadResult finishChip(String data) {
        // Uses `"000"` as the extra field, giving a frame like `"FNC002AB003000"` for data `"AB"`.
        return finishChip(data, "000");
    }

    @Override
    public PinpadResult finishChip(String data, String code) {
        return execCMDBlocante(data, code, "FNC");
    }

    @Override
    public int genericCmd(String cmd, PinpadResultCallback callback) {
        logger.debug("genericCmd");
        int result = execCMDBlocante(cmd, "GEN", callback);
        logger.debug("genericCmd {}", result);
        return result;
    }

    @Override
    public int getCard(String data, PinpadResultCallback callback) {
        logger.debug("getCard");
        // Keeps the callback so that `resumeGetCard` can reissue the same command later.
        mResult = callback;
        int result = execCMDBlocante(data, "GCR", callback);
        logger.debug("getCard {}", result);
        return result;
    }

    @Override
    public PinpadResult getDUKPT(String data) {
        return execCMDBlocante(data, "GDU");
    }

    @Override
    public PinpadResult getInfo(String data) {
        return execCMDBlocante(data, "GIN");
    }

    @Override
    public int getKey(PinpadResultCallback callback) {
        // Empty data makes the frame the bare tag `"GKY"` with no length field.
        return execCMDBlocante("", "GKY", callback);
    }

    @Override
    public int getPIN(String data, PinpadResultCallback callback) {
        return execCMDBlocante(data, "GPN", callback);
    }

    @Override
    public PinpadResult getTimeStamp(String data) {
        return execCMDBlocante(data, "GTS");
    }

    @Override
    public int goOnChip(String data, PinpadResultCallback callback) {
        // Empty `sp` and `ac` are replaced by `"000"` in the five-argument `execCMDBlocante`.
        return goOnChip(data, "", "", callback);
    }

    @Override
    public int goOnChip(String tp, String sp, String ac, PinpadResultCallback callback) {
        return execCMDBlocante(tp, sp, ac, "GOC", callback);
    }

    @Override
    public int open(String data) {
        return open();
    }

    @Override
    public int open() {
        logger.debug("open");
        // Sends the bare tag with no length field, unlike `close`.
        final byte[] input = Utils.montaInput("OPN");

        TaskSendReceiveCallback cb = new TaskSendReceiveCallback(input);

        if (!mTask.send(cb))
            return ResultCode.PP_INVCALL;

        TaskSendReceiveCallback.Response response;
        do {
            response = cb.getResponse();
            if (response.getNotification() != null)
                getCallbacks().onEvent(0, response.getNotification());
        } while (response.getResponse() == null);

        return response.getStatus();
    }

    @Override
    public int removeCard(String data, PinpadResultCallback callback) {
        logger.debug("removeCard");
        // Data shorter than 32 characters is right-padded with spaces to exactly 32, e.g. `"HI"`
        // plus 30 spaces; longer data is sent unchanged.
        if (data.length()<32) {
            data = String.format("%1$-32s", data);
        }
        int result = execCMDBlocante(data,  "RMC", callback);
        logger.debug("removeCard {}", result);
        return result;
    }

    @Override
    public int resumeGetCard() {
        // Resends `GCR` with no data, using the callback from the last `getCard`, and returns
        // `PP_INVCALL` if `getCard` was never called.
        if (mResult != null) {
            return execCMDBlocante("", "GCR", this.mResult);
        }
        return ResultCode.PP_INVCALL;
    }

    @Override
    public int tableLoadEnd() {
        // The two-argument form always adds a length field, so this sends `"TLE000"` rather than
        // the bare tag.
        return execCMDBlocante("", "TLE").getResultCode();
    }

    @Override
    public int tableLoadInit(String data) {
        return execCMDBlocante(data, "TLI").getResultCode();
    }

    @Override
    public int tableLoadRec(String data) {
        return execCMDBlocante(data, "TLR").getResultCode();
    }

    /**
     * Asynchronous form. Returns 0 once the runner has seen a response flagged as acknowledged,
     * or the final response.
     * The final result is delivered later, on the runner thread, through the callback. Interrupts
     * are logged and polling continues every 10 ms.
     */
    private int exec(String tag, byte[] input, PinpadResultCallback callback) {

        TaskSendReceiveCallback cb = new TaskSendReceiveCallback(input);

        // If the task refuses the command, no thread starts and the callback is never invoked.
        if (!mTask.send(cb))
            return ResultCode.PP_INVCALL;

        // The runnable owns the response polling from here on; this thread only watches its
        // acknowledgement flag.
        CommandRunnable myRunnable = new CommandRunnable(tag, cb, callback);
        (new Thread(myRunnable)).start();

        while(!myRunnable.getmAckReceived()){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return ResultCode.PP_OK;
    }

    /**
     * Blocking variant that returns only the status; empty data sends the bare tag.
     */
    private int execCMD( String data, String tag) {
        final byte[] input = Utils.montaInput(data.equals("") ? tag : tag + String.format(Locale.US, "%03d", data.length()) + data);

        TaskSendReceiveCallback cb = new TaskSendReceiveCallback(input);

        if (!mTask.send(cb))
            return ResultCode.PP_INVCALL;

        TaskSendReceiveCallback.Response response;
        do {
            response = cb.getResponse();
            if (response.getNotification() != null)
                getCallbacks().onEvent(0, response.getNotification());
        } while (response.getResponse() == null);

        return response.getStatus();
    }

    private PinpadResult exec(String tag, byte[] input) {

        TaskSendReceiveCallback cb = new TaskSendReceiveCallback(input);

        // A refused send is reported as `PP_INVCALL` under the command's tag.
        if (!mTask.send(cb))
            return new PinpadResult(tag, ResultCode.PP_INVCALL);

        TaskSendReceiveCallback.Response response;
        do {
            response = cb.getResponse();
            if (response.getNotification() != null)
                getCallbacks().onEvent(0, response.getNotification());
        } while (response.getResponse() == null);

        PinpadResult result;
        final int status = response.getStatus();
        if (status == ResultCode.PP_OK) {
            try {
                if (response.getResponse() != null && response.getResponse().length != 0) {
                    // ISO-8859-1 maps each byte to one character, so string indexes equal byte
                    // offsets.
                    String respstr = new String(response.getResponse(), StandardCharsets.ISO_8859_1);
                    logger.debug("resposta: [{}]", respstr);
                    // Characters 6–8 hold the payload length, and the payload starts at index 9.
                    // For example, a response of six header characters followed by `"003XYZ"`
                    // yields the reply `"XYZ"`.
                    int resplen = Integer.parseInt(respstr.substring(6, 9));
                    String reply = respstr.substring(9, 9 + resplen);
                    result = new PinpadResult(tag, reply, ResultCode.PP_OK);
                } else {
                    // A success status with an empty response body is reported as an internal
                    // error.
                    result = new PinpadResult(tag, ResultCode.PP_INTERR);
                }
            } catch (StringIndexOutOfBoundsException ex) {
                // A response too short for the header, or a length running past its end, still
                // counts as success here, with no reply data.
                result = new PinpadResult(tag, ResultCode.PP_OK);
            }
        } else
            result = new PinpadResult(tag, status);

        return result;
    }

    private PinpadResult execCMDBlocante(String data, String tag) {
        // Always includes the length field, even for empty data, unlike the callback forms.
        final byte[] input = Utils.montaInput(tag + String.format(Locale.US, "%03d", data.length()) + data);
        return exec(tag, input);
    }

    private int execCMDBlocante(String data, String tag, PinpadResultCallback callback) {
        final byte[] input = Utils.montaInput(data.equals("") ? tag : tag + String.format(Locale.US, "%03d", data.length()) + data);
        return exec(tag, input, callback);
    }

    private PinpadResult execCMDBlocante(String data, String cwk, String tag) {
        // A null or empty `cwk` sends only the data field; otherwise `cwk` follows with its own
        // three-digit length.
        final byte[] input = Utils.montaInput((null == cwk || cwk.equals("") || cwk.isEmpty()) ? tag + String.format(Locale.US, "%03d", data.length()) + data : tag + String.format(Locale.US, "%03d", data.length()) + data + String.format(Locale.US, "%03d", cwk.length()) + cwk);
        return exec(tag, input);
    }

    private int execCMDBlocante(String data, String sp, String ac, String tag, PinpadResultCallback callback) {
        // Defaults both extra fields to `"000"`, so `goOnChip("AB", cb)` sends
        // `"GOC002AB003000003000"`.
        if (null == ac || ac.equals("") || ac.isEmpty())
            ac = "000";

        if (null == sp || sp.equals("") || sp.isEmpty())
            sp = "000";

        // When `data` is empty, only the tag is sent and `sp`/`ac` are dropped.
        final byte[] input = Utils.montaInput(data.equals("") ? tag : tag
                + String.format(Locale.US, "%03d", data.length())
                + data
                + String.format(Locale.US, "%03d", sp.length())
                + sp
                + String.format(Locale.US, "%03d", ac.length())
                + ac);

        return exec(tag, input, callback);
    }

    /**
     * Waits for one command's final response on its own thread and delivers the decoded result to
     * the caller's callback. It also raises a flag that releases the `exec` caller waiting for the
     * acknowledgement.
     */
    public class CommandRunnable implements Runnable {
        private TaskSendReceiveCallback mCmdCallback;
        private String mCmd;
        /**
         * Volatile because it is written on this runnable's thread and polled by the thread that
         * started it.
         */
        private volatile boolean mAckReceived = false;
        private PinpadResultCallback mCallback;
        public CommandRunnable(String cmd, TaskSendReceiveCallback cb, PinpadResultCallback callback) {
            mCmd = cmd;
            mCmdCallback = cb;
            mCallback = callback;
        }

        public boolean getmAckReceived(){
            return mAckReceived;
        }

        @Override
        public void run() {
            // Aguarda resposta
            // ----------------
            int status;
            TaskSendReceiveCallback.Response response;
            do {
                response = mCmdCallback.getResponse();
                // A final response also counts as an acknowledgement, so the caller is released
                // even if no separate acknowledgement arrives.
                if (response.getmAckReceived() || response.getResponse() != null){
                    mAckReceived = true;
                }
                if (response.getNotification() != null)
                    getCallbacks().onEvent(0, response.getNotification());
            } while (response.getResponse() == null);

            // Devolve resposta
            // ----------------
            status = response.getStatus();
            if (status == ResultCode.PP_OK) {
                if (response.getResponse() != null && response.getResponse().length != 0) {
                    String respstr = new String(response.getResponse(), StandardCharsets.ISO_8859_1);
                    try {
                        // Unlike the blocking parser, this one checks lengths first. Nine or more
                        // characters are decoded as header plus payload, and six to eight
                        // characters give success with an empty reply. Anything shorter is an
                        // internal error.
                        if(respstr.length() >= 9) {
                            int resplen = Integer.parseInt(respstr.substring(6, 9));
                            String reply = respstr.substring(9, 9 + resplen);
                            mCallback.onPinpadResult(new PinpadResult(mCmd, reply, ResultCode.PP_OK));
                        }else if(respstr.length() >= 6){
                            mCallback.onPinpadResult(new PinpadResult(mCmd, "", ResultCode.PP_OK));
                        }else{
                            mCallback.onPinpadResult(new PinpadResult(mCmd, ResultCode.PP_INTERR));
                        }
                    } catch (StringIndexOutOfBoundsException ex) {
                        // A declared length running past the end of the response gives `PP_INTERR`
                        // here, whereas the blocking form reports success.
                        mCallback.onPinpadResult(new PinpadResult(mCmd, ResultCode.PP_INTERR));
                    }
                } else {
                    mCallback.onPinpadResult(new PinpadResult(mCmd, ResultCode.PP_INTERR));
                }
            } else {
                // Non-success statuses from the task are passed through unchanged under the
                // command tag.
                mCallback.onPinpadResult(new PinpadResult(mCmd, status));
            }
        }
    }
}
