/*
 * Frames a request as SYN, the command text in ASCII, ETB and a two-byte CRC, writes it to the
 * output stream and waits on the input stream for an ACK byte. writeRequest builds the frame,
 * appendCrc16 and crc16 add the checksum, and get polls for the reply. The streams and the timeout
 * are shared state: setTimeOut changes the wait for every later request until
 * returnToDefaultTimeOut restores 30 seconds.
 */
package stone.providers.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;
import stone.logger.StoneLogger;

public class CommandWriter {

    private static final int ACK = 0x06;
    private static final int ETB = 0x17;
    private static final int SYN = 0x16;
    private final StoneLogger logger = StoneLogger.getLogger("CommandWriter");
    private static int SECOND = 1000;
    private InputStream inputStream;
    private OutputStream outputStream;
    private int timeOut = SECOND * 30;

    public CommandWriter(InputStream inputStream, OutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    public void appendCrc16(ByteArrayOutputStream baos) {
        logger.trace("appendCrc16()");
        byte[] command = baos.toByteArray();
        // The checksum skips index 0, the SYN byte, and covers the command text through ETB; it is
        // written high byte first, so 0x1A2B goes out as 0x1A then 0x2B.
        int crc = crc16(command, 1, command.length - 1);

        baos.write((crc >> 8) & 0xFF);
        baos.write(crc & 0xFF);
        logger.trace("appendCrc16");
    }

    // CRC-16 with polynomial 0x1021 and initial value 0
    public int crc16(byte[] b, int start, int length) {
        logger.trace("crc16()");
        int crc = 0;
        for (int j = 0; j < length; j++) {
            // Bytes above 0x7F are negative here, but sign extension only sets bits above bit 15,
            // which the 0x8000 test and the final 0xFFFF mask both ignore.
            int i = b[start + j] * 256;
            for (int k = 0; k < 8; k++) {
                if (((crc ^ i) & 0x8000) != 0) {
                    crc <<= 1;
                    // 4129 is 0x1021; crc is not masked in the loop because bits shifted past bit
                    // 15 never move back down.
                    crc ^= 4129;
                } else {
                    crc <<= 1;
                }
                i <<= 1;
            }
        }
        logger.trace("crc16");
        return crc & 0xFFFF;
    }

    // Reads one byte, waiting up to the given milliseconds; returns -1 on timeout
    public int get(int timeOutMS) throws IOException {
        logger.trace("get(timeout = {})", timeOutMS);
        long timeout = System.currentTimeMillis() + timeOutMS;
        // Polls available() every 2 ms instead of blocking in read, so the wait has a bound; an
        // interrupt is logged and the loop runs on to the deadline.
        while (System.currentTimeMillis() <= timeout) {
            if (inputStream.available() > 0) {
                return inputStream.read();
            }

            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                logger.debug("get: ", e);
            }

        }
        logger.trace("get");
        return -1;
    }

    public void returnToDefaultTimeOut() {
        timeOut = (SECOND * 30);
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public void setTimeOut(Integer timeOut) {
        if (timeOut != null) {
            this.timeOut = timeOut;
        }
    }

    @SneakyThrows
    public boolean writeRequest(CommandRequestAbstract commandRequestAbstract) {
        logger.trace("writeRequest()");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(SYN);
        baos.write(commandRequestAbstract.getCommand().getBytes("ascii"));
        baos.write(ETB);
        appendCrc16(baos);
        logger.debug("request.commandId = {}", commandRequestAbstract.commandId);
        // Requests with these ids are logged through the sensitive channel; all others go to
        // debug.
        if (commandRequestAbstract.commandId.equals("GCR")
                || commandRequestAbstract.commandId.equals("GOC")
                || commandRequestAbstract.commandId.equals("GPN")
                || commandRequestAbstract.commandId.equals("FNC")
                || commandRequestAbstract.commandId.equals("RMC")) {
            logger.sensitive("COMMAND_REQUEST = {}", baos);
        } else {
            logger.debug("COMMAND_REQUEST = {}", baos);
        }

        int tentativa = 0;
        while (true) {
            outputStream.write(baos.toByteArray());
            // A timeout (-1) and any byte other than ACK both count as a failed attempt, and that
            // byte is consumed.
            if (get(timeOut) == ACK) {
                logger.trace("writeRequest");
                return true;
            }
            tentativa++;
            // The frame is sent at most three times, so the method returns true or throws, never
            // false; @SneakyThrows lets the IOException escape undeclared.
            if (tentativa == 3) {
                throw new IOException("Communication error");
            }
        }
    }
}
