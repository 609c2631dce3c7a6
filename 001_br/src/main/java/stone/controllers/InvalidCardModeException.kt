package stone.controllers

/**
 * A card was read in the mode the fallback step does not expect (chip during the MAG step, or
 * stripe during the ICC step).
 */
class InvalidCardModeException : IllegalStateException("Card read in a mode the fallback step does not accept")
