package loader

import android.graphics.Typeface

/**
 * The outcome of a font request: the typeface, or the reason it failed (0 is success, -3 a load
 * error).
 */
class LoadResult {
    @JvmField
    val typeface: Typeface?

    @JvmField
    val result: Int

    constructor(typeface: Typeface) {
        this.typeface = typeface
        this.result = 0
    }

    constructor(result: Int) {
        this.typeface = null
        this.result = result
    }

    fun isSuccess(): Boolean = result == 0
}
