package R

/** androidx.concurrent's callback-to-future adapter pieces, under the names the program uses. */
typealias h_2<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>
typealias i_2<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<T>
