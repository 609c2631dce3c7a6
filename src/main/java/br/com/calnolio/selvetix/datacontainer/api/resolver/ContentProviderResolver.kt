package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.os.RemoteException

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter

/**
 * Implementation of the data container protocol on top of a content provider.
 *
 * It provides:
 *
 * - Automatic URI building based on path
 * - Automatic data model object mapping
 * - Automatic filter of unsupported protocol features
 * - All the basic protocol operations (query, insert, delete, update, complex query)
 */
class ContentProviderResolver(
    applicationId: String,
    private val packageManager: PackageManager,
    private val contentResolver: ContentResolver
) {

    private val uriFactory = UriFactory(applicationId, packageManager)

    /**
     * Runs a raw selection with no projection, arguments or sort order. A null or empty cursor
     * yields an empty list.
     */
    fun <T> complexQuery(path: String, sql: String, mapper: (Cursor) -> T): List<T> {
        val uri = uriFactory.create(path)

        // An unstable client means the provider process dying does not kill this one. A missing
        // provider throws instead of returning an empty list.
        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Error acquiring Content Provider")

        // We need to prevent from leaking the content provider
        return ContentProviderClientAdapter(client).use { adapter ->
            val cursor = adapter.contentProviderClient.query(uri, null, sql, null, null)

            // use accepts a null cursor. It closes the cursor before the outer block releases the
            // client.
            return@use cursor.use {
                mutableListOf<T>().apply {
                    // moveToFirst is false on an empty cursor, so the loop is skipped and the list
                    // stays empty.
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            this.add(mapper.invoke(cursor))
                            cursor.moveToNext()
                        }
                    }
                }
            }
        }
    }

    @Throws(RemoteException::class)
    fun delete(path: String, filter: Filter): Int {
        val uri = uriFactory.create(path)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Cannot delete the content")

        return ContentProviderClientAdapter(client).use { adapter ->
            adapter.contentProviderClient.delete(uri, filter.whereClause, filter.whereArguments)
        }
    }

    /**
     * Returns the new row id from the last segment of the returned URI: ".../items/42" gives 42. A
     * non-numeric segment makes toLong throw NumberFormatException.
     */
    fun <T> insert(path: String, item: T, mapper: (T) -> ContentValues): Long {
        val uri = uriFactory.create(path)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Error acquiring Content Provider")

        // We need to prevent from leaking the content provider
        return ContentProviderClientAdapter(client).use { adapter ->
            val insertResult = adapter.contentProviderClient.insert(uri, mapper.invoke(item))
                ?: throw IllegalStateException("Cannot insert new content")

            return@use insertResult.lastPathSegment?.toLong()
                ?: throw IllegalStateException("Cannot insert new content")
        }
    }

    internal val versionName: String
        get() = packageManager.getDataContainerVersion()

    /**
     * Drops the transaction qualifier column from the projection when the
     * data container is older than [QUALIFIER_BREAKING_CHANGE_VERSION].
     */
    private fun removeQualifierIfNeeded(filter: Filter?): Array<String>? {
        // Only the major part counts: "3.7.1" gives 3. A name not starting with an integer throws
        // NumberFormatException.
        val versionNumber = versionName.split(".").first().toInt()

        // Below major 4, transaction_qualifier is dropped from the projection. A null filter or
        // projection stays null, which asks for all columns.
        return if (versionNumber < QUALIFIER_BREAKING_CHANGE_VERSION) {
            filter?.columnsProjection?.filter { it != "transaction_qualifier" }?.toTypedArray()
        } else {
            filter?.columnsProjection
        }
    }

    // The filter's sort order followed by LIMIT and OFFSET; with no sort order they follow NULL,
    // and with none of the three there is no sort order at all.
    private fun sortOrder(filter: Filter?, limit: String, offset: String): String? =
        filter?.resultsSorting?.let { "$it$limit$offset" } ?: "$limit$offset".ifEmpty { null }?.let { "NULL$it" }

    /**
     * Builds the URI with parseUri, unlike complexQuery, insert and update, which use create.
     */
    fun <T> query(path: String, filter: Filter? = null, mapper: (Cursor) -> T): List<T> {
        val uri = uriFactory.parseUri(path)

        val limit = filter?.resultsLimit?.let { limit ->
            " LIMIT $limit"
        } ?: ""

        val offset = filter?.resultsOffset?.let { offset ->
            " OFFSET $offset"
        } ?: ""

        // LIMIT and OFFSET travel inside the sort order argument. "date DESC" with limit 10 and
        // offset 20 becomes "date DESC LIMIT 10 OFFSET 20".
        val sorting = sortOrder(filter, limit, offset)

        val columnsProjection = removeQualifierIfNeeded(filter)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Error acquiring Content Provider")

        // We need to prevent from leaking the content provider
        return ContentProviderClientAdapter(client).use { adapter ->
            val cursor = adapter.contentProviderClient.query(
                uri, columnsProjection, filter?.whereClause,
                filter?.whereArguments, sorting
            )

            return@use cursor.use {
                mutableListOf<T>().apply {
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            this.add(mapper.invoke(cursor))
                            cursor.moveToNext()
                        }
                    }
                }
            }
        }
    }

    /**
     * Like query, but returns null instead of throwing when no client can be acquired or the
     * provider returns no cursor.
     */
    @Throws(RemoteException::class)
    fun <T> queryOrNull(path: String, filter: Filter?, mapper: (Cursor) -> T): List<T>? {
        val uri = uriFactory.parseUri(path)

        val limit = filter?.resultsLimit?.let { limit ->
            " LIMIT $limit"
        } ?: ""

        val offset = filter?.resultsOffset?.let { offset ->
            " OFFSET $offset"
        } ?: ""

        val sorting = sortOrder(filter, limit, offset)

        val client =
            contentResolver.acquireUnstableContentProviderClient(uri) ?: return null

        val columnsProjection = removeQualifierIfNeeded(filter)

        // We need to prevent from leaking the content provider
        return ContentProviderClientAdapter(client).use { adapter ->
            val cursor = adapter.contentProviderClient.query(
                uri, columnsProjection, filter?.whereClause,
                filter?.whereArguments, sorting
            ) ?: return@use null

            return@use cursor.use {
                mutableListOf<T>().apply {
                    if (it.moveToFirst()) {
                        while (!it.isAfterLast) {
                            this.add(mapper.invoke(it))
                            it.moveToNext()
                        }
                    }
                }
            }
        }
    }

    fun update(
        path: String,
        values: Map<String, Any>,
        where: String? = null,
        args: Array<String>? = null
    ): Int {
        // 1.x data containers get the values without the card brand name
        val newValues = if (versionName.startsWith("1.")) {
            // The check is on the "1." prefix only, so "10.2" keeps the brand name. Other keys
            // pass through unchanged.
            values.filter { !listOf("transaction_card_brand_name").contains(it.key) }
        } else {
            values
        }

        val uri = uriFactory.create(path)

        val client = contentResolver.acquireUnstableContentProviderClient(uri)
            ?: throw IllegalStateException("Cannot update the content")

        return ContentProviderClientAdapter(client).use { adapter ->
            adapter.contentProviderClient.update(uri, newValues.toContentValues(), where, args)
        }
    }

    companion object {
        /**
         * Major data container version from which the transaction qualifier
         * column is accepted in projections.
         */
        const val QUALIFIER_BREAKING_CHANGE_VERSION = 4
    }
}
