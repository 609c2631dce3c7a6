package components

/** The shared services of a lazy member scope (SerializeAction kind 7): its storage manager. */
interface ResolverComponents {
    val storageManager: Any
}
