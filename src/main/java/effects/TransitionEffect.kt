package effects

import android.view.ViewGroup

/**
 * A fragment transition effect as the shrunk fragment code merged into SerializeAction (kind 6)
 * sees it: [f] begins its delayed transition on a container.
 */
interface TransitionEffect {
    val f: TransitionStarter

    fun interface TransitionStarter {
        /** Begins the delayed [transition] on [sceneRoot]. */
        fun c(sceneRoot: ViewGroup, transition: Any?)
    }
}
