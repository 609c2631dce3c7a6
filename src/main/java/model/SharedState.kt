package model

/** State cached process-wide by the type helpers. */
class SharedState
