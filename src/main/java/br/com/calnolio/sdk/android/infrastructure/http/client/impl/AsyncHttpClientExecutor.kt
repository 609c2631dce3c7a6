/*
 * Moves connection and request work off the caller's thread by submitting every job to one
 * Executor, which by default has a single thread, so jobs then run one at a time in submission
 * order. Connect and send wrap their arguments and callbacks in dispatcher objects, and disconnect
 * submits a plain lambda.
 */
package br.com.calnolio.sdk.android.infrastructure.http.client.impl

import br.com.calnolio.sdk.android.infrastructure.http.client.HttpClientExecutor
import br.com.calnolio.sdk.android.infrastructure.http.client.SimpleThreadFactory
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.Request
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import app.async.tasks.CallbackDispatcher
import app.async.tasks.TaskDispatcher

/** The [HttpClientExecutor] implementation, which takes an [Executor] to perform tasks */
class AsyncHttpClientExecutor(
  private val executor: Executor = Executors.newSingleThreadExecutor(SimpleThreadFactory())
) : HttpClientExecutor {
  override fun connect(
    connection: Connection,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit
  ) {
    CallbackDispatcher(connection, onStart, onComplete, onError).let(executor::execute)
  }

  override fun disconnect(connection: Connection) {
    // This is queued rather than called directly, so on the default single thread it runs only
    // after any connect or send submitted earlier.
    executor.execute { connection.disconnect() }
  }

  override fun send(
    request: Request,
    onStart: () -> Unit,
    onComplete: (Response) -> Unit,
    onError: (Throwable) -> Unit,
    onFinally: () -> Unit
  ) {
    TaskDispatcher(request, onStart, onComplete, onError, onFinally).let(executor::execute)
  }
}
