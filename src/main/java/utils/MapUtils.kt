package utils

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import tasks.EmojiCompatHolder
import tasks.EmojiInitCallback
import tasks.EmojiSource
import java.util.concurrent.Executor

/**
 * Finds the emoji font provider of the device, if it has one.
 */
object MapUtils {
    /** The device's emoji font provider; its source loads the font. */
    class FontProvider(@JvmField val config: FontRequestEmojiCompatConfig) {
        @JvmField
        val source: Any = ConfigSource(config)
    }

    /**
     * Loads the font through EmojiCompat with the executor set on it; a failure goes to the
     * callback.
     */
    private class ConfigSource(private val config: FontRequestEmojiCompatConfig) : EmojiCompatHolder(), EmojiSource {
        override fun load(callback: EmojiInitCallback) {
            val current: Executor? = synchronized(lock) { executor }
            if (current != null) config.setLoadingExecutor(current)
            EmojiCompat.init(config).registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onFailed(throwable: Throwable?) {
                    callback.onFailed(throwable)
                }
            })
        }
    }

    /** null when no emoji font provider is installed. */
    @JvmStatic
    fun fontProvider(context: Context): FontProvider? {
        val config = DefaultEmojiCompatConfig.create(context) ?: return null
        return FontProvider(config)
    }
}
