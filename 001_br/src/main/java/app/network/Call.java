package app.network;

import B9.H_2;
import B9.J_2;

import m9.B_2;
import m9.E_2;
import m9.F_2;

import q9.l;

/**
 * One network call: preparing, writing, executing or enqueueing, flushing and cancelling.
 */
public interface Call {
    J_2 execute(F_2 response);

    void enqueue(B_2 request);

    void cancel();

    long contentLength(F_2 response);

    l getConnection();

    E_2 openWriter(boolean flag);

    H_2 createBody(B_2 request, long contentLength);

    void prepare();

    void flush();
}
