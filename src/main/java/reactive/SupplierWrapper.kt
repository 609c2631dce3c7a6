package reactive

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.internal.operators.observable.ObservableCreate

/**
 * Wraps a source of items as an Observable; `kind` picks how it is read: kind 0 runs the source
 * as an [ObservableOnSubscribe] for each subscriber.
 */
class SupplierWrapper(val source: Any?, val kind: Int) : Observable<Any?>() {

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: Observer<in Any?>) {
        ObservableCreate(source as ObservableOnSubscribe<Any?>).subscribe(observer)
    }
}
