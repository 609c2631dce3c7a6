package app.doc

/** What an activation reply decodes to: [Success] with the merchant, or [Error] with the rejection. */
sealed class ActivationReply
