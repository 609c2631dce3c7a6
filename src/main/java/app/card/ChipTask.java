/*
 * A Runnable that sets its running flag and builds a zero-prefixed three-digit field wrapper
 * without keeping it.
 */
package app.card;

import app.data.IntegerValue;

import binary.layout.WrappedField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChipTask implements Runnable {
    public static final Logger LOG = LoggerFactory.getLogger("APOSChipController");
    
    /**
     * Set by run and never cleared here.
     */
    public boolean running;

    @Override
    public final void run() {
        this.running = true;
        WrappedField.withPrefix('0', IntegerValue.of(3));
        throw null;
    }

}
