/*
 * Pairs one outgoing command with a holder for what comes back. The worker thread fills the
 * Response through callback, ack and notification, each under this object's monitor and followed
 * by notify. The requesting thread reads it through getResponse, which waits at most 100 ms per
 * call. Because the Response fields are set before notify, a caller that misses the wake-up still
 * sees the values on its next call.
 */
package br.com.calnolio.selvetix.hal.sunmi.tasks;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskSendReceiveCallback implements TaskSendReceive.ITaskSendReceiveCallback {

    private static final Logger logger = LoggerFactory.getLogger(TaskSendReceiveCallback.class);

    public class Response {
        private byte[] mResponse = null;
        private int mStatus;
        private boolean mAckReceived = false;
        private String mNotification = null;

        public String getNotification() {
            return mNotification;
        }
        public byte[] getResponse() {
            return mResponse;
        }
        public int getStatus() {
            return mStatus;
        }
        public boolean getmAckReceived() { return mAckReceived; }

        public void setAckReceived() {
            mAckReceived = true;
        }
        public void setNotification(String notification) {
            // The text carries a three-digit decimal length at characters 6 to 8 and the body from
            // character 9: for "NTMabc005HELLO" the length is 5 and the stored text is "HELLO".
            mNotification = notification.substring(9, Integer.parseInt(notification.substring(6, 9)) + 9);
        }
        public void setResponse(byte[] response) {
            mResponse = response;
        }
        public void setStatus(int status) {
            mStatus = status;
        }
    }

    private byte[] mData;
    private Response mResponse;

    @Override
    public void callback(byte[] response, int status) {
        synchronized (this) {
            // Arrays.copyOf pads with zero bytes when the response is shorter than six, so an
            // empty cancel response logs six NUL characters.
            logger.debug("Response: {}[{}]", status, new String(Arrays.copyOf(response, 6), StandardCharsets.ISO_8859_1));
            mResponse.setResponse(response);
            mResponse.setStatus(status);
            this.notify();
        }
    }

    @Override
    public void ack() {
        synchronized (this) {
            mResponse.setAckReceived();
            this.notify();
        }
    }

    @Override
    public void notification(String notification) {
        synchronized (this) {
            mResponse.setNotification(notification);
            this.notify();
        }
    }

    @Override
    public byte[] getData() {
        return mData;
    }

    public TaskSendReceiveCallback(byte[] data) {
        mData = data;
        mResponse = new Response();
    }

    /**
     * Returns after a notify or after 100 ms, whichever comes first, with the same Response object
     * either way; callers tell progress apart by checking its fields.
     */
    public synchronized Response getResponse() {
        try {
            this.wait(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mResponse;
    }
}
