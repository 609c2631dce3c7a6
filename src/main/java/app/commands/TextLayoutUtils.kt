/*
 * Groups stateless static helpers for text layout, path-data parsing, type-parameter substitution
 * and TLS handshake capture. The helpers share no state. The only call between them is
 * parsePathNodes trimming its scratch argument buffer with resizeFloats. Several helpers branch on
 * the API level: they use a platform property from API 28 up and rebuild the same result by hand
 * on older versions.
 */
package app.commands

import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.InputType
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassModel
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameterModel
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import app.graphics.PathNode
import okhttp3.CipherSuite as CipherSuiteInfo
import okhttp3.Handshake as TlsHandshake
import okhttp3.TlsVersion as TlsProtocolLookup
import okhttp3.internal.immutableListOf
import org.koin.ext.getFullName
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import androidx.core.text.PrecomputedTextCompat.Params as TextMetricsParams
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution as TypeMapping
import app.values.StringValue
import android.icu.text.DecimalFormatSymbols
import app.widget.SelectionCallbackWrapper
import com.cyrarix.sdk.core.message.AnsRequest
import java.io.IOException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

abstract class TextLayoutUtils : AnsRequest {
    companion object {
        /**
         * Returns a new array of exactly size elements, copying the first min(size, fs.size)
         * values and leaving any extra slots at 0f. For example, fs = [1, 2, 3] with size 2 gives
         * [1, 2], and with size 5 gives [1, 2, 3, 0, 0]. A negative size throws
         * IllegalArgumentException before anything is allocated.
         */
        @JvmStatic
        fun resizeFloats(fs: FloatArray, size: Int): FloatArray {
            if (size < 0) {
                throw IllegalArgumentException()
            }
            if (fs.size < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val min = Math.min(size, fs.size)
            val fs1 = FloatArray(size)
            System.arraycopy(fs, 0, fs1, 0, min)
            return fs1
        }

        /**
         * Maps each declared type parameter of from, by position, to a projection of the default
         * type of the parameter at the same position in to, and wraps that map in a
         * constructor-based substitution. zip stops at the shorter list, so surplus parameters on
         * either side stay unmapped: with from<A, B> and to<X>, only A is replaced, by X.
         */
        @JvmStatic
        fun buildTypeSubstitution(from: ClassModel, to: ClassModel): TypeMapping {
            from.getDeclaredTypeParameters().size
            to.getDeclaredTypeParameters().size
            val fromParameters = from.getDeclaredTypeParameters()
            val fromList = ArrayList<Any?>(fromParameters.size)
            val it = fromParameters.iterator()
            while (it.hasNext()) {
                val parameter = it.next() as TypeParameterModel
                fromList.add(parameter.getTypeConstructor())
            }

            val toParameters = to.getDeclaredTypeParameters()
            val toList = ArrayList<Any?>(toParameters.size)
            val it2 = toParameters.iterator()
            while (it2.hasNext()) {
                val parameter = it2.next() as TypeParameterModel
                toList.add(TypeProjectionImpl(parameter.getDefaultType()))
            }

            // Both lists are typed Any?, so the map needs this unchecked cast; by construction,
            // keys are TypeConstructor values and values are TypeProjection values.
            val substitution = fromList.zip(toList).toMap() as Map<TypeConstructor, TypeProjection>
            return TypeMapping.createByConstructorsMap(substitution)
        }

        /**
         * Splits a path-data string into PathNodes, one per command letter, each holding the
         * numbers that follow that letter. Example: "M10,20L30-5z" gives M [10, 20], then L [30,
         * -5], then z with no arguments. An empty string gives an empty array.
         */
        @JvmStatic
        fun parsePathNodes(path: String): Array<PathNode> {
            val list = ArrayList<PathNode>()
            var segStart = 0
            // segEnd starts one past segStart so that the command letter opening a segment is not
            // itself taken as the boundary that ends it.
            var segEnd = 1
            while (segEnd < path.length) {
                while (segEnd < path.length) {
                    // (c - 'Z') * (c - 'A') is zero or negative only when c lies between 'A' and
                    // 'Z' inclusive, and likewise for the lowercase pair, so the test below
                    // matches ASCII letters.
                    val c = path[segEnd]
                    // A command letter starts the next segment; 'e'/'E' belong to number exponents.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }

                    segEnd++
                }

                // Whitespace around a segment is dropped, and a segment that is only whitespace
                // adds no node.
                val segment = path.substring(segStart, segEnd).trim()
                if (!segment.isEmpty()) {
                    // Close commands take no numbers, so their text after the letter is never
                    // parsed.
                    val nodeArgs: FloatArray = if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // The segment length is an upper bound on how many numbers it can
                            // hold, since each needs at least one character; resizeFloats trims
                            // the buffer to valueCount afterwards.
                            val values = FloatArray(segment.length)
                            val len = segment.length
                            var valueCount = 0
                            // Index 0 is the command letter, so numbers are read from index 1.
                            var argStart = 1
                            while (argStart < len) {
                                // prevCharFlag marks that the previous character was e or E, so a
                                // following '-' stays inside the exponent. hasDot allows one
                                // decimal point per number. numberDone stops the scan.
                                // nextStartsAtChar makes the next number begin at the character
                                // that ended this one.
                                var prevCharFlag = 0
                                var hasDot = 0
                                var numberDone = 0
                                var nextStartsAtChar = 0
                                var argEnd = argStart
                                while (argEnd < segment.length) {
                                    val c = segment[argEnd]
                                    if (c == ' ') {
                                        prevCharFlag = 0
                                        numberDone = 1
                                    } else if (c != 'E' && c != 'e') {
                                        when (c) {
                                            ',' -> {
                                                prevCharFlag = 0
                                                numberDone = 1
                                            }

                                            '-' -> {
                                                // A '-' at the start of a number, or right after an
                                                // exponent marker, is a sign; anywhere else it ends
                                                // the current number and starts the next, so "30-5"
                                                // reads as 30 and -5.
                                                if (argEnd == argStart || prevCharFlag != 0) {
                                                    prevCharFlag = 0
                                                } else {
                                                    prevCharFlag = 0
                                                    numberDone = 1
                                                    nextStartsAtChar = 1
                                                }
                                            }

                                            '.' -> {
                                                // A second '.' starts a new number, so ".5.5" reads
                                                // as 0.5 and 0.5.
                                                if (hasDot == 0) {
                                                    prevCharFlag = 0
                                                    hasDot = 1
                                                } else {
                                                    prevCharFlag = 0
                                                    numberDone = 1
                                                    nextStartsAtChar = 1
                                                }
                                            }

                                            else -> {
                                                prevCharFlag = 0
                                            }
                                        }
                                    } else {
                                        prevCharFlag = 1
                                    }

                                    if (numberDone != 0) {
                                        break
                                    }

                                    argEnd++
                                }

                                // Consecutive separators, as in "10, 20", leave an empty span at
                                // the space; that span is skipped rather than parsed.
                                if (argStart < argEnd) {
                                    values[valueCount] = segment.substring(argStart, argEnd).toFloat()
                                    valueCount++
                                }

                                // A space or comma that ended a number is consumed. A '-' or '.'
                                // that ended one is kept as the first character of the next
                                // number.
                                argStart = if (nextStartsAtChar != 0) {
                                    argEnd
                                } else {
                                    argEnd + 1
                                }
                            }

                            resizeFloats(values, valueCount)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$segment\"", e)
                        }
                    } else {
                        FloatArray(0)
                    }

                    val command = segment[0]
                    list.add(PathNode(command, nodeArgs))
                }

                // The next segment starts at the letter that ended this one; segEnd moves past
                // that letter so it is not matched again as a boundary.
                segStart = segEnd
                segEnd++
            }

            // When a letter is the last character of path, the outer loop exits before handling
            // its one-character segment, so it is added here with no arguments; a one-letter path
            // also takes this branch. A path ending in a digit leaves segEnd two past segStart
            // here and adds nothing.
            if (segEnd - segStart == 1 && segStart < path.length) {
                val command = path[segStart]
                val nodeArgs = FloatArray(0)
                list.add(PathNode(command, nodeArgs))
            }

            return list.toTypedArray()
        }

        /**
         * Returns a new array of the same length whose elements are new PathNodes built with
         * PathNode's copy constructor, so the result holds no node object of the input array.
         */
        @JvmStatic
        fun copyPathNodes(pathNodes: Array<PathNode>): Array<PathNode> {
            return Array<PathNode>(pathNodes.size) { i: Int -> PathNode(pathNodes[i]) }
        }

        /**
         * Captures a negotiated SSLSession as an OkHttp Handshake of TLS version, cipher suite,
         * peer certificates and local certificates. A null cipher suite or protocol throws
         * IllegalStateException. The null cipher suite names and the protocol name NONE throw
         * IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeFromSession(
            session: SSLSession
        ): TlsHandshake {
            var peerCertificates: List<Certificate> = emptyList()
            val cipherSuite = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
            if ("TLS_NULL_WITH_NULL_NULL" == cipherSuite || "SSL_NULL_WITH_NULL_NULL" == cipherSuite) {
                throw IOException("cipherSuite == $cipherSuite")
            }
            val cipherSuite2 = CipherSuiteInfo.forJavaName(cipherSuite)
            val protocol = session.protocol ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == protocol) {
                throw IOException("tlsVersion == NONE")
            }
            val forJavaName = TlsProtocolLookup.forJavaName(protocol)
            // When the peer is unverified, peerCertificates throws SSLPeerUnverifiedException;
            // that is treated as an empty list instead of failing the whole capture.
            try {
                peerCertificates = session.peerCertificates?.let { certificates ->
                    immutableListOf(*certificates)
                } ?: emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                peerCertificates = emptyList()
            }

            // Local certificates are null when this side presented none; that case gives an empty
            // list.
            val localCertificates = session.localCertificates
            return TlsHandshake.get(
                forJavaName,
                cipherSuite2,
                peerCertificates,
                localCertificates?.let { certificates ->
                    immutableListOf(*certificates)
                } ?: emptyList(),
            )
        }

        /**
         * Builds PrecomputedTextCompat parameters that match how the view lays out its text. From
         * API 28 the view's own text metrics params are wrapped directly. Below that, they are
         * assembled from a copy of the view's paint, its break strategy, its hyphenation frequency
         * and a direction heuristic chosen from its settings.
         */
        @JvmStatic
        fun createTextDirectionParams(view: AppCompatTextView): TextMetricsParams {
            var textDir: TextDirectionHeuristic
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return TextMetricsParams(view.textMetricsParams)
            }
            val params = TextPaint(view.getPaint())
            textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = view.breakStrategy
            val hyphenationFrequency = view.hyphenationFrequency
            // Text shown through a password transformation always uses the LTR heuristic, whatever
            // the view's direction settings are.
            if (view.transformationMethod is PasswordTransformationMethod) {
                textDir = TextDirectionHeuristics.LTR
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (view.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                    val directionality: Byte =
                        Character.getDirectionality(
                            DecimalFormatSymbols.getInstance(view.textLocale).digitStrings[0]
                                .codePointAt(0)
                        )
                    textDir = if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        TextDirectionHeuristics.RTL
                    } else {
                        TextDirectionHeuristics.LTR
                    }
                } else {
                    // defaultIsRtl is read only in the else branch below, for text-direction
                    // values the when does not list; under an LTR layout those values keep
                    // FIRSTSTRONG_LTR.
                    val defaultIsRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    // First-strong LTR keeps the default, and other values follow the layout direction.
                    when (view.getTextDirection()) {
                        View.TEXT_DIRECTION_ANY_RTL -> textDir = TextDirectionHeuristics.ANYRTL_LTR
                        View.TEXT_DIRECTION_LTR -> textDir = TextDirectionHeuristics.LTR
                        View.TEXT_DIRECTION_RTL -> textDir = TextDirectionHeuristics.RTL
                        View.TEXT_DIRECTION_LOCALE -> textDir = TextDirectionHeuristics.LOCALE
                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> {}
                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (defaultIsRtl) textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return PrecomputedTextCompat.Params.Builder(params).setTextDirection(textDir).setBreakStrategy(breakStrategy)
                .setHyphenationFrequency(hyphenationFrequency).build()
        }

        /**
         * Joins the class's full name, the qualifier's value and the scope qualifier with ':'
         * separators. A null qualifier leaves the middle part empty, giving "pkg.Cls::scope". The
         * scope qualifier is appended through its toString(), whereas qualifier contributes its
         * value property.
         */
        @JvmStatic
        fun buildInstanceKey(clazz: KClass<*>, qualifier: StringValue?, scopeQualifier: StringValue): String {
            val qualifierValue = if (qualifier == null) "" else qualifier.value
            return clazz.getFullName() + ":" + qualifierValue + ":" + scopeQualifier
        }

        /**
         * Places the first baseline height pixels below the view's top. A negative height throws
         * IllegalArgumentException. From API 28 the platform setter does this. Earlier, top
         * padding becomes height + top, where top is the font's negative top or ascent: height 40
         * with ascent -30 gives padding 10. A height not above the font's own extent leaves the
         * padding unchanged.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
            Preconditions.checkArgumentNonnegative(height)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.firstBaselineToTopHeight = height
                return
            }
            // includeFontPadding decides whether the first line reaches up to the font's top or
            // only to its ascent; both are negative offsets from the baseline.
            val fontMetricsInt = view.getPaint().getFontMetricsInt()
            val top: Int
            if (view.includeFontPadding) {
                top = fontMetricsInt.top
            } else {
                top = fontMetricsInt.ascent
            }
            if (height > Math.abs(top)) {
                view.setPadding(
                    view.getPaddingLeft(),
                    height + top,
                    view.getPaddingRight(),
                    view.getPaddingBottom(),
                )
            }
        }

        /**
         * Places the last baseline height pixels above the view's bottom by setting bottom padding
         * to height - bottom, where bottom is the font's positive bottom or descent. For example,
         * height 20 with descent 8 gives padding 12. There is no platform shortcut here, a
         * negative height throws, and a height not above the font's extent changes nothing.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, height: Int) {
            Preconditions.checkArgumentNonnegative(height)
            val fontMetricsInt = view.getPaint().getFontMetricsInt()
            val bottom: Int
            if (view.includeFontPadding) {
                bottom = fontMetricsInt.bottom
            } else {
                bottom = fontMetricsInt.descent
            }
            if (height > Math.abs(bottom)) {
                view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    height - bottom,
                )
            }
        }

        /**
         * From API 26 up, returns the callback held inside a SelectionCallbackWrapper. Below API
         * 26, or for any other callback including null, the argument comes back unchanged.
         */
        @JvmStatic
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback !is SelectionCallbackWrapper || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                callback
            } else {
                callback.wrappedCallback
            }
        }

        /**
         * Wraps a non-null callback only on API 26 and 27, and never wraps an existing
         * SelectionCallbackWrapper a second time; unwrapCallback undoes this wrapping.
         */
        @JvmStatic
        fun wrapCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            return if (Build.VERSION.SDK_INT in 26..27 && callback !is SelectionCallbackWrapper && callback != null) {
                SelectionCallbackWrapper(callback, view)
            } else {
                callback
            }
        }
    }
}
