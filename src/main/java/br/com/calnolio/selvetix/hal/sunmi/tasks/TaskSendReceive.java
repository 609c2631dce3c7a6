/*
 * Runs one background thread that owns a direct pinpad connection, writes the bytes of queued
 * requests and parses the byte stream that comes back into framed answers. Callers hand an
 * ITaskSendReceiveCallback to send(), which stores its data, queues it and wakes the thread. The
 * thread writes the data, then reads and feeds each byte through a small state machine that
 * delivers ACKs, notifications and final responses to the head of the queue. The queue, the
 * pending data and the flag marking it unsent are shared under the instance's monitor. A single
 * CAN byte aborts everything queued and resets the parser.
 */
package br.com.calnolio.selvetix.hal.sunmi.tasks;

import android.os.Build;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoDiretoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.GestaoBibliotecaPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.BibliotecaPinpadNaoEncontradaExcecao;
import br.com.calnolio.selvetix.hal.sunmi.utils.Utils;
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode;
import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolConstants;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskSendReceive implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger(TaskSendReceive.class);

    /**
     * Set once per class load: a device model name starting with "E" marks the pinpad as external,
     * and this only changes how long the abort path below keeps reading.
     */
    static private boolean mExternalPinpad = false;
    static {
        String modelo = Build.MODEL;
        if (modelo != null && modelo.startsWith("E"))
            mExternalPinpad = true;
    }

    /**
     * Requests awaiting an answer, oldest first; ACKs and notifications go to index 0, and a final
     * response removes it.
     */
    private ArrayList<ITaskSendReceiveCallback> mResponseList;

    /**
     * Implemented by each request: getData supplies the bytes to send, and the other three methods
     * are invoked from the worker thread while it holds this task's monitor.
     */
    public interface ITaskSendReceiveCallback {
        byte[] getData();
        void ack();
        void callback(byte[] response, int status);
        void notification(String notificacao);
    }

    private static volatile TaskSendReceive instance = null;
    private AcessoDiretoPinpad mAcessoDireto = null;
    /**
     * Bytes of the most recently accepted request, and whether they still have to be written; both
     * are set by send() and consumed by run().
     */
    private byte[] mData;
    private Boolean mNewData = false;

    /**
     * Builds the singleton and starts its worker thread; if the pinpad library cannot be found,
     * the exception is only printed and mAcessoDireto stays null.
     */
    private TaskSendReceive() {
        mResponseList = new ArrayList<>();

        try {
            mAcessoDireto = GestaoBibliotecaPinpad.obtemInstanciaAcessoDiretoPinpad(br.com.calnolio.selvetix.hal.sunmi.pinpad.InterfaceUsuario.getInstance());
        } catch (BibliotecaPinpadNaoEncontradaExcecao bibliotecaPinpadNaoEncontradaExcecao) {
            bibliotecaPinpadNaoEncontradaExcecao.printStackTrace();
        }

        new Thread(this).start();
    }

    /**
     * Double-checked locking on the volatile instance, so the constructor, and with it the worker
     * thread, runs once.
     */
    public static TaskSendReceive getInstance() {
        if (instance == null) {
            synchronized (TaskSendReceive.class) {
                if (instance == null)
                    instance = new TaskSendReceive();
            }
        }
        return instance;
    }

    @Override
    public void run() {
        // Parser state lives outside the loop, so a frame split across several reads keeps its
        // progress: inputBuffer after SYN, dataComplete after ETB, headerChecked once the first
        // three payload bytes were tested, notificacao for an NTM frame.
        Boolean inputBuffer = false, dataComplete = false, headerChecked = false, notificacao = false;
        byte[] buffer = new byte[4096];
        byte[] dado = new byte[4096];
        int mCount = 0, length = 0, size;

        while (true) {
            // The whole cycle runs under the monitor; wait releases it, and that is the only
            // window in which send() can enqueue.
            synchronized (this) {
                try {
                    // With nothing queued it sleeps until send() notifies; otherwise it wakes
                    // every 10 ms to poll the pinpad.
                    if (mResponseList.isEmpty())
                        this.wait();
                    else
                        this.wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mNewData) {
                    // Only the first six bytes are logged, in hex.
                    logger.debug("Send [{}]", Utils.byte2HexStr(Arrays.copyOf(mData, mData.length > 6 ? 6 : mData.length)));
                    mAcessoDireto.enviaComando(mData, mData.length);
                    mNewData = false;

                    // Abort path: after CAN is written, whatever the pinpad returns is read into
                    // buffer and dropped, never parsed as a frame.
                    if (mData.length == 1 && mData[0] == ProtocolConstants.CAN) {
                        logger.debug("ABORT apagando!");
                        size = mAcessoDireto.recebeResposta(buffer, 50);
                        logger.debug("ABORT recebendo dados ({})[{}]", size, size > 0 ? Utils.byte2HexStr(Arrays.copyOf(buffer, size > 6 ? 6 : size)) : "");

                        // For a built-in pinpad that returned nothing yet, up to eight more reads
                        // with a limit of 25 are tried, stopping at the first that yields data.
                        if (!mExternalPinpad && size <= 0) {
                            for (int i = 0; i < 8; i++) {
                                size = mAcessoDireto.recebeResposta(buffer, 25);
                                logger.debug("ABORT recebendo dados ({})[{}]", size, size > 0 ? Utils.byte2HexStr(Arrays.copyOf(buffer, size)) : "");
                                if (size > 0)
                                    break;
                            }
                        }

                        // Every queued request, including the CAN one itself, is answered with
                        // PP_CANCEL and an empty array, newest first, and the parser is reset so a
                        // half-read frame is dropped.
                        for (int i = mResponseList.size() -1; i >= 0; i--)
                            mResponseList.get(i).callback(new byte[0], ResultCode.PP_CANCEL);
                        mResponseList.clear();
                        mCount = 0;
                        length = 0;
                        inputBuffer = false;
                        dataComplete = false;
                        headerChecked = false;
                        notificacao = false;
                    }
                }

                // No read is attempted while nothing is queued.
                if (mResponseList.isEmpty())
                    continue;

                size = mAcessoDireto.recebeResposta(buffer, 100);
                logger.debug("recebendo dados ({})", size);
                if (size <= 0)
                    continue;

                // Each byte advances the frame state: SYN starts a payload, payload bytes are
                // copied into dado, ETB closes it, and the two bytes after ETB are counted before
                // the frame is delivered.
                for (int i = 0; i < size; i++) {
                    if (dataComplete) {
                        mCount++;

                        // Delivery happens on the second byte after ETB; those two bytes are never
                        // stored or checked.
                        if (mCount == 2) {
                            if (!mResponseList.isEmpty()) {
                                // A regular response removes the head request and gets the parsed
                                // status; a notification is passed to the head as ISO-8859-1 text
                                // and leaves it queued for its final answer.
                                if (!notificacao) {
                                    ITaskSendReceiveCallback tsrCallback = mResponseList.remove(0);
                                    // Status comes from ASCII digits at payload positions 3 to 5:
                                    // for a payload "XYZ012..." it is 0*100 + 1*10 + 2 = 12.
                                    int status = (dado[3] - '0') * 100 + (dado[4] - '0') * 10 + (dado[5] - '0');
                                    tsrCallback.callback(Arrays.copyOf(dado, length), status);
                                } else
                                    mResponseList.get(0).notification(new String(Arrays.copyOf(dado, length), StandardCharsets.ISO_8859_1));
                            }
                            dataComplete = false;
                            inputBuffer = false;
                            headerChecked = false;
                            notificacao = false;
                            mCount = 0;
                            length = 0;
                        }
                        continue;
                    }

                    switch (buffer[i]) {
                        // An ACK goes to the oldest request; continue moves on to the next byte
                        // without touching the frame state.
                        case ProtocolConstants.ACK:
                            mResponseList.get(0).ack();
                            continue;
                        case ProtocolConstants.SYN:
                            // A new SYN restarts the payload at length 0, dropping any bytes
                            // collected since an earlier SYN.
                            inputBuffer = true;
                            length = 0;
                            break;
                        case ProtocolConstants.ETB:
                            // An ETB outside a SYN-started frame is ignored.
                            if (inputBuffer)
                                dataComplete = true;
                            break;
                        default:
                            if (inputBuffer) {
                                // Payload bytes are kept in dado; bytes outside a frame are
                                // discarded.
                                System.arraycopy(buffer, i, dado, length, 1);
                                length++;
                                // The first three bytes tell a notification ("NTM") from a regular response
                                if (length >= 3 && !headerChecked) {
                                    try {
                                        if (new String(Arrays.copyOf(dado, length), "UTF-8").startsWith("NTM"))
                                            notificacao = true;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    headerChecked = true;
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Accepts a request only when none is pending, or when its data is the single CAN byte, which
     * may join a busy queue to trigger the abort path; otherwise nothing is queued and false is
     * returned.
     */
    public Boolean send(ITaskSendReceiveCallback response) {
        synchronized (this) {
            if (mResponseList.isEmpty() ||
                    (response.getData().length == 1 && (response.getData().length != 1 || response.getData()[0] == ProtocolConstants.CAN))) {
                mData = response.getData();
                mResponseList.add(response);
                mNewData = true;

                if (mData.length == 1 && mData[0] == ProtocolConstants.CAN)
                    logger.debug("ABORT!!!");

                // Wakes run(), which writes mData on its next pass because mNewData is set.
                this.notify();
                return true;
            }
        }
        return false;
    }
}
