/*
 * Contract for one HTTP exchange over OkHttp types: writing request bodies to an okio Sink,
 * reading response bodies from a Source, and getting the connection, cancelling or flushing.
 */
package app.network;

import okio.Sink;
import okio.Source;

import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.RealConnection;

public interface Call {
    Source execute(Response response);

    void enqueue(Request request);

    void cancel();

    long contentLength(Response response);

    RealConnection getConnection();

    Response.Builder openWriter(boolean flag);

    Sink createBody(Request request, long contentLength);

    void prepare();

    void flush();
}
