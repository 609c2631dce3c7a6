package tasks

import android.content.Context

/**
 * Loads the emoji font in the background for the given context; kind tells which loader role it
 * plays.
 */
class EmojiInitializer(@JvmField val context: Context, @JvmField val kind: Int)
