package datastore

/** The store's last known state; [b] gives it, [a] replaces it. */
class StateCache {
    @Volatile
    private var state: State<*> = UnInitialized

    fun b(): State<*> = state

    fun a(next: State<*>) {
        state = next
    }
}
