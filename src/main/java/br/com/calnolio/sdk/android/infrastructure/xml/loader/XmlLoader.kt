/*
 * Parses XML from a Reader into a raw map from slash-joined element paths to the texts found
 * there. From that it derives a second map, where single texts stay scalar and repeated or listed
 * elements become lists of field maps keyed by their parent path. Both maps are built lazily, so
 * the reader is consumed on the first lookup. Plain getters use exact keys in the derived map,
 * while the getDirect variants first resolve a trailing path suffix against stored keys.
 */
package br.com.calnolio.sdk.android.infrastructure.xml.loader

import java.io.Reader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlPullParser as XmlReader

/**
 * listNodes holds parent paths, such as "r/item", whose children are always grouped into a list of
 * maps, even when the element occurs only once.
 */
class XmlLoader(
    reader: Reader,
    listNodes: List<String> = listOf(),
) {

    /**
     * The parser is namespace-unaware, so tag names keep any prefix as written.
     */
    private val directories by lazy {
        val parser = (XmlPullParserFactory.newInstance().apply {
            isNamespaceAware = false
        }.newPullParser() as XmlReader).apply {
            setInput(reader)
        }

        val eventType = parser.eventType

        mutableMapOf<String, Any>().apply {
            parseNodes(parser, eventType, this, mutableListOf())
        }
    }

    /**
     * Example: <r><item><id>1</id></item><item><id>2</id></item></r> gives raw "r/item/id" to
     * ["1","2"], which becomes "r/item" to [{id=1},{id=2}]; a single id stays "r/item/id" to "1"
     * unless "r/item" is in listNodes.
     */
    @get:JvmName("indexValuesByPath")
    private val indexValues by lazy {
        mutableMapOf<String, Any>().apply {

            directories.forEach { entry ->
                var key = entry.key
                val value = entry.value as List<String>

                // substringBeforeLast returns the whole key when it has no slash, so a top-level
                // key, including the tag-name entry, is its own parent path.
                val lastKeyPath = key.substringBeforeLast("/")

                if (value.size > 1 || listNodes.contains(lastKeyPath)) {
                    val startIndexOfPath = key.lastIndexOf("/")

                    if (startIndexOfPath != -1) {
                        key = entry.key.substring(startIndexOfPath + 1, entry.key.length)
                    }

                    val listNodesFinded = (this[lastKeyPath]
                        ?: mutableListOf<MutableMap<String, String>>().also {
                            this[lastKeyPath] = it
                        }) as MutableList<MutableMap<String, String>>

                    // Values pair with maps by position, not by element, so the i-th text of each
                    // field lands in the i-th map; an element missing a field shifts that field's
                    // later values onto earlier maps.
                    value.forEachIndexed { i, v ->
                        if (listNodesFinded.size > i) {
                            listNodesFinded[i][key] = v

                            return@forEachIndexed
                        }

                        listNodesFinded.add(mutableMapOf())

                        listNodesFinded.last()[key] = v
                    }
                } else {
                    this[key] = value.first()
                }
            }
        }
    }

    fun getIndexValues() = indexValues

    fun getBoolean(key: String) = getIndexValues().getBoolean(key)

    fun getBooleanOrFalse(key: String) = getIndexValues().getBooleanOrFalse(key)

    /**
     * Resolves the suffix against raw paths, then reads the scalar map, so a path that was grouped
     * into a list yields null.
     */
    fun getDirectBoolean(key: String): Boolean? {
        return resolvePath(key, directories)?.let { indexPath ->
            getIndexValues().getBoolean(indexPath)
        }
    }

    fun getDirectBooleanOrFalse(key: String) = getDirectBoolean(key) ?: false

    fun getDirectInt(key: String): Int? {
        return resolvePath(key, directories)?.let { indexPath ->
            getIndexValues().getInt(indexPath)
        }
    }

    /**
     * Resolves against the derived map's keys, which for grouped data are parent paths such as
     * "r/item".
     */
    fun getDirectList(key: String): List<Map<String, String>>? =
        resolvePath(key, getIndexValues())?.let(::getList)

    fun getDirectListOrEmpty(key: String): List<Map<String, String>> =
        (resolvePath(key, getIndexValues())?.let(::getList).orEmpty())

    fun getDirectString(key: String): String? {
        return resolvePath(key, directories)?.let(::getString)
    }

    fun getDirectStringFromList(key: String): String? {
        return resolvePath(key, directories)?.let(::getStringFromList)
    }

    fun getDirectStringFromListOrEmpty(key: String) =
        resolvePath(key, directories)?.let(::getStringFromList).orEmpty()


    fun getDirectStringOrEmpty(key: String) = getDirectString(key) ?: String()

    fun getInt(key: String) = getIndexValues().getInt(key)

    fun getList(key: String) = getIndexValues().getList(key)

    fun getListOrEmpty(key: String) = getIndexValues().getListOrEmpty(key)

    fun getString(key: String) = getIndexValues().getString(key)

    // Directory values are raw lists of strings, so the first element is read as a String
    fun getStringFromList(key: String): String? =
        getIndexValues().getString(key) ?: (directories.getList(key) as List<*>?)?.first() as String?

    fun getStringFromListOrEmpty(key: String): String =
        getIndexValues().getString(key) ?: (directories.getList(key) as List<*>?)?.first() as String? ?: String()

    fun getStringOrEmpty(key: String) = getIndexValues().getStringOrEmpty(key)

    /**
     * Substring match on any raw key, so "tem" matches "r/item/id", and a path counts only if some
     * text was stored at or below it.
     */
    fun hasPath(path: String) = directories.filterKeys { key -> key.contains(path) }.isNotEmpty()

    /**
     * Read from the raw map, so it includes tags that enclose no text.
     */
    private val availableTags by lazy {
        (directories[AVAILABLE_TAGS_DIRECTORY] as List<String>?).orEmpty()
    }

    fun hasTag(key: String) = availableTags.contains(key)

    companion object {
        private const val AVAILABLE_TAGS_DIRECTORY = "AVAILABLE_TAGS_DIRECTORY"

        // Walks the parser events, storing every text under its slash-joined tag path
        // and every tag name under AVAILABLE_TAGS_DIRECTORY
        private tailrec fun parseNodes(
            parser: XmlReader,
            eventType: Int,
            result: MutableMap<String, Any>,
            path: MutableList<String>,
        ) {
            // Tail-recursive, so it compiles to a loop and stack depth stays constant.
            if (eventType == XmlPullParser.END_DOCUMENT) {
                return
            }

            if (eventType == XmlPullParser.START_TAG) {
                path.add(parser.name)
                result[AVAILABLE_TAGS_DIRECTORY] =
                    (result[AVAILABLE_TAGS_DIRECTORY] as? MutableList<String> ?: mutableListOf()).also {
                        it.add(parser.name)
                    }
            }

            // Whitespace-only text such as indentation between tags is skipped and creates no
            // entry.
            if (eventType == XmlPullParser.TEXT && !parser.isWhitespace) {
                val key = path.joinToString("/")
                // Repeated elements at one path append to one list in document order, and text
                // split around a child element adds two entries.
                result[key] = (result[key] as? MutableList<String> ?: mutableListOf()).also {
                    it.add(parser.text)
                }
            }

            if (eventType == XmlPullParser.END_TAG) {
                path.removeAt(path.size - 1)
            }

            return parseNodes(
                parser = parser,
                eventType = parser.next(),
                result = result,
                path = path,
            )
        }

        // Finds the stored key whose trailing path segments equal the segments of the given path
        private fun resolvePath(
            path: String,
            result: Map<String, Any>,
        ): String? {
            // Blank segments are dropped, so "/item/id/" and "item/id" resolve alike, and a path
            // of only slashes returns null.
            val splitedPath = path.split("/").filterNot(String::isBlank)

            if (splitedPath.isEmpty())
                return null

            val keyToResolve = splitedPath.last()

            // Only stored keys that end with the requested last segment are compared.
            result.forEach { (indexPath, indexValues) ->
                if (indexPath.endsWith(
                        suffix = keyToResolve,
                        ignoreCase = false
                    )
                ) {
                    val splitIndexedPath = indexPath.split("/").filterNot(String::isBlank)

                    // Example: "item/id" against "r/item/id" takes [item, id] and matches; when
                    // the request has more segments than the key, the whole key is taken and
                    // cannot match.
                    val indexPathResolved = splitIndexedPath.subList(
                        fromIndex = (splitIndexedPath.size - splitedPath.size).coerceAtLeast(0),
                        toIndex = splitIndexedPath.size
                    )

                    if (indexPathResolved == splitedPath) {
                        // When several keys share the suffix, the first in the map's iteration
                        // order wins.
                        return indexPath
                    }
                }
            }

            return null
        }
    }
}
