package app.async.tasks

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** The future helpers the camera close step uses (CameraX's Futures, which camera-core keeps to itself). */
object CaptureFutures {
    /** Runs each task at once on the calling thread. */
    @JvmStatic
    fun directExecutor(): Executor = Executor { it.run() }

    /** A future with the outcome of [future]; cancelling it leaves [future] running. */
    @JvmStatic
    fun <V : Any> nonCancellationPropagating(future: ListenableFuture<V>): ListenableFuture<V> {
        val result = ResolvableFuture.create<V>()
        future.addListener({
            try {
                result.set(future.get())
            } catch (e: ExecutionException) {
                result.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                result.cancel(false)
            }
        }, directExecutor())
        return result
    }

    /**
     * A future that is done when every future in [futures] is done, with their values in order;
     * a future that failed or was cancelled gives null.
     */
    @JvmStatic
    fun successfulAsList(futures: List<ListenableFuture<*>>): ListenableFuture<List<Any?>> {
        val result = ResolvableFuture.create<List<Any?>>()
        val values = arrayOfNulls<Any?>(futures.size)
        var remaining = futures.size
        if (remaining == 0) result.set(emptyList())
        futures.forEachIndexed { index, future ->
            future.addListener({
                values[index] = try {
                    future.get()
                } catch (e: ExecutionException) {
                    null
                } catch (e: CancellationException) {
                    null
                }
                val last = synchronized(values) { --remaining == 0 }
                if (last) result.set(values.toList())
            }, directExecutor())
        }
        return result
    }
}
