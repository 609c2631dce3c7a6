package random

import threading.ThreadLocalBox
import java.util.Random

/**
 * A [RandomSource] that returns the [Random] kept in a [ThreadLocalBox].
 */
public class RandomProvider : RandomSource() {

    /** The holder of the [Random]. */
    private val randomHolder: ThreadLocalBox = ThreadLocalBox(1)

    /**
     * Retrieves the [Random] instance from [randomHolder].
     */
    override val random: Random
        get() = randomHolder.get() as Random
}
