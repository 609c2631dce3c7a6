package z0

/** The store's last known state; [b] gives it, [a] replaces it. */
class StateCache {
    @Volatile
    private var state: Z_2<*> = a0_2

    fun b(): Z_2<*> = state

    fun a(next: Z_2<*>) {
        state = next
    }
}
