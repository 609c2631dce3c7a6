package tasks

/**
 * Loads the emoji metadata and tells the callback how it went.
 */
interface EmojiSource {
    fun load(callback: EmojiInitCallback)
}
