package app.adapter

/**
 * A value kept with the kind of the role it was made for (the camera role of ServiceBridge keeps
 * its name here with kind 0).
 */
class KindedValue(@JvmField val value: Any?, @JvmField val kind: Int)
