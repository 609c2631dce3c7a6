/*
 * Presents a LoggingPinpad as a PinpadTerminal, and the delegate is its only state. Synchronous
 * queries such as getStatus or send return whatever the delegate returns. Every method that
 * accepts a ResultListener instead passes the delegate a fresh ExceptionSafePinpadOutputHandler
 * built around that listener. The int these methods return is the delegate's own return value, not
 * anything from the listener. Listener output arrives only when the delegate calls the wrapper.
 */
package app.pinpad;


/**
 * Forwards every call to LoggingPinpad. The only change is that each ResultListener is wrapped in
 * ExceptionSafePinpadOutputHandler, so listener exceptions are swallowed. Return values, and
 * exceptions thrown by the delegate itself, pass through unchanged.
 */
public final class PinpadDelegate extends PinpadTerminal {

    /**
     * Public and final. Calls made on this field directly skip the listener wrapping done here.
     */
    public final LoggingPinpad delegate;

    /**
     * Not null-checked. With a null delegate, construction succeeds and the first forwarded call
     * throws NullPointerException.
     */
    public PinpadDelegate(LoggingPinpad delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public int getVersion() {
        return delegate.getVersion();
    }

    @Override
    public int getLength(String which) {
        return delegate.getLength(which);
    }

    @Override
    public int setBypassAllowed(Object isBypassAllowed) {
        return delegate.setBypassAllowed(isBypassAllowed);
    }

    @Override
    public int getStatus() {
        return delegate.getStatus();
    }

    @Override
    public int setOption(String option, ResultListener callback) {
        // Each call creates a new wrapper. The delegate never sees the caller's listener instance,
        // so it cannot match listeners by reference.
        return delegate.setOption(option, new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int getFlags(String which) {
        return delegate.getFlags(which);
    }

    @Override
    public int close2() {
        return delegate.close2();
    }

    /**
     * The hex string is forwarded unchanged and checked nowhere here, so only the delegate judges
     * a malformed value.
     */
    @Override
    public int startSession(String hexGeneralData, ResultListener callback) {
        return delegate.startSession(hexGeneralData, new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int startRead(String hexReferenceNumber, ResultListener callback) {
        return delegate.startRead(hexReferenceNumber, new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int setCallback(String option, ResultListener callback) {
        return delegate.setCallback(option, new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int getSize(String which) {
        return delegate.getSize(which);
    }

    @Override
    public CommandResult getResponse(String paramName) {
        // Synchronous calls are not guarded; exceptions here reach the caller.
        return delegate.getResponse(paramName);
    }

    @Override
    public int processMessage(String hostName, String msgType, String method, ResultListener callback) {
        return delegate.processMessage(hostName, msgType, method, new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int getBytesParam(String which) {
        return delegate.getBytesParam(which);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public int getState(String which) {
        return delegate.getState(which);
    }

    @Override
    public int setListener(ResultListener callback) {
        // A null listener reaches the delegate as the NO_OP wrapper, not as null.
        return delegate.setListener(new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int startTransaction(String methodOrData, ResultListener callback) {
        return delegate.startTransaction(methodOrData, new ExceptionSafePinpadOutputHandler(callback));
    }

    @Override
    public int process(String nameOrHex, ResultListener callback) {
        return delegate.process(nameOrHex, new ExceptionSafePinpadOutputHandler(callback));
    }

    /**
     * reset returns nothing, so a failure in the delegate can reach the caller only as a thrown
     * exception.
     */
    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public CommandResult send(String data) {
        return delegate.send(data);
    }

    @Override
    public CommandResult executeWith(String command, String arg) {
        return delegate.executeWith(command, arg);
    }

    @Override
    public CommandResult getResult(String paramName) {
        return delegate.getResult(paramName);
    }

    @Override
    public CommandResult transmit(String data) {
        return delegate.transmit(data);
    }

    @Override
    public int getIntParam(String paramName) {
        return delegate.getIntParam(paramName);
    }

    @Override
    public CommandResult executeCommand(String commandName) {
        return delegate.executeCommand(commandName);
    }

    /**
     * execute and executeCommand forward to separate delegate methods of the same name and never
     * route through each other.
     */
    @Override
    public CommandResult execute(String commandName) {
        return delegate.execute(commandName);
    }

}
