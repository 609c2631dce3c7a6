/*
 * Reads and parses framed pinpad responses over a pair of byte streams. read waits for a SYN byte
 * and collects bytes up to and including ETB. It checks the two CRC bytes that follow against
 * crc16 of those bytes, then answers with ACK. getResponse calls read again and again to skip NTM
 * notification frames, then picks a response class from the first three characters. abort sends
 * CAN and waits for EOT. The timeOut field, which setTimeOut and returnToDefaultTimeOut change,
 * bounds the SYN and ETB waits.
 */
package stone.providers.commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;
import stone.logger.StoneLogger;
import stone.providers.commands.cke.CkeResponseCommand;
import stone.providers.commands.clo.CloResponseCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.gcr.GcrResponseCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.gen.GenResponseCommand;
import stone.providers.commands.gin.GinResponseCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.providers.commands.lfc.LfcResponseCommand;
import stone.providers.commands.lfe.LfeResponseCommand;
import stone.providers.commands.lfi.LfiResponseCommand;
import stone.providers.commands.lfr.LfrResponseCommand;
import stone.providers.commands.opn.OpnResponseCommand;
import stone.providers.commands.prt.PrtResponseCommand;
import stone.providers.commands.rmc.RmcResponseCommand;
import stone.providers.commands.tle.TleResponseCommand;
import stone.providers.commands.tli.TliResponseCommand;
import stone.providers.commands.tlr.TlrResponseCommand;

public class CommandReader {

    private static final int CAN = 24;
    private static final int ACK = 6;
    private static final int ETB = 23;
    private static final int EOT = 4;
    private static final int SYN = 22;

    /**
     * Milliseconds per second; every timeout here is in milliseconds.
     */
    private static int SECOND = 1000;

    /**
     * Bounds the SYN and ETB waits of read; the CRC bytes wait one second each regardless.
     */
    private int timeOut = SECOND * 30;
    private int defaultTimeout = SECOND * 30;

    private final StoneLogger logger = StoneLogger.getLogger("CommandReader");

    private InputStream inputStream;
    private OutputStream outputStream;

    public CommandReader(InputStream inputStream, OutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    @SneakyThrows
    private String read() {

        logger.trace("read()");

        try {

            if (!this.skipUntil(SYN, timeOut)) {
                throw new IOException("Timeout");
            }

            ByteArrayOutputStream data = new ByteArrayOutputStream();

            // The collected bytes end with the ETB byte itself, because readUntil writes the
            // terminator before returning true; the SYN byte is not collected.
            if (!this.readUntil(ETB, timeOut, data)) {
                throw new IOException("Incomplete frame");
            }

            // CRC bytes arrive high byte first; -1 from get means no byte came within one second.
            int crc1 = this.get(SECOND);
            if (crc1 < 0) throw new IOException("Incomplete frame");

            int crc2 = this.get(SECOND);
            if (crc2 < 0) throw new IOException("Incomplete frame");

            byte[] frame = data.toByteArray();
            // The CRC covers the payload plus ETB; trailing bytes 0x12 then 0x34 must match a
            // computed 0x1234.
            int crc = this.crc16(frame, 0, frame.length);
            if (crc != (crc1 << 8) + crc2) {
                logger.error("CRC check fail");
                throw new IOException("CRC check fail");
            }

            // ACK is sent only after the CRC matches; every failure above throws before
            // acknowledging.
            this.put(ACK);

            logger.sensitive("read = {}", new String(frame, 0, frame.length - 1));
            logger.sensitive("read");
            // The last byte (ETB) is dropped, so only the payload text is returned.
            return new String(frame, 0, frame.length - 1);

        } catch(Exception e) {
            logger.error("error on read command", e);
            throw e;
        }
    }

    /**
     * Sends CAN up to three times and waits two seconds for EOT after each. It stops at the first
     * EOT and throws IOException when the third try gets none.
     */
    @SneakyThrows
    public void abort() {

        logger.trace("abort()");

        for (int i = 1; i <= 3; i++) {
            this.put(CAN);
            boolean isEOT = this.skipUntil(EOT, SECOND * 2);
            logger.sensitive("abort() - try = {} Is EOT = {}", i, isEOT);
            if (isEOT == false && i == 3) {
                throw new IOException("Invalid response for PP_Abort");
            } else if (isEOT) {
                logger.sensitive("abort() - Get EOT, attempt: {}", i);
                break;
            }
        }

        logger.trace("abort");

    }

    /**
     * Bitwise CRC-16 with polynomial 0x1021 and initial value 0, most significant bit first. Only
     * bit 15 of crc^c decides each step, so the higher bits that shifting leaves in crc never
     * reach the masked result. Example: the single byte 0x01 leaves crc at 0 for seven bits, and
     * the eighth bit gives 0x1021.
     */
    public int crc16(byte[] data, int offset, int length) {

        logger.trace("crc16()");

        int crc = 0;

        int count = length;
        int pos = 0;

        for (int j = 0; j < count; j++) {
            // Multiplying by 0x100 and casting to char puts the byte's bits in bits 8 to 15, even
            // for negative bytes; -1 gives 0xFF00.
            char c = (char) (data[pos + offset] * 0x100);
            pos++;

            for (int i = 0; i < 8; i++) {
                if (((crc ^ c) & 0x8000) != 0) {
                    crc = ((crc << 1) ^ 0x1021);
                } else {
                    crc = (crc << 1);
                }
                c = (char) (c << 1);
            }
        }
        logger.trace("crc16");
        return 0xFFFF & crc;
    }

    /**
     * Polls available() every 25 ms until the deadline. It returns one byte as 0 to 255, or -1 on
     * timeout; an interrupt is logged and polling goes on.
     */
    public int get(int timeout) throws IOException {

        long end = System.currentTimeMillis() + timeout;

        while (System.currentTimeMillis() <= end) {
            if (inputStream.available() > 0) {
                return inputStream.read();
            } else {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    logger.error("error on command", e);
                }
            }
        }

        return -1;
    }

    /**
     * Returns null when the command id matches no case below.
     */
    public CommandResponseAbstract getResponse(PasswordListenerInterface pli) {

        logger.trace("getResponse()");

        boolean commandResponseSensitive = false;

        String commandIdString;
        String commandResponse;

        CommandResponseAbstract commandResponseAbstract = null;

        // NTM frames are intermediate notifications. read acknowledges each one and it is skipped;
        // one containing "AGUARDE A SENHA" makes the listener, when one is given, show progress.
        do {

            commandResponse = read();
            commandIdString = commandResponse.substring(0, 3);

            if (commandIdString.equals("NTM") && pli != null) {
                if (commandResponse.contains("AGUARDE A SENHA")) {
                    pli.showProgress();
                }
            }

        } while (commandIdString.equals("NTM"));

        logger.debug("CMD_ID = {}", commandIdString);

        switch (commandIdString.toUpperCase()) {
            case "CLO":
                commandResponseAbstract = new CloResponseCommand(commandResponse);
                break;

            case "GIN":
                commandResponseAbstract = new GinResponseCommand(commandResponse);
                break;

            case "GEN":
                commandResponseAbstract = new GenResponseCommand(commandResponse);
                break;

            case "GCR":
                commandResponseAbstract = new GcrResponseCommand(commandResponse);
                commandResponseSensitive = true;
                break;

            case "PRT":
                commandResponseAbstract = new PrtResponseCommand(commandResponse);
                break;

            case "DSP":
                commandResponseAbstract = new DspResponseCommand(commandResponse);
                break;

            case "CKE":
                commandResponseAbstract = new CkeResponseCommand(commandResponse);
                break;

            case "FNC":
                commandResponseAbstract = new FncResponseCommand(commandResponse);
                commandResponseSensitive = true;
                break;

            case "GOC":
                commandResponseAbstract = new GocResponseCommand(commandResponse);
                commandResponseSensitive = true;
                break;

            case "GDU":
                commandResponseAbstract = new GduResponseCommand(commandResponse);
                break;

            case "TLR":
                commandResponseAbstract = new TlrResponseCommand(commandResponse);
                break;

            case "LFC":
                commandResponseAbstract = new LfcResponseCommand(commandResponse);
                break;

            case "LFE":
                commandResponseAbstract = new LfeResponseCommand(commandResponse);
                break;

            case "LFI":
                commandResponseAbstract = new LfiResponseCommand(commandResponse);
                break;

            case "LFR":
                commandResponseAbstract = new LfrResponseCommand(commandResponse);
                break;

            case "TLI":
                commandResponseAbstract = new TliResponseCommand(commandResponse);
                break;

            case "TLE":
                commandResponseAbstract = new TleResponseCommand(commandResponse);
                break;

            case "OPN":
                commandResponseAbstract = new OpnResponseCommand(commandResponse);
                break;

            case "RMC":
                commandResponseAbstract = new RmcResponseCommand(commandResponse);
                commandResponseSensitive = true;
                break;

            case "GPN":
                commandResponseAbstract = new GpnResponseCommand(commandResponse);
                commandResponseSensitive = true;
                break;
        }

        // GCR, FNC, GOC, RMC and GPN responses go to the sensitive log level, and all others go to
        // debug.
        if(commandResponseSensitive) {
            logger.sensitive("COMMAND_RESPONSE = {}", commandResponse);
        } else {
            logger.debug("COMMAND_RESPONSE = {}", commandResponse);
        }

        logger.trace("getResponse");

        return commandResponseAbstract;
    }

    public void put(int c) throws IOException {
        this.outputStream.write(c);
    }

    /**
     * Returns true once terminate is read. When data is not null, every byte is written into it,
     * the terminator included. Each get waits up to the full timeout, and empty polls are retried
     * until the outer deadline passes.
     */
    public boolean readUntil(int terminate, int timeout, ByteArrayOutputStream data) throws IOException {

        logger.trace("readUntil(terminator = {}, timeout = {})", terminate, timeout);

        long end = System.currentTimeMillis() + timeout;

        while (System.currentTimeMillis() <= end) {
            int b = this.get(timeout);

            if (b < 0) {
                continue;
            }

            if (data != null) data.write(b);

            if (b == terminate) return true;

        }
        logger.trace("readUntil");
        return false;
    }

    public void returnToDefaultTimeOut() {
        this.timeOut = defaultTimeout;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Same as readUntil, but the bytes read are discarded.
     */
    public boolean skipUntil(int terminate, int timeout) throws IOException {
        return this.readUntil(terminate, timeout, null);
    }

}
