package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import X6.i_2
import X6.j_2
import X6.l
import Y6.e_2
import i7.c_2
import q7.f_2

/**
 * Wrapper class to create observables
 */
class PlugPagObservables {

    fun <T> createSimpleObservable(
        operation: () -> T?
    ): j_2 {
        // Emits the operation's result, or a NullPointerException when it returns null
        val source = j7.b_2 { emitter ->
            val result = operation()
            if (result != null) {
                val createEmitter = emitter as j7.a_2
                val disposed = c7.b_2.DISPOSED
                // Delivers the result only once, unless the emitter was already disposed
                if (createEmitter.get() !== disposed) {
                    // Swapping in the disposed marker before delivering means a second emission,
                    // or one racing with disposal, finds it and skips onSuccess.
                    val previous = createEmitter.getAndSet(disposed) as Z6.b_2?
                    if (previous !== disposed) {
                        try {
                            (createEmitter.a as l).onSuccess(result)
                        } finally {
                            // previous can be null; disposing it in finally releases it even when
                            // onSuccess throws.
                            previous?.dispose()
                        }
                    }
                }
            } else {
                (emitter as j7.a_2).a(NullPointerException())
            }
        }
        return callOnMainThread<T>(source)
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread.
     */
    private fun <T> callOnMainThread(single: j_2): j_2 {
        val ioScheduler: i_2 = f_2.b
        d7.b_2.a(ioScheduler, "scheduler is null")
        val subscribedOnIo = c_2(single, ioScheduler, 2)
        val mainScheduler: e_2 = Y6.b_2.a()
        return c_2(subscribedOnIo, mainScheduler, 1)
    }
}
