package consumers

import androidx.core.util.Consumer
import loader.LoadResult

/** A callback taking the result of a font request: androidx.core's Consumer. */
typealias ConfigurationChangedListener = Consumer<LoadResult?>
