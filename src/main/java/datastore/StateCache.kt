package datastore

/** The store's last known state; [currentState] gives it, [update] replaces it. */
class StateCache {
    @Volatile
    private var state: State<*> = UnInitialized

    fun currentState(): State<*> = state

    fun update(next: State<*>) {
        state = next
    }
}
