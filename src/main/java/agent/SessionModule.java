package agent;

/**
 * A part of the monitoring session that is set up once and then started and stopped with the
 * session.
 */
public interface SessionModule {
    void initialize();

    void start();

    void stop();
}
