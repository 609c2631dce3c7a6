/*
 * Turns font sources into Typeface objects, validates HTTP header text and provides standalone bit
 * and progression arithmetic. The font loaders copy an InputStream or raw resource into a
 * temporary file, load it with Typeface.createFromFile and delete the file on every path.
 * Subclasses supply family loading. The companion's headersOf trims every entry, then passes each
 * name and value through checkHeaderName and checkHeaderValue before building OkHttp Headers. The
 * byte helpers derive flag bytes from header and key bytes and keep no state.
 */
package app.commands

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry as FontFamilyResource
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat.FontInfo as FontEntry
import app.util.ContextProvider
import com.google.android.material.shape.ShapePath
import okhttp3.Headers as HeaderList
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.experimental.and
import kotlin.experimental.or

abstract class TypefaceProvider {
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    /**
     * Copies the stream to a temporary file because Typeface.createFromFile takes a path. Returns
     * null when no temporary file can be made, when the copy reports failure, or when loading
     * throws a RuntimeException. The finally block deletes the file on every path, including after
     * a successful load.
     */
    open fun createFromInputStream(context: Context, stream: InputStream): Typeface? {
        var typeface: Typeface? = null
        val file: File? = TypefaceCompatUtil.getTempFile(context)
        if (file == null) {
            return null
        }

        try {
            if (TypefaceCompatUtil.copyToFile(file, stream)) {
                typeface = Typeface.createFromFile(file.path)
                return typeface
            }
            return null
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Follows the same temp-file route for a raw resource, so a missing temporary file, a failed
     * copy or a RuntimeException all return null and the file is always deleted.
     */
    open fun createFromResources(
        context: Context,
        resources: Resources,
        resourceId: Int,
        familyName: String?,
        style: Int,
    ): Typeface? {
        var typeface: Typeface? = null
        val file: File? = TypefaceCompatUtil.getTempFile(context)
        if (file == null) {
            return null
        }

        try {
            if (TypefaceCompatUtil.copyToFile(file, resources, resourceId)) {
                typeface = Typeface.createFromFile(file.path)
                return typeface
            }
            return null
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    // Picks the font closest to the requested weight (bold bit) and italic bit.
    open fun matchBestFont(fonts: Array<FontEntry>, style: Int): FontEntry? {
        // Weight distance counts double and an italic mismatch counts 1, so weight dominates. For
        // BOLD|ITALIC (target 700, italic), an upright 700 scores 1 and an italic 600 scores 200,
        // so the upright font wins. Only a strictly lower score replaces best, so ties keep the
        // earlier font; an empty array returns null.
        val targetWeight = if ((style and Typeface.BOLD) == 0) 400 else 700
        val italic = (style and Typeface.ITALIC) != 0
        var best: FontEntry? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            val score = Math.abs(font.weight - targetWeight) * 2 + if (font.isItalic == italic) 0 else 1
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun createFromFontFamily(context: Context, fonts: Array<FontEntry>, style: Int): Typeface?

    abstract fun createFromFontInfo(context: Context, info: FontFamilyResource, resources: Resources, resourceId: Int): Typeface?

    open fun processOutline(path: ShapePath, x: Float, y: Float) {}

    companion object {
        /**
         * Rejects an empty name and any character outside '!'..'~', so spaces, tabs, control
         * characters and non-ASCII characters all fail. The message gives the character in hex and
         * its index.
         */
        @JvmStatic
        fun checkHeaderName(name: String) {
            require(name.length > 0) { "name is empty" }
            var i = 0
            val length = name.length
            while (i < length) {
                val charAt = name[i]
                if ('!' > charAt || '~' < charAt) {
                    val message = String.format("Unexpected char %#04x at %d in header name: %s", charAt.code, i, name)
                    throw IllegalArgumentException(message)
                }
                i++
            }
        }

        /**
         * Unlike names, values may be empty and may contain spaces and tabs; any other control or
         * non-ASCII character throws, so "a b" passes while "a\nb" fails at index 1.
         */
        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            var i = 0
            val length = value.length
            while (i < length) {
                val charAt = value[i]
                if (charAt != '\t' && (' ' > charAt || '~' < charAt)) {
                    val message =
                        String.format("Unexpected char %#04x at %d in %s value: %s", charAt.code, i, name, value)
                    throw IllegalArgumentException(message)
                }
                i++
            }
        }

        /**
         * Reads header[1], which needs at least two bytes, and clears its top bit plus the 0x10
         * and 0x08 bits, and also 0x20 when version is "02". For example, header[1] = 0xFF gives
         * 0x67, or 0x47 for version "02".
         */
        @JvmStatic
        fun adjustFlagByte(version: String?, header: ByteArray): Byte {
            var flags = (header.get(1) and 0x7f.toByte())

            if (version == "02") {
                flags = (flags and 0x20.inv().toByte())
            }
            flags = (flags and 0x10.inv().toByte())
            flags = (flags and 8.inv().toByte())
            return flags
        }

        // Last element reached by a progression from start towards end with the given step.
        @JvmStatic
        fun lastProgressionElement(start: Int, end: Int, step: Int): Int {
            // For a positive step, the result is end minus ((end mod step) - (start mod step)) mod
            // step. For example, start 1, end 10, step 4 gives 10 - (2 - 1) = 9, the last of 1, 5,
            // 9. When start is not before end, end is returned as is.
            var result = end
            if (step > 0) {
                if (start < end) {
                    // Kotlin's % keeps the sign of the dividend, so each remainder is shifted into
                    // 0 until step before it is used.
                    var rem2 = end % step
                    if (rem2 < 0) {
                        rem2 += step
                    }
                    var rem3 = start % step
                    if (rem3 < 0) {
                        rem3 += step
                    }
                    var rem = (rem2 - rem3) % step
                    if (rem < 0) {
                        rem += step
                    }
                    result = end - rem
                }
            } else if (step >= 0) {
                // Reached only when step is zero.
                throw IllegalArgumentException("Step is zero.")
            } else if (start > end) {
                // Negative steps mirror the positive case with -step and add the remainder to end:
                // start 10, end 1, step -4 gives 1 + 1 = 2, the last of 10, 6, 2.
                val rem4 = -step
                var rem5 = start % rem4
                if (rem5 < 0) {
                    rem5 += rem4
                }
                var rem6 = end % rem4
                if (rem6 < 0) {
                    rem6 += rem4
                }
                var rem = (rem5 - rem6) % rem4
                if (rem < 0) {
                    rem += rem4
                }
                result = end + rem
            }
            return result
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun headersOf(vararg namesAndValues: String?): HeaderList {
            // Entries alternate name and value, so an odd count fails at once.
            require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

            // Trimming works on a clone, so the caller's array is left unchanged; any null entry
            // throws.
            val array = namesAndValues.clone() as Array<String?>
            var i = 0
            while (i < array.size) {
                val string = array[i]
                    ?: throw IllegalArgumentException("Headers cannot be null")
                array[i] = string.trim()
                i++
            }

            // Names sit at even indices, and each is checked together with the value right after
            // it. With no arguments, last is -1, so the guard below skips the loop.
            val progression = (0 until array.size) step 2
            var i2 = progression.first
            val last = progression.last
            val step = progression.step
            if (if (step >= 0) i2 <= last else i2 >= last) {
                while (true) {
                    val name = array[i2] as String
                    val value = array[i2 + 1] as String
                    checkHeaderName(name)
                    checkHeaderValue(value, name)
                    if (i2 == last) {
                        break
                    }
                    i2 += step
                }
            }
            return HeaderList.headersOf(*(array as Array<String>))
        }

        /**
         * Starts from one of two fixed four-byte patterns and ORs in single bits taken from the
         * inputs, with bit positions as ContextProvider.isBitSet numbers them. With fidoUse,
         * fidoUseExt values 3 and 6 change the starting bytes, and bits come from pubKeyData[1],
         * header[1] and extendedFlag. Otherwise bits come from header[1], the third byte always
         * gets its top bit, and flag clears the first byte's top bit.
         */
        @JvmStatic
        fun createFlagBytes(
            header: ByteArray,
            flag: Boolean,
            fidoUseExt: Int,
            fidoPresenceExt: Int,
            pubKeyData: ByteArray,
            extendedFlag: Int,
            fidoUse: Boolean,
        ): ByteArray {
            if (fidoUse) {
                val arr = byteArrayOf(16, 0, 64, 0)
                if (fidoUseExt == 3) {
                    arr[0] = 48
                    arr[2] = 64
                } else if (fidoUseExt == 6) {
                    arr[0] = 176.toByte()
                    if (fidoPresenceExt == 1) {
                        arr[2] = 64
                    }
                }
                if (ContextProvider.isBitSet(pubKeyData[1], 7)) {
                    arr[0] = (arr[0] or 4)
                }
                if (ContextProvider.isBitSet(pubKeyData[1], 6)) {
                    arr[0] = (arr[0] or 2)
                }
                if (ContextProvider.isBitSet(header[1], 8)) {
                    arr[1] = (arr[1] or 32)
                }
                if (extendedFlag == 1) {
                    arr[2] = (arr[2] or 128.toByte())
                }
                return arr
            }
            val arr2 = byteArrayOf(176.toByte(), 0, 64, 0)
            if (ContextProvider.isBitSet(header[1], 7)) {
                arr2[0] = (arr2[0] or 4)
            }
            if (ContextProvider.isBitSet(header[1], 6)) {
                arr2[0] = (arr2[0] or 2)
            }
            arr2[2] = (arr2[2] or 128.toByte())
            if (flag) {
                arr2[0] = ((arr2[0] and 0x7f.toByte()))
            }
            return arr2
        }
    }
}
