package process;

import java.util.concurrent.LinkedBlockingQueue;

import completion.Completer;

/**
 * Collects the output lines of a process; sink is the collector the lines go to, and result
 * completes the logs request they were read for.
 */
public class LineCollector {
    public Object sink = this;
    public final Object lines = new LinkedBlockingQueue<String>();
    public Completer result;
}
