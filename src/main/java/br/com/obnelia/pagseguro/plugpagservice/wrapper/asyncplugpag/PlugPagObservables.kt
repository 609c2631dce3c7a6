package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Wrapper class to create observables
 */
class PlugPagObservables {

    fun <T : Any> createSimpleObservable(
        operation: () -> T?
    ): Single<T> {
        // Emits the operation's result, or a NullPointerException when it returns null. The
        // emitter delivers only once and drops a value that comes after disposal.
        val source = Single.create<T> { emitter ->
            val result = operation()
            if (result != null) {
                emitter.onSuccess(result)
            } else {
                emitter.onError(NullPointerException())
            }
        }
        return callOnMainThread(source)
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread.
     */
    private fun <T> callOnMainThread(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
