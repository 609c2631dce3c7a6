/*
 * Wraps one pinpad connection. The constructor builds a writer and a reader over the pinpad's
 * input and output streams, plus a Bluetooth connection controller for the same pinpad. Each typed
 * send method builds its request object and goes through sendCommand. That method hands the
 * writer, reader, request and optional password listener to the connection controller and returns
 * its reply, which the typed method casts to its own response class. Because sendCommand locks the
 * controller, commands on one instance never overlap. abortReader takes no lock, so another thread
 * can call it during a send.
 */
package stone.controllers;

import java.util.List;

import stone.connections.bluetooth.BluetoothConnectionController;
import stone.providers.commands.CommandReader;
import stone.providers.commands.CommandRequestAbstract;
import stone.providers.commands.CommandResponseAbstract;
import stone.providers.commands.CommandWriter;
import stone.providers.commands.PasswordListenerInterface;
import stone.providers.commands.cke.CkeRequestCommand;
import stone.providers.commands.cke.CkeResponseCommand;
import stone.providers.commands.clo.CloRequestCommand;
import stone.providers.commands.clo.CloResponseCommand;
import stone.providers.commands.dsp.DspRequestCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.providers.commands.fnc.FncRequestCommand;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.gcr.GcrRequestCommand;
import stone.providers.commands.gcr.GcrResponseCommand;
import stone.providers.commands.gdu.GduRequestCommand;
import stone.providers.commands.gdu.GduResponseCommand;
import stone.providers.commands.gen.GenRequestCommand;
import stone.providers.commands.gen.GenResponseCommand;
import stone.providers.commands.gin.GinRequestCommand;
import stone.providers.commands.gin.GinResponseCommand;
import stone.providers.commands.goc.GocRequestCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.gpn.GpnEntry;
import stone.providers.commands.gpn.GpnRequestCommand;
import stone.providers.commands.gpn.GpnResponseCommand;
import stone.providers.commands.opn.OpnRequestCommand;
import stone.providers.commands.opn.OpnResponseCommand;
import stone.providers.commands.rmc.RmcRequestCommand;
import stone.providers.commands.rmc.RmcResponseCommand;
import stone.utils.PinpadObject;

/**
 * Sends the pinpad commands over the pinpad's Bluetooth streams, one request and its answer at a
 * time. A command that gets no answer returns null.
 */
public class CommandController {

    /**
     * The writer is built once and shared by every command sent through this controller.
     */
    private final CommandWriter commandWriter;
    private final CommandReader commandReader;
    /**
     * The Bluetooth controller receives the writer, the reader and this controller on each send.
     */
    private final BluetoothConnectionController connectionController;

    /**
     * pinpadObject must not be null. Its streams are fetched once here and handed to both the
     * writer and the reader.
     */
    public CommandController(PinpadObject pinpadObject) {
        this.commandWriter = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream());
        this.commandReader = new CommandReader(pinpadObject.getInputStream(), pinpadObject.getOutPutStream());
        this.connectionController = new BluetoothConnectionController(pinpadObject);
    }

    /**
     * The synchronized keyword makes a second caller wait until the running command returns,
     * because every typed method below routes through here.
     */
    public synchronized CommandResponseAbstract sendCommand(CommandRequestAbstract request, PasswordListenerInterface passwordListener) {
        return connectionController.bluetoothConnection(this, commandWriter, commandReader, request, passwordListener);
    }

    /**
     * This changes only the reader's timeout. The writer keeps its own, set through
     * setCommandWriterTimeout.
     */
    public void setCommandReaderTimeout(int timeout) {
        commandReader.setTimeOut(timeout);
    }

    public void setCommandWriterTimeout(int timeout) {
        commandWriter.setTimeOut(timeout);
    }

    /**
     * Cancels the command the pinpad is running (CAN until EOT).
     */
    public void abortReader() {
        // This method is not synchronized, so it can run while sendCommand holds the lock. That
        // lets another thread cancel a command that is waiting.
        commandReader.abort();
    }

    public OpnResponseCommand sendOpnCommand() {
        // A null reply from sendCommand passes through the cast as null. A reply of another class
        // would throw ClassCastException.
        return (OpnResponseCommand) sendCommand(new OpnRequestCommand(), null);
    }

    public CloResponseCommand sendCloCommand() {
        // The close request is always built with an empty string, so callers cannot pass text
        // here.
        return (CloResponseCommand) sendCommand(new CloRequestCommand(""), null);
    }

    public DspResponseCommand sendDspCommand(String message) {
        // The message goes to the request unchanged, without trimming or length checks.
        return (DspResponseCommand) sendCommand(new DspRequestCommand(message), null);
    }

    public GinResponseCommand sendGinCommand() {
        return (GinResponseCommand) sendCommand(new GinRequestCommand(), null);
    }

    public GduResponseCommand sendGduCommand(int acquirerIndex, int method) {
        // The index is turned into plain decimal text without padding. For example, 3 is sent as
        // "3".
        return (GduResponseCommand) sendCommand(new GduRequestCommand(String.valueOf(acquirerIndex), method), null);
    }

    public CkeResponseCommand sendCkeCommand() {
        // The four flags are fixed, so every call sends the same request.
        return (CkeResponseCommand) sendCommand(new CkeRequestCommand(false, true, true, true), null);
    }

    public GcrResponseCommand sendGcrCommand(String tableVersion, String acquirerIndex, long amount, int applicationType,
                                             List<String> applicationIds, boolean contactless) {
        // The arguments are passed to the request in the order received, and no password listener
        // is given.
        return (GcrResponseCommand) sendCommand(
                new GcrRequestCommand(tableVersion, acquirerIndex, amount, applicationType, applicationIds, contactless), null);
    }

    /**
     * The EMV tags asked, as the TLV text the card gave, or null when the pinpad did not answer
     * them.
     */
    public String sendGenCommand(String... tags) {
        // The requested tags go straight into the request. The varargs form means the pinpad can
        // be asked for zero or more tags.
        GenResponseCommand response = (GenResponseCommand) sendCommand(new GenRequestCommand(tags), null);
        // The null check runs first, so a missing reply never reaches sucessInRequest. Both a
        // missing reply and an unsuccessful one become null, so the caller cannot tell them apart.
        return response == null || !response.sucessInRequest() ? null : response.getData();
    }

    public GocResponseCommand sendGocCommand(long amount, long cashback, boolean exceptionList, boolean connect, long method,
                                             long keyIndex, String workingKey, boolean riskManagement, String floorLimit,
                                             long tpbrs, String tvbrs, long mtpbrs, boolean bypassPin, String pinMessage,
                                             String pinMessage2, String tags1, int gcrAcquirerIndex,
                                             PasswordListenerInterface passwordListener) {
        // Besides the caller's arguments, the request gets 0L after mtpbrs and an empty string
        // after tags1 in every call. This send passes the caller's password listener, as does
        // sendGpnCommand. Every other typed send in this class passes null.
        return (GocResponseCommand) sendCommand(new GocRequestCommand(amount, cashback, exceptionList, connect, method,
                keyIndex, workingKey, riskManagement, floorLimit, tpbrs, tvbrs, mtpbrs, 0L, bypassPin, pinMessage,
                pinMessage2, tags1, "", gcrAcquirerIndex), passwordListener);
    }

    public GpnResponseCommand sendGpnCommand(long method, long keyIndex, String workingKey, String pan,
                                             List<GpnEntry> entries, PasswordListenerInterface passwordListener) {
        // The entries list and PAN go into the request as given, and the password listener is
        // forwarded so the pinpad exchange can use it.
        return (GpnResponseCommand) sendCommand(new GpnRequestCommand(method, keyIndex, workingKey, pan, entries), passwordListener);
    }

    public FncResponseCommand sendFncCommand(String tags, String emvData,
                                             FncRequestCommand.AuthorizerCommunicationStatus status, String actionCode) {
        // The tags, EMV data, authorizer communication status and action code go into one request
        // in that order, with no listener.
        return (FncResponseCommand) sendCommand(new FncRequestCommand(tags, emvData, status, actionCode), null);
    }

    public RmcResponseCommand sendRmcCommand(String message) {
        // The message is forwarded unchanged and no password listener is used.
        return (RmcResponseCommand) sendCommand(new RmcRequestCommand(message), null);
    }

}
