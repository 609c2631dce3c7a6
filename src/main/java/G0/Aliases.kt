package G0

/** emoji2's text view helper, under the name the program uses. */
typealias g_2 = androidx.emoji2.viewsintegration.EmojiTextViewHelper
