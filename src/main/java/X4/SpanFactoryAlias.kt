package X4

/** emoji2's span factory, under the name the program uses. */
typealias b_2 = androidx.emoji2.text.EmojiCompat.SpanFactory
