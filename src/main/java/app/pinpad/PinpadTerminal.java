/*
 * Declares a PIN pad terminal's operations as abstract methods for subclasses: synchronous
 * commands return a CommandResult, and asynchronous ones take a ResultListener and return an int
 * status. A shared params map holds named settings; getBoolean reads them leniently and
 * setBypassAllowed writes one.
 */
package app.pinpad;


import java.util.LinkedHashMap;
import java.util.ServiceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PinpadTerminal {

    public static final Logger log = LoggerFactory.getLogger("Pinpad");
    public ExceptionSafePinpadCallbacks config = null;
    /**
     * Starts unset, so it must be assigned before getBoolean or setBypassAllowed is called, or
     * they throw NullPointerException.
     */
    public LinkedHashMap<String, ? super Object> params;

    static {
        ServiceLoader.load(PinpadTerminal.class);
    }

    public abstract CommandResult executeWith(String command, String argument);

    public abstract int setCallback(String value, ResultListener listener);

    public abstract int getCount();

    public abstract int getSize(String id);

    public abstract int getIntParam(String id);

    public abstract int getBytesParam(String id);

    public abstract CommandResult getResponse(String id);

    public abstract int setListener(ResultListener listener);

    public abstract int setOption(String value, ResultListener listener);

    public abstract int startTransaction(String value, ResultListener listener);

    public abstract int startSession(String value, ResultListener listener);

    public abstract int getVersion();

    public abstract int getStatus();

    public abstract void reset();

    public abstract CommandResult executeCommand(String amount);

    public abstract CommandResult transmit(String query);

    public abstract int getLength(String id);

    public abstract int startRead(String value, ResultListener listener);

    public abstract int process(String method, ResultListener listener);

    public abstract CommandResult execute(String name);

    public abstract int close2();

    public abstract CommandResult send(String terminal);

    public abstract int getState(String id);

    public abstract CommandResult getResult(String terminal);

    public abstract int processMessage(String first, String second, String third, ResultListener listener);

    public abstract int getFlags(String id);

    /**
     * A missing entry or any non-Boolean value gives false; a ClassCastException is logged with
     * the parameter name and also gives false.
     */
    public final boolean getBoolean(String name) {
        boolean result = false;
        try {
            Object value = params.get(name);
            if (value instanceof Boolean) {
                result = ((Boolean) value).booleanValue();
            } else {
                result = false;
            }

            return result;
        } catch (ClassCastException e) {
            PinpadTerminal.log.error("Accessing parameter \'" + name + "\'", e);
            return false;
        }
    }

    /**
     * Stores any object, so getBoolean("bypass-allowed") is true only if a Boolean true was
     * passed; the string "true" reads as false. Always returns 0.
     */
    public int setBypassAllowed(Object setting) {
        this.params.put("bypass-allowed", setting);
        return 0;
    }
}
