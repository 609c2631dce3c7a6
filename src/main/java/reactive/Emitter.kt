package reactive

/** RxJava 2's single emitter, under the name the program uses. */
typealias Emitter = io.reactivex.SingleEmitter<Any?>
