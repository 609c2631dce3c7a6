package process;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Collects the output lines of a process; sink is the collector the lines go to.
 */
public class LineCollector {
    public Object sink = this;
    public final Object lines = new LinkedBlockingQueue<String>();
}
