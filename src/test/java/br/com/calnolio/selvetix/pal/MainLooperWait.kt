package br.com.calnolio.selvetix.pal

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit

/** The pinpad library answers through the main looper, so the test thread keeps it running. */
internal fun <T> onWorker(block: () -> T): T {
    val result = ArrayBlockingQueue<Result<T>>(1)
    Thread { result.offer(runCatching(block)) }.start()
    while (true) {
        result.poll(10, TimeUnit.MILLISECONDS)?.let { return it.getOrThrow() }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The queue's next item within 10 s (null if none came), with the main looper kept running. */
internal fun <T> nextOf(queue: BlockingQueue<T>): T? {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        queue.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        shadowOf(Looper.getMainLooper()).idle()
    }
    return null
}
